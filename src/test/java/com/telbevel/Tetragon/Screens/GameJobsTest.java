/*
 * Plays the real level files through GameScreen.render with keyboard and touch input sent through
 * GdxTest. It covers rolling and flipping, finishing every level, dying on spikes and reloading,
 * and storing progress and coins. It also covers the level-50 congratulations and the pause menu's
 * continue, restart, level select, settings and quit. State is checked through private fields, the
 * preferences and the sounds GdxTest records. setUp builds a fresh screen at the stored level.
 */
package com.telbevel.Tetragon.Screens;

import static com.telbevel.GameEngine.GdxTest.click;
import static com.telbevel.GameEngine.GdxTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.telbevel.GameEngine.GdxTest;
import com.telbevel.GameEngine.ParticleManager;
import com.telbevel.GameEngine.PermanentSpriteManager;
import com.telbevel.GameEngine.SoundManager;
import com.telbevel.GameEngine.UiScreen;
import com.telbevel.GameGlobals.Globals;
import com.telbevel.Tetragon.Entities.BloodStain;
import com.telbevel.Tetragon.Entities.Level;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the game screen, played step by step on the real level files.
 */
public class GameJobsTest {
	GameScreen screen;

	@Before
	public void setUp() {
		GdxTest.start();
		screen = GdxTest.newGameScreen();
	}

	Level level() {
		return (Level) get(screen, "level");
	}

	InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	/** Runs the game for the given seconds, or until the condition holds. */
	boolean run(float seconds, BooleanSupplier until) {
		// The condition is checked before each step and once more at the end. A condition already
		// true takes no step, and one that turns true on the last step still counts.
		for (int i = 0; i < seconds / Globals.TIME_STEP; i++) {
			if (until.getAsBoolean())
				return true;
			screen.render(Globals.TIME_STEP);
		}
		return until.getAsBoolean();
	}

	int blood() {
		// Counts the permanent sprites, which here are the blood stains left by deaths.
		return ((List<?>) get(PermanentSpriteManager.getInstance(), "sprites")).size();
	}

	@Test
	public void keysRollTheSquareAndSpaceFlipsGravity() {
		float x = level().protagonist.getPosition().x;
		input().keyDown(Keys.D);
		run(1, () -> false);
		assertTrue(level().protagonist.getPosition().x > x + 50);
		input().keyUp(Keys.D);
		input().keyDown(Keys.LEFT);
		x = level().protagonist.getPosition().x;
		run(1, () -> false);
		assertTrue(level().protagonist.getPosition().x < x - 50);
		// Space acts on release: keyUp alone flips gravity, and within 2 seconds the square rises
		// above y 600. D and LEFT steer as soon as they are pressed.
		input().keyUp(Keys.SPACE);
		assertTrue(run(2, () -> level().protagonist.getPosition().y > 600));
	}

	@Test
	public void everyLevelCanBeFinishedByRollingAndFlipping() {
		for (int n = 1; n <= Globals.TOTAL_LEVELS; n++) {
			screen.selectLevel(n);
			// A level whose exit body is rotated is started with gravity flipped. RIGHT is then
			// held until the level reports complete, with 20 seconds allowed per level.
			if (level().exit.getBody().getAngle() != 0)
				input().keyUp(Keys.SPACE);
			input().keyDown(Keys.RIGHT);
			assertTrue("level " + n, run(20, () -> level().isComplete()));
		}
	}

	@Test
	public void touchingSpikesLeavesBloodParticlesOneSoundAndReloadsTheLevel() {
		screen.selectLevel(2);
		input().keyUp(Keys.SPACE);
		assertTrue(run(2, () -> level().hasFailed()));
		// A death on spikes leaves 100 particles and some stains. The failed level object stays
		// for 2.9 seconds and is replaced within 0.2 more, still level 2. The stains are kept, and
		// pierce.mp3 has played once.
		assertEquals(100, ((List<?>) get(ParticleManager.getInstance(), "particles")).size());
		int stains = blood();
		assertTrue(stains > 0);
		Level failed = level();
		run(2.9f, () -> false);
		assertSame(failed, level());
		run(0.2f, () -> false);
		assertNotSame(failed, level());
		assertEquals(2, get(screen, "levelNum"));
		assertEquals(stains, blood());
		assertEquals(1, Collections.frequency(GdxTest.sounds, "play pierce.mp3"));
	}

	@Test
	public void reachingTheExitStoresProgressAndLoadsTheNextLevelWithoutBlood() {
		// A stain added before the level is finished is gone once the next level loads. The reload
		// comes between 3.9 and 4.1 seconds after completion, and last-level is stored as 2.
		PermanentSpriteManager.getInstance().addSprite(new BloodStain(100, 100));
		input().keyDown(Keys.D);
		assertTrue(run(10, () -> level().isComplete()));
		Preferences state = Gdx.app.getPreferences("game-state");
		assertTrue(state.getBoolean("level-1-complete") && state.getBoolean("level-1-coin"));
		Level done = level();
		run(3.9f, () -> false);
		assertSame(done, level());
		run(0.2f, () -> false);
		assertEquals(2, get(screen, "levelNum"));
		assertEquals(2, state.getInteger("last-level"));
		assertEquals(0, blood());
	}

	@Test
	public void aStoredCoinIsKeptWhenALevelIsFinishedWithoutIt() {
		Gdx.app.getPreferences("game-state").putBoolean("level-1-coin", true).flush();
		for (int n : new int[] { 1, 3 }) {
			screen.selectLevel(n);
			// Moves each level's first coin off the route so the level ends without it. Level 1's
			// stored true is kept, while level 3 gets a stored false.
			level().coins.get(0).getBody().setTransform(9, 4, 0);
			input().keyDown(Keys.D);
			assertTrue(run(10, () -> level().isComplete()));
		}
		Preferences state = Gdx.app.getPreferences("game-state");
		assertTrue(state.getBoolean("level-1-coin"));
		assertTrue(state.contains("level-3-coin") && !state.getBoolean("level-3-coin"));
	}

	@Test
	public void finishingLevel50ShowsCongratulations() {
		screen.selectLevel(50);
		input().keyDown(Keys.D);
		// Completion of level 50 shows as a CongratulationsScreen overlay; its Level Select button
		// swaps in the level select screen.
		assertTrue(run(15, () -> get(screen, "overlayScreen") instanceof CongratulationsScreen));
		UiScreen congratulations = (UiScreen) get(screen, "overlayScreen");
		click(congratulations, "Level Select");
		assertTrue(get(screen, "overlayScreen") instanceof LevelSelectScreen);
	}

	@Test
	public void pauseShowsTheInGameMenuWhoseContinueResumesAndRestartKeepsBlood() {
		// Releasing P, Escape, Back or Menu each pauses and opens the in-game menu, whose Continue
		// Game button unpauses.
		for (int key : new int[] { Keys.P, Keys.ESCAPE, Keys.BACK, Keys.MENU }) {
			input().keyUp(key);
			assertTrue(screen.paused && get(screen, "overlayScreen") instanceof InGameMenuScreen);
			click((UiScreen) get(screen, "overlayScreen"), "Continue Game");
			assertFalse(screen.paused);
		}
		screen.pause();
		float y = level().protagonist.getPosition().y;
		level().protagonist.getBody().setTransform(3, 3, 0);
		// While paused the square does not fall: moved to 3, 3, it still reads y 450 after a
		// second of render.
		run(1, () -> false);
		assertEquals(450, level().protagonist.getPosition().y, 1);

		PermanentSpriteManager.getInstance().addSprite(new BloodStain(100, 100));
		Level before = level();
		// The image button at region corner 80,0 restarts the level. It gives a new level with the
		// square back at its starting y, keeps the stain, and unpauses.
		click((UiScreen) get(screen, "overlayScreen"), "80,0");
		assertNotSame(before, level());
		assertEquals(y, level().protagonist.getPosition().y, 1);
		assertEquals(1, blood());
		assertFalse(screen.paused);
	}

	@Test
	public void selectLevelFromThePauseMenuStartsThePick() {
		Gdx.app.getPreferences("game-state").putBoolean("level-3-complete", true).flush();
		input().keyUp(Keys.P);
		// With level 3 stored as complete, button 4 can be picked; it loads level 4 and unpauses.
		click((UiScreen) get(screen, "overlayScreen"), "Select Level");
		click((UiScreen) get(screen, "overlayScreen"), "4");
		assertEquals(4, get(screen, "levelNum"));
		assertFalse(screen.paused);
	}

	@Test
	public void settingsAreAppliedOnBack() {
		input().keyUp(Keys.P);
		// The button at 0,0 opens settings. Unchecking every check box and pressing Back stops
		// bg.mp3, turns filmGrain off, and returns to the in-game menu; a later coin sound records
		// nothing.
		click((UiScreen) get(screen, "overlayScreen"), "0,0");
		UiScreen settings = (UiScreen) get(screen, "overlayScreen");
		for (Actor box : GdxTest.find(settings, CheckBox.class).getParent().getChildren())
			if (box instanceof CheckBox)
				((CheckBox) box).setChecked(false);
		click(settings, "Back");
		assertEquals("stop bg.mp3", GdxTest.sounds.get(GdxTest.sounds.size() - 1));
		assertEquals(false, get(screen, "filmGrain"));
		SoundManager.getInstance().play("data/sounds/coin.ogg");
		assertEquals("stop bg.mp3", GdxTest.sounds.get(GdxTest.sounds.size() - 1));
		assertTrue(get(screen, "overlayScreen") instanceof InGameMenuScreen);
	}

	@Test
	public void quitStopsTheSoundsAndExits() {
		input().keyUp(Keys.P);
		// The button at 0,80 quits: GdxTest records the exit, and stopping bg.mp3 is the last
		// sound recorded.
		click((UiScreen) get(screen, "overlayScreen"), "0,80");
		assertTrue(GdxTest.exited);
		assertEquals("stop bg.mp3", GdxTest.sounds.get(GdxTest.sounds.size() - 1));
	}
}
