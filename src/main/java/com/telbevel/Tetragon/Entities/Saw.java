/*
 * Defines the round, kinematic saw hazard. It spins clockwise at a fixed speed and moves through
 * the scripted actions passed to its base class. The protagonist reacts to the SAW type, so the
 * saw does nothing itself on contact.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;
import com.telbevel.GameEngine.Entity;
import com.telbevel.GameEngine.EntityType;
import com.telbevel.GameEngine.GameAction;
import com.telbevel.GameEngine.PhysicalWrapper;
import com.telbevel.GameEngine.ScriptableSimpleEntity;
import com.telbevel.GameGlobals.Globals;

import java.util.List;

public class Saw extends ScriptableSimpleEntity {
    public Saw(int screenX, int screenY, int screenW, World world, List<GameAction> actions) {
        // Width and height both use screenW, so the circle's diameter is screenW pixels.
        super("data/sprites/pack", "saw", screenX, screenY, screenW, screenW, 0, world, PhysicalWrapper.Shapes.CIRCLE, BodyDef.BodyType.KinematicBody, Globals.ENEMY_GROUP, actions);
        // A kinematic body keeps this angular velocity, since forces and collisions don't change
        // it.
        body.setAngularVelocity(-8);
    }
    /**
     * Left empty because the protagonist's handleHit handles the lethal contact.
     */
    public void handleHit(Entity other, Contact contact, ContactImpulse impulse){ }

    public EntityType getType() {
        return GameEntityTypes.SAW;
    }
}
