/*
 * Physical sprite entity that replaces the wrapper's default collision group with the given one
 * and stores itself as fixture user data, so collision handling can get from a fixture back to the
 * entity. It counts as dead when flagged or once its whole rectangle has dropped below y = 0.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Simple entity backed by a physical body.
 * 
 */
public abstract class SimpleEntity extends PhysicalWrapper implements Entity {

	// Declare if the entity is dead or not.
	protected boolean dead = false;
	
	public SimpleEntity(String textureAtlas, String spriteName,
			int screenX, int screenY, int screenW, int screenH, int angle,
			World world, Shape shape, BodyDef.BodyType bodyType, short groupIndex) {
		super(textureAtlas, spriteName, screenX, screenY, screenW, screenH,
				angle, world, shape, bodyType);
		
		
		// The wrapper's init already applied group 1, so the changed filter is set on the fixture
		// again for the new group to take effect.
		filter.groupIndex = groupIndex;
		fixture.setFilterData(filter);
		setUserData();
	}

	public SimpleEntity(String textureAtlas, String spriteName,
			int screenX, int screenY, int screenW, int screenH, int angle,
			World world, PhysicalWrapper.Shapes shape, BodyDef.BodyType bodyType, short groupIndex) {
		super(textureAtlas, spriteName, screenX, screenY, screenW, screenH,
				angle, world, shape, bodyType);

		filter.groupIndex = groupIndex;
		fixture.setFilterData(filter);
		setUserData();
	}

	private void setUserData() {
		fixture.setUserData(this);
	}
	
	@Override
	public boolean shouldDie() {
		// Example: a 64-pixel tall sprite at y = -70 gives -6 < 0, so it should die; at y = -60 it
		// gives 4 and stays.
		return dead || getRect().y + getRect().height < 0;
	}
	

	@Override
	public EntityType getType() {
		return BasicEntityTypes.SIMPLE_ENTITY;
	}
}
