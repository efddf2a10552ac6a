/*
 * Runs one game on a grid of up to twelve PlayRound tiles. Each update handles taps, grows the
 * grid and shortens the colour tick as the score rises, and on every tick advances per-tile
 * counters that decide when a tile changes colour. A wrong tap or a cleared noRoundMissed flag
 * ends the game: the stored chosen colour is removed and GameOverState gets the score. The pause
 * overlay's menu button or the back key saves the score instead and returns to the menu with the
 * colour kept.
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
import com.welderen.newcolorarcade.Managers.Sounds;
import com.welderen.newcolorarcade.Sprites.OptionButtons;
import com.welderen.newcolorarcade.Sprites.PlayRound;

/**
 * The game round. The static running flag is true while play runs: tile taps and the colour timer
 * work only then. False shows the overlay with play and menu.
 */
@SuppressWarnings("ALL")
public class PlayState extends State {
    public static boolean running = true;
    public static final int GAP = 45;
    /**
     * Static, and reloaded from the stored score in the constructor, so a game left through the
     * menu continues from its saved count.
     */
    public static long score;
    public static boolean noRoundMissed = true;
    private static final String PREFS_NAME = "preferencesColor";
    static Preferences pref = Gdx.app.getPreferences(PREFS_NAME);
    private boolean checkWinOrOver;
    private long startTime = 0;
    private String chosenColor = pref.getString("chosenColor");
    PlayRound[] playrounds = new PlayRound[12];
    /**
     * A tile's counter must reach this value before a tick changes its colour; after a change it
     * is set back to 4.
     */
    private short maxTime = 12;
    /**
     * Tick length in nanoseconds: 90000000 is 90 ms, lowered to 80, 70 and 60 ms by addRounds.
     */
    private long time = 90000000L;
    /**
     * One counter per tile; only the first nine are randomised in the constructor, so tiles 9 to
     * 11 start at 0.
     */
    private int[] times = new int[12];
    private boolean[] newRounds = {true, true, true, true, true, true, true, true, true};
    private boolean mainRounds = true;

    // Textures
    private Texture background;
    private Texture blackBg;
    private Rectangle menuCol;
    private Vector3 touchPos;
    private Fonts persfont;
    private OptionButtons pause;
    private OptionButtons play;
    private OptionButtons menu;

    public PlayState(GameStateManager gsm) {
        super(gsm);
        camera.setToOrtho(false, Color.WIDTH, Color.HEIGHT);
        background = new Texture("bg.png");
        blackBg = new Texture("blackScreen.png");
        startTime = TimeUtils.nanoTime();
        menuCol = new Rectangle(0, 0, 1, 1);
        touchPos = new Vector3();
        score = pref.getLong("score");
        persfont = new Fonts(80);
        pause = new OptionButtons(560, 1120, "pause.png");
        play = new OptionButtons(285, 554, "playbt.png");
        menu = new OptionButtons(560, 1120, "menu.png");
        // Fill random array
        for (short k = 0; k < 9; k++) {
            // random(0, 4) includes both ends, so a starting tile first changes after 9 to 13
            // ticks, which staggers the tiles.
            times[k] = MathUtils.random(0, 4);
        }
        //////////////// First three rounds /////////////////
        playrounds[0] = new PlayRound(GAP, GAP);
        playrounds[1] = new PlayRound(270, GAP);
        playrounds[2] = new PlayRound(495, GAP);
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
        if (running) {
            //////////////// In game bt /////////////////
            if (menuCol.overlaps(pause.getButton())) {
                Sounds.playSound();
                running = false;
            }
            //////////////// Play rounds /////////////////
            for (short j = 0; j < 12; j++) {
                if (playrounds[j] != null && menuCol.overlaps(playrounds[j].getBounds())) {
                    Sounds.playDrop();
                    // The tap is judged on the tile as it was, before it is replaced by what
                    // justPressed returns.
                    checkWinOrOver = playrounds[j].checkTrueClick(playrounds[j], chosenColor);
                    playrounds[j] = playrounds[j].justPressed(playrounds[j]);
                    if (checkWinOrOver) {
                        score++;
                    } else {
                        PlayRound.endOfPlay(false, playrounds);
                        // Removing chosenColor is what makes MenuState's play button lead to
                        // colour choice next time; flush writes it out before the state switch.
                        pref.remove("chosenColor");
                        pref.flush();
                        Sounds.playOver();
                        gsm.set(new GameOverState(gsm, score));
                    }
                }
            }
        } else {
            if (menuCol.overlaps(play.getButton())) {
                Sounds.playSound();
                running = true;
            }
            if (menuCol.overlaps(menu.getButton())) {
                Sounds.playSound();
                // Leaving through the menu keeps chosenColor and saves the score, so MenuState
                // routes the next play to ResumeState.
                pref.putLong("score", score).flush();
                PlayRound.endOfPlay(true, playrounds);
                gsm.set(new MenuState(gsm));
            }
        }
    }

    //////////////// Set more difficulty /////////////////
    private void addRounds() {
        // Each tier runs once, guarded by its flag: the fifth point adds the row at y 270 with an
        // 80 ms tick, the fifteenth the row at 495 with 70 ms, the fortieth the row at 720 with 60
        // ms. A saved score of 20 fires the first two tiers on the first running update.
        if (score > 4 && newRounds[0]) {
            time = 80000000L;
            newRounds[0] = false;
            playrounds[3] = new PlayRound(GAP, 270);
            newRounds[1] = false;
            playrounds[4] = new PlayRound(270, 270);
            newRounds[2] = false;
            playrounds[5] = new PlayRound(495, 270);
        }
        //////////////// Third set of playrounds ////////////////
        if (score > 14 && newRounds[3]) {
            newRounds[3] = false;
            playrounds[6] = new PlayRound(GAP, 495);
            newRounds[4] = false;
            playrounds[7] = new PlayRound(270, 495);
            newRounds[5] = false;
            time = 70000000L;
            playrounds[8] = new PlayRound(495, 495);
        }
        //////////////// 4th set of playrounds /////////////////
        if (score > 39 && newRounds[6]) {
            time = 60000000L;
            newRounds[6] = false;
            newRounds[7] = false;
            newRounds[8] = false;
            playrounds[9] = new PlayRound(GAP, 720);
            playrounds[10] = new PlayRound(270, 720);
            playrounds[11] = new PlayRound(495, 720);
        }
    }

    @Override
    public void update(float dt) {
        handleInput();
        // The back key saves progress and returns to the menu the same way as the overlay's menu
        // button, whether or not the game is paused.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Gdx.input.setCatchBackKey(true);
            pref.putLong("score", score).flush();
            PlayRound.endOfPlay(true, playrounds);
            gsm.set(new MenuState(gsm));
        }

        if (running) {
            /////////////// add Rounds of playRounds //////////////////
            if (mainRounds) {
                addRounds();
            }
            if (!noRoundMissed) {
                PlayRound.endOfPlay(false, playrounds);
                pref.remove("chosenColor");
                pref.flush();
                // The flag is static, so it is set back to true here; otherwise the next PlayState
                // would end on its first running update.
                noRoundMissed = true;
                Sounds.playOver();
                gsm.set(new GameOverState(gsm, score));
            }
            /////////////// time changing ///////////////////////
            if (TimeUtils.timeSinceNanos(startTime) > time) {
                for (short m = 0; m < 12; m++) {
                    if (playrounds[m] != null) {
                        if (times[m] >= maxTime) {
                            playrounds[m] = playrounds[m].changeColorByTime(playrounds[m], chosenColor);
                            times[m] = 4;
                        } else {
                            times[m]++;
                        }
                    }
                }
                // The clock restarts after the tick rather than adding the tick length, so a slow
                // frame delays the following tick instead of catching up.
                startTime = TimeUtils.nanoTime();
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
        if (running) {
            sb.draw(pause.getButtonImage(), pause.getPosButton().x, pause.getPosButton().y);
        }
        persfont.getFont().draw(sb, "" + score, 60, 1220);

        for (short i = 0; i < 12; i++) {
            if (playrounds[i] != null) {
                sb.draw(playrounds[i].getButton(), playrounds[i].getPosColor().x, playrounds[i].getPosColor().y);
            }
        }
        if (!running) {
            sb.draw(blackBg, 0, 0);
            sb.draw(play.getButtonImage(), play.getPosButton().x, play.getPosButton().y);
            sb.draw(menu.getButtonImage(), menu.getPosButton().x, menu.getPosButton().y);
        }

        sb.end();
    }

    @Override
    public void dispose() {
        persfont.dispose();
        background.dispose();
        blackBg.dispose();
        play.dispose();
        menu.dispose();
        pause.dispose();
        for (short i = 0; i < 12; i++) {
            if (playrounds[i] != null) {
                playrounds[i].dispose();
            }
        }
    }
}
