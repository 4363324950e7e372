/*
 * A dynamic circular physics body whose gravity follows the protagonist's gravity scale, mirrored
 * when the level runs upside down. Each update copies the protagonist's current scale, times +1 or
 * -1, onto the boulder's body.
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
import com.telbevel.GameGlobals.Globals;

public class Boulder extends SimpleEntity {
    private Protagonist protagonist;
    private int gravitySign;

    public Boulder(int x, int y, int size, World world, Protagonist protagonist, boolean invertedY) {
        super("data/sprites/pack", "boulder", x, y, size, size, 0, world, PhysicalWrapper.Shapes.CIRCLE, BodyDef.BodyType.DynamicBody,
                Globals.COLLIDE_GROUP);
        this.protagonist = protagonist;
        // Stored so beforeUpdate can reapply the same mirroring each frame.
        this.gravitySign = invertedY ? -1 : 1;
        // Sets the starting scale so the very first physics step already uses the right direction.
        body.setGravityScale(invertedY ? -this.protagonist.getBody().getGravityScale() : this.protagonist.getBody().getGravityScale());
    }

    @Override
    protected void beforeUpdate() {
        // Re-read every update so a gravity change on the protagonist takes effect at once;
        // gravitySign is always +1 or -1.
        body.setGravityScale(gravitySign * protagonist.getBody().getGravityScale());
    }

    @Override
    public EntityType getType() {
        return GameEntityTypes.BOULDER;
    }

    @Override
    public void handleHit(Entity other, Contact contact, ContactImpulse impulse) {
    }

}
