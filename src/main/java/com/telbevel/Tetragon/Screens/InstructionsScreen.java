/*
 * Overlay with an Instructions title, a vertically scrolling column of two instruction images, and
 * a Back button that swaps back to the menu overlay.
 */
package com.telbevel.Tetragon.Screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.telbevel.GameEngine.ScreenHost;
import com.telbevel.GameEngine.UiButton;
import com.telbevel.GameEngine.UiImage;
import com.telbevel.GameEngine.UiScreen;
import com.telbevel.GameEngine.UiSkin;
import com.telbevel.GameEngine.UiTextArea;

public class InstructionsScreen extends UiScreen implements Screen {

	/**
	 * Constructor
	 *
	 * @param host Host
	 */
	public InstructionsScreen(ScreenHost host) {
		super(host, "data/sprites/pack", "overlay");

		ui.add(new UiTextArea("Instructions"));
		ui.row();

		Table instructionTable = new Table(UiSkin.get());
		instructionTable.pad(0, 0, 0, 15);

		ScrollPane instructionArea = new ScrollPane(instructionTable);
		// Horizontal scrolling is off and vertical scrolling on, so the tall image column scrolls
		// only up and down.
		instructionArea.setScrollingDisabled(true, false);
		ui.add(instructionArea);

		instructionTable.add(new UiImage("data/images/instructions1.jpg", 0, 0, 600, 300));
		instructionTable.row();
		// Empty text areas act as vertical spacers between rows.
		instructionTable.add(new UiTextArea(""));
		instructionTable.row();
		instructionTable.add(new UiImage("data/images/instructions2.jpg", 0, 0, 600, 300));
		instructionTable.row();

		ui.add(new UiTextArea(""));
		ui.row();
		ui.add(new UiButton("Back") {
			@Override
			protected void triggered() {
				InstructionsScreen.this.replace(ScreenCodes.MENU_SCREEN);
			}
		});
	}
}
