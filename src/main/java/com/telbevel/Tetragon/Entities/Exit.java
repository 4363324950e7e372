/*
 * A static exit made of three fixtures on one body. The full 200x160 sprite box is a sensor. A
 * solid trapezoid sits along its lower part, and a separate edge just above that trapezoid carries
 * user data that reports the EXIT type. A flipped exit is turned by PI about its centre, so the
 * whole arrangement hangs upside down.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.telbevel.GameEngine.Entity;
import com.telbevel.GameEngine.EntityType;
import com.telbevel.GameEngine.PhysicalWrapper;
import com.telbevel.GameEngine.SimpleEntity;
import com.telbevel.GameGlobals.Globals;

public class Exit extends SimpleEntity {

    public Exit(int screenX, int screenY, boolean flipped, World world) {
        super("data/sprites/pack", "exit", screenX, screenY, 200, 160, 0, world, PhysicalWrapper.Shapes.SQUARE, BodyDef.BodyType.StaticBody,
                Globals.ENEMY_GROUP);

        // The main box takes no physical part; only the fixtures added below are solid.
        fixture.setSensor(true);

        // Converts pixel offsets to metres with PIXELS_PER_METER. For example, 100 px / 150 gives
        // about 0.667 m, so the trapezoid runs 200 px wide at -80 px and 100 px wide at -55 px
        // below the centre.
        PolygonShape floorShape = new PolygonShape();
        Vector2[] vectors = new Vector2[4];
        EdgeShape exitSensor = new EdgeShape();
        vectors[3] = new Vector2(100f / Globals.PIXELS_PER_METER, -80f / Globals.PIXELS_PER_METER);
        vectors[2] = new Vector2(-100f / Globals.PIXELS_PER_METER, -80f / Globals.PIXELS_PER_METER);
        vectors[1] = new Vector2(-50f / Globals.PIXELS_PER_METER, -55f / Globals.PIXELS_PER_METER);
        vectors[0] = new Vector2(50f / Globals.PIXELS_PER_METER, -55f / Globals.PIXELS_PER_METER);
        // The edge is 80 px wide at -54 px, one pixel above the trapezoid's top.
        exitSensor.set(new Vector2(-40f / Globals.PIXELS_PER_METER, -54f / Globals.PIXELS_PER_METER), new Vector2(40f / Globals.PIXELS_PER_METER, -54f / Globals.PIXELS_PER_METER));
        floorShape.set(vectors);
        body.createFixture(floorShape, 1);
        Fixture floor = body.createFixture(exitSensor, 1);
        // Gives this edge fixture its own user data, apart from the main fixture. It is a no-op
        // Entity that never dies, draws nothing and whose getType returns EXIT.
        floor.setUserData(new Entity() {

            @Override
            public void update() {

            }

            @Override
            public void draw(SpriteBatch batch) {

            }

            @Override
            public void destroy() {

            }

            @Override
            public boolean shouldDie() {
                return false;
            }

            @Override
            public void handleHit(Entity other, Contact contact, ContactImpulse impulse) {

            }

            @Override
            public EntityType getType() {
                return GameEntityTypes.EXIT;
            }

        });

        if (flipped) {

            // Rotates about the current body position, then calls update() right away, before any
            // frame runs.
            body.setTransform(body.getPosition(), MathUtils.PI);
            update();

        }

    }

    @Override
    public void handleHit(Entity other, Contact contact, ContactImpulse impulse) {
    }

}
