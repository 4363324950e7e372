/*
 * A Protagonist subclass that follows a given protagonist each frame: it copies that protagonist's
 * gravity direction and, at full spin speed, its rotation. invertedX and invertedY flip the copied
 * rotation and gravity, and detachedX and detachedY stop copying them. Its sprite shows which way
 * its own gravity points, and it passes every hit except exits and coins on to Protagonist.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;
import com.telbevel.GameEngine.Entity;
import com.telbevel.GameEngine.EntityType;
import com.telbevel.GameEngine.TextureManager;
import com.telbevel.GameGlobals.Globals;

/**
 * Class for an entity that mirrors another entity
 */
public class MirrorEntity extends Protagonist {
    private boolean detachedX;
    private boolean detachedY;
    Protagonist protagonist;
    boolean invertedX;
    boolean invertedY;

    public MirrorEntity(int screenX, int screenY, int angle,
                        World world, Protagonist protagonist, boolean invertedX, boolean invertedY, boolean detachedX, boolean detachedY) {
        super(screenX, screenY, angle, world);
        this.setGroupIndex(Globals.COLLIDE_GROUP);
        this.invertedX = invertedX;
        this.invertedY = invertedY;
        this.detachedX = detachedX;
        this.detachedY = detachedY;
        this.protagonist = protagonist;
        sprite.setRegion(TextureManager.getInstance().loadAtlas("data/sprites/pack").findRegion("mirror"));
        // With invertedY, it starts with the opposite of the protagonist's gravity scale.
        if (this.invertedY) {
            this.getBody().setGravityScale(-protagonist.getBody().getGravityScale());
        }
    }

    @Override
    protected void beforeUpdate() {
        if (protagonist == null)
            super.beforeUpdate();
        else {
            // Unless detachedY is set, the gravity scale is copied every frame, so any value set
            // elsewhere is replaced on the next update.
            if (!detachedY) {
                float gravityScale = protagonist.getBody().getGravityScale();
                getBody().setGravityScale(invertedY ? -gravityScale : gravityScale);

            }
            impulse = 0;
            float vel = protagonist.getBody().getAngularVelocity();
            // Multiplying by both gravity scales makes the spin relative to each body's fall
            // direction: with scales of -1 and 1, a velocity of 5 becomes -5.
            vel = vel * protagonist.getBody().getGravityScale() * body.getGravityScale();
            if (invertedX)
                vel = -vel;
            // Rotation is copied only when its magnitude exactly equals maxRot; with scales of ±1
            // that means only while the protagonist spins at full speed.
            if (!detachedX && Math.abs(vel) == maxRot) {
                body.setAngularVelocity(vel);
            }
            super.beforeUpdate();
        }
    }

    @Override
    protected void beforeDraw(SpriteBatch spriteBatch) {
        // The region is chosen from the sign of the gravity scale on every draw, so the sprite
        // follows a flip made by the mirroring.
        if (getBody().getGravityScale() < 0)
            sprite.setRegion(TextureManager.getInstance().loadAtlas("data/sprites/pack").findRegion("mirror-inv"));
        else
            sprite.setRegion(TextureManager.getInstance().loadAtlas("data/sprites/pack").findRegion("mirror"));
    }

    @Override
    public EntityType getType() {
        return GameEntityTypes.MIRROR_ENTITY;
    }

    @Override
    public void handleHit(Entity entity, Contact contact, ContactImpulse impulse) {
        if (entity.getType() != GameEntityTypes.EXIT &&
                entity.getType() != GameEntityTypes.COIN)
            super.handleHit(entity, contact, impulse);
        // Exits and coins are ignored here; the protagonist handles those.
    }
}
