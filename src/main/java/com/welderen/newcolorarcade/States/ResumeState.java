/*
 * Shows the colour chosen for the game in progress and resumes play on the next new touch. The
 * image path comes from ChooseColorState.colors, looked up by the stored chosenColor key;
 * MenuState opens this state only when that key is stored.
 */
package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.welderen.newcolorarcade.Color;

@SuppressWarnings("ALL")
public class ResumeState extends State {
    private static final String PREFS_NAME = "preferencesColor";
    Preferences pref = Gdx.app.getPreferences(PREFS_NAME);
    private Texture bg;
    private Texture tap;
    private Texture tapPlay;
    private Texture yourColor;

    public ResumeState(GameStateManager gsm) {
        super(gsm);
        camera.setToOrtho(false, Color.WIDTH, Color.HEIGHT);
        bg = new Texture("bg.png");
        tap = new Texture("yourC.png");
        tapPlay = new Texture("tapTo.png");
        // The texture is built from the stored key when the state is created, so it is released in
        // dispose with the other textures.
        yourColor = new Texture(ChooseColorState.colors.get(pref.getString("chosenColor")));
    }

    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {
            // PlayState reads the same key and the saved score, so play carries on where the menu
            // left it.
            gsm.set(new PlayState(gsm));
        }
    }

    @Override
    public void update(float dt) {
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.setProjectionMatrix(camera.combined);
        camera.update();
        sb.begin();
        sb.draw(bg, 0, 0);
        sb.draw(tap, -10, 950);
        sb.draw(tapPlay, -10, 200);
        sb.draw(yourColor, camera.position.x - 90, camera.position.y - 90);
        sb.end();
    }

    @Override
    public void dispose() {
        bg.dispose();
        tap.dispose();
        tapPlay.dispose();
        yourColor.dispose();
    }
}
