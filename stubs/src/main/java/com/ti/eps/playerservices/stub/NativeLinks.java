package com.ti.eps.playerservices.stub;

import com.ti.eps.playerservices.LinkModules;

/**
 * Stand-in for the calculator link library NativeLinks behind com.ti.eps.playerservices.LinkModules:
 * stubs/native/NativeLinks.c hands each native method to the static method of the same name here, with
 * the LinkModules object first, so that results go back through its fields and callbacks.
 */
public final class NativeLinks {

	private NativeLinks() {
	}

	/** Readies the library for a LinkModules object: the stand-in holds no per-object state, so S_OK (0). */
	public static long CoInitialize(LinkModules link) {
		return 0;
	}
}
