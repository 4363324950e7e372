/*
 * Sprite animation that flags itself finished once its last frame is reached, so
 * StaticAnimationManager can drop it.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class StaticAnimation extends SpriteWrapper {

	boolean finished;
	boolean started;

	public StaticAnimation(String textureAtlas, String spriteName, int screenX, int screenY,
			int screenW, int screenH, int[] animationSprites, int animationFPS) {
		super(textureAtlas, spriteName, screenX, screenY, screenW, screenH);
		this.animationSprites = animationSprites;
		this.animationFPS = animationFPS;
	}

	@Override
	protected void beforeDraw(SpriteBatch batch) {
		if (currentAnimationSpriteOffset + 1 >= animationSprites[currentAnimationLine]
				&& currentAnimationLine + 1 >= animationSprites.length) {
			finished = true;
		}
	}

	public boolean isFinished() {
		return finished;
	}
}
