package com.ti.eps.playerservices;

import java.util.Vector;

/**
 * Stores the responses of an item.
 */
public class ItemResponse {

	long sectionNum = 0, itemNum = 0;
	boolean fib = false;

	/**
	 * The requested Response ID for the item
	 */
    long respID = 1;

	/**
	 * Vector of response tags for the item
	 */
	Vector responseTags = new Vector();
}
