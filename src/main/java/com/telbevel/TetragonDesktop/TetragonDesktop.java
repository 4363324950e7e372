package com.telbevel.TetragonDesktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.telbevel.GameEngine.UrlCall;
import com.telbevel.GameEngine.UrlManager;
import com.telbevel.Tetragon.Tetragon;

/**
 * Desktop start: opens addresses in the system browser and runs the game in an 800x600 window.
 */
public class TetragonDesktop {

	public static void main(String[] args) {
		UrlManager.setUrlCall(new UrlCall() {
			@Override
			public void call(String url) {
				Gdx.net.openURI(url);
			}
		});
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Tetragon");
		config.setWindowedMode(800, 600);
		new Lwjgl3Application(new Tetragon(800, 600), config);
	}
}
