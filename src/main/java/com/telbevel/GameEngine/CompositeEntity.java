/*
 * A base class for entities made of several physics parts. It runs its hooks first and then each
 * part's update, draw or destroy, and it joins pairs of parts with Box2D joints. Subclasses fill
 * parts and implement handleHit. They should call setUserData() once the parts exist, so that each
 * body points back to this entity.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;
import java.util.List;

public abstract class CompositeEntity implements Entity {
	protected boolean dead = false;
	World world;
	protected List<PhysicalWrapper> parts;
	
	public CompositeEntity(World world) {
		this.world = world;
		parts = new ArrayList<PhysicalWrapper>();
	}
	
	@Override
	public void update() {
		beforeUpdate();
		for (PhysicalWrapper part : parts) {
			part.update();
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		beforeDraw(batch);
		for (PhysicalWrapper part : parts) {
			part.draw(batch);
		}
	}

	@Override
	public void destroy() {
		for (PhysicalWrapper part : parts) {
			part.destroy();
		}
	}
	
	@Override
	public boolean shouldDie() {
		// The flag can only go from true to false. It stays true only when the top edge (y +
		// height) of every part is below 0. If parts is empty, the entity reports death at once.
		boolean result = false, shouldDie = true;
		// Dies once every part has fallen below the bottom of the screen
		for (PhysicalWrapper part : parts) {
			// Example: a part at y=-30 with height 20 tops out at -10, which counts as below the
			// screen. A part at y=-5 with height 20 tops out at 15, which does not.
			if (shouldDie)
				shouldDie = part.getRect().y + part.getRect().height < 0;
			else
				shouldDie = false;
		}
		result = shouldDie || dead;
		return result;
	}
	
	protected void attach(PhysicalWrapper entity, PhysicalWrapper entity2, JointDef.JointType jointType) throws Exception {
		// Each attach overload accepts only its own joint type and throws for any other.
		if (jointType == JointDef.JointType.PrismaticJoint) {
			PrismaticJointDef joint = new PrismaticJointDef();
			// The joint slides along the world x-axis and is anchored at the first body's world
			// center.
			joint.initialize(entity.getBody(), entity2.getBody(), entity.getBody().getWorldCenter(),
                    new Vector2(1, 0));	
			joint.collideConnected = false;
	        joint.enableLimit = true;
	        // Translation is limited to between -2.5 and 5 world units.
	        joint.lowerTranslation = -2.5f;
	        joint.upperTranslation = 5f;
            joint.enableLimit = true;
            // A motor with speed 0 and a max force of 1 resists sliding with at most that force.
            joint.maxMotorForce = 1.0f;
            joint.motorSpeed = 0.0f;
            joint.enableMotor = true;
	        
			world.createJoint(joint);
		}
		else throw new Exception("Wrong joint type");
	}
	
	protected void attach(PhysicalWrapper entity, PhysicalWrapper entity2, Vector2 at, JointDef.JointType jointType) throws Exception {
		if (jointType == JointDef.JointType.RevoluteJoint) {
			RevoluteJointDef revJoint = new RevoluteJointDef();
			// The pivot is the world point at.
			revJoint.initialize(entity.getBody(), entity2.getBody(), at);
			
			revJoint.collideConnected = false;
			world.createJoint(revJoint);
		}
		else throw new Exception("Wrong joint type");
	}
	
	public void attach(PhysicalWrapper entity, PhysicalWrapper entity2, Vector2 point1, Vector2 point2, float length, float damping, float freq, JointDef.JointType jointType) throws Exception {
		if (jointType == JointDef.JointType.DistanceJoint) {
			DistanceJointDef joint = new DistanceJointDef();
			// initialize() works out a length from the two anchors, and the length set next
			// replaces it.
			joint.initialize(entity.getBody(), entity2.getBody(), point1, point2);		
			joint.length = length;
			joint.dampingRatio = damping;
			// In Box2D a frequency of 0 makes the distance rigid; a positive frequency with
			// damping makes it a spring.
			joint.frequencyHz = freq;
			// Bodies joined this way do not collide with each other.
			joint.collideConnected = false;
			world.createJoint(joint);
		}
		else throw new Exception("Wrong joint type");
	}
	
    protected void beforeUpdate() {}
    
    protected void beforeDraw(SpriteBatch spriteBatch) {}
    
    protected void setUserData() {
    	for (PhysicalWrapper part : parts) {
			part.setUserData(this);
		}
    }
    
    @Override
    public EntityType getType() {
    	return BasicEntityTypes.COMPOSITE_ENTITY;
    }
}
