/*
 * Tests level loading and level elements inside the world of a real GameScreen. Level files set
 * mirror flags, spike flips, boulder gravity and platform scripts. Buttons drive platforms,
 * boulders follow gravity, and saws, mirror entities, crushing and leaving the map all kill. run
 * steps the screen's update by Globals.TIME_STEP. Private fields are read by name through
 * GdxTest.get, so renaming them breaks these tests.
 */
package com.telbevel.Tetragon.Entities;

import static com.telbevel.GameEngine.GdxTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.World;
import com.telbevel.GameEngine.ActionTriggerManager;
import com.telbevel.GameEngine.GameAction;
import com.telbevel.GameEngine.GameAction.ActionDirection;
import com.telbevel.GameEngine.GameAction.ActionType;
import com.telbevel.GameEngine.GdxTest;
import com.telbevel.GameEngine.ParticleManager;
import com.telbevel.GameEngine.StaticAnimationManager;
import com.telbevel.GameGlobals.Globals;
import com.telbevel.Tetragon.Screens.GameScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Level files and their elements, in the game screen's own Box2D world.
 */
public class LevelElementsTest {
	GameScreen screen;
	World world;

	@Before
	public void setUp() {
		GdxTest.start();
		screen = GdxTest.newGameScreen();
		// Elements built by the tests go into this world, so they meet the level's own bodies.
		world = (World) get(screen, "world");
	}

	Level level() {
		return (Level) get(screen, "level");
	}

	void run(float seconds) {
		// Steps while i is below seconds / TIME_STEP, so any fraction of a step counts as a whole
		// step; it calls update directly instead of render.
		for (int i = 0; i < seconds / Globals.TIME_STEP; i++)
			screen.update(Globals.TIME_STEP);
	}

	@Test
	public void levelFilesReadEveryElementAndTheirFlags() {
		screen.selectLevel(6);
		// In level 6 the first mirror entity is inverted in y only and attached; the second is
		// inverted in x and detached on both axes.
		MirrorEntity mirror = level().mirrorEntities.get(0), detached = level().mirrorEntities.get(1);
		assertEquals(Arrays.asList(false, true, false, false), Arrays.asList(mirror.invertedX, mirror.invertedY, get(mirror, "detachedX"), get(mirror, "detachedY")));
		assertEquals(Arrays.asList(true, false, true, true), Arrays.asList(detached.invertedX, detached.invertedY, get(detached, "detachedX"), get(detached, "detachedY")));
		screen.selectLevel(2);
		assertEquals(Arrays.asList(false, true), Arrays.asList(level().spikes.get(0).flipY, level().spikes.get(1).flipY));
		screen.selectLevel(7);
		// Level 7's two boulders start with gravity scales 1 and -1.
		assertEquals(Arrays.asList(1f, -1f), Arrays.asList(level().boulders.get(0).getBody().getGravityScale(), level().boulders.get(1).getBody().getGravityScale()));
		screen.selectLevel(3);
		// Level 3's first platform script reads DELAY, MOVE, STOP, MOVE, LOOP. The checks are Long
		// 500 as the delay's duration, then RIGHT and Float 1f for the first move.
		List<GameAction> actions = (List<GameAction>) get(level().platforms.get(0), "actionList");
		assertEquals(Arrays.asList(ActionType.DELAY, ActionType.MOVE, ActionType.STOP, ActionType.MOVE, ActionType.LOOP), types(actions));
		assertEquals(Arrays.asList(500L, ActionDirection.RIGHT, 1f), Arrays.asList(actions.get(0).duration, actions.get(1).direction, actions.get(1).userData));
		screen.selectLevel(4);
		// assertEquals with a boxed Object compares types too, so level 4's first action must hold
		// Integer 1, unlike level 3's Float 1f.
		assertEquals(1, ((List<GameAction>) get(level().platforms.get(0), "actionList")).get(0).userData);
	}

	List<ActionType> types(List<GameAction> actions) {
		List<ActionType> types = new ArrayList<ActionType>();
		for (GameAction action : actions)
			types.add(action.type);
		return types;
	}

	@Test
	public void buttonPressesTriggerTheirPlatformsAndFlippedButtonsWorkFromBelow() {
		screen.selectLevel(4);
		Platform up = level().platforms.get(0), down = level().platforms.get(1);
		// After one second the up platform has risen more than 40 above 215 while down stays
		// within 1 of 515. Once gravity is flipped, two more seconds let the square press the
		// flipped button from below, and down sinks more than 40.
		run(1);
		assertTrue(up.getPosition().y > 215 + 40);
		assertEquals(515, down.getPosition().y, 1);
		level().protagonist.invertGravity();
		run(2);
		assertTrue(down.getPosition().y < 515 - 40);
	}

	@Test
	public void bouldersFallAndRollAsTheirGravitySays() {
		screen.selectLevel(7);
		Boulder boulder = level().boulders.get(0), inverted = level().boulders.get(1);
		run(4);
		// Each boulder comes to rest within 4 of the end its gravity points to, y 40 or 768 - 30.
		// Flipping the protagonist's gravity sends both to the other end.
		assertEquals(40, boulder.getPosition().y, 4);
		assertEquals(768 - 30, inverted.getPosition().y, 4);
		level().protagonist.invertGravity();
		run(4);
		assertEquals(768 - 40, boulder.getPosition().y, 4);
		assertEquals(30, inverted.getPosition().y, 4);
	}

	@Test
	public void sawsAndMirrorEntitiesKillWithTheirOwnSoundOnce() {
		// A saw added at 60, 90 must kill within half a second. After level 1 is reloaded, an
		// added mirror entity kills too. saw.mp3 and squish.mp3 are each played exactly once.
		level().saws.add(new Saw(60, 90, 60, world, new ArrayList<GameAction>()));
		run(0.5f);
		assertTrue(level().hasFailed());
		screen.selectLevel(1);
		level().mirrorEntities.add(new MirrorEntity(50, 150, 0, world, level().protagonist, false, false, false, false));
		run(1);
		assertTrue(level().hasFailed());
		assertEquals(Arrays.asList(1, 1), Arrays.asList(Collections.frequency(GdxTest.sounds, "play saw.mp3"),
				Collections.frequency(GdxTest.sounds, "play squish.mp3")));
	}

	@Test
	public void beingCrushedOrLeavingTheMapKills() {
		// A platform scripted to move down at speed 1 for 5000 must crush the square within 2
		// seconds, playing squish.mp3 once.
		List<GameAction> down = new ArrayList<GameAction>(Arrays.asList(new GameAction(ActionType.MOVE, 5000, 0, ActionDirection.DOWN, 1f)));
		level().platforms.add(new Platform(0, 110, 300, 30, 0, world, down));
		run(2);
		assertTrue(level().hasFailed());
		assertEquals(1, Collections.frequency(GdxTest.sounds, "play squish.mp3"));

		screen.selectLevel(1);
		// Puts the body at x -1, off the map, so a tenth of a second is enough to fail.
		level().protagonist.getBody().setTransform(-1, 2, 0);
		run(0.1f);
		assertTrue(level().hasFailed());
	}

	@Test
	public void withFallApartOffDeathShowsTheExitAnimationInsteadOfParticles() {
		// With the death setting off, a death leaves no particles and starts a static animation.
		// The saw is never added to level().saws; its body in the world is what kills.
		Gdx.app.getPreferences("game-settings").putBoolean("death", false).flush();
		new Saw(60, 90, 60, world, new ArrayList<GameAction>());
		run(0.5f);
		assertTrue(level().hasFailed());
		assertTrue(((List<?>) get(ParticleManager.getInstance(), "particles")).isEmpty());
		assertFalse(((List<?>) get(StaticAnimationManager.getInstance(), "animations")).isEmpty());
	}

	@Test
	public void scriptsMoveStopDelayOnlyOnTheFirstPassLoopAndEnd() {
		List<GameAction> script = new ArrayList<GameAction>(Arrays.asList(new GameAction(ActionType.DELAY, 100, 0, null, null),
				new GameAction(ActionType.MOVE, 100, 0, ActionDirection.RIGHT, 2f), new GameAction(ActionType.STOP, 100, 0, null, null),
				new GameAction(ActionType.LOOP, 0, 0, null, null)));
		Platform platform = new Platform(300, 300, 100, 30, 0, world, script);
		// Expected x velocities per update: 0 four times during DELAY, 2 five times during MOVE,
		// and 0 five times during STOP. After LOOP it goes straight to MOVE with no delay, then
		// STOP.
		float[] expected = { 0, 0, 0, 0, 2, 2, 2, 2, 2, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 0 };
		for (int i = 0; i < expected.length; i++) {
			platform.update();
			assertEquals("update " + (i + 1), expected[i], platform.getBody().getLinearVelocity().x, 0.001f);
		}
		// The platform works on the caller's list itself: the first pass drops the DELAY, leaving
		// 3 actions.
		assertEquals(3, script.size());

		Platform ending = new Platform(300, 500, 100, 30, 0, world, new ArrayList<GameAction>(Arrays.asList(
				new GameAction(ActionType.MOVE, 40, 0, ActionDirection.UP, 1f), new GameAction(ActionType.END, 0, 0, null, null))));
		for (int i = 0; i < 5; i++)
			ending.update();
		// After END the platform comes to rest and stays there.
		assertEquals(0, ending.getBody().getLinearVelocity().y, 0.001f);
	}

	@Test
	public void aTriggerActionWaitsForItsIdAndEachTriggerNeedsItsOwnRelease() {
		Platform platform = new Platform(300, 300, 100, 30, 0, world, new ArrayList<GameAction>(Arrays.asList(
				new GameAction(ActionType.TRIGGER, 0, 0, null, 5), new GameAction(ActionType.MOVE, 1000, 0, ActionDirection.LEFT, 1f))));
		// Trigger 4 does not match the action's id 5, so the platform stays still, though 4 is
		// still recorded.
		ActionTriggerManager.getInstance().actionTriggered(4);
		platform.update();
		assertEquals(0, platform.getBody().getLinearVelocity().x, 0.001f);
		ActionTriggerManager.getInstance().actionTriggered(5);
		ActionTriggerManager.getInstance().actionTriggered(5);
		ActionTriggerManager.getInstance().actionReleased(5);
		// Each trigger is stored, so two triggers of 5 and one release leave one 5; the platform
		// then moves left at speed 1.
		assertEquals(Arrays.asList(4, 5), get(platform, "triggeredIds"));
		platform.update();
		assertEquals(-1, platform.getBody().getLinearVelocity().x, 0.001f);
	}
}
