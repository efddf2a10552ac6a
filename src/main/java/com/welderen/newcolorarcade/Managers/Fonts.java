package com.welderen.newcolorarcade.Managers;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * libGDX's bundled 15 pixel font, scaled so its text is about size pixels high.
 */
public class Fonts {
    private BitmapFont font;

    public Fonts(int size) {
        font = new BitmapFont();
        font.getData().setScale(size / font.getCapHeight());
    }

    public BitmapFont getFont() {
        return font;
    }

    public void dispose() {
        font.dispose();
    }
}
