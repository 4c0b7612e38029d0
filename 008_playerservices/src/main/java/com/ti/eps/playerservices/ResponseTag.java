/*
 * Plain holder for one response's id, element, text and type; both strings start empty.
 */
package com.ti.eps.playerservices;

public class ResponseTag
{
    long respID;
    String respElement = "";
    String respString = "";
    long responseType;
}
