/*
 * A SpriteWrapper with no added behavior, the element type PermanentSpriteManager stores.
 */
package com.telbevel.GameEngine;

public class PermanentSprite extends SpriteWrapper {
	public PermanentSprite(String textureAtlas, String spriteName, int screenX, int screenY, int screenW, int screenH) {
		super(textureAtlas, spriteName, screenX, screenY, screenW, screenH);
	}
}
