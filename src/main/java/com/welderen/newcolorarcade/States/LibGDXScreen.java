/*
 * Shows the libgdx.png image full screen for half a second, then hands over to Splashscreen. The
 * constructor records the start time and each update compares the elapsed nanoseconds against it;
 * input is ignored.
 */
package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.TimeUtils;
import com.welderen.newcolorarcade.Color;

public class LibGDXScreen extends State {

    private long startTime = 0;

    private Texture back;

    public LibGDXScreen(GameStateManager gsm) {
        super(gsm);
        startTime = TimeUtils.nanoTime();
        camera.setToOrtho(false, Color.WIDTH, Color.HEIGHT);
        back = new Texture("libgdx.png");
    }

    @Override
    protected void handleInput() {
    }

    @Override
    public void update(float dt) {
        // 500000000 ns is 0.5 s, so at 60 frames per second the switch happens on about the 30th
        // update.
        if (TimeUtils.timeSinceNanos(startTime) > 500000000) {
            gsm.set(new Splashscreen(gsm));
            startTime = TimeUtils.nanoTime();
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.setProjectionMatrix(camera.combined);
        camera.update();
        sb.begin();
        sb.draw(back, 0, 0);
        sb.end();
    }

    @Override
    public void dispose() {
        back.dispose();
    }
}
