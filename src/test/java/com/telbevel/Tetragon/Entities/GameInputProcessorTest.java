/*
 * Drives the game screen's input processor with raw touches on an 800x600 and a 1280x720 window.
 * It reads the protagonist's gravity scale and its private moving field. A tap on the square, or a
 * touch by a second pointer, flips gravity. The first pointer's touches and drags set the
 * steering, and lifting that pointer clears it.
 */
package com.telbevel.Tetragon.Entities;

import static com.telbevel.GameEngine.GdxTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.telbevel.GameEngine.GdxTest;
import com.telbevel.Tetragon.Screens.GameScreen;

import org.junit.Before;
import org.junit.Test;

/**
 * Touches turned into map units and steering, on a 4:3 and on a wide window.
 */
public class GameInputProcessorTest {
	GameScreen screen;
	Protagonist protagonist;

	@Before
	public void setUp() {
		GdxTest.start();
	}

	/**
	 * Sets the window size before building the screen, then returns the processor that the screen
	 * installed in Gdx.input.
	 */
	InputProcessor start(int width, int height) {
		GdxTest.width = width;
		GdxTest.height = height;
		screen = GdxTest.newGameScreen();
		protagonist = ((Level) get(screen, "level")).protagonist;
		return Gdx.input.getInputProcessor();
	}

	float gravity() {
		return protagonist.getBody().getGravityScale();
	}

	@Test
	public void aTapOnTheSquareOrASecondFingerFlipsAndTheFirstFingerSteers() {
		InputProcessor input = start(800, 600);
		// The square's centre (100, 50) in map units is (78, 561) on an 800x600 window.
		input.touchDown(78, 561, 0, 0);
		assertEquals(-1, gravity(), 0);
		input.touchUp(78, 561, 0, 0);
		input.touchDown(400, 300, 0, 0);
		assertEquals("RIGHT", get(protagonist, "moving"));
		// Pointer 1 flips gravity back to 1 wherever it lands, and lifting it leaves pointer 0's
		// steering as it was.
		input.touchDown(10, 10, 1, 0);
		assertEquals(1, gravity(), 0);
		input.touchUp(10, 10, 1, 0);
		assertEquals("RIGHT", get(protagonist, "moving"));
		input.touchDragged(20, 300, 0);
		assertEquals("LEFT", get(protagonist, "moving"));
		// A drag to x 78 keeps LEFT; only lifting pointer 0 sets moving to the empty string.
		input.touchDragged(78, 300, 0);
		assertEquals("LEFT", get(protagonist, "moving"));
		input.touchUp(78, 300, 0, 0);
		assertEquals("", get(protagonist, "moving"));
	}

	@Test
	public void onAWideWindowADragAndAPressAtOnePointSteerTheSameWay() {
		InputProcessor input = start(1280, 720);
		// Moves the square before the press, so both the press and the drags are judged against
		// this position.
		protagonist.getBody().setTransform(650 / 150f, 50 / 150f, 0);
		assertTrue(input.touchDown(700, 400, 0, 0));
		assertEquals("LEFT", get(protagonist, "moving"));
		input.touchDragged(1200, 400, 0);
		assertEquals("RIGHT", get(protagonist, "moving"));
		input.touchDragged(700, 400, 0);
		assertEquals("LEFT", get(protagonist, "moving"));
	}
}
