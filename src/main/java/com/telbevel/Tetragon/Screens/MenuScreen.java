/*
 * Main overlay menu: a logo and a column of text buttons separated by blank spacer rows, plus
 * three image buttons placed directly on the stage along the bottom. Continue and quit send
 * CONTINUE and EXIT actions to the host. Select Level, Instructions, Credits and the settings
 * button each swap this overlay for another by screen code, and the about button opens an external
 * web page.
 */
package com.telbevel.Tetragon.Screens;

import com.badlogic.gdx.Screen;
import com.telbevel.GameEngine.ScreenAction;
import com.telbevel.GameEngine.ScreenHost;
import com.telbevel.GameEngine.UiButton;
import com.telbevel.GameEngine.UiImage;
import com.telbevel.GameEngine.UiImageButton;
import com.telbevel.GameEngine.UiScreen;
import com.telbevel.GameEngine.UiTextArea;
import com.telbevel.GameEngine.UrlManager;

public class MenuScreen extends UiScreen implements Screen {

	/**
	 * Constructor
	 * @param host Host
	 */
	public MenuScreen(ScreenHost host) {
		super(host, "data/sprites/pack", "overlay");

		ui.add(new UiImage("data/images/logo-small.png", 0, 0, 328, 53));
		ui.row();
		ui.add(new UiTextArea(""));
		ui.row();

		// CONTINUE makes the host close the overlay and unpause the game.
		ui.add(new UiButton("Continue Game") {
			@Override
			protected void triggered() {
				MenuScreen.this.host.processAction(new ScreenAction("CONTINUE", 0));
			}
		});
		ui.row();
		ui.add(new UiTextArea(""));
		ui.row();

		ui.add(new UiButton("Select Level") {
			@Override
			protected void triggered() {
				MenuScreen.this.replace(ScreenCodes.LEVEL_SCREEN);
			}
		});
		ui.row();
		ui.add(new UiTextArea(""));
		ui.row();

		ui.add(new UiButton("Instructions") {
			@Override
			protected void triggered() {
				MenuScreen.this.replace(ScreenCodes.INSTRUCTIONS_SCREEN);
			}
		});
		ui.row();
		ui.add(new UiTextArea(""));
		ui.row();

		ui.add(new UiButton("Credits") {
			@Override
			protected void triggered() {
				MenuScreen.this.replace(ScreenCodes.CREDITS_SCREEN);
			}
		});

		ui.row();
		ui.add(new UiTextArea(""));
		ui.row();


		ui.row();
		new UiTextArea("*** Don't Forget: Clicking on the ads removes them for 30 minutes ***");

		ui.row();


		// The image buttons use 80x80 regions of one sprite sheet and sit outside the table,
		// placed 20 units above the bottom: settings and about on the left, quit 100 units from
		// the right edge.
		UiImageButton settingsButton = new UiImageButton("data/sprites/menubuttons.png", 0, 0, 80, 80) {
			@Override
			protected void triggered() {
				MenuScreen.this.replace(ScreenCodes.SETTINGS_SCREEN);
			}
		};
		settingsButton.setX(20);
		settingsButton.setY(20);
		stage.addActor(settingsButton);

		UiImageButton aboutButton = new UiImageButton("data/sprites/menubuttons.png", 80, 80, 80, 80) {
			@Override
			protected void triggered() {
				UrlManager.visitUrl("http://game-studio.example/downloads/entry/9-tetragon/");
			}
		};
		aboutButton.setX(100);
		aboutButton.setY(20);
		stage.addActor(aboutButton);

		UiImageButton quitButton = new UiImageButton("data/sprites/menubuttons.png", 0, 80, 80, 80) {
			@Override
			protected void triggered() {
				MenuScreen.this.host.processAction(new ScreenAction("EXIT", 0));
			}
		};
		quitButton.setX(stage.getWidth() - 100);
		quitButton.setY(20);
		stage.addActor(quitButton);

	}
}
