/*
 * Wraps one int in a mutable public field that can be shared by reference.
 */
package com.ti.eps.playerservices;

public class intObject {
    public int value;
}
