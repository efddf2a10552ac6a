package com.welderen.newcolorarcade.Sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.welderen.newcolorarcade.States.PlayState;

import java.util.HashMap;
import java.util.Map;

/**
 * One tile of the play grid. The colour limits live in static arrays, so all instances share them.
 */
public class PlayRound {
    public static final short GAP = 30;
    private static final String PREFS_NAME = "preferencesColor";

    static Preferences pref = Gdx.app.getPreferences(PREFS_NAME);
    private int randomColor;
    private static Texture test = new Texture("colors/aqua.png");
    private Vector2 posColor;
    private Rectangle bounds;
    private Texture button;

    public static Map<String, String> colors = new HashMap<String, String>() {//Путь до текстур цветов
        {
            put("aqua", "colors/aqua.png");
            put("black", "colors/black.png");
            put("blue", "colors/blue.png");
            put("brown","colors/brown.png");
            put("green", "colors/green.png");
            put("orange", "colors/orange.png");
            put("red", "colors/red.png");
            put("violet", "colors/violet.png");
            put("yellow", "colors/yellow.png");
        }
    };

    private static Map<String, String> darkcolors = new HashMap<String, String>() {//Путь до текстур цветов с затемнением
        {
            put("aqua", "darkTiles/aqua.png");
            put("black", "darkTiles/black.png");
            put("blue", "darkTiles/blue.png");
            put("brown","darkTiles/brown.png");
            put("green", "darkTiles/green.png");
            put("orange", "darkTiles/orange.png");
            put("red", "darkTiles/red.png");
            put("violet", "darkTiles/violet.png");
            put("yellow", "darkTiles/yellow.png");
        }
    };

    /**
     * Twelve slots, though only indices 0 to 8 are used for the nine colours.
     */
    private static Boolean[] allowedColors = {true, true, true, true, true, true, true, true, true, true, true, true};
    public static String[] colorNames = {"aqua", "black", "blue","brown","green", "orange","red", "violet", "yellow"}; //все возможные цвета
    /**
     * How many live tiles currently show each colour. prepareColor allows at most two.
     */
    private static int[] numberOfRoundsByColor = new int[12];
    /**
     * Colour of the tile being replaced; -1 means no colour is excluded.
     */
    private int replacedColor = -1;
    private boolean isFaded = false;

    public PlayRound(int x, int y) {
        posColor = new Vector2();
        posColor.x = x;
        posColor.y = y;
        button = prepareColor();
        bounds = new Rectangle(posColor.x, posColor.y, button.getWidth(), button.getHeight());
    }

    /**
     * Replacement tile. Its new colour must differ from the one it replaces.
     */
    public PlayRound(Vector2 posColor, Rectangle bounds, int randomColor) {
        this.bounds = bounds;
        this.posColor = posColor;
        replacedColor = randomColor;
        button = prepareColor();
    }

    /**
     * Pressed tile. It keeps the same colour with the darkened texture and does not touch the
     * shared counters.
     */
    public PlayRound(Vector2 posColor, Rectangle bounds, boolean isFaded, int randomColor) {
        this.bounds = bounds;
        this.posColor = posColor;
        this.randomColor = randomColor;
        this.isFaded = isFaded;
        button = new Texture(PlayRound.darkcolors.get(PlayRound.colorNames[randomColor]));
    }

    /**
     * Resets the shared colour limits; without it, counts from the last game carry over. A wrong
     * answer also stores a score of 0.
     */
    public static void endOfPlay(boolean answer, PlayRound[] playrounds){
        for (short m = 0; m < 12; m++){
            allowedColors[m] = true;
        }

        for (short n = 0; n < 12; n++){
            numberOfRoundsByColor[n] = 0;
        }
        if (!answer)
            pref.putLong("score", 0).flush();
    }

    /**
     * Retries until it draws a colour other than replacedColor with fewer than two live tiles. Each
     * retry adds a stack frame, and it never returns if every allowed colour is at its limit.
     */
    public Texture prepareColor() {
        randomColor = MathUtils.random(0, 8);
        if (replacedColor == randomColor) return prepareColor(); //Предотвращает наличие двух одинаковых цветов рядом
        if (allowedColors[randomColor]) { //если цвет не достиг лимита
            if (numberOfRoundsByColor[randomColor] < 2) { //Количество одинаковых цветов за раунд
                numberOfRoundsByColor[randomColor]++;
                return new Texture(PlayRound.colors.get(PlayRound.colorNames[randomColor]));
            }
            else
                allowedColors[randomColor] = false; //если лимит на текущий цвет достигнут
        }
        return prepareColor(); //повторить цикл
    }

    /**
     * Frees this tile's colour slot before drawing a new one and disposes the old texture. The
     * caller must use the returned round in place of this one. If the tile held the chosen colour
     * and was not pressed, PlayState.noRoundMissed is set to false.
     */
    public PlayRound changeColorByTime(PlayRound currentRound, String chosenColor) {
        if (chosenColor.equals(colorNames[randomColor]) && !isFaded)
            PlayState.noRoundMissed = false;
        numberOfRoundsByColor[randomColor]--;
        allowedColors[randomColor] = true;
        isFaded = false;
        button.dispose();
        return new PlayRound(posColor, bounds, randomColor);
    }

    public boolean checkTrueClick(PlayRound currentRound, String chosenColor) {
        return chosenColor.equals(colorNames[randomColor]);
    }


    /**
     * Returns a darkened tile with the same colour. It shares this tile's posColor and bounds
     * objects rather than copying them.
     */
    public PlayRound justPressed(PlayRound tile) {
        isFaded = true;
        return new PlayRound(posColor, bounds, isFaded, randomColor);
    }

    public Texture getButton() {
        return button;
    }


    public Rectangle getBounds() {
        return bounds;
    }

    public Vector2 getPosColor() {
        return posColor;
    }



    public void dispose() {
        button.dispose(); //Очистка
    }
}
