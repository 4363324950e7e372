/*
 * Lists the credits as a column of text rows on the overlay background, with dashed lines between
 * sections and two blank rows above a single Back button. Pressing Back replaces this screen with
 * the main menu. Every call to ui.add with text is followed by row, so each entry sits on its own
 * line.
 */
package com.telbevel.Tetragon.Screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.telbevel.GameEngine.ScreenHost;
import com.telbevel.GameEngine.UiButton;
import com.telbevel.GameEngine.UiScreen;
import com.telbevel.GameEngine.UiTextArea;

public class CreditsScreen extends UiScreen implements Screen {
    BitmapFontCache fontCache;

    public CreditsScreen(ScreenHost host) {
        super(host, "data/sprites/pack", "overlay");

        // Each heading is followed by a dashed line that acts as a divider row.
        ui.add(new UiTextArea("Credits")); ui.row();
        ui.add(new UiTextArea("----------")); ui.row();

        ui.add(new UiTextArea("Programming")); ui.row();
        ui.add(new UiTextArea("Jordan Miller")); ui.row();

        ui.add(new UiTextArea("----------")); ui.row();

        ui.add(new UiTextArea("Graphics")); ui.row();
        ui.add(new UiTextArea("Jordan Miller")); ui.row();

        ui.add(new UiTextArea("----------")); ui.row();

        ui.add(new UiTextArea("Sound and Music")); ui.row();
        ui.add(new UiTextArea("Taken from FreeSound.org")); ui.row();
        ui.add(new UiTextArea("Music: \"String Quartet\" by soundmaker42")); ui.row();


        // Two empty rows space the list away from the Back button.
        ui.add(new UiTextArea("")); ui.row();

        ui.add(new UiTextArea("")); ui.row();

        // The Back button ends the table and returns to the main menu by replacing this screen.
        ui.add(new UiButton("Back") {
            @Override
            protected void triggered() {
                CreditsScreen.this.replace(ScreenCodes.MENU_SCREEN);
            }
        });
    }
}
