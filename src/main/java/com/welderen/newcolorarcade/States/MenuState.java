/*
 * Runs the main menu: each update converts a new touch into world coordinates and tests a 1x1
 * rectangle at that point against the button bounds. Taps start or resume a game, open the
 * leaderboard or achievements through the play services object, or flip the sound and music
 * settings kept in the shared preferences. While the rate prompt shows, only its three buttons
 * respond, and each choice rebuilds the menu with state that keeps the prompt from coming straight
 * back.
 */
package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.welderen.newcolorarcade.Color;
import com.welderen.newcolorarcade.Managers.PlayServices;
import com.welderen.newcolorarcade.Managers.RateApp;
import com.welderen.newcolorarcade.Managers.Sounds;
import com.welderen.newcolorarcade.Sprites.OptionButtons;

/**
 * Main menu, with a rate prompt that can cover the buttons. It also sets PlayState.running to true,
 * so the next game does not start on the pause overlay.
 */
@SuppressWarnings("ALL")
public class MenuState extends State {

    public static final short FONT_SIZE = 19;
    public static final short BUTTON_GAP = 60;
    private static final String PREFS_NAME = "preferencesColor";
    private Texture background;
    private Texture title;
    private OptionButtons contin;
    private OptionButtons stats;
    private OptionButtons sound;
    private OptionButtons music;
    private OptionButtons achiv;
    private String soundImage;
    private String musicImage;
    private Rectangle menuCol;
    private Vector3 touchPos;
    private RateApp rate;
    Preferences pref = Gdx.app.getPreferences(PREFS_NAME);
    /**
     * Field initialisers run before the constructor body, so every menu build reads this from the
     * stored preferences.
     */
    private boolean isNeverRate = pref.getBoolean("isNeverRate", false);
    /**
     * Static, so its value outlives each MenuState; the constructor compares it against 3 to
     * decide whether the prompt is due.
     */
    public static short numberOfPlays = 0;
    /**
     * Cleared in the constructor when the play count is due; rate is only created, drawn and
     * tested while this is false and isNeverRate is false.
     */
    private boolean rateHidden = true;
    private PlayServices services;

    public MenuState(GameStateManager gsm) {
        super(gsm);

        // rateHidden false means the prompt is due, from the third play onward.
        if (numberOfPlays >= 3) {
            rateHidden = false;
        }

        // Check music and sound buttons
        PlayState.running = true;
        // Both settings default to true, so a fresh install starts with the on icons and the music
        // playing.
        if (pref.getBoolean("sound", true)) {
            soundImage = "musicImage/sound.png";
        } else {
            soundImage = "musicImage/soundOff.png";
        }
        if (pref.getBoolean("music", true)) {
            musicImage = "musicImage/music.png";
        } else {
            musicImage = "musicImage/musicOff.png";
        }
        menuCol = new Rectangle(0, 0, 1, 1);
        touchPos = new Vector3();
        // setToOrtho moves the camera centre to half the world size, and the buttons below are
        // placed from that centre, so this call must come first.
        camera.setToOrtho(false, Color.WIDTH, Color.HEIGHT);
        background = new Texture("bg.png");
        title = new Texture("title.png");
        services = Color.playServices;
        contin = new OptionButtons(camera.position.x - 110, camera.position.y - 110, "playR.png");
        stats = new OptionButtons(50, 200, "stats.png");
        sound = new OptionButtons(camera.position.x + 25, 50, soundImage);
        music = new OptionButtons(camera.position.x - 175, 50, musicImage);
        achiv = new OptionButtons(520, 200, "achiv.png");
        if (pref.getBoolean("music", true)) {
            Sounds.playMusic();
        }
        if (!isNeverRate && !rateHidden) {
            rate = new RateApp();
        }
    }

    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // unproject turns window pixels, with y growing downward, into the ortho camera's
            // world coordinates so the point can be compared with button rectangles.
            camera.unproject(touchPos);
            menuCol.x = touchPos.x;
            menuCol.y = touchPos.y;
            collisions(menuCol);
        }
    }

    private void collisions(Rectangle menuCol) {
        // The else branch is reached only when both flags are false, the same test the constructor
        // used before creating rate, so rate is never null there.
        if (rateHidden || isNeverRate) {
            if (menuCol.overlaps(contin.getButton())) {
                Sounds.playSound();
                // A stored chosenColor means a game is in progress: PlayState removes it on game
                // over but keeps it when leaving to the menu, so a finished game leads to colour
                // choice and a paused one to ResumeState.
                if (pref.getString("chosenColor", null) == null) {
                    gsm.set(new ChooseColorState(gsm));
                } else {
                    gsm.set(new ResumeState(gsm));
                }
            }
            if (menuCol.overlaps(stats.getButton())) {
                // When signed in, the stored record is pushed before the leaderboard opens;
                // otherwise the tap only starts sign-in and a second tap is needed.
                if (services.isSignedIn()) {
                    services.submitScore((int) pref.getLong("record", 0L));
                    services.showScore();
                } else {
                    services.signIn();
                }
                Sounds.playSound();
            }
            if (menuCol.overlaps(achiv.getButton())) {
                Sounds.playSound();
                if (services.isSignedIn()) {
                    tryUnlockAchiv();
                    services.showAchievement();
                } else {
                    services.signIn();
                }
            }

            if (menuCol.overlaps(sound.getButton())) {
                Sounds.playSound();
                // Each toggle is flushed at once and the button is disposed and rebuilt with the
                // icon that matches the new setting.
                sound.dispose();
                if (pref.getBoolean("sound", true)) {
                    pref.putBoolean("sound", false).flush();
                    sound = new OptionButtons(camera.position.x + 25, 50, "musicImage/soundOff.png");
                } else {
                    pref.putBoolean("sound", true).flush();
                    sound = new OptionButtons(camera.position.x + 25, 50, "musicImage/sound.png");
                }
            }
            if (menuCol.overlaps(music.getButton())) {
                Sounds.playSound();
                music.dispose();
                if (pref.getBoolean("music", true)) {
                    pref.putBoolean("music", false).flush();
                    Sounds.stopMusic();
                    music = new OptionButtons(camera.position.x - 175, 50, "musicImage/musicOff.png");
                } else {
                    pref.putBoolean("music", true).flush();
                    Sounds.playMusic();
                    music = new OptionButtons(camera.position.x - 175, 50, "musicImage/music.png");
                }
            }
        } else {
            // Yes and no both store isNeverRate, so the rebuilt menu reads true and the prompt
            // does not show again.
            if (menuCol.overlaps(rate.no.getButton())) {
                rateHidden = true;
                pref.putBoolean("isNeverRate", true).flush();
                Sounds.playSound();
                gsm.set(new MenuState(gsm));
            }
            if (menuCol.overlaps(rate.yes.getButton())) {
                rateHidden = true;
                pref.putBoolean("isNeverRate", true).flush();
                Sounds.playSound();
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.welderen.newcolorarcade");
                gsm.set(new MenuState(gsm));
            }
            // Later stores nothing; setting the shared counter to -4 means it must rise by seven
            // before the constructor's >= 3 test shows the prompt again, and the rebuilt menu sees
            // -4 at once.
            if (menuCol.overlaps(rate.later.getButton())) {
                rateHidden = true;
                numberOfPlays = -4;
                Sounds.playSound();
                gsm.set(new MenuState(gsm));
            }
        }
    }

    /**
     * The five thresholds are checked independently against the stored all-time score, so a total
     * of 2500 calls the first three unlocks, and each tap repeats the calls for every threshold
     * already passed.
     */
    private void tryUnlockAchiv() {
        if (pref.getLong("scoresAllTime", 0L) > 200) {
            services.unlockAchievement();
        }
        if (pref.getLong("scoresAllTime", 0L) > 1000) {
            services.unlockAchievement2();
        }
        if (pref.getLong("scoresAllTime", 0L) > 2000) {
            services.unlockAchievement3();
        }
        if (pref.getLong("scoresAllTime", 0L) > 3500) {
            services.unlockAchievement4();
        }
        if (pref.getLong("scoresAllTime", 0L) > 7000) {
            services.unlockAchievement5();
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
        sb.draw(background, 0, 0);
        // Centres the title on the camera's x, at height 950.
        sb.draw(title, camera.position.x - title.getWidth() / 2, 950);
        sb.draw(contin.getButtonImage(), contin.getPosButton().x, contin.getPosButton().y);
        sb.draw(stats.getButtonImage(), stats.getPosButton().x, stats.getPosButton().y);
        sb.draw(sound.getButtonImage(), sound.getPosButton().x, sound.getPosButton().y);
        sb.draw(music.getButtonImage(), music.getPosButton().x, music.getPosButton().y);
        sb.draw(achiv.getButtonImage(), achiv.getPosButton().x, achiv.getPosButton().y);
        // The overlay is drawn after the menu buttons so its shade covers them, matching
        // collisions, which ignores those buttons while it shows.
        if (!rateHidden && !isNeverRate) {
            sb.draw(rate.shade, 0, 0);
            sb.draw(rate.apply, 60, 700);
            sb.draw(rate.yes.getButtonImage(), rate.yes.getPosButton().x, rate.yes.getPosButton().y);
            sb.draw(rate.later.getButtonImage(), rate.later.getPosButton().x, rate.later.getPosButton().y);
            sb.draw(rate.no.getButtonImage(), rate.no.getPosButton().x, rate.no.getPosButton().y);
        }
        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
        title.dispose();
        contin.dispose();
        stats.dispose();
        sound.dispose();
        music.dispose();
        achiv.dispose();
        if (rate != null) rate.dispose();
    }
}
