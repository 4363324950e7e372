/*
 * scene2d Image showing the w by h pixel region at (x, y) of a cached texture, sized to that
 * region.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class UiImage extends Image {
	
	public UiImage(String texturePath, int x, int y, int w, int h) {
		TextureRegion region = new TextureRegion(TextureManager.getInstance().loadTexture(texturePath), x, y, w, h);
		setDrawable(new TextureRegionDrawable(region));
		setSize(w, h);
	}
}
