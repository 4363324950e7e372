/*
 * Builds a static row of spikes. The row draws as repeated 25-pixel spike sprites, and its
 * collision box is narrower than the row. The protagonist dies on contact through the SPIKE type,
 * so the spike itself ignores hits.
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
import com.telbevel.GameEngine.SpriteWrapper;
import com.telbevel.GameGlobals.Globals;

public class Spike extends SimpleEntity {
    public Spike(int screenX, int screenY, int screenW, boolean upsideDown, World world, int angle) {
        // The body is inset 12 pixels and 25 pixels narrower than the row, with a floor of 10; for
        // screenW 100 it is 75 wide and starts at screenX + 12.
        super("data/sprites/pack", "empty", screenX + 12, screenY, Math.max(screenW - 25, 10), 50, angle, world, PhysicalWrapper.Shapes.SQUARE, BodyDef.BodyType.StaticBody, Globals.ENEMY_GROUP);
        flipY = upsideDown;
        // One sprite per started 25 pixels; for 100 that gives four sprites at offsets -12, 13, 38
        // and 63, which cover the full row from screenX.
        for (int i = 0; i * 25 < screenW; i++) {
            attachSprite(new SpriteWrapper("data/sprites/pack", "spike", i * 25 - 12, 0, 25, 50));
        }
    }

    public void handleHit(Entity other, Contact contact, ContactImpulse impulse) { }

    @Override
    public EntityType getType() {
        return GameEntityTypes.SPIKE;
    }
}
