/*
 * Animates the five letter images in two phases. First each letter slides left at 2000 units per
 * second from a start to the right and snaps to its slot; once the last letter snaps, all five
 * rise together at 1500 units per second. When the first letter reaches y 950 the completion sound
 * plays and the menu takes over. Input is ignored throughout.
 */
package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.welderen.newcolorarcade.Color;

@SuppressWarnings("ALL")
public class Splashscreen extends State {

    public static final short GAP = 33;
    public static final short BASE = 120;
    private Texture background;
    private Texture c;
    private Texture o;
    private Texture l;
    private Texture r;
    private Vector2 cc;
    private Vector2 oo;
    private Vector2 ll;
    private Vector2 ooo;
    private Vector2 rr;
    private Sound complete;
    /**
     * True during the slide phase; cleared only when rr reaches its slot, so the rise waits for
     * that letter.
     */
    private boolean first = true;


    public Splashscreen(GameStateManager gsm) {
        super(gsm);
        camera.setToOrtho(false, Color.WIDTH, Color.HEIGHT);
        background = new Texture("bg.png");
        c = new Texture("c.png");
        o = new Texture("o.png");
        l = new Texture("l.png");
        r = new Texture("r.png");
        // Starts are spaced 700 units apart, from x 720 to 3520, all at y 650.
        cc = new Vector2(720f, 650f);
        oo = new Vector2(1420f, 650f);
        ll = new Vector2(2120f, 650f);
        ooo = new Vector2(2820f, 650f);
        rr = new Vector2(3520f, 650f);
        complete = Gdx.audio.newSound(Gdx.files.internal("complete.ogg"));
    }

    @Override
    protected void handleInput() {
    }

    @Override
    public void update(float dt) {
        if (first) {
            // Slots are laid out from BASE: each letter's x is 120 plus the widths of the letters
            // before it plus 33 per gap, so o sits at 120 + width(c) + 33. A letter that steps
            // past its slot in one frame is clamped to it on the next update.
            if (cc.x > BASE) {
                cc.add(-2000 * dt, 0);
            } else {
                cc.x = BASE;
            }
            if (oo.x > c.getWidth() + BASE + GAP) {
                oo.add(-2000 * dt, 0);
            } else {
                oo.x = c.getWidth() + BASE + GAP;
            }
            if (ll.x > c.getWidth() + BASE + GAP * 2 + o.getWidth()) {
                ll.add(-2000 * dt, 0);
            } else {
                ll.x = c.getWidth() + BASE + GAP * 2 + o.getWidth();
            }
            if (ooo.x > c.getWidth() + BASE + GAP * 3 + o.getWidth() + l.getWidth()) {
                ooo.add(-2000 * dt, 0);
            } else {
                ooo.x = c.getWidth() + BASE + GAP * 3 + o.getWidth() + l.getWidth();
            }
            if (rr.x > c.getWidth() + BASE + GAP * 4 + o.getWidth() + l.getWidth() + o.getWidth()) {
                rr.add(-2000 * dt, 0);
            } else {
                rr.x = c.getWidth() + BASE + GAP * 4 + o.getWidth() + l.getWidth() + o.getWidth();
                first = false;
            }
        } else {
            // From y 650, the 300-unit climb to 950 takes about 0.2 s; only cc is tested, and the
            // other letters move by the same amounts each frame.
            if (cc.y < 950) {
                cc.add(0, 1500 * dt);
                oo.add(0, 1500 * dt);
                ll.add(0, 1500 * dt);
                ooo.add(0, 1500 * dt);
                rr.add(0, 1500 * dt);
            } else {
                complete.play();
                gsm.set(new MenuState(gsm));
            }
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.setProjectionMatrix(camera.combined);
        camera.update();
        sb.begin();
        sb.draw(background, 0, 0);
        sb.draw(c, cc.x, cc.y);
        sb.draw(o, oo.x, oo.y);
        sb.draw(l, ll.x, ll.y);
        sb.draw(o, ooo.x, ooo.y);
        sb.draw(r, rr.x, rr.y);
        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
        c.dispose();
        o.dispose();
        l.dispose();
        r.dispose();
        complete.dispose();
    }

}
