/*
 * Runs the player's square physics body: it turns left or right on input, can flip its gravity,
 * and dies when it touches a spike, a saw or a mirror entity, when it is crushed, or when it
 * leaves the map. Calls to move and stop set the direction that beforeUpdate applies as spin on
 * every frame. invertGravity starts a short lockout that suspends that spin. handleHit runs for
 * each contact and sets the shared dead and complete flags, adds to the per-frame crush sums that
 * beforeUpdate resets, and plays the death sound once through playedDeathSound.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.telbevel.GameEngine.Entity;
import com.telbevel.GameEngine.EntityType;
import com.telbevel.GameEngine.Particle;
import com.telbevel.GameEngine.ParticleManager;
import com.telbevel.GameEngine.PermanentSpriteManager;
import com.telbevel.GameEngine.PhysicalWrapper;
import com.telbevel.GameEngine.SimpleEntity;
import com.telbevel.GameEngine.SoundManager;
import com.telbevel.GameEngine.StaticAnimation;
import com.telbevel.GameEngine.StaticAnimationManager;
import com.telbevel.GameEngine.TextureManager;
import com.telbevel.GameGlobals.Globals;

public class Protagonist extends SimpleEntity {

    /**
     * Holds the manifold of the last contact that carried an impulse; the crush test reads the
     * contact normal from it.
     */
    private WorldManifold worldManifold;
    int score = 0;
    /**
     * Spin speed applied while a direction is held, signed by the gravity scale so the turn
     * matches the flipped view when gravity is inverted.
     */
    float maxRot = 4.0f;

    protected float impulse = 0;
    private Vector2 normal;
    /**
     * Both crush sums are cleared at the start of each beforeUpdate, so they only add up contacts
     * reported since the last frame.
     */
    private Vector2 crushingForce = new Vector2();
    private Vector2 forceLengths = new Vector2();

    private boolean particles = false;
    private boolean complete;
    private boolean playedDeathSound = false;
    float maximpulse = 0;
    private boolean destroyed = false;

    /**
     * Seconds since the last gravity flip, or -1 once the lockout is over; it starts at 0, so
     * input is also locked for the first 0.1 s after spawn.
     */
    private float deadTime;

    public Protagonist(int x, int y, int angle, World world) {
        super("data/sprites/pack", "protagonist", x, y, 100, 100, angle, world, PhysicalWrapper.Shapes.SQUARE, BodyDef.BodyType.DynamicBody, Globals.FRIENDLY_GROUP);

        // High angular damping stops the spin soon after input ends, and very high friction makes
        // the spin roll the square along surfaces.
        body.setLinearDamping(0.f);
        body.setAngularDamping(10f);
        fixture.setFriction(1000f);
        fixture.setRestitution(.1f);

        SoundManager.getInstance().preload("data/sounds/pierce.mp3");
        SoundManager.getInstance().preload("data/sounds/teleport.mp3");
        SoundManager.getInstance().preload("data/sounds/bgactive.ogg");
        SoundManager.getInstance().preload("data/sounds/saw.mp3");
        SoundManager.getInstance().preload("data/sounds/squish.mp3");

        // Silences the inverted-gravity loop, which invertGravity starts, so a new instance begins
        // with normal-gravity audio.
        SoundManager.getInstance().stop("data/sounds/bgactive.ogg");

    }

    protected void beforeDraw(SpriteBatch spriteBatch) {
        // Blending is switched off here and switched back on in onDraw; the sprite region follows
        // the sign of the gravity scale.
        spriteBatch.disableBlending();
        if(getBody().getGravityScale() < 0)
            sprite.setRegion(TextureManager.getInstance().loadAtlas("data/sprites/pack").findRegion("protagonist-inv"));
        else
            sprite.setRegion(TextureManager.getInstance().loadAtlas("data/sprites/pack").findRegion("protagonist"));
    }

    @Override
    protected void onDraw(SpriteBatch sprites) {
        sprites.enableBlending();
    }

    @Override
    protected void beforeUpdate() {
        // Any position outside the rectangle from (0,0) to MAP_W by MAP_H counts as falling off
        // the map.
        if(!new Rectangle(0,0, Globals.MAP_W, Globals.MAP_H).contains(getPosition().x, getPosition().y)){
            dead = true;
        }

        crushingForce.set(0, 0);
        forceLengths.set(0, 0);

        // Counts the lockout up on frame time; for example, after frames of 0.05 s and then 0.06 s
        // it reaches 0.11 s and ends at -1.
        if (deadTime != -1) {
            deadTime += Gdx.graphics.getDeltaTime();
            if(deadTime >= .1){
                deadTime = -1;
            }
        }
        // Before the first move or stop call moving is null, and neither direction branch matches.
        if (moving != "" && deadTime == -1) {
            if (moving == "LEFT") {
                body.setAngularVelocity(maxRot*body.getGravityScale());
            }
            if (moving == "RIGHT") {
                body.setAngularVelocity(-maxRot*body.getGravityScale());
            }
        }
        // nudge the body slightly when it spins at full speed without moving
        if(Math.abs(body.getAngularVelocity()) == maxRot)
            if(body.getLinearVelocity().len() == 0){
                // Shifts the body by a random amount below 0.005 on each axis, which lets a body
                // spinning at full speed without moving work its way out of a stall.
                body.setTransform(body.getPosition().add((MathUtils.random() - 0.5f)/100f, (MathUtils.random() - 0.5f)/100f), body.getAngle());
            }
        // A zero impulse with wake set to true keeps the body awake without changing its spin.
        body.applyAngularImpulse(0, true);

        if (dead) {
            if (particles == false) {
                // Particles appear unless the "death" setting exists and is false; the particles
                // flag limits the burst to one 10 by 10 grid (100 particles, 10 pixels apart) over
                // the 100-pixel square.
                if(!Gdx.app.getPreferences("game-settings").contains("death") ||
                        Gdx.app.getPreferences("game-settings").getBoolean("death")) {
                    particles = true;
                    for (int i = 0; i < 100; i += 10) {
                        for (int j = 0; j < 100; j += 10) {
                            ParticleManager.getInstance().addParticle(new Particle((int) (getRect().x + i), (int) (getRect().y + j), world));
                        }
                    }
                }
            }
        }
    }

    /**
     * Flipping the sign also reverses the spin direction in beforeUpdate; setting deadTime to 0
     * blocks rotation input for 0.1 s.
     */
    public void invertGravity() {
        body.setGravityScale(-body.getGravityScale());

        if (body.getGravityScale() < 0) {
            SoundManager.getInstance().loop("data/sounds/bgactive.ogg");
        } else {
            SoundManager.getInstance().stop("data/sounds/bgactive.ogg");
        }
        deadTime = 0;
    }

    public int getScore() {
        return score;
    }

    public void addPoint() {
        score++;
    }

    public void handleHit(Entity other, Contact contact, ContactImpulse impulse) {
        if (other.getType() == GameEntityTypes.SPIKE || other.getType() == GameEntityTypes.SAW || other.getType() ==GameEntityTypes.MIRROR_ENTITY) {
            dead = true;
            // When the particle setting is off, the exit animation plays in place of the particle
            // burst in beforeUpdate.
            if(Gdx.app.getPreferences("game-settings").contains("death") &&
                    !Gdx.app.getPreferences("game-settings").getBoolean("death")) {
                StaticAnimationManager.getInstance().addAnimation(new StaticAnimation(
                        "data/sprites/animpack", "protagonist-exit", (int) getRect().x, (int) getRect().y, 100, 200, new int[]{4, 2}, 40));
            }
            // Converts the first manifold point from physics units to pixels so the stain lands
            // where the contact happened.
            PermanentSpriteManager.getInstance().addSprite(new BloodStain((int)(contact.getWorldManifold().getPoints()[0].x * Globals.PIXELS_PER_METER), (int)(contact.getWorldManifold().getPoints()[0].y * Globals.PIXELS_PER_METER)));


            // A body can report several lethal contacts, so playedDeathSound lets only the first
            // one make a sound.
            if(!playedDeathSound) {
                playedDeathSound = true;

                if(other.getType() == GameEntityTypes.SPIKE)
                    SoundManager.getInstance().play("data/sounds/pierce.mp3");
                if(other.getType() == GameEntityTypes.SAW)
                    SoundManager.getInstance().play("data/sounds/saw.mp3");
                if(other.getType() == GameEntityTypes.MIRROR_ENTITY)
                    SoundManager.getInstance().play("data/sounds/squish.mp3");
            }
        }
        if (other.getType() == GameEntityTypes.COIN) {
        }
        if (other.getType() == GameEntityTypes.EXIT) {

            complete = true;
            StaticAnimationManager.getInstance().addAnimation(new StaticAnimation("data/sprites/animpack", "protagonist-exit", (int) getRect().x, (int) getRect().y, 100, 200, new int[]{4, 2}, 40));
            SoundManager.getInstance().play("data/sounds/teleport.mp3");
        }
        if (impulse != null) {
            worldManifold = contact.getWorldManifold();
            normal = worldManifold.getNormal();
            // Box2D's manifold normal points from fixture A to fixture B, so flipping it when this
            // is B makes it always point from this body toward the other.
            if(contact.getFixtureB() == fixture)
                normal.scl(-1);
            for(Vector2 point : worldManifold.getPoints()){
                forceLengths.add(normal);
                crushingForce.add(impulse.getNormalImpulses()[0], impulse.getNormalImpulses()[1]);
            }

            // opposing contact normals with a strong impulse mean the body is being crushed
            if(forceLengths.len() < .5 && crushingForce.len() > 6){
                dead = true;
                if(Gdx.app.getPreferences("game-settings").contains("death") &&
                        !Gdx.app.getPreferences("game-settings").getBoolean("death")) {
                    StaticAnimationManager.getInstance().addAnimation(new StaticAnimation(
                            "data/sprites/animpack", "protagonist-exit", (int) getRect().x, (int) getRect().y, 100, 200, new int[]{4, 2}, 40));
                }
                PermanentSpriteManager.getInstance().addSprite(new BloodStain((int)this.getPosition().x, (int)this.getPosition().y));


                if(!playedDeathSound) {
                    playedDeathSound = true;

                    SoundManager.getInstance().play("data/sounds/squish.mp3");
                }
            }
        }
    }

    private String moving;

    public void move(String dir) {
        moving = dir;
    }

    public void stop() {
        moving = "";
    }

    @Override
    public EntityType getType() {
        return GameEntityTypes.PROTAGONIST;
    }

    public boolean isComplete() {
        return complete;
    }


    @Override
    public void destroy() {
        destroyed = true;
        // Stops the background loop so it doesn't keep playing after the body is gone.
        SoundManager.getInstance().stop("data/sounds/bgactive.ogg");
        super.destroy();
    }

    public void setImpulse(float v) {
        this.impulse = v;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
