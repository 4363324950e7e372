/*
 * Lazily created singleton holding one-shot sprite animations: draw renders them in insertion
 * order and update removes those that report finished, so an animation leaves the list on the
 * first update after its last frame is reached.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class StaticAnimationManager {

	private static StaticAnimationManager instance = null;

	List<StaticAnimation> animations = new ArrayList<StaticAnimation>();

	List<StaticAnimation> deadAnimations = new ArrayList<StaticAnimation>();

	protected StaticAnimationManager() {
	}

	public void draw(SpriteBatch spriteBatch) {
		for (StaticAnimation animation : animations) {
			animation.draw(spriteBatch);
		}
	}

	public void update() {
		// Finished ones are gathered first, since removing from animations inside this for-each
		// would throw ConcurrentModificationException.
		for (StaticAnimation animation : animations) {
			if (animation.isFinished()) {
				deadAnimations.add(animation);
			}
		}
		// remove all the finished animations from the main list.
		for (StaticAnimation animation : deadAnimations) {
			animations.remove(animation);
		}
		deadAnimations.clear();
	}

	public static StaticAnimationManager getInstance() {
		if (instance == null) {
			instance = new StaticAnimationManager();
		}
		return instance;
	}

	public void addAnimation(StaticAnimation animation) {
		animations.add(animation);
	}
}
