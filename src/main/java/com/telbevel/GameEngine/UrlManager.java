package com.telbevel.GameEngine;

/**
 * Hands addresses to the UrlCall that the platform's start sets.
 */
public class UrlManager {
	private static UrlCall urlCall = null;

	public static void setUrlCall(UrlCall call) {
		urlCall = call;
	}

	public static void visitUrl(String url) {
		urlCall.call(url);
	}
}
