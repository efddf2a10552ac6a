/*
 * A textured button whose drawn position can move while its hit rectangle stays where it was
 * built. reposition slides it by a velocity times the frame time, and update bobs it around its
 * starting height. Touch checks use getButton, so the clickable area follows neither kind of
 * movement. The instance owns its texture until dispose.
 */
package com.welderen.newcolorarcade.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class OptionButtons {
    /**
     * Kept from the constructor but never read; posButton carries the live position.
     */
    private float x, y;
    private Rectangle button;
    private Texture form;
    private Vector2 posButton;
    private float startY;
    private boolean movingUp = true;

    public OptionButtons(float x, float y, String texture){
        this.x = x;
        this.y = y;
        form = new Texture(texture);
        posButton = new Vector2(x,y);
        // The bobbing in update is centred on this starting height.
        startY = posButton.y;
        // The hit area is sized from the texture's own width and height.
        button = new Rectangle(posButton.x, posButton.y, form.getWidth(), form.getHeight());
    }

    public void reposition(short x, short y, float dt){
        // The arguments are speeds in units per second. For example, y = -1300 at dt 0.016 moves
        // the button 20.8 units down in that frame.
        posButton.add(x*dt, y*dt);
    }

    /**
     * Moves 20 units per second, reversing once it passes startY+5 or startY-5. getButton keeps the
     * original rectangle.
     */
    public void update(float dt){
        if (movingUp) {
            posButton.y += 20 * dt;
            if (posButton.y > startY + 5)
                movingUp = false;
        }
        else {
            posButton.y -= 20*dt;
            if (posButton.y < startY-5)
                movingUp = true;
        }
    }

    public Rectangle getButton() {
        return button;
    }


    public Vector2 getPosButton() {
        return posButton;
    }

    public Texture getButtonImage(){
        return form;
    }

    public void dispose(){
        form.dispose();
    }
}
