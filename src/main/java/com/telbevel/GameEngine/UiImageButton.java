package com.telbevel.GameEngine;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A region of a texture shown as UiImage shows it. A click calls triggered().
 */
public abstract class UiImageButton extends UiImage {

	public UiImageButton(String texturePath, int x, int y, int w, int h) {
		super(texturePath, x, y, w, h);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				triggered();
			}
		});
	}

	protected abstract void triggered();
}
