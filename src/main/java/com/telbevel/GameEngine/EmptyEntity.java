/*
 * A do-nothing Entity. It never asks to die, ignores hits, and returns null from getType(), so
 * callers that compare types must allow for null.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;

public class EmptyEntity implements Entity {

	@Override
	public void update() {
	}

	@Override
	public void draw(SpriteBatch batch) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean shouldDie() {
		return false;
	}

	@Override
	public void handleHit(Entity other, Contact contact,
			ContactImpulse impulse) {
		return;
	}

	@Override
	public EntityType getType() {
		return null;
	}
}
