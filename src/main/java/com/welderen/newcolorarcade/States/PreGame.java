/*
 * Shows a tap prompt over the background and starts a PlayState on the first new touch anywhere on
 * the screen. justTouched is true only on the frame a touch begins, so a finger already down when
 * this state starts does not skip it.
 */
package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.welderen.newcolorarcade.Color;

@SuppressWarnings("ALL")
public class PreGame extends State {

    private Texture bg;
    private Texture tap;
    private Texture tapPlay;

    public PreGame(GameStateManager gsm) {
        super(gsm);
        camera.setToOrtho(false, Color.WIDTH, Color.HEIGHT);
        bg = new Texture("bg.png");
        tap = new Texture("tap.png");
        tapPlay = new Texture("tapTo.png");
    }

    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {
            // PlayState's constructor loads the stored score and chosen colour, so both must be in
            // the preferences by now.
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
        sb.draw(tap, -10, 750);
        sb.draw(tapPlay, -10, 300);
        sb.end();
    }

    @Override
    public void dispose() {
        bg.dispose();
        tap.dispose();
        tapPlay.dispose();
    }
}
