/*
 * Overlay with four check boxes for music, sound, film grain and falling apart on death, each
 * stored as a boolean in the game-settings preferences. Each box starts from its saved value, or
 * checked when nothing is saved. Values are written only when Back is pressed, which then tells
 * the host to reread the settings and returns to the menu overlay.
 */
package com.telbevel.Tetragon.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.telbevel.GameEngine.ScreenAction;
import com.telbevel.GameEngine.ScreenHost;
import com.telbevel.GameEngine.UiButton;
import com.telbevel.GameEngine.UiScreen;
import com.telbevel.GameEngine.UiSkin;
import com.telbevel.GameEngine.UiTextArea;

public class SettingsScreen extends UiScreen  {
	/**
	 * Constructor
	 * @param host Host
	 */
	public SettingsScreen(ScreenHost host) {
		super(host, "data/sprites/pack", "overlay");

		ui.add(new UiTextArea("Settings"));
		ui.row();
		ui.add(new UiTextArea("----------"));
		ui.row();

		// Holds one check box and label pair per row.
		Table settingsTable = new Table();

		ui.add(settingsTable);

		final CheckBox musicBox = new CheckBox("", UiSkin.get());
		final CheckBox soundBox = new CheckBox("", UiSkin.get());
		final CheckBox grainBox = new CheckBox("", UiSkin.get());
		final CheckBox deathBox = new CheckBox("", UiSkin.get());

		settingsTable.add(musicBox);
		settingsTable.add(new UiTextArea("Music"));
		settingsTable.row();
		settingsTable.add(soundBox);
		settingsTable.add(new UiTextArea("Sound"));
		settingsTable.row();
		settingsTable.add(grainBox);
		settingsTable.add(new UiTextArea("Film Grain Effect (Uncheck to increase performance)"));
		settingsTable.row();
		settingsTable.add(deathBox);
		settingsTable.add(new UiTextArea("Fall Apart When Dying (Uncheck to increase performance)"));
		settingsTable.row();

		Preferences settings = Gdx.app.getPreferences("game-settings");

		// A missing key counts as enabled, which matches the film grain default in
		// GameScreen.readSettings.
		musicBox.setChecked(settings.contains("music") ? settings.getBoolean("music") : true);
		soundBox.setChecked(settings.contains("sound") ? settings.getBoolean("sound") : true);
		grainBox.setChecked(settings.contains("grain") ? settings.getBoolean("grain") : true);
		deathBox.setChecked(settings.contains("death") ? settings.getBoolean("death") : true);

		ui.add(new UiTextArea(""));
		ui.row();
		ui.add(new UiTextArea(""));
		ui.row();

		ui.add(new UiButton("Back") {
			@Override
			protected void triggered() {
				// All four values are written and flushed before the SETTINGS action, so the host
				// reads the new values instead of the old ones.
				Preferences settings = Gdx.app.getPreferences("game-settings");
				settings.putBoolean("grain", grainBox.isChecked());
				settings.putBoolean("music", musicBox.isChecked());
				settings.putBoolean("sound", soundBox.isChecked());
				settings.putBoolean("death", deathBox.isChecked());
				settings.flush();
				SettingsScreen.this.host.processAction(new ScreenAction("SETTINGS", ScreenCodes.MENU_SCREEN));
				SettingsScreen.this.replace(ScreenCodes.MENU_SCREEN);
			}
		});
	}
}
