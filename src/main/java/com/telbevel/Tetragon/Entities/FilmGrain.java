/*
 * An after-effect that covers the map with a grain sprite and, on each step, shows a randomly
 * offset 200x200 window of the grain image so the grain appears to flicker.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.telbevel.GameEngine.AfterEffect;

public class FilmGrain extends AfterEffect {

    int screenW = Gdx.graphics.getWidth();
    int screenH = Gdx.graphics.getHeight();

    public FilmGrain(int mapW, int mapH) {
        super("data/sprites/effectspack", "grain", 0, 0, mapW, mapH);
    }

    @Override
    protected void step() {
        // MathUtils.random(int) is inclusive, so each offset is 0 to 50.
        int x = MathUtils.random(50);
        int y = MathUtils.random(50);
        sprite.setRegion(x, y, 200, 200);
    }

}
