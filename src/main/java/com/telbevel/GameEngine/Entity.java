/*
 * Contract for game objects: update and draw each frame, removal when shouldDie() is true, cleanup
 * in destroy(), and Box2D contact callbacks.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;

public interface Entity {
	
	public void update();
	
	public void draw(SpriteBatch spriteBatch);
	
	public void destroy();
	
	public boolean shouldDie();
	
	/**
	 * other is the entity on the other side of the contact.
	 */
	public void handleHit(Entity other, Contact contact, ContactImpulse impulse);
	
	public EntityType getType();
}
