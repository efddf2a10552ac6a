/*
 * Plays whole rounds through the menu, colour choice, PreGame, ResumeState and PlayState with taps
 * on the 720x1280 world. The first row has three tiles at x = 135, 360 and 585 (135 + 225 * i),
 * and y = 135. A seeded random makes the first tile show the saved chosen colour, so each test
 * knows which tap scores.
 */
package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.Input;
import com.welderen.newcolorarcade.Color;
import com.welderen.newcolorarcade.Sprites.PlayRound;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

class RoundTest extends GameTest {

    /** Pushes PreGame and taps it, which starts a round whose first tile has the chosen colour. */
    PlayState startRound() {
        // The seed that chooseFirstTileColour sets is still in force here, so the PlayState this
        // tap creates draws the same tiles as the probe.
        chooseFirstTileColour();
        gsm.push(new PreGame(gsm));
        tap(360, 640);
        return (PlayState) top();
    }

    /** Index of a tile in the first row that does not show the chosen colour. */
    int otherColourTile(PlayState round) {
        // Only indices 1 and 2 are checked because tile 0 holds the chosen colour, and the helper
        // fails if both other tiles match it too.
        for (int i = 1; i < 3; i++)
            if (!fileOf(round.playrounds[i]).nameWithoutExtension().equals(pref.getString("chosenColor")))
                return i;
        throw new AssertionError("two tiles share the chosen colour");
    }

    @Test
    void menuPlayChoosesAColourUnlessOneIsSaved() {
        // With no saved colour, Play leads to colour choice. Once a colour is saved, Play leads to
        // ResumeState.
        gsm.push(new MenuState(gsm));
        tap(360, 640);
        assertInstanceOf(ChooseColorState.class, top());
        pref.putString("chosenColor", "red").flush();
        gsm.set(new MenuState(gsm));
        tap(360, 640);
        assertInstanceOf(ResumeState.class, top());
    }

    @Test
    void chosenTileIsSavedAndPlaySlidesOutToPreGame() {
        gsm.push(new ChooseColorState(gsm));
        tap(150, 520);
        // A default of 5 tells an unset key apart from the 0 that the first tile at (150, 520)
        // stores.
        assertEquals(0, pref.getInteger("chosenColorInMenu", 5));
        tap(360, 265);
        assertEquals("aqua", pref.getString("chosenColor"));
        // The move to PreGame comes only after some frames, so the loop runs up to 300 updates and
        // stops as soon as the state changes.
        for (int frame = 0; frame < 300 && top() instanceof ChooseColorState; frame++)
            gsm.update(1 / 60f);
        assertInstanceOf(PreGame.class, top());

        gsm.set(new ChooseColorState(gsm));
        tap(75, 75);
        assertInstanceOf(MenuState.class, top());
    }

    @Test
    void chosenColourTapScoresDarkensAndAddsARowPastFour() {
        // The round goes on from the saved score of 4, so one correct tap makes 5. Tile 0 then
        // switches to a texture under darkTiles/, and a new row fills indices 3 to 5.
        pref.putLong("score", 4).flush();
        PlayState round = startRound();
        assertNull(round.playrounds[3]);
        tap(135, 135);
        assertEquals(5, PlayState.score);
        assertTrue(fileOf(round.playrounds[0]).path().startsWith("darkTiles/"));
        assertNotNull(round.playrounds[3]);
        assertNotNull(round.playrounds[5]);
    }

    @Test
    void otherColourTapEndsTheGame() {
        pref.putLong("score", 6).flush();
        PlayState round = startRound();
        tap(135 + 225 * otherColourTile(round), 135);
        assertInstanceOf(GameOverState.class, top());
        // A default of -1 shows that the saved score was reset to 0 and not merely removed.
        assertEquals(0, pref.getLong("score", -1));
        assertFalse(pref.contains("chosenColor"));
    }

    @Test
    void chosenTileChangingUntappedEndsTheGame() throws InterruptedException {
        startRound();
        // Each frame also sleeps 10 ms, so the test lets real time pass for the tile to change
        // colour untapped.
        for (int frame = 0; frame < 300 && top() instanceof PlayState; frame++) {
            gsm.update(1 / 60f);
            Thread.sleep(10);
        }
        assertInstanceOf(GameOverState.class, top());
        assertFalse(pref.contains("chosenColor"));
    }

    @Test
    void pauseStopsTilesAndTimerPlayGoesOnMenuSavesScore() throws InterruptedException {
        PlayState round = startRound();
        // While paused, 150 frames leave tile 0 the same object and the tile tap does not score.
        // Tapping (360, 630) resumes play, and the tap then scores 1.
        tap(630, 1190);
        PlayRound first = round.playrounds[0];
        for (int frame = 0; frame < 150; frame++) {
            gsm.update(1 / 60f);
            Thread.sleep(10);
        }
        tap(135, 135);
        assertSame(round, top());
        assertSame(first, round.playrounds[0]);
        assertEquals(0, PlayState.score);

        tap(360, 630);
        tap(135, 135);
        assertEquals(1, PlayState.score);
        // The second tap at the same spot leaves for the menu and saves the score.
        // PlayState.running changes only when Color.pause is called.
        tap(630, 1190);
        tap(630, 1190);
        assertInstanceOf(MenuState.class, top());
        assertEquals(1, pref.getLong("score"));
        assertTrue(PlayState.running);

        new Color(services).pause();
        assertFalse(PlayState.running);
    }

    @Test
    void resumedRoundGoesOnFromSavedScoreAndColour() {
        pref.putLong("score", 7).flush();
        chooseFirstTileColour();
        gsm.push(new ResumeState(gsm));
        tap(360, 640);
        assertInstanceOf(PlayState.class, top());
        assertEquals(7, PlayState.score);
        tap(135, 135);
        assertEquals(8, PlayState.score);
    }

    @Test
    void backKeyReturnsToMenuAndSavesTheRound() {
        pref.putLong("score", 3).flush();
        startRound();
        tap(135, 135);
        // The stub keeps BACK pressed, so one frame each of ChooseColorState and GameOverState
        // also returns to the menu. The round's score of 4 and its colour stay saved.
        when(input.isKeyPressed(Input.Keys.BACK)).thenReturn(true);
        gsm.update(1 / 60f);
        assertInstanceOf(MenuState.class, top());
        assertEquals(4, pref.getLong("score"));
        assertTrue(pref.contains("chosenColor"));
        gsm.set(new ChooseColorState(gsm));
        gsm.update(1 / 60f);
        assertInstanceOf(MenuState.class, top());
        gsm.set(new GameOverState(gsm, 2));
        gsm.update(1 / 60f);
        assertInstanceOf(MenuState.class, top());
    }

    @Test
    void tilesKeepAtMostTwoOfAColourAndChangeToAnotherColour() {
        PlayRound[] tiles = new PlayRound[12];
        Map<String, Integer> count = new HashMap<>();
        // The counts span all twelve separate tiles. Each colour change must differ from the old
        // colour, and no colour may appear more than twice.
        for (int i = 0; i < 12; i++) {
            tiles[i] = new PlayRound(0, 0);
            String before = fileOf(tiles[i]).nameWithoutExtension();
            tiles[i] = tiles[i].changeColorByTime(tiles[i], "none");
            String after = fileOf(tiles[i]).nameWithoutExtension();
            assertNotEquals(before, after);
            count.merge(after, 1, Integer::sum);
        }
        assertTrue(count.values().stream().allMatch(n -> n <= 2), count.toString());
    }
}
