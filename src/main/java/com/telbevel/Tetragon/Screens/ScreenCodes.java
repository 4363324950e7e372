package com.telbevel.Tetragon.Screens;

/**
 * ScreenCodes
 * Hard coded global values of various screens
 */
public final class ScreenCodes {
	/**
	 * GameScreen.processAction switches on these for REPLACE, so each value must stay distinct.
	 */
	public static final int INSTRUCTIONS_SCREEN = 0;
	public static final int MENU_SCREEN = 1;
	public static final int LEVEL_SCREEN = 2;
	public static final int CREDITS_SCREEN = 3;
	public static final int SETTINGS_SCREEN = 4;
}
