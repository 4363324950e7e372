/*
 * Builds a scene2d menu screen that draws a full-screen background sprite and then a Stage holding
 * one full-parent Table for subclasses to fill. The constructor wires touch, mouse and scroll
 * input straight into the stage and prepares two slide actions: show() slides the UI up into place
 * and hide() slides it back down. replace() chains a REPLACE request to the host after the
 * slide-out, so the host switches screens only once the animation ends.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class UiScreen implements Screen {
    protected Stage stage;
    protected Table ui;
    protected ScreenHost host;
    protected OrthographicCamera camera;
    protected SpriteBatch spriteBatch;
    protected SpriteWrapper background;
    protected Action enterSequence;
    protected Action leaveSequence;

    public UiScreen(ScreenHost host, String backgroundTextureAtlas, String backgroundSpriteName) {
        int width = 800;
        // Keeps the virtual width at 800 and scales the height to the device's aspect ratio. For
        // example, a 1920x1080 display gives 800 * 1080 / 1920 = 450.
        int height = width * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        stage = new Stage(new ExtendViewport(width, height));
        ui = new Table();
        ui.setFillParent(true);
        stage.addActor(ui);
        this.host = host;
        this.camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.zoom = 1;
        spriteBatch = new SpriteBatch();
        // The background is sized in real screen pixels, not in the stage's 800-wide units,
        // because it is drawn with the separate pixel camera.
        background = new SpriteWrapper(backgroundTextureAtlas, backgroundSpriteName, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Replaces whatever input processor was set before. Each pointer event is forwarded to the
        // stage and reports false (not handled), and key events are ignored entirely.
        Gdx.input.setInputProcessor(new InputProcessor() {

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                stage.touchUp(screenX, screenY, pointer, button);
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                stage.mouseMoved(screenX, screenY);
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                stage.touchDragged(screenX, screenY, pointer);
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                stage.touchDown(screenX, screenY, pointer, button);
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                stage.scrolled(amountX, amountY);
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean keyDown(int keycode) {
                return false;
            }
        });
        // Jumps the root down by one virtual screen height at once, then slides it up to 0 over
        // half a second.
        enterSequence = Actions.sequence(Actions.moveTo(0, -height, 0), Actions.moveTo(0, 0, 0.5f));
        // Only slides down, so the UI ends one screen height below its place.
        leaveSequence = Actions.sequence(Actions.moveTo(0, -height, 0.5f));
    }
    
    @Override
    public void dispose() {
        stage.dispose();
    }
    
    /**
     * The run step must be appended before hide() starts the leave action, so that REPLACE is sent
     * only after the slide-out ends. The step stays on leaveSequence for any later hide().
     */
    protected void replace(final int screenId) {
        ((SequenceAction) leaveSequence).addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                host.processAction(new ScreenAction("REPLACE", screenId));
            }
        }));
        
        hide();
    }

    @Override
    public void hide() {
        // The same leaveSequence instance is reused on every call, including any run step added by
        // replace().
        stage.getRoot().addAction(leaveSequence);
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Centres the pixel camera on the screen so the background, placed at (0,0) with screen
        // size, exactly fills the view.
        camera.position.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 0);
        // Advances the enter and leave actions before anything is drawn.
        stage.act(delta);
        camera.update();
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        background.draw(spriteBatch);
        spriteBatch.end();
        // The stage is drawn after the batch ends so the UI sits on top of the background.
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        stage.getRoot().addAction(enterSequence);
    }

}
