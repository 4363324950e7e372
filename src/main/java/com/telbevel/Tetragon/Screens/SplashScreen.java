/*
 * Shows a splash sequence of two fading images over a full-screen background with a film grain
 * effect, then hosts menu-style overlay screens and routes their actions. The constructor and
 * resize both size the images to fit the window and centre them on a scene2d stage. Render draws
 * the background and after-effects through a sprite batch, then the stage, then any overlay.
 * Elapsed time kept in render decides when the menu overlay first appears. Overlays call back
 * through processAction, which swaps the overlay, starts a game screen on the containing game, or
 * exits the app.
 */
package com.telbevel.Tetragon.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.telbevel.GameEngine.AfterEffectManager;
import com.telbevel.GameEngine.ScreenAction;
import com.telbevel.GameEngine.ScreenHost;
import com.telbevel.GameEngine.SpriteWrapper;
import com.telbevel.GameEngine.UiImage;
import com.telbevel.GameGlobals.Globals;
import com.telbevel.Tetragon.Entities.FilmGrain;
import com.telbevel.Tetragon.Tetragon;

public class SplashScreen implements ScreenHost
{
	/**
	 * Container game to allow screen switching
	 */
	private Tetragon game;

	/**
	 * Orthographic camera to handle drawing in a pseudo-2D game
	 */
	private OrthographicCamera camera;

	private SpriteBatch spriteBatch;

	/**
	 * Splash screen background texture
	 */
	private SpriteWrapper background;

	/**
	 * Overlay screen ie. for menu
	 */
	private Screen overlayScreen;

	private Stage stage;
	private UiImage logo;
	private UiImage omp;

	/**
	 * Milliseconds accumulated from frame deltas in render; this drives when the menu appears.
	 */
	private long creationTime = 0;

	public SplashScreen(Tetragon game)
	{
		// The film grain is registered on the shared after-effect manager at the current window
		// size; resize replaces it when the window changes.
		AfterEffectManager.getInstance().addEffect(new FilmGrain(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

		this.game = game;

		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.zoom = Globals.RESOLUTION_SCALE;

		spriteBatch = new SpriteBatch();

		background = new SpriteWrapper("data/sprites/pack", "splash-bg", 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		int width;
		int height;
		// Fit the 512x374 logo while keeping its ratio: on a landscape window cap the width at 512
		// and derive the height, otherwise cap the height at 374 and derive the width. For a
		// 400x300 window, width is 400 and height is 374*400/512 = 292.
		if((float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight() > 1){
			width = Math.min(Gdx.graphics.getWidth(), 512);
			height = 374 * width / 512;
		}
		else{
			height = Math.min(Gdx.graphics.getHeight(), 374);
			width = 512 * height / 374;
		}

		// The 512x74 image is scaled by width only, capped at 512.
		int ompW = Math.min(Gdx.graphics.getWidth(), 512);
		int ompH = 74 * ompW / 512;

		stage = new Stage(new ScreenViewport());

		logo = new UiImage("data/images/logo.png", 0, 0, 512, 374);
		omp = new UiImage("data/images/omp.png", 0, 0, 512, 74);

		stage.addActor(logo);
		stage.addActor(omp);

		// Both images start invisible through Actions.fadeOut(0). This one fades in over 2 s, holds
		// for 2 s and fades out over 1 s, so it is gone at 5 s.
		omp.addAction( Actions.sequence( Actions.fadeOut(0), Actions.fadeIn(2), Actions.delay(2), Actions.fadeOut(1) ) );
		// Stays hidden until 5.5 s, after the other image has faded out at 5 s, then fades in over
		// 2 s.
		logo.addAction( Actions.sequence( Actions.fadeOut(0), Actions.delay(5.5f), Actions.fadeIn(2) ) );

		logo.setWidth(width);
		logo.setHeight(height);
		// Each image is centred using the stage size, which follows the ScreenViewport set up
		// above.
		logo.setX(stage.getWidth() / 2 - width/2);
		logo.setY(stage.getHeight() / 2 - height/2);

		omp.setWidth(ompW);
		omp.setHeight(ompH);
		omp.setX(stage.getWidth() / 2 - ompW/2);
		omp.setY(stage.getHeight() / 2 - ompH/2);
	}

	@Override
	public void dispose()
	{
		spriteBatch.dispose();
		stage.dispose();
		overlayScreen.dispose();
	}

	@Override
	public void hide()
	{

	}

	@Override
	public void pause()
	{

	}

	@Override
	public void render(float delta)
	{
		// delta is in seconds, so it is converted to milliseconds.
		creationTime += delta * 1000;

		//  have background offset relative to drawn position instead of starting
		//  in the corner
		camera.position.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 0);
		// This zoom is set every frame and overrides the value set in the constructor.
		camera.zoom = 1;
		camera.update(); //  aligns camera's viewing position with camera.position

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.setProjectionMatrix(camera.combined); //  update perspective to origin
		spriteBatch.begin();

			background.draw(spriteBatch);

			AfterEffectManager.getInstance().draw(spriteBatch);

		spriteBatch.end();
		// The stage is drawn after the batch ends so its images sit above the background and
		// grain.
		stage.act(delta);
		stage.draw();

		if(overlayScreen != null){
			overlayScreen.render(delta);
		}

		if(overlayScreen == null){
			// && binds before ||, so after 8 s a tap opens the menu and after 12 s it opens
			// regardless. The null check means the menu is created only once.
			if(Gdx.input.justTouched() && creationTime > 8000 || creationTime > 12000){
				showScreen(new MenuScreen(this));
			}
		}
	}

	@Override
	public void resize(int w, int h)
	{
		// Passing true recentres the stage camera, so the centring below uses the new size.
		stage.getViewport().update(w, h, true);

		int width;
        int height;
		if((float) w / h > 1){
			width = Math.min(w, 512);
			height = 374 * width / 512;
		}
		else{
			height = Math.min(h, 374);
			width = 512 * height / 374;
		}

		int ompW = Math.min(Gdx.graphics.getWidth(), 512);
		int ompH = 74 * ompW / 512;

		logo.setWidth(width);
		logo.setHeight(height);
		logo.setX(stage.getWidth() / 2 - width/2);
		logo.setY(stage.getHeight() / 2 - height/2);

		omp.setWidth(ompW);
		omp.setHeight(ompH);
		omp.setX(stage.getWidth() / 2 - ompW/2);
		omp.setY(stage.getHeight() / 2 - ompH/2);

		// The grain is built for fixed dimensions, so it is cleared and rebuilt at the new size.
		AfterEffectManager.clear();
		AfterEffectManager.getInstance().addEffect(new FilmGrain(w, h));

		background.setRect(new Rectangle(0, 0, w, h));
	}

	@Override
	public void resume()
	{

	}

	@Override
	public void show()
	{

	}


	@Override
	public void showScreen(Screen screen)
	{
		// Callers that already have an overlay call hideScreen first, as processAction does for
		// REPLACE.
		overlayScreen = screen;
		overlayScreen.show();
	}

	@Override
	public void hideScreen()
	{
		overlayScreen.hide();
		overlayScreen.dispose();
	}

	@Override
	public void processAction( ScreenAction screenAction )
	{
		// LEVEL and CONTINUE both clear after-effects before handing control to a new GameScreen;
		// LEVEL also selects the level given by the action code.
		if(screenAction.getAction() == "LEVEL"){
			AfterEffectManager.clear();
			GameScreen gameScreen = new GameScreen(game);
			gameScreen.selectLevel(screenAction.getCode());
			game.setScreen(gameScreen);
		
		}
		if(screenAction.getAction() == "CONTINUE"){
			AfterEffectManager.clear();
			game.setScreen(new GameScreen(game));
		}
		if(screenAction.getAction() == "REPLACE"){
			// The current overlay is hidden and disposed before the screen chosen by the code is
			// shown.
			hideScreen();
			switch(screenAction.getCode()){
			case ScreenCodes.INSTRUCTIONS_SCREEN:showScreen(new InstructionsScreen(this)); break;
			case ScreenCodes.MENU_SCREEN:showScreen(new MenuScreen(this)); break;
			case ScreenCodes.LEVEL_SCREEN:showScreen(new LevelSelectScreen(this)); break;
			case ScreenCodes.CREDITS_SCREEN:showScreen(new CreditsScreen(this)); break;
			case ScreenCodes.SETTINGS_SCREEN:showScreen(new SettingsScreen(this)); break;
			}
		}

		if(screenAction.getAction() == "EXIT"){
			Gdx.app.exit();
		}
	}
}
