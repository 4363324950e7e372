package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper that contains the basic objects for a generic entity, a graphical,
 * moving sprite with the most basic methods implemented.
 * 
 */
public class SpriteWrapper {

	// The basic sprite object.
	protected Sprite sprite;

	// Rotation of the object.
	private int rotation;

	// Sprites in row of the animation.
	protected int[] animationSprites = null;

	// Frames per second of the animation.
	protected int animationFPS = 20;

	/**
	 * Position in the atlas texture of the first frame. Later frames are stepped from here.
	 */
	protected int animationY = 0;
	protected int animationX = 0;

	// Offset of the current animation in the atlas.
	protected int currentAnimationSpriteOffset = 0;

	// Current line of the atlas.
	protected int currentAnimationLine = 0;

	public boolean flipX = false;
	public boolean flipY = false;

	// Last switch.
	private long lastSwitch = System.currentTimeMillis();
	protected Texture texture;

	protected List<SpriteWrapper> attachments;

	private Vector2 parentPosition;

	public SpriteWrapper(String atlasPath, String spriteName, int screenX,
			int screenY, int screenW, int screenH) {
		setRotation(0);
		attachments = new ArrayList<SpriteWrapper>();
		parentPosition = new Vector2(0, 0);

		// Load the atlas.
		TextureAtlas atlas = TextureManager.getInstance().loadAtlas(atlasPath);

		TextureRegion texReg = atlas.findRegion(spriteName);

		sprite = new Sprite(texReg);
		sprite.setBounds(screenX, screenY, screenW, screenH);

		// The origin is the centre, using integer division. Rotation is applied around it.
		sprite.setOrigin(screenW / 2, screenH / 2);

		animationY = sprite.getRegionY();
		animationX = sprite.getRegionX();
	}

	/**
	 * Draw the sprite at the specified location.
	 * 
	 */
	public void draw(SpriteBatch spriteBatch) {

		beforeDraw(spriteBatch);

		if (animationSprites != null) {
			// Frame interval is 1000 / animationFPS ms, so 20 fps gives 50 ms. animationFPS must
			// be positive, since zero throws ArithmeticException. lastSwitch starts at construction,
			// so the first frame is shown for a full interval.
			if (System.currentTimeMillis() - lastSwitch > 1000 / animationFPS) {

				lastSwitch = System.currentTimeMillis();

				currentAnimationSpriteOffset++;

				// animationSprites[i] is the frame count of row i. After a row's last frame the
				// next row starts, and after the last row it wraps to row 0.
				if (currentAnimationSpriteOffset >= animationSprites[currentAnimationLine]) {
					currentAnimationSpriteOffset = 0;

					currentAnimationLine++;
					if (currentAnimationLine >= animationSprites.length) {
						currentAnimationLine = 0;
					}
				}
				sprite.setRegion(
						animationX + sprite.getRegionWidth()
								* currentAnimationSpriteOffset, animationY
								+ sprite.getRegionHeight() * currentAnimationLine,
						sprite.getRegionWidth(), sprite.getRegionHeight());
			}
		}

		// The texture is drawn directly, so the rotation field, flip flags and parent offset are
		// applied here rather than the Sprite's own state.
		spriteBatch.draw(sprite.getTexture(), parentPosition.x + sprite.getX(),
				parentPosition.y + sprite.getY(), sprite.getOriginX(),
				sprite.getOriginY(), sprite.getWidth(), sprite.getHeight(),
				sprite.getScaleX(), sprite.getScaleY(), getRotation(),
				sprite.getRegionX(), sprite.getRegionY(),
				sprite.getRegionWidth(), sprite.getRegionHeight(), flipX, flipY);

		// Attachments copy the parent's flip and rotation, are offset by the parent's corner, and
		// are drawn after it, so they appear on top.
		for (SpriteWrapper sprite : attachments) {
			sprite.flipX = this.flipX;
			sprite.flipY = this.flipY;
			
			sprite.setParentPosition(parentPosition.x + this.sprite.getX(), parentPosition.y + this.sprite.getY());
			sprite.setRotation(this.getRotation());
			sprite.draw(spriteBatch);
		}

		onDraw(spriteBatch);
	}

	/**
	 * Attach the sprite to this one.
	 * 
	 * @param sprite
	 *            Sprite to attach
	 */
	public void attachSprite(SpriteWrapper sprite) {
		attachments.add(sprite);
		// The origin is shifted so the attachment rotates around the parent's origin.
		sprite.sprite.setOrigin(this.sprite.getOriginX()
				- sprite.sprite.getX(), this.sprite.getOriginY()
				- sprite.sprite.getY());

	}

	/**
	 * Detach the sprite from this one.
	 * 
	 * @param sprite
	 *            Sprite to detach
	 */
	public void detachSprite(SpriteWrapper sprite) {
		attachments.remove(sprite);
	}

	private void setParentPosition(float x, float y) {
		parentPosition.x = x;
		parentPosition.y = y;
	}

	/**
	 * Call method to handle the on draw event.
	 * 
	 */
	protected void onDraw(SpriteBatch spriteBatch) {
	}

	protected void beforeDraw(SpriteBatch spriteBatch) {
	}

	/**
	 * Get the bounding rectangle.
	 * 
	 * @return Bounding rectangle
	 */
	public Rectangle getRect() {
		return sprite.getBoundingRectangle();
	}

	/**
	 * Set the bounding rectangle to be used.
	 * 
	 * @param rect
	 *            New bounding rectangle.
	 */
	public void setRect(Rectangle rect) {
		sprite.setBounds(rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * Set the sprite rectangle through basic parameters.
	 * 
	 * @param x
	 *            X offset
	 * @param y
	 *            Y offset
	 * @param w
	 *            Width
	 * @param h
	 *            Height
	 */
	public void setRect(int x, int y, int w, int h) {
		sprite.setBounds(x, y, w, h);
	}

	/**
	 * Set the rotation of the sprite. Negative values will move the texture
	 * direction clockwise.
	 * 
	 * @param rotation
	 *            New rotation.
	 */
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}
	
	/**
	 * Set the sprite as the region.
	 * @param offsetX Region offset along the X axis.
	 * @param offsetY Region offset along the Y axis.
	 * @param width Width of the region.
	 * @param height Height of the region.
	 */
	public void setRegion(int offsetX, int offsetY, int width, int height) {
		sprite.setRegion(offsetX, offsetY, width, height);
	}
}
