/*
 * Drives GameOverState and MenuState with GameTest's tap helper, then checks the saved
 * preferences, the calls on the mocked PlayServices and audio, and which state is on top. Every
 * test starts with zero plays and a signed-out mock, so each play count comes only from the states
 * the test pushes.
 */
package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.welderen.newcolorarcade.Managers.Sounds;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class MenuTest extends GameTest {

    /**
     * Each pushed game-over screen adds one to MenuState.numberOfPlays, so the rate-prompt tests
     * can reach a given count without changing scores.
     */
    void gameOvers(int count) {
        for (int i = 0; i < count; i++)
            gsm.push(new GameOverState(gsm, 0));
    }

    @Test
    void gameOverAddsTotalKeepsTiedRecordAndSubmitsWhenSignedIn() {
        pref.putLong("scoresAllTime", 195).putLong("record", 10).flush();
        // The saved total of 195 plus a score of 10 gives 205. The record of 10 equals the score,
        // so it stays at 10. A score of 11 on the next screen raises it.
        when(services.isSignedIn()).thenReturn(true);
        gsm.push(new GameOverState(gsm, 10));
        assertEquals(205, pref.getLong("scoresAllTime"));
        assertEquals(10, pref.getLong("record"));
        assertEquals(1, MenuState.numberOfPlays);
        verify(services).submitScore(10);
        verify(services).unlockAchievement();
        verify(services, never()).unlockAchievement2();
        // set disposes the first game-over screen, and the new screen repeats the same bookkeeping
        // for 11.
        gsm.set(new GameOverState(gsm, 11));
        assertEquals(11, pref.getLong("record"));

        // On the game-over screen, a tap at (360, 315) leads to colour choice and a tap at (100,
        // 75) leads to the menu.
        tap(360, 315);
        assertInstanceOf(ChooseColorState.class, top());
        gsm.set(new GameOverState(gsm, 1));
        tap(100, 75);
        assertInstanceOf(MenuState.class, top());
    }

    @Test
    void gameOverSignedOutSubmitsNothing() {
        // isSignedIn is not stubbed, so the mock answers false and even a large total submits
        // nothing.
        pref.putLong("scoresAllTime", 5000).flush();
        gameOvers(1);
        verify(services, never()).submitScore(anyInt());
        verify(services, never()).unlockAchievement();
    }

    @Test
    void soundAndMusicButtonsToggleTheirSetting() {
        Music music = mock(Music.class);
        Sound sound = mock(Sound.class);
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any())).thenReturn(music);
        when(Gdx.audio.newSound(any())).thenReturn(sound);
        // Sounds is set up again after Gdx.audio is replaced so that it loads the mocks, and
        // pushing the menu starts the music.
        Sounds.init();
        gsm.push(new MenuState(gsm));
        verify(music).play();

        // A tap at (460, 125) turns sound off. By the end of the two play calls the mock sound has
        // played exactly once, and a second tap turns sound on again.
        tap(460, 125);
        assertFalse(pref.getBoolean("sound", true));
        Sounds.playDrop();
        Sounds.playOver();
        verify(sound, times(1)).play();
        tap(460, 125);
        assertTrue(pref.getBoolean("sound", false));

        // With music off the music is paused. Turning it on plays it again, which makes two plays
        // counting the one at menu start.
        tap(260, 125);
        assertFalse(pref.getBoolean("music", true));
        verify(music).pause();
        tap(260, 125);
        assertTrue(pref.getBoolean("music", false));
        verify(music, times(2)).play();
    }

    @Test
    void statsSignsInThenSubmitsRecordAndShowsLeaderboard() {
        pref.putLong("record", 42).flush();
        gsm.push(new MenuState(gsm));
        // When signed out, the tap only signs in. When signed in, the same tap submits the record
        // of 42 and opens the leaderboard.
        tap(125, 275);
        verify(services).signIn();
        verify(services, never()).showScore();
        when(services.isSignedIn()).thenReturn(true);
        tap(125, 275);
        verify(services).submitScore(42);
        verify(services).showScore();
    }

    @Test
    void achievementsSignInThenUnlockAbove200AndShow() {
        pref.putLong("scoresAllTime", 200).flush();
        gsm.push(new MenuState(gsm));
        // A total of exactly 200 shows the achievements but unlocks nothing, while 201 unlocks the
        // first achievement.
        tap(595, 275);
        verify(services).signIn();
        when(services.isSignedIn()).thenReturn(true);
        tap(595, 275);
        verify(services, never()).unlockAchievement();
        verify(services).showAchievement();
        pref.putLong("scoresAllTime", 201).flush();
        tap(595, 275);
        verify(services).unlockAchievement();
        verify(services, never()).unlockAchievement2();
    }

    @Test
    void ratePromptAfterThreeGameOversComesBackSevenLaterWhenPutOff() {
        // Three plays make the menu show the rate prompt, and a tap at (360, 720) leaves the menu
        // on top.
        gameOvers(3);
        gsm.push(new MenuState(gsm));
        MenuState menu = (MenuState) top();
        tap(360, 720);
        assertSame(menu, top());
        // Putting the prompt off subtracts 7 from the count: 3 - 7 = -4. Six more plays bring the
        // count to 2, where no prompt blocks the stats tap. One more play brings it to 3, the
        // prompt swallows the tap again, and signIn stays at one call.
        tap(360, 440);
        assertEquals(-4, MenuState.numberOfPlays);
        assertFalse(pref.contains("isNeverRate"));
        assertNotSame(menu, top());
        gameOvers(6);
        gsm.push(new MenuState(gsm));
        tap(125, 275);
        verify(services).signIn();
        gameOvers(1);
        gsm.push(new MenuState(gsm));
        tap(125, 275);
        verify(services, times(1)).signIn();
    }

    @Test
    void neverAndNowStopThePromptNowOpensTheStore() {
        Gdx.net = mock(Net.class);
        gameOvers(3);
        gsm.push(new MenuState(gsm));
        tap(360, 280);
        assertTrue(pref.getBoolean("isNeverRate", false));
        tap(360, 640);
        assertInstanceOf(ChooseColorState.class, top());
        verify(Gdx.net, never()).openURI(anyString());

        // With the flag gone and the count still 3, the prompt returns. Rate-now at (360, 600)
        // opens a URI and also sets isNeverRate.
        pref.remove("isNeverRate");
        gsm.push(new MenuState(gsm));
        tap(360, 600);
        verify(Gdx.net).openURI(anyString());
        assertTrue(pref.getBoolean("isNeverRate", false));
    }
}
