/*
 * Shows the end of a run. In the background a grid of twelve colour squares keeps changing, and
 * over a dark overlay it shows the score, the record and the all-time total. The constructor adds
 * the score to the stored total, raises the record if the score beats it, picks the header texture
 * to match, and submits the score to play services when signed in. Each update bobs the play
 * button, reads taps, and advances per-square counters that give a square a new random colour
 * whenever its counter passes maxTime. Play leads to ChooseColorState; the menu button or the back
 * key leads to MenuState.
 */
package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;
import com.welderen.newcolorarcade.Color;
import com.welderen.newcolorarcade.Managers.Fonts;
import com.welderen.newcolorarcade.Managers.PlayServices;
import com.welderen.newcolorarcade.Managers.Sounds;
import com.welderen.newcolorarcade.Sprites.OptionButtons;
import com.welderen.newcolorarcade.Sprites.PlayRound;

public class GameOverState extends State {
    public static final int GAP = 45;
    private static final String PREFS_NAME = "preferencesColor";
    Preferences pref = Gdx.app.getPreferences(PREFS_NAME);
    /**
     * startTime begins at 0, so the first update always counts as a tick.
     */
    private long lastScore, startTime = 0;
    private Rectangle menuCol;
    private Vector3 touchPos;
    private Texture background, record, darkScreen, scores;
    private OptionButtons play, menu;
    private PlayServices services;
    private Fonts fonts;
    private Texture[] squares = new Texture[12];
    /**
     * Staggered start counts make the squares change at different moments. A counter climbs one
     * per tick and resets after passing maxTime. For example, a square starting at 9 goes to 10 on
     * the next tick and changes colour on the tick after that. From then on each square changes
     * every 11 ticks.
     */
    private int[] times = {1, 6, 3, 8, 2, 4, 5, 9, 7, 2, 1, 5};
    private short maxTime = 9;

    public GameOverState(GameStateManager gsm, long score) {
        super(gsm);
        lastScore = score;
        menuCol = new Rectangle(0, 0, 1, 1);
        touchPos = new Vector3();
        camera.setToOrtho(false, Color.WIDTH, Color.HEIGHT);
        fonts = new Fonts(80);
        // Added before trySubmit runs, so the achievement checks see a total that includes this
        // game.
        pref.putLong("scoresAllTime", pref.getLong("scoresAllTime", 0) + score).flush();
        background = new Texture("bg.png");
        darkScreen = new Texture("blackScreen.png");
        scores = new Texture("scores.png");
        play = new OptionButtons(camera.position.x - 175, camera.position.y - 400, "playgr.png");
        menu = new OptionButtons(-10, 0, "backmenu.png");

        for (short i = 0; i < 12; i++) {
           // random(0, 8) is inclusive at both ends, so it can pick any of the nine colour names.
           squares[i] = new Texture(PlayRound.colors.get(PlayRound.colorNames[MathUtils.random(0, 8)]));
        }

        // Read from the static field that Color's constructor sets. trySubmit calls it straight
        // away, so it must not be null here.
        services = Color.playServices;
        MenuState.numberOfPlays++;

        // Strictly greater, so a score that only equals the stored record shows the game-over
        // header and leaves the record as it is.
        if (score > pref.getLong("record", 0)) {
            pref.putLong("record", score).flush();
            record = new Texture("newRecord.png");
        }
        else
            record = new Texture("gameover.png");
        trySubmit(score);
    }

    private void trySubmit(long score) {
        if (services.isSignedIn()) {
            // The long score is narrowed to int to fit the interface's submitScore.
            services.submitScore((int)score);
            tryUnlockAchiv();
        }
    }

    /**
     * The thresholds are checked separately, so one call can unlock several. For example, a total
     * of 2500 passes 200, 1000 and 2000 and unlocks the first three. Every game over while signed
     * in repeats the unlocks already reached.
     */
    private void tryUnlockAchiv() {
        if (pref.getLong("scoresAllTime", 0) > 200)
            services.unlockAchievement();
        if (pref.getLong("scoresAllTime", 0) > 1000)
            services.unlockAchievement2();
        if (pref.getLong("scoresAllTime", 0) > 2000)
            services.unlockAchievement3();
        if (pref.getLong("scoresAllTime", 0) > 3500)
            services.unlockAchievement4();
        if (pref.getLong("scoresAllTime", 0) > 7000)
            services.unlockAchievement5();
    }

    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPos);
            menuCol.x = touchPos.x;
            menuCol.y = touchPos.y;
            collisions(menuCol);
        }
    }

    private void collisions(Rectangle menuCol) {
        // Both buttons are tested against the same touch. The play button's hit area stays at its
        // spawn point while its image bobs.
        if (menuCol.overlaps(play.getButton())) {
            Sounds.playSound();
            gsm.set(new ChooseColorState(gsm));
        }

        if (menuCol.overlaps(menu.getButton())) {
            Sounds.playSound();
            gsm.set(new MenuState(gsm));
        }
    }

    @Override
    public void update(float dt) {
        if(Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Gdx.input.setCatchBackKey(true);
            gsm.set(new MenuState(gsm));
        }
        play.update(dt);
        handleInput();
        // A tick needs more than 10,000,000 ns (10 ms) since the last one, so at 60 frames per
        // second, about 16.7 ms apart, every frame is a tick.
        if (TimeUtils.timeSinceNanos(startTime) > 10000000) {
            for (short h = 0; h < 12; h++) {
                if (times[h] > maxTime) {
                    times[h] = 0;
                    // The old texture is disposed before being replaced so that each square only
                    // ever holds one texture.
                    squares[h].dispose();
                    squares[h] = new Texture(PlayRound.colors.get(PlayRound.colorNames[MathUtils.random(0, 8)]));
                } else
                    times[h]++;
            }
            startTime = TimeUtils.nanoTime();
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.setProjectionMatrix(camera.combined);
        camera.update();
        sb.begin();
        sb.draw(background, 0, 0);
        // Three columns by four rows, 225 units apart, starting at GAP.
        sb.draw(squares[0], GAP, GAP);
        sb.draw(squares[1], GAP+225, GAP);
        sb.draw(squares[2], GAP+450, GAP);
        sb.draw(squares[3], GAP,GAP+225);
        sb.draw(squares[4], GAP+225, GAP+225);
        sb.draw(squares[5], GAP+450, GAP+225);
        sb.draw(squares[6], GAP,GAP+450);
        sb.draw(squares[7], GAP+225, GAP+450);
        sb.draw(squares[8], GAP+450, GAP+450);
        sb.draw(squares[9], GAP, GAP+675);
        sb.draw(squares[10], GAP+225, GAP+675);
        sb.draw(squares[11], GAP+450, GAP+675);
        // Drawn after the squares so it covers them, with the header, numbers and buttons drawn on
        // top.
        sb.draw(darkScreen, 0, 0);
        sb.draw(record, -10, 1000);
        sb.draw(scores, 0, 550);
        // The score, the record and the all-time total sit side by side on one baseline at x 60,
        // 295 and about 530.
        fonts.getFont().draw(sb, ""+lastScore, 60, 670);
        fonts.getFont().draw(sb, ""+pref.getLong("record", 0), 295, 670);
        // Totals of 1000 or more are moved 15 units left. For example, 999 is drawn at x 530 and
        // 1000 at x 515.
        if (pref.getLong("scoresAllTime", 0) < 1000)
            fonts.getFont().draw(sb, ""+pref.getLong("scoresAllTime", 0), 530, 670);
        else
            fonts.getFont().draw(sb, ""+pref.getLong("scoresAllTime", 0), 515, 670);
        sb.draw(play.getButtonImage(), play.getPosButton().x, play.getPosButton().y);
        sb.draw(menu.getButtonImage(), menu.getPosButton().x, menu.getPosButton().y);
        sb.end();
    }

    /**
     * Releases every texture and the font this state created, including all twelve current
     * squares.
     */
    @Override
    public void dispose() {
        background.dispose();
        darkScreen.dispose();
        scores.dispose();
        record.dispose();
        play.dispose();
        menu.dispose();
        fonts.dispose();
        for (short i = 0; i < 12; i++){
            squares[i].dispose();
        }
    }
}
