/*
 * Loads the background texture, takes its 512x512 top-left region and stretches it over the whole
 * map as one sprite added to the given SpriteCache.
 */
package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.telbevel.GameEngine.TextureManager;

public class Background {

    public Background(int mapW, int mapH, SpriteCache cache) {

        Texture t = TextureManager.getInstance().loadTexture("data/sprites/background.jpg");
        Sprite s = new Sprite(new TextureRegion(t, 0, 0, 512, 512));
        s.setBounds(0, 0, mapW, mapH);
        // No reference is kept; the sprite lives only inside the cache.
        cache.add(s);
    }
}
