/*
 * Tests the engine's managers inside the headless GdxTest application. Sound and music follow the
 * stored settings and pause/resume. Action triggers reach listeners added during dispatch.
 * Particles free their Box2D bodies, textures are cached by path, and a bullet's rotation follows
 * its velocity. setUp restarts GdxTest and clears SoundManager before each test, so the recorded
 * sounds and preferences start empty.
 */
package com.telbevel.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The engine's managers: their rules and the branches the game's jobs rest on.
 */
public class EngineTest {

	@Before
	public void setUp() {
		GdxTest.start();
		SoundManager.clear();
	}

	@Test
	public void soundsAndMusicFollowTheirSettingsAndMusicIsNeverRestarted() {
		SoundManager sounds = SoundManager.getInstance();
		sounds.playMusic("data/sounds/bg.mp3", true);
		// Asking again for the music already playing records no second play, so the list holds one
		// play of each file.
		sounds.playMusic("data/sounds/bg.mp3", true);
		sounds.play("data/sounds/coin.ogg");
		assertEquals(Arrays.asList("play bg.mp3", "play coin.ogg"), GdxTest.sounds);

		// Both settings are written off and read in by updateSettings; after that, play, loop and
		// playMusic add nothing, so the list keeps its two entries.
		Gdx.app.getPreferences("game-settings").putBoolean("sound", false).putBoolean("music", false).flush();
		sounds.updateSettings();
		sounds.play("data/sounds/coin.ogg");
		sounds.loop("data/sounds/bgactive.ogg");
		sounds.playMusic("data/sounds/teleport.mp3", false);
		assertEquals(2, GdxTest.sounds.size());
	}

	@Test
	public void pauseDisposesEverythingAndResumeRestartsOnlyThePlayingMusic() {
		SoundManager sounds = SoundManager.getInstance();
		sounds.playMusic("data/sounds/bg.mp3", true);
		sounds.preload("data/sounds/coin.ogg");
		// pause disposes the music and the preloaded coin; the first resume records only a play of
		// bg.mp3, the music that was playing, and a second resume records nothing more.
		sounds.pause();
		GdxTest.sounds.clear();
		sounds.resume();
		assertEquals(Arrays.asList("play bg.mp3"), GdxTest.sounds);
		sounds.resume();
		assertEquals(1, GdxTest.sounds.size());
	}

	@Test
	public void triggersReachListenersAddedDuringDispatchAndNoneAfterClear() {
		final List<Integer> heard = new ArrayList<Integer>();
		final ActionTriggerListener late = new ActionTriggerListener() {
			public void onTrigger(int id) { heard.add(-id); }
			public void onRelease(int id) { }
		};
		ActionTriggerManager manager = ActionTriggerManager.getInstance();
		manager.addListener(new ActionTriggerListener() {
			public void onTrigger(int id) { heard.add(id); ActionTriggerManager.getInstance().addListener(late); }
			public void onRelease(int id) { heard.add(100 + id); }
		});
		// Trigger 3 reaches the first listener, which adds late mid-dispatch; late still hears it
		// as -3. late is then removed, so the release gives only 103, and after clear trigger 4
		// reaches no one.
		manager.actionTriggered(3);
		manager.removeListener(late);
		manager.actionReleased(3);
		manager.clear();
		manager.actionTriggered(4);
		assertEquals(Arrays.asList(3, -3, 103), heard);
	}

	@Test
	public void clearingParticlesDestroysTheirBodiesAndUpdateDropsTheDead() {
		World world = new World(new Vector2(0, -10), true);
		ParticleManager particles = ParticleManager.getInstance();
		particles.clear();
		particles.addParticle(new Particle(0, 0, world));
		particles.addParticle(new Particle(50, 0, world));
		// With the frame delta at 3 seconds, one update is expected to end both particles, so both
		// bodies are destroyed and the world is empty.
		GdxTest.delta = 3;
		particles.update();
		assertEquals(0, world.getBodyCount());
		particles.addParticle(new Particle(0, 0, world));
		particles.addParticle(new Particle(0, 0, world));
		particles.clear();
		assertEquals(0, world.getBodyCount());
		// The particles field is package-private and this test is in the same package, so it is
		// read directly.
		assertEquals(0, particles.particles.size());
	}

	@Test
	public void texturesAreSharedUntilDisposed() {
		Texture texture = TextureManager.getInstance().loadTexture("data/ui/locked.png");
		// The same path returns the same Texture until disposeAll; after that the path loads a new
		// one.
		assertSame(texture, TextureManager.getInstance().loadTexture("data/ui/locked.png"));
		TextureManager.disposeAll();
		assertNotSame(texture, TextureManager.getInstance().loadTexture("data/ui/locked.png"));
	}

	@Test
	public void aBulletIsDrawnTurnedToItsDirectionInDegrees() {
		Bullet bullet = new Bullet("data/sprites/pack", "protagonist", 0, 0, 10, 10, 0, new Vector2(0, 2), 1,
				new World(new Vector2(), true), PhysicalWrapper.Shapes.CIRCLE, (short) 1) {
			public void handleHit(Entity other, Contact contact, ContactImpulse impulse) {}
		};
		// Velocity (0, 2) points straight up, 90 degrees from the x axis.
		assertEquals(90, bullet.getRotation());
	}
}
