/*
 * Loads the pieces of a rating prompt: a full-screen overlay, the prompt image and three option
 * buttons in one column at x 210, at heights 220, 380 and 540. The instance owns these textures,
 * and dispose releases every one of them.
 */
package com.welderen.newcolorarcade.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.welderen.newcolorarcade.Sprites.OptionButtons;

public class RateApp {
    private static final String PREFS_NAME = "preferencesColor";

    /**
     * Uses the same preferences file name as the other classes, so it sees the same stored values.
     */
    Preferences pref = Gdx.app.getPreferences(PREFS_NAME);
    public Texture apply, shade;
    public OptionButtons no, later, yes;

    public RateApp() {
        shade = new Texture("blackScreen.png");
        apply = new Texture("rate.png");
        no = new OptionButtons(210, 220, "never.png");
        yes = new OptionButtons(210,540, "now.png");
        later = new OptionButtons(210, 380, "later.png");

    }

    public void dispose(){
        shade.dispose();
        apply.dispose();
        no.dispose();
        yes.dispose();
        later.dispose();
    }
}
