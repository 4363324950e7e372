package com.telbevel.GameEngine;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A text button in the UiSkin style. A click calls triggered().
 */
public abstract class UiButton extends TextButton {

	public UiButton(String text) {
		super(text, UiSkin.get());
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				triggered();
			}
		});
	}

	protected abstract void triggered();
}
