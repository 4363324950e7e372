/*
 * Application entry point for libGDX. create() clears the texture, sound and skin managers, fixes
 * a 60 fps target and shows the splash screen. render() draws the current screen and then sleeps
 * for the rest of the frame budget. Every screen change goes through setScreen, which hides and
 * disposes the previous screen. The GameScreen is built once on the first startGame() and reused
 * after that.
 */
package com.telbevel.Tetragon;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.telbevel.GameEngine.SoundManager;
import com.telbevel.GameEngine.TextureManager;
import com.telbevel.GameEngine.UiSkin;
import com.telbevel.GameGlobals.Globals;
import com.telbevel.Tetragon.Screens.GameScreen;
import com.telbevel.Tetragon.Screens.SplashScreen;

public class Tetragon implements ApplicationListener {

    private Screen currentScreen;
    GameScreen gameScreen;
    private long lastRender;
    private long step;

    public Tetragon() {
        super();
    }

    /**
     * The width and height arguments are not used.
     */
    public Tetragon(int width, int height) {
        super();
    }

    @Override
    public void create() {
        // Clears any textures, sounds and skin left from a previous run before screens load new
        // ones.
        TextureManager.disposeAll();
        SoundManager.disposeAll();
        UiSkin.dispose();
        lastRender = System.nanoTime();
        Gdx.input.setCatchBackKey(true);
        Globals.TARGET_FPS = 60;
        Globals.TIME_STEP = Globals.SMALL_TIME_STEP;
        // Frame budget in nanoseconds: 1e9 / 60 is about 16,666,666 ns.
        step = (long) (1000000000f / Globals.TARGET_FPS);
        SplashScreen splash = new SplashScreen(this);
        setScreen(splash);
    }

    public void setScreen(Screen screen) {
        // Setting the same screen again does nothing to it; any other change hides and disposes
        // the old one first.
        if (currentScreen != null && currentScreen != screen) {
            currentScreen.hide();
            currentScreen.dispose();
        }
        currentScreen = screen;
    }

    @Override
    public void dispose() {
        TextureManager.disposeAll();
        SoundManager.disposeAll();
        UiSkin.dispose();
    }

    @Override
    public void pause() {
        if (currentScreen != null) {
            currentScreen.pause();
        }
    }

    @Override
    public void render() {
        long frameStartTime = System.nanoTime();
        // Requires a screen to be set; create() sets the splash screen before the first render.
        currentScreen.render(Gdx.graphics.getDeltaTime());
        // Measured from the end of the previous frame, so it includes time spent outside render.
        long diff = System.nanoTime() - lastRender;
        if (diff < step) {
            try {
                // Sleeps the rest of the budget in whole milliseconds. For example, a 10 ms frame
                // leaves 6.67 ms, which becomes a 6 ms sleep.
                Thread.sleep((int) ((step - diff) / 1000000));
            } catch (InterruptedException e) {
            }
        }
        lastRender = System.nanoTime();
    }

    @Override
    public void resize(int width, int height) {
        currentScreen.resize(width, height);
    }

    @Override
    public void resume() {
        Gdx.app.log("Resuming", "resume");
        if (currentScreen != null) {
            currentScreen.resume();
        }

    }

    public void startGame() {
        // Built only once; later calls pass the same instance to setScreen.
        if (gameScreen == null) {
            gameScreen = new GameScreen(this);
        }
        setScreen(gameScreen);
    }

}
