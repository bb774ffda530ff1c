/*
 * Moves a tall object through five integer states: show starts a downward slide (0) that settles
 * at MID_Y into idle (1); a click in idle starts a timed state (2) that returns to idle after
 * runningTime; more than SHAKE_LIMIT strong shakes in state 1 or 2 drop it under gravity (3) until
 * it passes MIN_Y and completes (4). States 0, 2 and 3 advance only when update is called each
 * frame.
 */
package com.valnelin.abschool.game.stage1.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;
import com.valnelin.framework.math.Vector2;

public class Spider extends DynamicGameObject implements SorumObject {
    public static final float WIDTH = 530;
    public static final float HEIGHT = 1224;
    public final static float INI_X = 240;
    public final static float INI_Y = 1412;
    private final static Vector2 GRAVITY = new Vector2(0, -2500);
    public final static float SHAKE_THRESHOLD = 1000;
    private final static float SHAKE_LIMIT = 3;
    private final static float MID_Y = 774;
    private final static float MIN_Y = -612;
    /**
     * At 159.5 units per second, the slide from INI_Y 1412 to MID_Y 774 (638 units) takes 4
     * seconds.
     */
    private final static float SHOWING_SPEED = -159.5f;

    private float runningTime;

    public int state;

    public float stateTime;

    private boolean visible;
    /**
     * Counts qualifying shakes across states 1 and 2; only init clears it, so shakes made before a
     * click still count toward the drop.
     */
    private int shake_count;

    public Spider(float runningTime) {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
        this.runningTime = runningTime;
        init();
    }

    public void init() {
        // Idle but hidden at INI_Y, so click and shake already respond before show is called.
        state = 1;
        position.y = INI_Y;
        visible = false;
        shake_count = 0;
    }

    public boolean click() {
        boolean result = false;
        if (state == 1) {
            state = 2;
            stateTime = 0;
            result = true;
        }

        return result;
    }

    public boolean shake(float speed) {
        boolean result = false;
        // Sliding (0), falling (3) and complete (4) ignore shakes, and speed must strictly exceed
        // 1000; with SHAKE_LIMIT 3 the fourth qualifying shake starts the drop.
        if ((state == 1 || state == 2) && speed > SHAKE_THRESHOLD) {
            shake_count++;
            if (shake_count > SHAKE_LIMIT) {
                state = 3;
                stateTime = 0;
                // The slide velocity from show is never cleared on reaching idle, so it is zeroed
                // here for the fall to start from rest.
                velocity.set(0, 0);
                result = true;
            }
        }

        return result;
    }

    public void update(float deltaTime) {
        switch (state) {
            case 0:
                stateTime += deltaTime;
                position.add(velocity.x * deltaTime, velocity.y * deltaTime);
                // Clamps any overshoot of the last frame so idle always starts exactly at MID_Y.
                if (position.y < MID_Y) {
                    position.y = MID_Y;
                    state = 1;
                }
                break;
            case 2:
                stateTime += deltaTime;
                if (stateTime > runningTime) {
                    state = 1;
                }
                break;
            case 3:
                // Velocity changes before position, so each frame moves with the new speed;
                // stateTime is not advanced while falling.
                velocity.add(GRAVITY.x * deltaTime, GRAVITY.y * deltaTime);
                position.add(velocity.x * deltaTime, velocity.y * deltaTime);
                // MIN_Y is minus half of HEIGHT (-1224 / 2 = -612).
                if (position.y < MIN_Y) {
                    state = 4;
                    visible = false;
                }
                break;
            default:
                break;
        }
    }

    public void show() {
        visible = true;
        state = 0;
        stateTime = 0;
        velocity.set(0, SHOWING_SPEED);
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isComplete() {
        return state == 4;
    }
}
