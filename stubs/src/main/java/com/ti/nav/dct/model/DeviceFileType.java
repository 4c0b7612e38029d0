package com.ti.nav.dct.model;

/**
 * Stand-in for the device file types of the TI-Navigator Device Content
 * Tool (com.ti.nav.dct), a program that is not here: the kinds of
 * calculator file whose memory location is fixed.
 */
public enum DeviceFileType {
    /** Flash applications (*.8xk, *.89k, *.9xk, *.v2k) */
    APPS,
    /** Y= equations (*.8xy) */
    EQUATION,
    /** Groups (*.8xg, *.89g, *.9xg, *.v2g) */
    GROUP
}
