/*
 * Runs the game: owns the Box2D world, the camera, the current Level and the render batches, steps
 * physics at a fixed time step, draws a layered scene and hosts one overlay Screen at a time for
 * menus. The constructor wires up the world and its contact listener, reads settings, then loads
 * the level saved under last-level in the game-state preferences. Each frame, render runs update
 * unless paused, then draw. Update detects failure or completion and, after a delay, loads a level
 * or shows the congratulations overlay. Overlays call back through processAction to resume,
 * restart, change level, swap overlays, reread settings or exit.
 */
package com.telbevel.Tetragon.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.telbevel.GameEngine.ActionTriggerManager;
import com.telbevel.GameEngine.AfterEffectManager;
import com.telbevel.GameEngine.Entity;
import com.telbevel.GameEngine.GameContactFilter;
import com.telbevel.GameEngine.ParticleManager;
import com.telbevel.GameEngine.PermanentSpriteManager;
import com.telbevel.GameEngine.ScreenAction;
import com.telbevel.GameEngine.ScreenHost;
import com.telbevel.GameEngine.SoundManager;
import com.telbevel.GameEngine.StaticAnimationManager;
import com.telbevel.GameGlobals.Globals;
import com.telbevel.Tetragon.Entities.Background;
import com.telbevel.Tetragon.Entities.FilmGrain;
import com.telbevel.Tetragon.Entities.GameInputProcessor;
import com.telbevel.Tetragon.Entities.Level;
import com.telbevel.Tetragon.Tetragon;

public class GameScreen implements ScreenHost {

    // Ending after effect behaviors
    private long endingTime = 0;
    /**
     * Set once a level fails or completes so the ending starts only once; endingTime then counts
     * milliseconds of simulated time, and generateLevel resets both.
     */
    private boolean endingStarted = false;

    private Level           level;
    private int             mapWidth  = 1024;
    private int             mapHeight = 768;
    /**
     * True while an overlay is shown; render then skips update and draws the overlay on top of the
     * game.
     */
    boolean          paused = false;
    /**
     * 1-based level number, replaced by the saved last-level in the constructor and advanced on
     * completion, so after the final level it is Globals.TOTAL_LEVELS + 1.
     */
    private int             levelNum = 1;
    /**
     * Frame time still owed to the fixed-step loop in render.
     */
    private float           delta  = 0;
    private Background      background;
    // Flags
    private boolean    filmGrain;
    /**
     * Set when moving to a different level so the next generateLevel clears permanent sprites;
     * replaying the same level keeps them.
     */
    private boolean    clearBlood;

    // Only on overlay screens
    private Screen overlayScreen;

    /**
     * Replaced in resize; its zoom and position are recalculated for each level in generateLevel.
     */
    private OrthographicCamera camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    // Box2D physics world
    World world;

    private SpriteBatch sprites;
    private SpriteCache spriteCache;
    /**
     * Id returned by endCache for the background, drawn each frame in draw.
     */
    private int spriteCacheId;

    private StaticAnimationManager animationManager;
    private PermanentSpriteManager permanentSpriteManager;

    public GameScreen(Tetragon game)
    {
        // Set the zoom level for the viewport
        camera.position.set(0, 0, 0);
        // Temporary value; generateLevel below replaces the zoom with a fit-to-map value.
        camera.zoom = Globals.RESOLUTION_SCALE;

        ContactFilter filter = new GameContactFilter();
        // Gravity of -10 on y with sleeping bodies allowed; generateLevel resets gravity to this
        // same vector for every level.
        world = new World(new Vector2(0, -10), true);
        world.setContactFilter(filter);

        world.setContactListener(new ContactListener() {

            @Override
            public void endContact(Contact contact) {}

            @Override
            public void beginContact(Contact contact) {
                // Sensors get no collision response, so their hits are reported here with a null
                // impulse; both fixtures must carry Entity user data for these casts.
                if (contact.getFixtureA().isSensor() || contact.getFixtureB().isSensor()) {
                    ((Entity) contact.getFixtureA().getUserData()).handleHit(((Entity) contact.getFixtureB().getUserData()), contact, null);
                    ((Entity) contact.getFixtureB().getUserData()).handleHit(((Entity) contact.getFixtureA().getUserData()), contact, null);
                }
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {}

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
                // Solid contacts are reported after solving, with the impulse, and only when both
                // fixtures belong to entities; each side is told about the other.
                if (contact.getFixtureA().getUserData() instanceof Entity && contact.getFixtureB().getUserData() instanceof Entity) {
                    ((Entity) contact.getFixtureA().getUserData()).handleHit(((Entity) contact.getFixtureB().getUserData()), contact, impulse);
                    ((Entity) contact.getFixtureB().getUserData()).handleHit(((Entity) contact.getFixtureA().getUserData()), contact, impulse);
                }
            }
        });

        // Read before the first level is built so filmGrain is already set when draw runs.
        readSettings();

        // The batch holds up to 100 sprites before it flushes.
        sprites = new SpriteBatch(100);
        spriteCache = new SpriteCache();
        animationManager = StaticAnimationManager.getInstance();
        permanentSpriteManager = PermanentSpriteManager.getInstance();

        // Resumes at the level last stored by generateLevel; with nothing saved, play starts at
        // level 1.
        Preferences prefs = Gdx.app.getPreferences("game-state");
        if (prefs.contains("last-level")) {
            levelNum = prefs.getInteger("last-level");
        }

        generateLevel(levelNum);

        SoundManager.getInstance().playMusic("data/sounds/bg.mp3", true);
    }

    public void endLevel() {
        level.endLevel();
    }

    public void fallApart() {
        level.fallApart();
    }

    /**
     * Rebuilds everything tied to one level, loaded from data/levels/level-<number>. The number is
     * saved as last-level first, so the next launch resumes here.
     */
    public void generateLevel(int number) {
        Preferences prefs = Gdx.app.getPreferences("game-state");
        prefs.putInteger("last-level", number);
        prefs.flush();

        // Clears the shared managers so triggers and particles from the previous level do not
        // carry over.
        ActionTriggerManager.getInstance().clear();
        ParticleManager.getInstance().clear();
        if (clearBlood) {
            permanentSpriteManager.clear();
            clearBlood = false;
        }

        world.setGravity(new Vector2(0, -10));

        endingStarted = false;
        endingTime = 0;
        // The level is built into the shared world and sprite cache; its map size then drives the
        // grain effect, the zoom and the camera centre.
        level = Level.generateLevel("data/levels/level-" + number, world, spriteCache);
        mapWidth = level.mapWidth;
        mapHeight = level.mapHeight;

        AfterEffectManager.clear();
        AfterEffectManager.getInstance().addEffect(new FilmGrain(mapWidth, mapHeight));

        // The larger map-to-screen ratio is used so the whole map fits: a 1024x768 map on a
        // 1280x720 screen gives max(768/720, 1024/1280) = 1.067, limited by height.
        camera.zoom = Math.max((float) mapHeight / Gdx.graphics.getHeight(), (float) mapWidth / Gdx.graphics.getWidth());

        Globals.MAP_H = this.mapHeight;
        Globals.MAP_W = this.mapWidth;
        Globals.ZOOM  = camera.zoom;

        Gdx.app.log("zoom is", camera.zoom + "");

        // Center the camera on the new map's dimensions
        camera.position.x = mapWidth / 2;
        camera.position.y = mapHeight / 2;

        // The cache is cleared first so it holds only this level's background, which Background
        // records between beginCache and endCache.
        spriteCache.clear();
        spriteCache.beginCache();

        background = new Background(mapWidth, mapHeight, spriteCache);
        spriteCacheId = spriteCache.endCache();

        // Input is bound to the new level's protagonist, so it has to be replaced every time a
        // level is built.
        Gdx.input.setInputProcessor(new GameInputProcessor(this, level.protagonist));
    }

    @Override
    public void dispose() {
        sprites.dispose();
        spriteCache.dispose();
        world.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        // Any open overlay is closed first so the in-game menu replaces it instead of stacking.
        if (overlayScreen != null) hideScreen();
        paused = true;
        showScreen(new InGameMenuScreen(this));
    }

    @Override
    public void render(float delta) {
        // Fixed-step loop: the accumulator gains the frame time minus one step, one update runs,
        // and a second runs if more than a step is still owed, after which the rest is dropped.
        // With a step of 1 and a frame of 2.5: accumulator 1.5, two updates, reset to 0, and 0.5
        // is lost.
        this.delta += delta;
        this.delta -= Globals.TIME_STEP;
        if (!paused) {
            update(Globals.TIME_STEP);
            if (this.delta > Globals.TIME_STEP) {
                this.delta -= Globals.TIME_STEP;
                update(Globals.TIME_STEP);
                this.delta = 0;
            }
        }
        draw();
        if (paused) {
            // Drawn after the game so it appears on top; it receives the raw frame time.
            overlayScreen.render(delta);
        }
    }

    /**
     * Advances one step. Physics always steps by Globals.TIME_STEP with 2 velocity and 2 position
     * iterations; the argument only drives the ending timer.
     */
    public void update(float delta)
    {
        world.step(Globals.TIME_STEP, 2, 2);

        animationManager.update();

        ParticleManager.getInstance().update();

        level.update();

        // Failure starts the timer at 1000 ms, so the same level, since levelNum is unchanged,
        // reloads 3 seconds later instead of 4.
        if (level.hasFailed() && !endingStarted) {
            Gdx.app.log("Level ::", ":: Failed");
            endingStarted = true;
            endingTime  = 1000;
        }
        // Progress is saved under the finished level's number before levelNum advances, and blood
        // is flagged for clearing on the next level.
        if (level.isComplete() && !endingStarted) {
            clearBlood = true;
            endingStarted = true;
            endingTime = 0;
            level.fallApart();
            saveLevelProgress(levelNum, level.gotCoin());
            levelNum++;
        }
        if (endingStarted) {
            // Converts delta seconds to milliseconds.
            endingTime += (1000 * delta);
            if (endingTime > 4000) {
                endLevel();
                // Past the last level there is nothing to load; the congratulations overlay pauses
                // the game, so update stops running.
                if (levelNum > Globals.TOTAL_LEVELS) {
                    showScreen(new CongratulationsScreen(this));
                }
                else {
                    generateLevel(levelNum);
                }
            }
        }

    }

    /**
     * The coin flag only moves from false to true: with a stored true and gotCoin false the
     * condition fails and the stored value stays. The complete flag is always set.
     */
    private void saveLevelProgress(int levelNumber, boolean gotCoin) {
        Preferences gameState = Gdx.app.getPreferences("game-state");
        gameState.putBoolean("level-" + levelNumber + "-complete", true);
        if (!gameState.getBoolean("level-" + levelNumber + "-coin") || gotCoin) {
            gameState.putBoolean("level-" + levelNumber + "-coin", gotCoin);
        }
        gameState.flush();
    }

    /**
     * draw
     * Perform the draw cycle. Clear the colors, draw the cached background,
     * any of said "permanent sprites" such as blood, any animations that have
     * been created in the last round. Also apply any AfterEffects if enabled.
     */
    public void draw()
    {
        // The camera matrix is refreshed before it is copied into both batches.
        camera.update();
        // Clear the screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        sprites.setProjectionMatrix(camera.combined);
        spriteCache.setProjectionMatrix(camera.combined);

        // The background cache is drawn in its own begin/end before the batch opens; each later
        // layer paints over the earlier ones.
        spriteCache.begin();
        spriteCache.draw(spriteCacheId);
        spriteCache.end();

        // Manages persistent sprites such as blood
        sprites.begin();

        permanentSpriteManager.draw(sprites);

        animationManager.draw(sprites);

        // Particles are drawn with blending disabled
        sprites.disableBlending();
        ParticleManager.getInstance().draw(sprites);
        sprites.enableBlending();

        // Level entities are drawn above blood, animations and particles.
        level.draw(sprites);

        // Apply any post drawing effects, such as film grain
        if (filmGrain) {
            AfterEffectManager.getInstance().draw(sprites);
        }

        sprites.end();
    }

    @Override
    public void resize(int width, int height) {
        // New camera sized to the window, centred on the map, with the same fit-to-map zoom as
        // generateLevel.
        camera = new OrthographicCamera(width, height);
        camera.position.set(mapWidth/2, mapHeight/2, 0);
        camera.zoom = Math.max((float) mapHeight / height, (float) mapWidth / width);
        Gdx.app.log("Zoom is", width + " " + height + " " + camera.zoom);
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

    }

    /**
     * Blood is cleared only when switching to a different level, so a restart keeps it.
     */
    public void selectLevel(int newLevel)
    {
        if (levelNum != newLevel) {
            clearBlood = true;
        }
        endLevel();
        generateLevel(newLevel);
        levelNum = newLevel;
    }

    /**
     * showScreen
     * Show an overlay screen. After the presentation
     * of the overlay screen, resume normal game. This overlay
     * screen is meant to be presented above the game to
     * allow an action such as Pausing the game.
     * @param screen Screen
     */
    @Override
    public void showScreen(Screen screen) {
        paused = true;
        overlayScreen = screen;
        overlayScreen.show();
    }

    /**
     * hideScreen
     * Hide screen is the one to put the overlay
     * one to bed. Hide, then dispose and nullify
     * the screen variable.
     */
    @Override
    public void hideScreen() {
        paused = false;
        overlayScreen.hide();
        overlayScreen.dispose();
        overlayScreen = null;
        Gdx.input.setInputProcessor(new GameInputProcessor(this, level.protagonist));
    }

    @Override
    public void processAction(ScreenAction screenAction) {
        // Dispatches on the action name; the action strings are all different, so at most one
        // branch runs.
        if (screenAction.getAction() == "CONTINUE") {
            this.hideScreen();
            paused = false;
        }
        // A LEVEL action carries the level number in its code.
        if (screenAction.getAction() == "LEVEL") {
            this.hideScreen();
            paused = false;
            selectLevel(screenAction.getCode());
        }
        if (screenAction.getAction() == "REPLACE") {
            this.hideScreen();
            // An unlisted code leaves no overlay open and the game resumes, because hideScreen has
            // already unpaused it.
            switch (screenAction.getCode())
            {
                case ScreenCodes.INSTRUCTIONS_SCREEN:
                    showScreen(new InstructionsScreen(this));
                    break;
                case ScreenCodes.MENU_SCREEN:
                    showScreen(new InGameMenuScreen(this));
                    break;
                case ScreenCodes.CREDITS_SCREEN:
                    showScreen(new CreditsScreen(this));
                    break;
                case ScreenCodes.LEVEL_SCREEN:
                    showScreen(new LevelSelectScreen(this));
                    break;
                case ScreenCodes.SETTINGS_SCREEN:
                    showScreen(new SettingsScreen(this));
                    break;
            }
        }
        if (screenAction.getAction() == "EXIT")
        {
            SoundManager.getInstance().stopAll();
            Gdx.app.exit();
        }
        // Reloads the current level; selectLevel keeps the blood because the number is unchanged.
        if (screenAction.getAction() == "RESTART")
        {
            this.hideScreen();
            selectLevel(levelNum);
        }
        // Settings are reread without closing the overlay; the settings screen sends this before
        // switching back to the menu.
        if (screenAction.getAction() == "SETTINGS")
        {
            readSettings();
        }
    }

    /**
     * readSettings
     * Read settings and determine what
     * to do with any of the settings
     */
    protected void readSettings()
    {
        // Runs in the constructor and on a SETTINGS action. Sound settings update first, then the
        // background music is started, or stopped and released, then the film grain flag is read,
        // defaulting to on when unset.
        SoundManager.getInstance().updateSettings();

        //Music
        if (Gdx.app.getPreferences("game-settings").getBoolean("music")) {
            SoundManager.getInstance().playMusic("data/sounds/bg.mp3", true);
        } else {
            SoundManager.getInstance().stop("data/sounds/bg.mp3");
            SoundManager.getInstance().dispose("data/sounds/bg.mp3");
        }

        //Film Grain
        filmGrain = Gdx.app.getPreferences("game-settings").contains("grain") ?
            Gdx.app.getPreferences("game-settings").getBoolean("grain") :
            true;
    }
}
