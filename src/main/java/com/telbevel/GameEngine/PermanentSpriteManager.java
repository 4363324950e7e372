/*
 * Keeps one lazily created list of sprites and draws each of them on every draw call, in the order
 * they were added. Sprites stay in the list until clear() is called. Adding the same sprite twice
 * draws it twice each frame.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class PermanentSpriteManager {
	private static PermanentSpriteManager instance = null;
	List<PermanentSprite> sprites = new ArrayList<PermanentSprite>();
	
	protected PermanentSpriteManager() {
		
	}
	
	public void draw(SpriteBatch spriteBatch) {
		for (PermanentSprite sprite : sprites) {
			sprite.draw(spriteBatch);
		}
	}
	
	public static PermanentSpriteManager getInstance() {
	    if(instance == null) {
	       instance = new PermanentSpriteManager();
	    }
	    return instance;
	 }
	 
	public void addSprite(PermanentSprite sprite) {
		sprites.add(sprite);
	}
	 
	public void clear() {
		sprites.clear();
	}
}
