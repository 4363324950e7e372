/*
 * Shows the end-of-game message on the overlay background, laid out as one table row per line of
 * text. Two buttons lead away from it: one replaces the screen with level select, the other with
 * the main menu. Empty text areas serve as vertical spacers and as a filler cell beside the first
 * button.
 */
package com.telbevel.Tetragon.Screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.telbevel.GameEngine.ScreenHost;
import com.telbevel.GameEngine.UiButton;
import com.telbevel.GameEngine.UiScreen;
import com.telbevel.GameEngine.UiTextArea;

public class CongratulationsScreen extends UiScreen implements Screen {
    BitmapFontCache fontCache;

    public CongratulationsScreen(ScreenHost host) {
        super(host, "data/sprites/pack", "overlay");

        ui.add(new UiTextArea("Congratulations")); ui.row();
        ui.add(new UiTextArea("---------------")); ui.row();

        ui.add(new UiTextArea("Congratulations on finishing all the levels of Tetragon.\nWe hope you enjoyed it!")); ui.row();

        ui.add(new UiTextArea("If you haven't collected all the coins, try to get them all.\nSome of them are tricky so if you need any help,\nvisit the game's website.")); ui.row();


        // An empty text area adds a blank row between the message and the buttons.
        ui.add(new UiTextArea("")); ui.row();
        // replace swaps this screen for the one named by the code rather than stacking on top of
        // it.
        ui.add(new UiButton("Level Select") {
            @Override
            protected void triggered() {
                CongratulationsScreen.this.replace(ScreenCodes.LEVEL_SCREEN);
            }
        });
        // A blank cell beside the first button, before the row ends and the Back button starts on
        // its own row.
        ui.add(new UiTextArea(""));

        ui.row();
        ui.add(new UiButton("Back") {
            @Override
            protected void triggered() {
                CongratulationsScreen.this.replace(ScreenCodes.MENU_SCREEN);
            }
        });
    }
}
