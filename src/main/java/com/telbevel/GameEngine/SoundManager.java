/*
 * Lazily created singleton that caches libGDX Sound and Music objects by internal file path,
 * loading each on first use. The soundOn and musicOn flags, read from the game-settings
 * preferences by updateSettings, gate play, loop and playMusic, but preload loads regardless.
 * pause records the cached sound paths and the music that is playing, then stops and disposes
 * everything; resume must follow it to reload those sounds without playing them and restart that
 * music.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundManager {

	private static SoundManager instance = null;

	private boolean soundOn = true;

	private boolean musicOn = true;

	/**
	 * Path and looping flag of the music found playing at pause; an empty path means none.
	 */
	private String musicToPlay = "";
	private Boolean musicToPlayLooping = false;

	private Map<String, Sound> sounds = new HashMap<String, Sound>();

	private Map<String, Music> music = new HashMap<String, Music>();

	private List<String> toReload = new ArrayList<String>();

	protected SoundManager() {
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	/**
	 * Stops before disposing so nothing is released while playing; the maps end empty, so later
	 * calls reload from file.
	 */
	public static void clear() {
		getInstance().stopAll();
		SoundManager.disposeAll();
		getInstance().sounds.clear();
		getInstance().music.clear();
	}

	public void play(String filename) {
		if (soundOn) {
			if (!sounds.containsKey(filename)) {
				sounds.put(filename,
						Gdx.audio.newSound(Gdx.files.internal(filename)));
			}
			sounds.get(filename).play();
		}
	}

	public void playMusic(String filename, Boolean looping) {
		if (musicOn) {
			if (!music.containsKey(filename)) {
				music.put(filename,
						Gdx.audio.newMusic(Gdx.files.internal(filename)));
			}
			// Looping is updated on every call, but play and the 0.7 volume apply only if this
			// track is not already playing, so a repeated call doesn't restart it.
			music.get(filename).setLooping(looping);
			if (!music.get(filename).isPlaying()) {
				music.get(filename).setVolume(0.7f);
				music.get(filename).play();
			}
		}
	}

	public void dispose(String filename) {
		if (sounds.containsKey(filename)) {
			sounds.get(filename).dispose();
			sounds.remove(filename);
		}
		if (music.containsKey(filename)) {
			music.get(filename).dispose();
			music.remove(filename);
		}
	}

	public static void disposeAll() {
		if (SoundManager.instance != null) {
			for (Sound s : SoundManager.instance.sounds.values()) {
				s.dispose();
			}
			for (Music m : SoundManager.instance.music.values()) {
				m.dispose();
			}
			SoundManager.instance.sounds.clear();
			SoundManager.instance.music.clear();
		}
	}

	public void preload(String filename) {
		if (!sounds.containsKey(filename)) {
			sounds.put(filename,
					Gdx.audio.newSound(Gdx.files.internal(filename)));
		}
	}

	public void loop(String filename) {
		if (soundOn) {
			if (!sounds.containsKey(filename)) {
				sounds.put(filename,
						Gdx.audio.newSound(Gdx.files.internal(filename)));
			}
			sounds.get(filename).loop();
		}
	}

	public void stop(String filename) {
		if (sounds.containsKey(filename)) {
			sounds.get(filename).stop();
		}
		if (music.containsKey(filename)) {
			music.get(filename).stop();
		}
	}

	public void stopAll() {
		for (Sound sound : sounds.values()) {
			sound.stop();
		}
		for (Music m : music.values()) {
			m.stop();
		}
	}

	public void updateSettings() {

		// A key absent from the preferences counts as on; changing the flags stops nothing already
		// playing.
		if (Gdx.app.getPreferences("game-settings").contains("music")) {
			musicOn = Gdx.app.getPreferences("game-settings").getBoolean(
					"music");
		} else {
			musicOn = true;
		}

		if (Gdx.app.getPreferences("game-settings").contains("sound")) {
			soundOn = Gdx.app.getPreferences("game-settings").getBoolean(
					"sound");
		} else {
			soundOn = true;
		}

	}

	public void pause() {
		for (String filename : sounds.keySet()) {
			toReload.add(filename);
		}

		for (String filename : music.keySet()) {
			// If several tracks are playing, the last one seen in map order is the one restored.
			if (music.get(filename).isPlaying()) {
				musicToPlay = filename;
				musicToPlayLooping = music.get(filename).isLooping();
			}
		}

		SoundManager.clear();
	}

	public void resume() {
		for (String filename : toReload) {
			// Sounds are only reloaded, not played again.
			preload(filename);
		}
		if (musicToPlay != "") {
			playMusic(musicToPlay, musicToPlayLooping);
		}
		musicToPlay = "";
		musicToPlayLooping = false;
		toReload.clear();
	}
}
