package com.telbevel.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The one skin of the UI classes, loaded from data/ui/uiskin.json on first use. Its font is
 * libGDX's own default font.
 */
public class UiSkin {
	private static Skin skin = null;

	public static Skin get() {
		if (skin == null) {
			skin = new Skin(new TextureAtlas(Gdx.files.internal("data/ui/uiskin.atlas")));
			skin.add("default-font", new BitmapFont());
			skin.load(Gdx.files.internal("data/ui/uiskin.json"));
		}
		return skin;
	}

	/**
	 * Disposes the skin; the next get() loads it afresh.
	 */
	public static void dispose() {
		if (skin != null) {
			skin.dispose();
			skin = null;
		}
	}
}
