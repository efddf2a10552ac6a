/*
 * Shows nine colour tiles in a three-by-three grid and lets the player pick one. Each tile tap is
 * saved at once as "chosenColorInMenu". Pressing play saves the tile's name as "chosenColor" and
 * starts an exit animation: first the back and play buttons slide off the bottom, then the tiles
 * fall at different speeds, and once tile 7 is gone the state switches to PreGame. While that
 * animation runs, touches are ignored.
 */
package com.welderen.newcolorarcade.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.welderen.newcolorarcade.Color;
import com.welderen.newcolorarcade.Managers.Sounds;
import com.welderen.newcolorarcade.Sprites.OptionButtons;

import java.util.HashMap;
import java.util.Map;

public class ChooseColorState extends State {
    /**
     * Added to every row height when the grid is laid out.
     */
    public static final short GAP = 30;
    private static final String PREFS_NAME = "preferencesColor";
    Preferences pref = Gdx.app.getPreferences(PREFS_NAME);
    private Vector2[] positions = new Vector2[9];
    private Rectangle menuCol, tempR;
    private Vector3 touchPos;
    private Texture[] colorTiles = new Texture[9];
    /**
     * height and width are the layout cursors. num and numb bound each row's index range during
     * construction, and afterwards num holds the selected tile index.
     */
    private short height = 400, width = 60, numb = 3, num;
    private boolean colorIsPressed = false;
    private Texture background, darkTile, choose;
    private OptionButtons contin, back;
    private Vector2 selected;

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
    private static String[] colorNames = {"aqua", "black", "blue","brown","green", "orange","red", "violet", "yellow"}; //все возможные цвета

    public ChooseColorState(GameStateManager gsm) {
        super(gsm);
        // Fills positions row by row. num starts at 0 and numb at 3, so the rows cover indexes
        // 0-2, 3-5 and 6-8.
        for (short i = 0; i < 3; i++) {
            width = 60;
            for (short j = num; j < numb; j++) {
                // Rows sit at y 430, 640 and 850 and columns at x 60, 270 and 480. For example,
                // positions[4] = (270, 640).
                positions[j] = new Vector2(width, height+GAP);
                width+=210;
            }
            num+=3;
            numb+=3;
            height+=210;
        }
        for (short i = 0; i < 9; i++){
            colorTiles[i] = new Texture(colors.get(colorNames[i]));
        }
        menuCol = new Rectangle(0,0, 1, 1);
        touchPos = new Vector3();
        // Defaults to index 5 when nothing is stored, and the stored value must stay within 0 to
        // 8. selected is the same Vector2 as in positions, so the highlight moves with its tile.
        selected = positions[pref.getInteger("chosenColorInMenu", 5)];
        num =(short) pref.getInteger("chosenColorInMenu", 5);

        // After setToOrtho, camera.position is the viewport centre (360, 640), so the play button
        // is placed at (185, 190).
        camera.setToOrtho(false, Color.WIDTH, Color.HEIGHT);
        background = new Texture("bg.png");
        darkTile = new Texture("blackTile.png");
        choose = new Texture("choose.png");
        contin = new OptionButtons(camera.position.x - 175, camera.position.y - 450,"play.png");
        back = new OptionButtons(0, 0, "back.png");
    }

    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Turns screen pixels (y down) into world units (y up), so the touch can be compared
            // with button rectangles.
            camera.unproject(touchPos);
            // menuCol is a 1x1 rectangle at the touch point and works as the probe for every hit
            // test.
            menuCol.x = touchPos.x;
            menuCol.y = touchPos.y;
            // Once play is pressed, further taps are dropped so the selection and saved colour
            // cannot change during the exit animation.
            if (!colorIsPressed)
                collisions(menuCol);
        }
    }

    private void collisions(Rectangle menuCol) {
            // this.menuCol and the parameter are the same rectangle object.
            if (this.menuCol.overlaps(back.getButton())) {
                Sounds.playSound();
                gsm.set(new MenuState(gsm));
            }
            for (short i = 0; i < 9; i++) {
               // Each tile is hit-tested as a 180x180 square from its current position, with a new
               // Rectangle made for each tile on each touch.
               tempR = new Rectangle(positions[i].x, positions[i].y, 180, 180);
               if (menuCol.overlaps(tempR)){
                   selected = positions[i];
                   // Flushed straight away, so the pick survives leaving the screen without
                   // pressing play.
                   pref.putInteger("chosenColorInMenu",  i).flush();
                   num = i;
               }
            }

            if (this.menuCol.overlaps(contin.getButton())) {
                Sounds.playSound();
                // num is the last tile tapped on this screen or, if none was tapped, the index
                // restored in the constructor.
                pref.putString("chosenColor", colorNames[num]).flush();
                colorIsPressed = true;
            }
    }

    @Override
    public void update(float dt) {
        if(Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Gdx.input.setCatchBackKey(true);
            gsm.set(new MenuState(gsm));
        }
        // The three stages run in order, one per frame. The back button and play button slide down
        // together until each is fully below y 0, and the tiles wait until play is gone.
        if (colorIsPressed) {
            if (back.getPosButton().y > 0 - back.getButtonImage().getHeight())
                back.reposition((short)0, (short)-1300, dt);

            if (contin.getPosButton().y > 0 - contin.getButtonImage().getHeight()) {
                contin.reposition((short) 0, (short) -1900, dt);
            }
            else {
                // selected refers to one of these Vector2 objects, so the highlight falls with its
                // tile.
                positions[0].add(0, -1800 * dt);
                positions[1].add(0, -1400 * dt);
                positions[2].add(0, -1600 * dt);
                positions[3].add(0, -1200 * dt);
                positions[4].add(0, -1100 * dt);
                positions[5].add(0, -1200 * dt);
                positions[6].add(0, -1100 * dt);
                positions[7].add(0, -900 * dt);
                positions[8].add(0, -1000 * dt);
                // Tile 7 starts in the top row at y 850 and has the lowest speed, 900 units per
                // second, so among equally tall tiles it is the last to clear the bottom edge.
                if (positions[7].y+ colorTiles[7].getHeight() < 0)
                    gsm.set(new PreGame(gsm));
            }
        }
        // Input is read after the animation step, so a touch is tested against the positions
        // updated in this frame.
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.setProjectionMatrix(camera.combined);
        camera.update();
        sb.begin();
        sb.draw(background, 0, 0);
        sb.draw(choose, -40, 1130);
        sb.draw(contin.getButtonImage(), contin.getPosButton().x, contin.getPosButton().y);
        sb.draw(back.getButtonImage(), back.getPosButton().x, back.getPosButton().y);
        for (short o = 0; o < 9; o++) {
            sb.draw(colorTiles[o], positions[o].x, positions[o].y);
        }
        // Drawn after the tiles so it lies over the selected one, offset 20 units left and 21 down
        // from that tile's corner.
        sb.draw(darkTile, selected.x-20, selected.y-21);
        sb.end();
    }

    /**
     * Releases every texture this state created, including those inside the two OptionButtons.
     */
    @Override
    public void dispose() {
        background.dispose();
        darkTile.dispose();
        contin.dispose();
        choose.dispose();
        for (short o = 0; o < 9; o++) {
            colorTiles[o].dispose();
        }
        back.dispose();
    }
}
