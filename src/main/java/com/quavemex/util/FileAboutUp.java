/*
 * Non-instantiable final class, blocked by its private constructor, declaring no members.
 */
package com.quavemex.util;

public final class FileAboutUp {
	private FileAboutUp() {
	}

}
