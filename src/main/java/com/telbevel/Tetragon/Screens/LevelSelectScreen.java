/*
 * Overlay listing every level as a grid of buttons, six per row, built once from the game-state
 * preferences when the screen is created. A level can be played if it is level 1 or the level
 * before it is marked complete; otherwise a locked image takes its place. A level button sends a
 * LEVEL action with its number to the host, and Back returns to the menu overlay.
 */
package com.telbevel.Tetragon.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.telbevel.GameEngine.ScreenAction;
import com.telbevel.GameEngine.ScreenHost;
import com.telbevel.GameEngine.UiButton;
import com.telbevel.GameEngine.UiImage;
import com.telbevel.GameEngine.UiScreen;
import com.telbevel.GameEngine.UiSkin;
import com.telbevel.GameGlobals.Globals;

public class LevelSelectScreen extends UiScreen implements Screen {

    private ScrollPane levelArea;

    /**
     * Constructor
     *
     * @param host         Host
     */
    public LevelSelectScreen(ScreenHost host) {
        super(host, "data/sprites/pack", "overlay");

        Table levelTable = new Table(UiSkin.get());
        levelTable.pad(0, 0, 0, 15);

        levelArea = new ScrollPane(levelTable);
        levelArea.setScrollingDisabled(true, false);
        ui.add(levelArea);

        Preferences gameState = Gdx.app.getPreferences("game-state");

        for (int i = 1; i <= Globals.TOTAL_LEVELS; i++) {
            // Starts a new row before levels 7, 13, 19 and so on.
            if (((i % 6) == 1) && (i != 1)) {
                levelTable.row();
            }

            // Level 3 is shown only if level-2-complete is true; a key that was never saved reads
            // as false, so the level stays locked.
            if (i != 1 && !gameState.getBoolean("level-" + (i - 1) + "-complete")) {
                levelTable.add(new LockedButton());
            } else {
                LevelButton levelButton = new LevelButton(i);
                // Coin marker for levels saved with the coin flag.
                if (gameState.getBoolean("level-" + i + "-coin")) {
                    levelButton.gotCoin();
                }
                levelTable.add(levelButton);
            }
        }

        ui.row();
        ui.add(new UiButton("Back") {
            @Override
            protected void triggered() {
                LevelSelectScreen.this.replace(ScreenCodes.MENU_SCREEN);
            }
        });
    }

    class LockedButton extends UiImage {
        public LockedButton() {
            super("data/ui/locked.png", 0, 0, 58, 64);
        }
    }

    class LevelButton extends UiButton {
        private UiImage coin;
        private int level;

        public LevelButton(int levelNum) {
            // Single-digit labels get a space on each side so their width is close to that of
            // two-digit labels: 7 becomes " 7 " and 12 stays "12".
            super((levelNum < 10 ? " " : "") + levelNum + (levelNum < 10 ? " " : ""));
            pad(10, 15, 25, 15);
            this.level = levelNum;
            setSize(56, 62);

        }

        /**
         * Adds the coin image to the button's layout and lowers the bottom padding from 25 to 2 to
         * make room for it.
         */
        public void gotCoin() {
            coin = new UiImage("data/ui/locked.png", 61, 0, 25, 25);
            add(coin);
            padBottom(2);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }

        @Override
        protected void triggered() {
            LevelSelectScreen.this.host.processAction(new ScreenAction("LEVEL", this.level));
        }
    }
}
