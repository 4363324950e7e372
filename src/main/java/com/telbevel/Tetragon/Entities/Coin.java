/*
 * A static circular sensor that, when the protagonist touches it, marks itself dead, starts a
 * dissolve animation in its place and plays the coin sound. It reports the COIN type.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;
import com.telbevel.GameEngine.Entity;
import com.telbevel.GameEngine.EntityType;
import com.telbevel.GameEngine.PhysicalWrapper;
import com.telbevel.GameEngine.SimpleEntity;
import com.telbevel.GameEngine.SoundManager;
import com.telbevel.GameEngine.StaticAnimation;
import com.telbevel.GameEngine.StaticAnimationManager;
import com.telbevel.GameGlobals.Globals;

public class Coin extends SimpleEntity {

    public Coin(int screenX, int screenY, World world) {
        super("data/sprites/pack", "coin", screenX, screenY, 70, 70, 0, world, PhysicalWrapper.Shapes.CIRCLE, BodyDef.BodyType.StaticBody,
                Globals.ENEMY_GROUP);
        // Preloads the sound so the first pickup does not wait on loading.
        SoundManager.getInstance().preload("data/sounds/coin.ogg");
        // A sensor still reports contacts but never pushes the protagonist.
        fixture.setSensor(true);
    }

    @Override
    public void handleHit(Entity other, Contact contact, ContactImpulse impulse) {
        // Contacts from any other entity type are ignored.
        if (other.getType() == GameEntityTypes.PROTAGONIST) {
            // Only sets the flag; removing the coin is left to whatever checks shouldDie or dead.
            dead = true;
            // The animation takes the coin's current rectangle corner and size, so it plays
            // exactly where the coin was.
            StaticAnimationManager.getInstance().addAnimation(
                    new StaticAnimation("data/sprites/animpack", "coin-dissolve", (int) getRect().x, (int) getRect().y, 70, 70,
                            new int[] { 3, 3 }, 30));
            SoundManager.getInstance().play("data/sounds/coin.ogg");
        }
    }

    @Override
    public EntityType getType() {
        return GameEntityTypes.COIN;
    }

}
