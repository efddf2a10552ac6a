/*
 * Starts the real game and records each state class in the order it first appears on top, until
 * the menu shows.
 */
package com.welderen.newcolorarcade.States;

import com.welderen.newcolorarcade.Color;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StartTest extends GameTest {

    @Test
    void introThenSplashThenMenu() throws Exception {
        Color color = new Color(services);
        color.create();
        // The game's own private state stack replaces the test's, so top() reads the game's stack.
        Field field = Color.class.getDeclaredField("gsm");
        field.setAccessible(true);
        gsm = (GameStateManager) field.get(color);
        List<Class<?>> shown = new ArrayList<>();
        for (int frame = 0; frame < 2000 && !(top() instanceof MenuState); frame++) {
            if (shown.isEmpty() || shown.get(shown.size() - 1) != top().getClass())
                shown.add(top().getClass());
            color.render();
            Thread.sleep(1);
        }
        // Records the last state, which the assertion expects to be MenuState.
        shown.add(top().getClass());
        assertEquals(List.of(LibGDXScreen.class, Splashscreen.class, MenuState.class), shown);
    }
}
