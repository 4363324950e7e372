/*
 * A libGDX Screen that also processes ScreenActions and shows or hides screens.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.Screen;

public interface ScreenHost extends Screen {

	public void processAction(ScreenAction action);
	
	public void showScreen(Screen newScreen);
	
public void hideScreen();

}
