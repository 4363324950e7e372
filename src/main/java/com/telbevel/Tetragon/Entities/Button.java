/*
 * A pressure plate made of two bodies. The first is a movable button body that can only slide
 * along its local y axis. The second is a static trapezoid base. Each update reads the force in a
 * spring-like distance joint between them, and when that force crosses a threshold the button
 * fires its trigger id once through ActionTriggerManager and plays a sound. When the force drops
 * back, it sends one release. A flipped button hangs upside down, so its force sign and threshold
 * differ.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.telbevel.GameEngine.ActionTriggerManager;
import com.telbevel.GameEngine.Entity;
import com.telbevel.GameEngine.PhysicalWrapper;
import com.telbevel.GameEngine.SimpleEntity;
import com.telbevel.GameEngine.SoundManager;
import com.telbevel.GameGlobals.Globals;

public class Button extends SimpleEntity {

    private boolean pressed = false;
    /**
     * Turns the joint's reaction force into a positive press value. It is -1 for a normal button
     * and 1 once flipped.
     */
    private float forceFactor = -1;
    private int triggerId;
    private boolean flipped;
    private SimpleEntity floor;
    private DistanceJoint pressJoint;

    public Button(int x, int y, int angle, World world, int triggerId, boolean flipped) {
        // Places the button 25 px right of x and 15 px above or below y, so it rests on the base,
        // which is created at (x, y).
        super("data/sprites/pack", "button", x + 25, flipped ? y - 15 : y + 15, 75, 20, angle, world, PhysicalWrapper.Shapes.SQUARE,
                BodyDef.BodyType.DynamicBody, Globals.COLLIDE_GROUP);
        this.triggerId = triggerId;
        body.setFixedRotation(true);
        this.flipped = flipped;

        PolygonShape floorShape = new PolygonShape();
        Vector2[] vectors = new Vector2[4];
        // Vertices describe a trapezoid in metres that is narrower on top than at the bottom.
        vectors[0] = new Vector2(25f / 100f, 10f / 120f);
        vectors[1] = new Vector2(-25f / 100f, 10f / 120f);
        vectors[2] = new Vector2(-50f / 120f, -10f / 120f);
        vectors[3] = new Vector2(50f / 120f, -10f / 120f);
        floorShape.set(vectors);

        floor = new SimpleEntity("data/sprites/pack", "button-base", x, y, 125, 25, angle, world, floorShape,
                BodyDef.BodyType.StaticBody, (short) -Globals.COLLIDE_GROUP) {
            @Override
            public void handleHit(Entity other, Contact contact, ContactImpulse impulse) {
            }
        };
        floor.getBody().setFixedRotation(true);

        // The prismatic joint lets the button move only along the y axis relative to the base,
        // between 1/30 and 2/30 m, and the two bodies do not collide with each other.
        PrismaticJointDef buttonJointDef = new PrismaticJointDef();
        buttonJointDef.initialize(body, floor.getBody(),
                body.getPosition().add(floor.getBody().getPosition()).scl(0.5f), new Vector2(0, 1));
        buttonJointDef.collideConnected = false;
        buttonJointDef.enableLimit = true;
        buttonJointDef.lowerTranslation = 1f / 30f;
        buttonJointDef.upperTranslation = 2f / 30f;

        world.createJoint(buttonJointDef);

        // A soft distance joint at 4 Hz with rest length 2/30 m pushes the button back up, and its
        // reaction force is what beforeUpdate uses to detect a press.
        DistanceJointDef pressJointDef = new DistanceJointDef();
        pressJointDef.initialize(body, floor.getBody(), body.getPosition(), floor.getBody().getPosition());
        pressJointDef.collideConnected = false;
        pressJointDef.frequencyHz = 4;
        pressJointDef.length = 2f / 30f;
        pressJoint = (DistanceJoint) world.createJoint(pressJointDef);

        // A flipped button turns its base by PI and moves it so the pair hangs upside down. The
        // force is then read with the opposite sign.
        if (flipped) {
            forceFactor = 1;
            floor.getBody().setTransform((x + 65.5f) / Globals.PIXELS_PER_METER, (y + 50f / 4) / Globals.PIXELS_PER_METER, MathUtils.PI);
        }

        SoundManager.getInstance().preload("data/sounds/button.mp3");

    }

    @Override
    public void beforeUpdate() {
        // Keeps the base's sprite in step with its body before the press is checked.
        floor.update();
        // Takes the joint's y reaction force, passing 0.2 as the inverse time step, and scales it
        // by forceFactor. For example, a y force of -0.02 on a normal button gives -0.02 * -1 =
        // 0.02.
        double force = pressJoint.getReactionForce(0.2f).y * forceFactor ;
        // Since && binds tighter than ||, the threshold is 0.01 for a normal button and 0.005 for
        // a flipped one. The 0.02 from above counts as pressed.
        if (force > 0.01 && !flipped || force > 0.005 && flipped) {
            // Edge triggered: the trigger and the sound fire only on the change from released to
            // pressed, not on every frame the button is held.
            if (!pressed) {
                pressed = true;
                ActionTriggerManager.getInstance().actionTriggered(triggerId);
                SoundManager.getInstance().play("data/sounds/button.mp3");
            }
        } else {
            // Sends a single release when the force falls back below the threshold.
            if (pressed) {
                pressed = false;
                ActionTriggerManager.getInstance().actionReleased(triggerId);
            }
        }
    }

    @Override
    public void beforeDraw(SpriteBatch batch) {
        // The base is drawn first, then blending is switched off until onDraw turns it back on.
        floor.draw(batch);
        batch.disableBlending();
    }

    @Override
    public void onDraw(SpriteBatch batch) {
        batch.enableBlending();
    }

    @Override
    public void handleHit(Entity other, Contact contact, ContactImpulse impulse) {

    }

    @Override
    public void destroy() {
        // The base is a separate entity, so it must be destroyed here too or its body would stay
        // in the world.
        super.destroy();
        floor.destroy();
    }

}
