package com.telbevel.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * Texture Manager, load textures into memory.
 * 
 */
public class TextureManager {
	/**
	 * Singleton cache keyed by path. Each texture and atlas is loaded once and shared, so callers
	 * must not dispose what they get.
	 */
	private static TextureManager instance = null;

	protected Map<String, Texture> textures = new HashMap<String, Texture>();
	
	private Map<String, TextureAtlas> atlases = new HashMap<String, TextureAtlas>();

	protected TextureManager() {

	}

	/**
	 * Get the singleton instance of this texture manager.
	 * 
	 * @return Instnce of this class.
	 */
	public static TextureManager getInstance() {
		if (instance == null) {
			instance = new TextureManager();
		}
		return instance;
	}

	/**
	 * Load a texture.
	 * 
	 * @param path
	 *            Path on internal memory of the texture.
	 * @return Texture loaded.
	 */
	public Texture loadTexture(String path) {
		Texture texture;
		
		if (textures.containsKey(path)) {
			texture = textures.get(path);
		} else {
			// Load the image
			FileHandle imageFileHandle = Gdx.files.internal(path);
			
			texture = new Texture(imageFileHandle);
			
			// Use nearest filtering
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
			textures.put(path, texture);
		}
		
		return texture;
	}
	
	/**
	 * Dispose all the textures.
	 */
	public static void disposeAll() {
		// After this, previously returned textures and atlases are unusable. The next load creates
		// fresh ones.
		if (TextureManager.instance != null) {
			for (Texture t : TextureManager.instance.textures.values()) {
				t.dispose();
			}
			TextureManager.instance.textures.clear();
			
			for (TextureAtlas atlas : TextureManager.instance.atlases.values()) {
				atlas.dispose();
			}
			TextureManager.instance.atlases.clear();
		}
	}

	/**
	 * Load a TextureAtlas in memory.
	 * 
	 * @param path Path of the atlas on internal memory.
	 * @return Texture atlas loaded in memory.
	 */
	public TextureAtlas loadAtlas(String path) {
		TextureAtlas atlas;
		
		if (atlases.containsKey(path)) {
			atlas =  atlases.get(path);
		} else {
			// Atlas page images are always looked up in data/sprites/, wherever the atlas file
			// itself is.
			atlas = new TextureAtlas(Gdx.files.internal(path), Gdx.files.internal("data/sprites/"));
			atlases.put(path, atlas);
		}
		
		return atlas;
	}
}
