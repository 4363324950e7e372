/*
 * A sprite that calls its subclass's step() through the beforeDraw hook, so each frame's state
 * change comes just before that frame's drawing.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class AfterEffect extends SpriteWrapper {
	public AfterEffect(String textureAtlas, String spriteName, int screenX, int screenY, int screenW, int screenH) {
		super(textureAtlas, spriteName, screenX, screenY, screenW, screenH);
	}
	
	protected abstract void step();
	
	@Override
	protected void beforeDraw(SpriteBatch spriteBatch) {
		step();
	}
	
	
}
