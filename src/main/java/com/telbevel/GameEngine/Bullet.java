/*
 * A dynamic, massless sensor body that moves in a straight line. It is removed only after it
 * leaves the screen by more than a 100-pixel margin, or once it is flagged dead.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.World;

public abstract class Bullet extends SimpleEntity {
	protected Vector2 direction;
	protected float speed;
	
    public Bullet(String textureAtlas, String spriteName, int screenX, int screenY, int screenW, int screenH, int angle, Vector2 direction, float speed, World world, PhysicalWrapper.Shapes shape, boolean fixedRotation, short groupIndex) {
    	super(textureAtlas, spriteName, screenX, screenY, screenW, screenH, angle, world, shape, BodyDef.BodyType.DynamicBody, groupIndex);
    	
    	body.setFixedRotation(fixedRotation);
    	// nor() and scl() change the caller's vector in place. For direction (3,4) and speed 20,
    	// the vector first becomes (0.6,0.8), and the velocity and this.direction both end up as
    	// (12,16).
    	this.direction = direction.nor();
    	// angle() is in degrees and is cut to an int, so 36.87 becomes 36.
    	setRotation((int) direction.angle());
    	setSensor(true);
    	
    	MassData data = getBody().getMassData();
    	data.mass = 0f;
    	getBody().setMassData(data);
    	// This stored value is a tenth of the speed the velocity is built from: 20 is stored as 2.
    	this.speed = speed / 10f; 
        body.setLinearVelocity(direction.scl(speed));
    }
    
    public Bullet(String textureAtlas, String spriteName, int screenX, int screenY, int screenW, int screenH, int angle, Vector2 direction, float speed, World world, PhysicalWrapper.Shapes shape, short groupIndex) {
		// fixedRotation defaults to true.
		this(textureAtlas, spriteName, screenX, screenY, screenW, screenH, angle, direction, speed, world, shape, true, groupIndex);
	}
    
    @Override
    protected void beforeUpdate() {
	}
    
    @Override
	public boolean shouldDie() {
		// The margin check uses the screen size. On an 800-wide screen, a bullet at x=895 with
		// width 10 reaches 905, which is more than 900, so it dies.
		return dead || getRect().x < -100.0f || getRect().y < -100.0f || getRect().x + getRect().width > Gdx.graphics.getWidth() + 100 || getRect().y + getRect().height > Gdx.graphics.getHeight() + 100;
	}
    
    @Override
    public EntityType getType() {
    	return BasicEntityTypes.BULLET;
    }
}
