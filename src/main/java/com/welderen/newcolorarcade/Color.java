/*
 * Runs a libGDX application. create loads the shared sounds, builds the state manager and the one
 * SpriteBatch every state draws with, sets a red clear colour and pushes LibGDXScreen as the first
 * state. Each frame clears the screen, then has the manager update and render the current state.
 * The PlayServices handed to the constructor is kept in a static field so states can reach it
 * without a reference to this class.
 */
package com.welderen.newcolorarcade;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.welderen.newcolorarcade.Managers.PlayServices;
import com.welderen.newcolorarcade.Managers.Sounds;
import com.welderen.newcolorarcade.States.GameStateManager;
import com.welderen.newcolorarcade.States.LibGDXScreen;
import com.welderen.newcolorarcade.States.PlayState;

public class Color extends ApplicationAdapter {

    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;
    public static final String TITLE = "Color";

    /**
     * Static so GameOverState can read it; it is set once by the constructor, before create runs.
     */
    public static PlayServices playServices;
    private GameStateManager gsm;
    private SpriteBatch batch;

    public Color(PlayServices services){
        playServices = services;
    }

    @Override
    public void create () {
        // Must come before any state is built, because the Sounds play methods use fields that
        // init fills.
        Sounds.init();
        gsm = new GameStateManager();
        batch = new SpriteBatch();
        Gdx.gl.glClearColor(1, 0, 0, 1);
        gsm.push(new LibGDXScreen(gsm));
    }

    @Override
    public void render () {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Advancing before drawing means each frame shows the state as it stands after this
        // frame's time step.
        gsm.update(Gdx.graphics.getDeltaTime());
        gsm.render(batch);

    }

    @Override
    public void resume() {
    }


    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void pause() {
        // Clears the shared PlayState flag when the app is paused.
        PlayState.running = false;
    }
}
