/*
 * Drives a full game through its splash screen and the overlay screen the splash hosts. setUp
 * calls GdxTest.start, creates the game and keeps its first screen, then each test renders
 * one-second frames until the menu appears. Tests then click buttons by text and read private
 * fields by name to see which screen or level resulted. Preferences written before the menu opens
 * are read by the screens it leads to, and GdxTest's static delta and touched values set how the
 * splash's timer advances.
 */
package com.telbevel.Tetragon.Screens;

import static com.telbevel.GameEngine.GdxTest.click;
import static com.telbevel.GameEngine.GdxTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.telbevel.GameEngine.GdxTest;
import com.telbevel.GameEngine.UiScreen;
import com.telbevel.GameEngine.UrlCall;
import com.telbevel.GameEngine.UrlManager;
import com.telbevel.Tetragon.Tetragon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The desktop start and the main menu's jobs, driven through the splash screen as the program
 * joins them.
 */
public class MenuJobsTest {
	Tetragon game;
	SplashScreen splash;

	@Before
	public void setUp() {
		GdxTest.start();
		game = new Tetragon(800, 600);
		game.create();
		// The cast needs create to leave the splash as the current screen; any other screen throws
		// ClassCastException here.
		splash = (SplashScreen) get(game, "currentScreen");
	}

	/**
	 * Null until the splash has switched to the menu, which the tests use to tell whether the
	 * timer has run out.
	 */
	UiScreen overlay() {
		return (UiScreen) get(splash, "overlayScreen");
	}

	/** Runs the splash for the given seconds, one frame a second. */
	void wait(int seconds) {
		// With a delta of one, each render advances the splash clock by a whole second.
		GdxTest.delta = 1;
		for (int i = 0; i < seconds; i++)
			game.render();
		// Restored so that renders triggered later by clicks use a normal frame length.
		GdxTest.delta = 1 / 60f;
	}

	@Test
	public void splashShowsTheMenuAfter12sOrOnAClickAfter8s() {
		// Holding touch lets the menu come earlier: eight frames leave no overlay, and the ninth
		// shows the menu.
		GdxTest.touched = true;
		wait(8);
		assertNull(overlay());
		wait(1);
		assertTrue(overlay() instanceof MenuScreen);

		setUp();
		// Without that touch, twelve frames still show no menu and the thirteenth shows it.
		wait(12);
		assertNull(overlay());
		wait(1);
		assertTrue(overlay() instanceof MenuScreen);
	}

	@Test
	public void continueGameStartsAtTheStoredLevelOrAtLevel1() {
		// Thirteen frames are one past the twelve-second limit, so the menu is open.
		wait(13);
		click(overlay(), "Continue Game");
		assertTrue(get(game, "currentScreen") instanceof GameScreen);
		assertEquals(1, get(get(game, "currentScreen"), "levelNum"));

		Gdx.app.getPreferences("game-state").putInteger("last-level", 7).flush();
		setUp();
		// Written again after setUp, so the stored level is in place for the newly created game.
		Gdx.app.getPreferences("game-state").putInteger("last-level", 7).flush();
		wait(13);
		click(overlay(), "Continue Game");
		assertEquals(7, get(get(game, "currentScreen"), "levelNum"));
	}

	@Test
	public void selectLevelLocksUnfinishedLevelsMarksCoinsAndStartsThePick() {
		Gdx.app.getPreferences("game-state").putBoolean("level-1-complete", true).putBoolean("level-2-coin", true).flush();
		wait(13);
		click(overlay(), "Select Level");
		LevelSelectScreen select = (LevelSelectScreen) overlay();
		Table levels = (Table) ((ScrollPane) get(select, "levelArea")).getActor();
		// All fifty levels get a child, but only completed levels and the one after them are
		// buttons. With level 1 complete, children 0 and 1 are buttons, and children 2 and 49 are
		// not.
		assertEquals(50, levels.getChildren().size);
		assertEquals(Arrays.asList(true, true, false, false), Arrays.asList(levels.getChild(0) instanceof LevelSelectScreen.LevelButton,
				levels.getChild(1) instanceof LevelSelectScreen.LevelButton, levels.getChild(2) instanceof LevelSelectScreen.LevelButton,
				levels.getChild(49) instanceof LevelSelectScreen.LevelButton));
		assertNull(get(levels.getChild(0), "coin"));
		// Only level 2 has a stored coin, so only its button carries one.
		assertNotNull(get(levels.getChild(1), "coin"));
		// Cell 5 is in row 0 and cell 6 in row 1, so each row holds six levels.
		assertEquals(Arrays.asList(0, 1), Arrays.asList(levels.getCells().get(5).getRow(), levels.getCells().get(6).getRow()));

		click(select, "2");
		assertEquals(2, get(get(game, "currentScreen"), "levelNum"));
	}

	@Test
	public void instructionsShowTwoImagesInAVerticalScrollAndBackReturns() {
		wait(13);
		click(overlay(), "Instructions");
		InstructionsScreen instructions = (InstructionsScreen) overlay();
		ScrollPane pane = GdxTest.find(instructions, ScrollPane.class);
		assertTrue(pane.isScrollingDisabledX() && !pane.isScrollingDisabledY());
		click(instructions, "Back");
		assertTrue(overlay() instanceof MenuScreen);
	}

	@Test
	public void creditsShowTheTextAndBackReturns() {
		wait(13);
		click(overlay(), "Credits");
		assertEquals("Credits", GdxTest.find(overlay(), Label.class).getText().toString());
		click(overlay(), "Back");
		assertTrue(overlay() instanceof MenuScreen);
	}

	@Test
	public void settingsShowMissingKeysCheckedAndWriteAllFourOnBack() {
		Gdx.app.getPreferences("game-settings").putBoolean("sound", false).flush();
		wait(13);
		click(overlay(), "0,0");
		SettingsScreen settings = (SettingsScreen) overlay();
		Group table = GdxTest.find(settings, CheckBox.class).getParent();
		boolean[] shown = new boolean[4];
		for (int i = 0; i < 4; i++)
			shown[i] = ((CheckBox) table.getChild(2 * i)).isChecked();
		// Only sound is stored, as false. The three missing keys show as checked.
		assertTrue(Arrays.equals(new boolean[] { true, false, true, true }, shown));
		((CheckBox) table.getChild(0)).setChecked(false);
		((CheckBox) table.getChild(4)).setChecked(false);
		click(settings, "Back");
		Preferences prefs = Gdx.app.getPreferences("game-settings");
		// Music and grain were unchecked. Death is read with a default of false, so true proves
		// that Back wrote it.
		assertEquals(Arrays.asList(false, false, false, true), Arrays.asList(prefs.getBoolean("music", true),
				prefs.getBoolean("sound", true), prefs.getBoolean("grain", true), prefs.getBoolean("death", false)));
		assertTrue(overlay() instanceof MenuScreen);
	}

	@Test
	public void aboutHandsTheAddressToThePlatformsUrlCall() {
		final List<String> visited = new ArrayList<String>();
		// The replacement records the URL it is given instead of opening it.
		UrlManager.setUrlCall(new UrlCall() {
			@Override
			public void call(String url) {
				visited.add(url);
			}
		});
		wait(13);
		click(overlay(), "80,80");
		assertEquals(Arrays.asList("http://game-studio.example/downloads/entry/9-tetragon/"), visited);
	}
}
