package com.telbevel.Tetragon.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.telbevel.GameGlobals.Globals;
import com.telbevel.Tetragon.Screens.GameScreen;
import com.telbevel.Tetragon.Screens.InGameMenuScreen;

/**
 * The Class GameInputProcessor.
 */
public class GameInputProcessor implements InputProcessor {
	
	/** The motion pointer. */
	private int motionPointer = -1;
	
	/** The screen. */
	private GameScreen screen;
	
	/** The protagonist. */
	private Protagonist protagonist;

	/**
	 * Instantiates a new game input processor.
	 *
	 * @param screen the screen
	 */
	protected GameInputProcessor(GameScreen screen) {
		// Leaves the protagonist null, so until setProtagonist is called only the pause keys do
		// anything.
		this.screen = screen;
	}
	
	/**
	 * Instantiates a new game input processor.
	 *
	 * @param screen the screen
	 * @param protagonist the protagonist
	 */
	public GameInputProcessor(GameScreen screen, Protagonist protagonist) {
		this(screen);
		this.protagonist = protagonist;
	}

	/**
	 * Sets the protagonist.
	 *
	 * @param protagonist the new protagonist
	 */
	public void setProtagonist(Protagonist protagonist){
		this.protagonist=protagonist;
	}

	/**
	 * Reset protagonist.
	 */
	public void resetProtagonist(){
		// After this, canControl() fails, so every touch and every key except the pause keys is
		// ignored.
		this.protagonist=null;
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#touchUp(int, int, int, int)
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean handled = false;
		// Only lifting the finger that claimed steering stops the protagonist; lifting any other
		// finger leaves it moving. Clearing motionPointer lets the next touch claim steering.
		if(canControl() && motionPointer == pointer) {
			protagonist.stop();
			this.motionPointer=-1;
			handled=true;
		}
		return handled;
	}
	
	/**
	 * Checks whether the protagonist exists and is not destroyed.
	 *
	 * @return true, if the protagonist can be controlled
	 */
	private boolean canControl(){
		return protagonist!=null && !protagonist.isDestroyed();
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#mouseMoved(int, int)
	 */
	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#touchDragged(int, int, int)
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		boolean handled = false;
		int mapY =  (int)(y*Globals.ZOOM - (Gdx.graphics.getHeight() - Globals.MAP_H)/2f);
		int mapX = (int)( (x- ((Gdx.graphics.getWidth()-Globals.MAP_W/ Globals.ZOOM)/2f))*Globals.ZOOM);
		// Within 50 map units either side of the protagonist nothing is called, so the current
		// movement carries on rather than stopping.
		if (motionPointer == pointer && canControl()) {
			if (mapX > protagonist.getPosition().x + 50) {
				protagonist.move("RIGHT");
				handled = true;
			} else if (mapX < protagonist.getPosition().x - 50) {
				protagonist.move("LEFT");
				handled = true;
			}
		}
		return handled;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#touchDown(int, int, int, int)
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean handled = false;
		if(canControl()){
			// Converts a screen touch to map units. It flips y, since the screen origin is at the
			// top, removes the centring margin, then scales by ZOOM. E.g. ZOOM 2, MAP_H 800,
			// screen height 600: the map spans 400 px and the margin is 100, so a touch at y=100
			// gives (400 - 0) * 2 = 800, the map's top edge.
			int mapY =  (int)(((Globals.MAP_H/ Globals.ZOOM) - (y - ((Gdx.graphics.getHeight() -Globals.MAP_H/ Globals.ZOOM)/2f)))*Globals.ZOOM);
			int mapX = (int)( (x- ((Gdx.graphics.getWidth()-Globals.MAP_W/ Globals.ZOOM)/2f))*Globals.ZOOM);
			// Gravity flips for a tap inside the 100x100 box centred on the protagonist, or for
			// any extra finger while another one steers. A flip on its own leaves handled false.
			if(new Rectangle(protagonist.getPosition().x - 50, protagonist.getPosition().y - 50, 100, 100)
					.contains(mapX, mapY) || (motionPointer!=-1 && motionPointer!=pointer))
				protagonist.invertGravity();
			// The first finger down always becomes the steering pointer, even when it landed in
			// the flip box or the dead zone.
			if (motionPointer==-1) {
				motionPointer = pointer;
				if (mapX > protagonist.getPosition().x + 50) {
					protagonist.move("RIGHT");
					handled = true;
				} else if (mapX < protagonist.getPosition().x - 50) {
					protagonist.move("LEFT");
					handled = true;
				}
			}
		}
		return handled;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#scrolled(float, float)
	 */
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#keyUp(int)
	 */
	@Override
	public boolean keyUp(int keycode) {
		boolean handled = false;
		// Checked before canControl() so the menu still opens once the protagonist is gone.
		if (keycode == Keys.BACK || keycode == Keys.MENU || keycode == Keys.P || keycode == Keys.ESCAPE) {
			screen.showScreen(new InGameMenuScreen(screen));
			handled = true;
		} else if(canControl()) {
			// Gravity flips on key release, not on press.
			if(keycode==Keys.SPACE) {
				protagonist.invertGravity();
				handled = true;
			} else if(keycode==Keys.DPAD_RIGHT || keycode==Keys.D) {
				protagonist.stop();
				handled = true;
			} else if(keycode==Keys.DPAD_LEFT || keycode==Keys.A) {
				protagonist.stop();
				handled = true;
			}
		}
		return handled;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#keyTyped(char)
	 */
	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#keyDown(int)
	 */
	@Override
	public boolean keyDown(int keycode) {
		boolean handled = false;
		// Keys start movement on press; keyUp stops it on release.
		if(canControl()) {
			if(keycode==Keys.DPAD_RIGHT || keycode==Keys.D) {
				protagonist.move("RIGHT");
				handled = true;
			} else if(keycode==Keys.DPAD_LEFT || keycode==Keys.A) {
				protagonist.move("LEFT");
				handled = true;
			}
		}
		return handled;
	}

}
