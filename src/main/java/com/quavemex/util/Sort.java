/*
 * Raw comparator whose compare returns -1 for every pair of arguments.
 */
package com.quavemex.util;

import java.util.Comparator;

public class Sort implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		return -1;
	}

}
