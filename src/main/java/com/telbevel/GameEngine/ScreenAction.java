package com.telbevel.GameEngine;

/**
 * An action a screen sends to its host, with a code such as a screen or level number. The action
 * string is kept as given, so hosts may compare it by reference.
 */
public class ScreenAction {
	private String action;
	private int code;

	public ScreenAction(String action, int code) {
		this.action = action;
		this.code = code;
	}

	public String getAction() {
		return action;
	}

	public int getCode() {
		return code;
	}
}
