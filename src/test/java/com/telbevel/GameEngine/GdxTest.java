package com.telbevel.GameEngine;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.telbevel.Tetragon.Screens.GameScreen;
import com.telbevel.Tetragon.Tetragon;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A headless application for the tests: GL that does nothing, a window of a set size, input
 * whose processor and touch can be set, audio that records what is played, and an exit that is
 * only recorded. Preferences live under target/ and are emptied by start().
 */
public class GdxTest {
	public static List<String> sounds = new ArrayList<String>();
	public static boolean exited;
	public static boolean touched;
	public static int width, height;
	public static float delta;
	private static boolean running;

	public static void start() {
		if (!running) {
			running = true;
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = 1;
			new HeadlessApplication(new ApplicationAdapter() {}, config) {
				@Override
				public void exit() {
					exited = true;
				}
			};
			Gdx.gl = Gdx.gl20 = (GL20) stub(GL20.class, null);
			Gdx.audio = (Audio) stub(Audio.class, null);
			Gdx.graphics = new MockGraphics() {
				public int getWidth() { return width; }
				public int getHeight() { return height; }
				public int getBackBufferWidth() { return width; }
				public int getBackBufferHeight() { return height; }
				public float getDeltaTime() { return delta; }
			};
			Gdx.input = new MockInput() {
				InputProcessor processor;
				public void setInputProcessor(InputProcessor p) { processor = p; }
				public InputProcessor getInputProcessor() { return processor; }
				public boolean justTouched() { return touched; }
			};
		}
		width = 800;
		height = 600;
		delta = 1 / 60f;
		exited = touched = false;
		for (String name : new String[] { "game-state", "game-settings" }) {
			Gdx.app.getPreferences(name).clear();
			Gdx.app.getPreferences(name).flush();
		}
		SoundManager.getInstance().updateSettings();
		sounds.clear();
		Gdx.input.setInputProcessor(null);
		AfterEffectManager.clear();
		PermanentSpriteManager.getInstance().clear();
		ActionTriggerManager.getInstance().clear();
	}

	/** The game screen as the splash screen starts it, at the stored level. */
	public static GameScreen newGameScreen() {
		Tetragon game = new Tetragon();
		game.create();
		return new GameScreen(game);
	}

	/** An interface whose calls do nothing; a sound or music made by it records play, loop and stop. */
	static Object stub(Class<?> type, final String file) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			String n = m.getName();
			if (n.startsWith("new"))
				return stub(m.getReturnType(), ((FileHandle) args[0]).name());
			if (n.equals("play") || n.equals("loop") || n.equals("stop"))
				sounds.add(n + " " + file);
			if (n.equals("isPlaying"))
				return sounds.lastIndexOf("play " + file) > sounds.lastIndexOf("stop " + file);
			if (args != null && args[args.length - 1] instanceof IntBuffer)
				((IntBuffer) args[args.length - 1]).put(0, 1);
			Class<?> r = m.getReturnType();
			if (r == int.class) return n.equals("glGetError") ? 0 : 1;
			if (r == long.class) return 1L;
			if (r == float.class) return 0f;
			if (r == boolean.class) return n.equals("isLooping");
			return r == String.class ? "u" : null;
		});
	}

	/** A button found by its text, or an image button by the corner of its region, as "x,y". */
	public static Actor find(Group group, String key) {
		for (Actor a : group.getChildren()) {
			if (a instanceof TextButton && ((TextButton) a).getText().toString().trim().equals(key))
				return a;
			if (a instanceof UiImageButton) {
				TextureRegion r = ((TextureRegionDrawable) ((UiImageButton) a).getDrawable()).getRegion();
				if ((r.getRegionX() + "," + r.getRegionY()).equals(key))
					return a;
			}
			Actor found = a instanceof Group ? find((Group) a, key) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** The first actor of a type on a screen. */
	public static <T extends Actor> T find(UiScreen screen, Class<T> type) {
		List<Actor> all = new ArrayList<Actor>();
		all.add(screen.stage.getRoot());
		for (int i = 0; i < all.size(); i++) {
			if (type.isInstance(all.get(i)))
				return type.cast(all.get(i));
			if (all.get(i) instanceof Group)
				all.addAll(Arrays.asList(((Group) all.get(i)).getChildren().toArray()));
		}
		return null;
	}

	/** Lets the screen slide in, clicks the actor through the screen's own input and acts on. */
	public static void click(UiScreen screen, String key) {
		screen.render(1);
		screen.render(1);
		Actor actor = find(screen.stage.getRoot(), key);
		Vector2 p = screen.stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
		screen.stage.act(1);
		screen.stage.act(1);
	}

	/** A private field, read as the program holds it. */
	public static Object get(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}
}
