package com.welderen.newcolorarcade.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.welderen.newcolorarcade.Color;
import com.welderen.newcolorarcade.stubs.PlayGamesStandIn;

/**
 * Desktop start. The window keeps the 9:16 shape of the world at half its size.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(Color.TITLE);
        config.setWindowedMode(Color.WIDTH / 2, Color.HEIGHT / 2);
        new Lwjgl3Application(new Color(new PlayGamesStandIn()), config);
    }
}
