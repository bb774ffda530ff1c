/*
 * Animates a clickable chair that, when clicked at rest, slides right from MIN_X to MAX_X and
 * back, then stops. click starts the swing and is ignored while it runs; update moves the chair
 * and keeps its bounds in step. With a range of ten units at SPEED_UNIT 50, each leg takes about
 * 0.2 seconds.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Chair extends ButtonObject {
    public static final float INI_Y = 102.5f;
    public static final float WIDTH = 148;
    public static final float HEIGHT = 205;

    public static final float MIN_X = 449;
    public static final float MAX_X = 459;

    private static final float SPEED_UNIT = 50;

    public float stateTime;

    private boolean moving;
    private int dir;

    public Chair() {
        super(MIN_X, INI_Y, WIDTH, HEIGHT);
        visible = true;
        init(1);
    }

    /**
     * Sets the direction and the matching velocity, and clears stateTime and moving, so any caller
     * that continues the swing must set moving again.
     */
    private void init(int dir) {
        this.dir = dir;
        velocity.set(dir * SPEED_UNIT, 0);
        stateTime = 0;
        moving = false;
    }

    @Override
    public boolean click(int type, Vector2 touchPoint) {
        boolean result = false;
        // Clicks during a swing are not passed to ButtonObject and return false.
        if (!moving) {
            result = super.click(type, touchPoint);
            if (result) {
                moving = true;
            }
        }
        return result;
    }

    @Override
    public void update(float deltaTime) {
        if (moving) {
            stateTime += deltaTime;

            // move!
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);

            // range
            if (dir > 0) {
                // Reaching an end clamps x and reverses direction; init also clears moving, so
                // moving is set again at MAX_X and the swing stops back at MIN_X.
                if (position.x > MAX_X) {
                    position.x = MAX_X;
                    init(-1);
                    moving = true;
                }
            } else {
                if (position.x < MIN_X) {
                    position.x = MIN_X;
                    init(1);
                }
            }

            // Bounds are updated only while moving, because the position changes only then.
            bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
        }
    }

    public boolean isMoving() {
        return moving;
    }
}
