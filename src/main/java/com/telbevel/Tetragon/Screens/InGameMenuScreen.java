/*
 * Pause menu shown over the game: the main menu plus a restart image button, 200 units in from the
 * right edge, that asks the host to reload the current level.
 */
package com.telbevel.Tetragon.Screens;

import com.telbevel.GameEngine.ScreenAction;
import com.telbevel.GameEngine.ScreenHost;
import com.telbevel.GameEngine.UiImageButton;

public class InGameMenuScreen extends MenuScreen {

	/**
	 * Constructor
	 *
	 * @param host Host
	 */
	public InGameMenuScreen(ScreenHost host) {
		super(host);
		UiImageButton restartButton = new UiImageButton("data/sprites/menubuttons.png", 80, 0, 80, 80) {
			@Override
			protected void triggered() {
				InGameMenuScreen.this.host.processAction(new ScreenAction("RESTART", 0));
			}
		};

		restartButton.setX(stage.getWidth() - 200);
		restartButton.setY(20);
		stage.addActor(restartButton);

	}
}
