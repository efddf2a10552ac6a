package com.welderen.newcolorarcade.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Holds the game's looping music and three sound effects in static fields that are shared across
 * states. init must run before any play, stop or dispose call, because the fields stay null until
 * then, and Color.create calls it first. Each effect plays only when the "sound" preference is
 * true, and an absent key counts as true. The music is not gated by that preference.
 */
public class Sounds {
    private static Music music;
    public static Sound splash;
    private static Sound buzz, drop;
    private static final String PREFS_NAME = "preferencesColor";
    /**
     * Opened when the class is loaded, so Gdx.app must already exist by then.
     */
    static Preferences pref = Gdx.app.getPreferences(PREFS_NAME);

    public static void init(){
        music = Gdx.audio.newMusic(Gdx.files.internal("music/mainSong.mp3"));
        music.setLooping(true);
        // 0.2 is a fifth of full volume on libGDX's 0 to 1 scale.
        music.setVolume(0.2f);
        splash = Gdx.audio.newSound(Gdx.files.internal("music/crash.ogg"));
        buzz = Gdx.audio.newSound(Gdx.files.internal("music/buzz.ogg"));
        drop = Gdx.audio.newSound(Gdx.files.internal("music/waterdrop.ogg"));
    }

    public static void playMusic(){
        music.play();
    }

    public static void playSound(){
        if (pref.getBoolean("sound", true))
            splash.play();
    }

    public static void playDrop(){
        if (pref.getBoolean("sound", true))
             drop.play();
    }


    public static void playOver(){
        if (pref.getBoolean("sound", true))
            buzz.play();
    }


    public static void stopMusic(){
        // Pausing rather than stopping keeps the playback position, so playMusic resumes from the
        // same point.
        music.pause();
    }

    /**
     * Releases all four clips. Calling any play method after this touches disposed audio.
     */
    public static void dispose(){
        music.dispose();
        splash.dispose();
        buzz.dispose();
        drop.dispose();
    }
}
