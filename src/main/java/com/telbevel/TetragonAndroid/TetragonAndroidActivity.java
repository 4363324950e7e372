/*
 * Puts the platform's way of opening addresses into UrlManager and then hands the game to the
 * Android backend. The UrlCall is set before initialize, so it is in place before the game runs;
 * until setUrlCall is called, visitUrl has no UrlCall to call.
 */
package com.telbevel.TetragonAndroid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.telbevel.GameEngine.UrlCall;
import com.telbevel.GameEngine.UrlManager;
import com.telbevel.Tetragon.Tetragon;

/**
 * Android start: opens addresses through an ACTION_VIEW intent and runs the game.
 */
public class TetragonAndroidActivity extends AndroidApplication {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires an activity's onCreate to call super.onCreate.
		super.onCreate(savedInstanceState);
		UrlManager.setUrlCall(new UrlCall() {
			@Override
			public void call(String url) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// No window size is passed to Tetragon here, unlike the desktop start's 800x600.
		initialize(new Tetragon(), config);
	}
}
