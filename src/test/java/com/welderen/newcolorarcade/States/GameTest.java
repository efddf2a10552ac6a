package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.MathUtils;
import com.welderen.newcolorarcade.Color;
import com.welderen.newcolorarcade.Managers.PlayServices;
import com.welderen.newcolorarcade.Managers.Sounds;
import com.welderen.newcolorarcade.Sprites.PlayRound;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * One headless application for all tests (the game keeps Preferences in static fields), with GL,
 * graphics and input mocked. Taps are given in world units of the 720x1280 screen.
 */
abstract class GameTest {
    static Preferences pref;
    Input input;
    PlayServices services = mock(PlayServices.class);
    GameStateManager gsm = new GameStateManager();

    @BeforeAll
    static void startHeadless() {
        if (Gdx.app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Apart from a player's own ~/.prefs/preferencesColor.
        config.preferencesDirectory = ".prefs/test/";
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        GL20 gl = mock(GL20.class);
        // SpriteBatch needs its shader to compile and link.
        Answer<Void> ok = call -> {
            call.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(Color.WIDTH);
        when(Gdx.graphics.getHeight()).thenReturn(Color.HEIGHT);
        when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
        pref = Gdx.app.getPreferences("preferencesColor");
        Sounds.init();
    }

    @BeforeEach
    void reset() {
        Gdx.input = input = mock(Input.class);
        pref.clear();
        pref.flush();
        Color.playServices = services;
        MenuState.numberOfPlays = 0;
        PlayState.running = true;
        PlayState.noRoundMissed = true;
        PlayRound.endOfPlay(true, null);
    }

    /** Taps world (x, y) and runs one frame of the top state. */
    void tap(int x, int y) {
        when(input.justTouched()).thenReturn(true);
        when(input.getX()).thenReturn(x);
        when(input.getY()).thenReturn(Color.HEIGHT - y);
        gsm.update(1 / 60f);
        when(input.justTouched()).thenReturn(false);
    }

    State top() {
        return gsm.states.peek();
    }

    static FileHandle fileOf(PlayRound tile) {
        return ((FileTextureData) tile.getButton().getTextureData()).getFileHandle();
    }

    /**
     * Saves as "chosenColor" the colour that the first tile of the next PlayState will show: the
     * same seed makes a probe and that state draw the same tiles.
     */
    void chooseFirstTileColour() {
        MathUtils.random.setSeed(7);
        PlayState probe = new PlayState(gsm);
        pref.putString("chosenColor", fileOf(probe.playrounds[0]).nameWithoutExtension()).flush();
        probe.dispose();
        PlayRound.endOfPlay(true, null);
        MathUtils.random.setSeed(7);
    }
}
