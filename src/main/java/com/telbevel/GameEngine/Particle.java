/*
 * A small, frictionless, dynamic square that flags itself dead after a random lifetime and ignores
 * hits.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;
import com.telbevel.GameGlobals.Globals;

public class Particle extends SimpleEntity {
	private float elapsedMillis;
	/**
	 * Math.random() is in [0,1). Times 2500 and cut to an int, that gives 0 to 2499, so the
	 * lifetime is 500 to 2999 milliseconds.
	 */
	private int lifetime = (int) (Math.random() * 2500.0) + 500;
	
	public Particle(int x, int y, World world) {
		super("data/sprites/pack", "particle", x, y, 10, 10, 0, world, PhysicalWrapper.Shapes.SQUARE, BodyDef.BodyType.DynamicBody,
				Globals.COLLIDE_GROUP);
		fixture.setFriction(0.0f);
	}
	
	@Override
	protected void beforeUpdate() {
		// Frame time in seconds is turned into milliseconds. At 60 frames per second each frame
		// adds about 16.7, so a lifetime of 1000 ends after about 60 frames.
		elapsedMillis += Gdx.graphics.getDeltaTime() * 1000f;
		if (elapsedMillis > lifetime) {
			this.dead = true;
		}
	}

	@Override
	public void handleHit(Entity other, Contact contact, ContactImpulse impulse) {
	}

}
