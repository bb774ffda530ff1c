/*
 * A clickable bottle that, when clicked while idle, slides along y between MIN_Y and MAX_Y and
 * shrinks as it rises. update slows each leg with an opposing acceleration but keeps a minimum
 * speed. At either bound, init reverses the direction and clears moving, so every leg needs a new
 * click.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Bottle extends ButtonObject {
    private static final float MIN_SPEED = 10F;
    private static final float SPEED_UNIT = 150F;
    private static final float ACCEL_UNIT = 80F;
    public static final float WIDTH = 95;
    public static final float HEIGHT = 39;
    public static final float INI_X = 817;
    public static final float MIN_Y = 153;
    public static final float MAX_Y = 275;

    public float stateTime;
    private boolean moving;
    private int dir;

    private final Vector2 accelerate = new Vector2();

    private int click_count = 0;

    public Bottle() {
        super(INI_X, MIN_Y, WIDTH, HEIGHT);
        visible = true;
        init(1);
    }

    private void init(int dir) {

        this.dir = dir;

        // The leg starts at 150 per second in the direction of travel, and the acceleration of 80
        // per second squared works against it.
        velocity.set(0, SPEED_UNIT * dir);
        accelerate.set(0, ACCEL_UNIT * dir * -1);

        stateTime = 0;
        moving = false;
    }

    @Override
    public boolean click(int type, Vector2 touchPoint) {
        boolean result = false;
        if (!moving) {
            result = super.click(type, touchPoint);
            if (result) {
                click_count++;
                moving = true;
            }
        }
        return result;
    }

    @Override
    public void update(float deltaTime) {
        if (moving) {
            stateTime += deltaTime;

            velocity.add(accelerate.x * deltaTime, accelerate.y * deltaTime);
            if (dir > 0) {
                // Without this floor the bottle would stop or turn back partway; after (150 - 10)
                // / 80 = 1.75 s it cruises at 10.
                if (velocity.y < MIN_SPEED) {
                    velocity.y = MIN_SPEED;
                }
            } else {
                if (velocity.y > -MIN_SPEED) {
                    velocity.y = -MIN_SPEED;
                }
            }
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);

            if (dir > 0) {
                if (position.y > MAX_Y) {
                    position.y = MAX_Y;
                    // init(-1) also clears moving and stateTime, so the bottle rests at MAX_Y
                    // until it is clicked again.
                    init(-1);
                }
            } else {
                if (position.y < MIN_Y) {
                    position.y = MIN_Y;
                    init(1);
                }
            }

            // The bounds are rebuilt around the new position so that hit tests follow the moving
            // bottle.
            bounds.lowerLeft.set(position).sub(bounds.width / 2,
                    bounds.height / 2);

        }

    }

    public float getWidth() {
        // Width drops by 0.2 for each unit above MIN_Y: at MAX_Y it is 95 - 122 * 0.2 = 70.6.
        return WIDTH - (position.y - MIN_Y) * 0.2f;
    }

    public float getHeight() {
        // Height keeps the 95:39 ratio of the full-size bottle, so at MAX_Y it is about 29.
        return HEIGHT * getWidth() / WIDTH;
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isCenter() {
        // True while the bottle rests at the top bound, since arriving there sets y to exactly
        // MAX_Y.
        return position.y >= MAX_Y;
    }
}
