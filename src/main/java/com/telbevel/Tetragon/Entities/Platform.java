/*
 * A rectangular, kinematic platform that can follow a list of scripted actions, grips with very
 * high friction, does not bounce and does nothing when hit.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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

/**
 * Simple platform
 */
public class Platform extends ScriptableSimpleEntity {

    public Platform(int screenX, int screenY, int screenW, int screenH, int angle, World world, List<GameAction> actionList) {
        super("data/sprites/pack", "platform", screenX, screenY, screenW, screenH, angle, world, PhysicalWrapper.Shapes.SQUARE, BodyDef.BodyType.KinematicBody, Globals.ENEMY_GROUP, actionList);
        // A restitution of 0 means bodies landing on it do not bounce.
        this.fixture.setFriction(1000);
        this.fixture.setRestitution(0f);
    }

    /**
     * Left empty, so contacts with a platform trigger nothing on the platform itself.
     */
    @Override
    public void handleHit(Entity entity, Contact contact, ContactImpulse impulse) {
    }


    @Override
    protected void beforeDraw(SpriteBatch sprites) {
        // Blending is turned off for the platform sprite and turned back on in onDraw, so the
        // shared batch has blending enabled again for the other entities.
        sprites.disableBlending();
    }

    @Override
    protected void onDraw(SpriteBatch sprites) {
        sprites.enableBlending();
    }

    @Override
    public EntityType getType() {
        return GameEntityTypes.PLATFORM;
    }

};
