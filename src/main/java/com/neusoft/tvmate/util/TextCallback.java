/*
 * Receives a day's program text, or an empty string when loading failed.
 */
package com.neusoft.tvmate.util;

public interface TextCallback {
	void onTextLoaded(String text);
}
