/*
 * Builds a playable level from a JSON file and owns every entity in it until endLevel is called.
 * generateLevel reads the file into nested ObjectMaps and adds four boundary walls around the map.
 * It then creates the protagonist before the mirror entities and boulders that take it as a
 * reference, and creates the exit last. Each frame, update() advances the protagonist and every
 * entity list, records failure or completion when the protagonist is finished, and removes mirror
 * entities and coins that report they should die; draw() renders what remains. fallApart() and
 * endLevel() act on the same lists.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.telbevel.GameEngine.GameAction;
import com.telbevel.GameEngine.GameAction.ActionDirection;
import com.telbevel.GameEngine.GameAction.ActionType;
import com.telbevel.GameGlobals.Globals;

import java.util.ArrayList;
import java.util.List;

/**
 * All the stuff inside a level
 */
public class Level {

    /**
     * Set by update() when the protagonist should die; nothing in this class sets it back to
     * false.
     */
    private boolean failed = false;
    private boolean complete = false; // Level is complete
    /**
     * Holds mirror entities that died this frame, so they are removed after the loop over
     * mirrorEntities ends; removing inside that for-each would throw
     * ConcurrentModificationException. It is cleared at the end of each update.
     */
    List<MirrorEntity> deadMirrorEntities = new ArrayList<MirrorEntity>();
    List<Coin> deadCoins = new ArrayList<Coin>();

    /**
     * Map size in whole units, taken from the JSON floats by truncation and used to size the
     * boundary walls.
     */
    public int mapWidth;
    public int mapHeight;
    public List<Platform> platforms = new ArrayList<Platform>();
    public List<Platform> ground = new ArrayList<Platform>();
    public List<Spike> spikes = new ArrayList<Spike>();
    public List<Saw> saws = new ArrayList<Saw>();
    public List<MirrorEntity> mirrorEntities = new ArrayList<MirrorEntity>();
    public List<Coin> coins = new ArrayList<Coin>();
    public List<Button> buttons = new ArrayList<Button>();
    public List<Boulder> boulders = new ArrayList<Boulder>();
    public Protagonist protagonist;
    public Exit exit;

    /**
     * Private, so generateLevel is the only way to create a level.
     */
    private Level() {
    }

    /**
     * Every required key must be present: a missing width, height, protagonist position or exit
     * makes a cast or an unboxing throw a NullPointerException. All bodies are created in the
     * given world.
     */
    public static Level generateLevel(String path, World world, SpriteCache cache) {
        Json json = new Json();
        // Nested objects are read as ObjectMap too, as the casts below expect.
        json.setDefaultSerializer(new Json.ReadOnlySerializer<ObjectMap>() {
            @Override
            public ObjectMap read(Json json, JsonValue jsonData, Class type) {
                return json.readValue(ObjectMap.class, jsonData);
            }
        });

        // The casts below expect numbers to come back as Float and flags as the string "true".
        ObjectMap map = json.fromJson(ObjectMap.class, Gdx.files.internal(path)); // Level object from JSON file

        Level level = new Level();
        // intValue truncates toward zero, so a width of 799.9 becomes 799.
        level.mapWidth = ((Float) map.get("width")).intValue();
        level.mapHeight = ((Float) map.get("height")).intValue();


        // This angle is reused across sections and reset to 0 for each platform, so a missing
        // angle never inherits the previous entity's value.
        Float pangle = 0f;
        // Four walls 100 units thick sit just outside the map, at x = -100 and x = mapWidth and at
        // y = -100 and y = mapHeight; for an 800 by 480 map that is x -100 and 800, and y -100 and
        // 480. They go into ground rather than platforms, so fallApart leaves them as they are and
        // draw does not render them.
        level.ground.add(new Platform(-100, 0, 100, level.mapHeight, 0, world, new ArrayList<GameAction>()));
        level.ground.add(new Platform(level.mapWidth, 0, 100, level.mapHeight, 0, world, new ArrayList<GameAction>()));
        level.ground.add(new Platform(0, -100, level.mapWidth, 100, 0, world, new ArrayList<GameAction>()));
        level.ground.add(new Platform(0, level.mapHeight, level.mapWidth, 100, 0, world, new ArrayList<GameAction>()));

        // The protagonist angle is optional and stays 0 when absent.
        if (((ObjectMap)map.get("protagonist")).containsKey("angle"))
            pangle = (Float)((ObjectMap)map.get("protagonist")).get("angle"); // Get angle of protagonist.
        Float pX = (Float) ((ObjectMap)((ObjectMap)map.get("protagonist")).get("position")).get("x"); // Get x position of protagonist
        Float pY = (Float) ((ObjectMap)((ObjectMap)map.get("protagonist")).get("position")).get("y");
        // The protagonist is built before the mirror entities and boulders because both are handed
        // level.protagonist.
        level.protagonist = new Protagonist(pX.intValue(), pY.intValue(), pangle.intValue(), world);


        // Each entity section is optional; when its key is absent, the matching list stays empty.
        if (map.containsKey("platforms")) {
            Array<ObjectMap> jPlatforms = (Array<ObjectMap>) map.get("platforms");
            for (ObjectMap platform : jPlatforms) {
                pangle = 0f;
                ObjectMap rect = (ObjectMap) platform.get("rect");
                pX = (Float) rect.get("x"); // Get x position of platform
                pY = (Float) rect.get("y");
                Float pW = (Float) rect.get("w");
                Float pH = (Float) rect.get("h");
                if (platform.containsKey("angle"))
                    pangle = (Float) platform.get("angle");

                // A platform without actions gets an empty list, not null.
                if (platform.containsKey("actions")) {
                    Array<ObjectMap> jActions = (Array<ObjectMap>) platform.get("actions");
                    List<GameAction> actions = getActions(jActions);
                    level.platforms.add(new Platform(pX.intValue(), pY.intValue(), pW.intValue(), pH.intValue(), pangle.intValue(), world, actions));
                }
                else level.platforms.add(new Platform(pX.intValue(), pY.intValue(), pW.intValue(), pH.intValue(), pangle.intValue(), world, new ArrayList<GameAction>()));
            }
        }

        if (map.containsKey("spikes")) {
            Array<ObjectMap> jSpikes = (Array<ObjectMap>) map.get("spikes");
            for (ObjectMap spike : jSpikes) {

                Float angle = 0f;
                Boolean inverted = false;

                ObjectMap rect = (ObjectMap) spike.get("rect");
                pX = (Float) rect.get("x");
                pY = (Float) rect.get("y");
                Float pW = (Float) rect.get("w");

                if (spike.containsKey("inverted")) {
                    // A flag counts only when it is the exact string "true"; any other string
                    // leaves it false.
                    inverted = "true".equals((String)spike.get("inverted"));
                }

                if (spike.containsKey("angle"))
                    angle = (Float)spike.get("angle");

                level.spikes.add(new Spike(pX.intValue(), pY.intValue(), pW.intValue(), inverted, world, angle.intValue()));
            }
        }

        // Each mirror entity reads four optional string flags, each false unless given as "true".
        if (map.containsKey("mirrorEntities")) {
            Array<ObjectMap> jMirrorEntities = (Array<ObjectMap>) map.get("mirrorEntities");
            for (ObjectMap mirrorEntity : jMirrorEntities) {

                Float angle = 0f;
                Boolean invertedY = false;
                Boolean invertedX = false;
                Boolean detachedX = false;
                Boolean detachedY = false;

                ObjectMap position = (ObjectMap) mirrorEntity.get("position");
                pX = (Float) position.get("x");
                pY = (Float) position.get("y");

                if (mirrorEntity.containsKey("angle"))
                    angle = (Float) mirrorEntity.get("angle");

                if (mirrorEntity.containsKey("invertedY"))
                    invertedY = "true".equals((String)mirrorEntity.get("invertedY"));

                if (mirrorEntity.containsKey("invertedX"))
                    invertedX = "true".equals((String)mirrorEntity.get("invertedX"));

                if (mirrorEntity.containsKey("detachedX"))
                    detachedX = "true".equals((String)mirrorEntity.get("detachedX"));

                if (mirrorEntity.containsKey("detachedY"))
                    detachedY = "true".equals((String)mirrorEntity.get("detachedY"));

                // Every mirror entity gets the same protagonist, which it follows in its own
                // update.
                level.mirrorEntities.add(new MirrorEntity(pX.intValue(), pY.intValue(), angle.intValue(), world, level.protagonist, invertedX, invertedY, detachedX, detachedY));
            }
        }

        if (map.containsKey("coins")) {
            Array<ObjectMap> jCoins = (Array<ObjectMap>) map.get("coins");
            for (ObjectMap coin : jCoins) {
                ObjectMap rect = (ObjectMap) coin.get("position");
                pX = (Float) rect.get("x");
                pY = (Float) rect.get("y");
                level.coins.add(new Coin(pX.intValue(), pY.intValue(), world));
            }
        }

        if (map.containsKey("saws")) {
            Array<ObjectMap> jSaws = (Array<ObjectMap>) map.get("saws");

            for (ObjectMap saw : jSaws) {
                ObjectMap rect = (ObjectMap) saw.get("rect");
                pX = (Float) rect.get("x");
                pY = (Float) rect.get("y");
                // A saw is sized by a single diameter instead of width and height.
                Float pD = (Float) rect.get("diameter");

                if (saw.containsKey("actions")) {
                    Array<ObjectMap> jActions = (Array<ObjectMap>) saw.get("actions");
                    List<GameAction> actions = getActions(jActions);
                    level.saws.add(new Saw(pX.intValue(), pY.intValue(), pD.intValue(), world, actions));
                } else level.saws.add(new Saw(pX.intValue(), pY.intValue(), pD.intValue(), world, new ArrayList<GameAction>()));
            }
        }

        if (map.containsKey("buttons")) {
            Array<ObjectMap> jButtons = (Array<ObjectMap>) map.get("buttons");

            for (ObjectMap button : jButtons) {
                Float angle = 0f;
                Boolean inverted = false;

                ObjectMap rect = (ObjectMap) button.get("position");
                pX = (Float) rect.get("x");
                pY = (Float) rect.get("y");
                // The id is required here; without it, id.intValue() throws a
                // NullPointerException.
                Float id = (Float) button.get("id");

                if (button.containsKey("inverted")) {
                    inverted = "true".equals((String)button.get("inverted"));
                }

                if (button.containsKey("angle"))
                    angle = (Float)button.get("angle");
                level.buttons.add(new Button(pX.intValue(), pY.intValue(), angle.intValue(), world, id.intValue(), inverted));
            }

        }

        if (map.containsKey("boulders")) {
            Array<ObjectMap> jBoulders = (Array<ObjectMap>) map.get("boulders");
            for (ObjectMap boulder : jBoulders) {
                ObjectMap rect = (ObjectMap) boulder.get("position");
                pX = (Float) rect.get("x");
                pY = (Float) rect.get("y");
                Float size = (Float) boulder.get("size");
                // There is no containsKey check: an absent key yields null, and
                // "true".equals(null) is false, so the flag is still optional.
                boolean inverted = "true".equals((String) boulder.get("inverted"));
                level.boulders.add(new Boulder(pX.intValue(), pY.intValue(), size.intValue(), world, level.protagonist, inverted));
            }
        }

            // The exit is required; a missing exit or position key throws before the level is
            // returned.
            pX = (Float) ((ObjectMap)((ObjectMap)map.get("exit")).get("position")).get("x");
            pY = (Float) ((ObjectMap)((ObjectMap)map.get("exit")).get("position")).get("y");
            // A missing inverted key gives null, which the comparison below treats as false.
            String eInverted = (String) ((ObjectMap)map.get("exit")).get("inverted");
        level.exit = new Exit(pX.intValue(), pY.intValue(), "true".equals(eInverted), world);
        return level;
    }

    /**
     * The type name is upper-cased, so it is case-insensitive, and valueOf throws
     * IllegalArgumentException for an unknown name. For example, {"type":"delay","duration":500}
     * becomes GameAction(DELAY, 500, 0, null, null); only TRIGGER reads an id, and any other
     * non-MOVE type keeps duration 0.
     */
    private static List<GameAction> getActions(Array<ObjectMap> jActions) {
        List<GameAction> actions = new ArrayList<GameAction>();

        for (ObjectMap action : jActions) {
            Float duration = 0f;
            Float speed = 1f;
            ActionDirection direction = null;
            Integer id = null;

            ActionType type = ActionType.valueOf(((String)action.get("type")).toUpperCase());

            if (type == ActionType.MOVE) {
                String sDirection = (String) action.get("direction");
                // MOVE requires both direction and duration; a missing direction throws on
                // toUpperCase.
                direction = ActionDirection.valueOf(sDirection.toUpperCase());
                Float pDuration = (Float) action.get("duration");
                if (action.containsKey("speed"))
                    speed = (Float) action.get("speed");
                // speed defaults to 1 when absent. The duration is truncated to a long, so 1500.7
                // becomes 1500.
                actions.add(new GameAction(type, pDuration.longValue(), 0, direction, speed));
            }
            else {
                if (type == ActionType.STOP || type == ActionType.DELAY)
                    duration = (Float) action.get("duration");
                if (type == ActionType.TRIGGER)
                    id = ((Float)action.get("id")).intValue();
                // For non-trigger types, id stays null and is passed where MOVE passes its speed.
                actions.add(new GameAction(type, duration.longValue(), 0, direction, id));
            }
        }
        return actions;
    }

    /**
     * Destroys every entity and then empties the lists. The exit and protagonist are null-checked
     * because update() may already have destroyed the protagonist. A second call finds empty lists
     * and nulls, so it does nothing.
     */
    public void endLevel() {
        for (Platform platform : platforms) {
            platform.destroy();
        }
        for (Platform wall : ground) {
            wall.destroy();
        }
        for (Spike spike : spikes) {
            spike.destroy();
        }
        for (Saw saw : saws) {
            saw.destroy();
        }
        for (MirrorEntity mirrorEntity : mirrorEntities) {
            mirrorEntity.destroy();
        }
        for (Coin coin : coins) {
            coin.destroy();
        }

        for (Button button : buttons) {
            button.destroy();
        }
        for (Boulder boulder : boulders) {
            boulder.destroy();
        }
        // Clearing after destroying keeps a destroyed entity from being destroyed again on a later
        // call.
        boulders.clear();

        coins.clear();
        buttons.clear();
        saws.clear();
        spikes.clear();
        platforms.clear();
        ground.clear();
        mirrorEntities.clear();
        if (exit != null)
            exit.destroy();
        exit = null;
        if (protagonist != null)
            protagonist.destroy();
        protagonist = null;
    }

    /**
     * Makes all the objects in the level fall apart
     */
    public void fallApart() {
        // Only platforms, saws, buttons, mirror entities and spikes change here; ground walls,
        // coins, boulders, the exit and the protagonist are left as they are.
        for (Platform platform : platforms) {
            platform.setGroupIndex(Globals.COLLIDE_GROUP);
            platform.getBody().setType(BodyDef.BodyType.DynamicBody);
            // Scripted actions are cleared so they stop driving the body once physics moves it.
            platform.clearActions();
            // Math.random() - 0.5 lies in [-0.5, 0.5), so after dividing by 10 each platform gets
            // a random spin impulse in [-0.05, 0.05).
            platform.getBody().applyAngularImpulse((float) (Math.random() - 0.5) / 10, true);

        }
        for (Saw saw : saws) {
            saw.setGroupIndex(Globals.COLLIDE_GROUP);
            saw.getBody().setType(BodyDef.BodyType.DynamicBody);
            saw.clearActions();
            saw.getBody().applyAngularImpulse((float) (Math.random() - 0.5) / 10, true);
        }

        for (Button button : buttons) {
            button.setGroupIndex(Globals.COLLIDE_GROUP);
            button.getBody().setType(BodyDef.BodyType.DynamicBody);
            button.getBody().applyAngularImpulse((float) (Math.random() - 0.5) / 10, true);
        }

        // Mirror entities keep their body type; a gravity scale of 1 makes them fall downward,
        // replacing any negative scale they mirrored.
        for (MirrorEntity mirrorEntity : mirrorEntities) {
            mirrorEntity.setGroupIndex(Globals.COLLIDE_GROUP);
            mirrorEntity.getBody().setGravityScale(1f);
        }
        for (Spike spike : spikes) {
            spike.setGroupIndex(Globals.COLLIDE_GROUP);
            spike.getBody().setType(BodyDef.BodyType.DynamicBody);
        }
    }

    /**
     * The protagonist is checked first. Because shouldDie is tested before isComplete, failure
     * wins if both hold in the same frame. Once either holds, the protagonist is destroyed and set
     * to null, so later frames skip it and the flag stays set.
     */
    public void update() {

        if (protagonist != null) {
            protagonist.update();
            if (protagonist.shouldDie()) {
                this.failed = true;
                protagonist.destroy();
                protagonist = null;
            } else if (protagonist.isComplete()) {
                this.complete = true;
                protagonist.destroy();
                protagonist = null;
            }
        }

        for (Platform platform : platforms) {
            platform.update();
        }

        for (Spike spike : spikes) {
            spike.update();
        }

        for (Button button : buttons) {
            button.update();
        }

        for (Boulder boulder : boulders) {
            boulder.update();
        }

        for (Saw saw : saws) {
            saw.update();
        }


        // A mirror entity is updated before its death check, so it still updates on the frame it
        // dies.
        for (MirrorEntity mirrorEntity : mirrorEntities) {
            mirrorEntity.update();
            if (mirrorEntity.shouldDie())
                deadMirrorEntities.add(mirrorEntity);
        }

        // Each dead entity is destroyed before it is removed from the list it was collected from.
        for (MirrorEntity deadMirrorEntity : deadMirrorEntities) {
            deadMirrorEntity.destroy();
            mirrorEntities.remove(deadMirrorEntity);
        }
        deadMirrorEntities.clear();

        // Coins are checked first, so a dying coin is not updated on its last frame.
        for (Coin coin : coins) {
            if (coin.shouldDie())
                deadCoins.add(coin);
            else coin.update();
        }

        for (Coin deadCoin : deadCoins) {
            deadCoin.destroy();
            coins.remove(deadCoin);
        }
        deadCoins.clear();

        // The exit is null only after endLevel.
        if (exit != null)
            exit.update();
    }

    /** True if the protagonist has died in this level */
    public boolean hasFailed() {
        return failed;
    }

    /** True if the level has been completed */
    public boolean isComplete() {
        return complete;
    }

    /**
     * The protagonist is drawn first, so every later entity is drawn over it.
     */
    public void draw(SpriteBatch sprites) {

        if (protagonist != null)
            protagonist.draw(sprites);

        for (Platform platform : platforms) {
            platform.draw(sprites);
        }

        for (Spike spike : spikes) {
            spike.draw(sprites);
        }

        for (Saw saw : saws) {
            saw.draw(sprites);
        }

        for (Coin coin : coins) {
            coin.draw(sprites);
        }

        for (MirrorEntity mirrorEntity : mirrorEntities) {
            mirrorEntity.draw(sprites);
        }

        for (Button button : buttons) {
            button.draw(sprites);
        }

        for (Boulder boulder : boulders) {
            boulder.draw(sprites);
        }

        if (exit != null)
            exit.draw(sprites);
    }

    /**
     * True once the coins list is empty, which also holds for a level that has no coins.
     */
    public boolean gotCoin() {
        return coins.isEmpty();
    }
}
