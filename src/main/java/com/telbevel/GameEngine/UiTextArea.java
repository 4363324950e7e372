package com.telbevel.GameEngine;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A text label in the UiSkin style; \n breaks lines.
 */
public class UiTextArea extends Label {

	public UiTextArea(String text) {
		super(text, UiSkin.get());
	}
}
