/*
 * Moves one particle in a straight line from a fixed start along a given angle, with a randomised
 * speed and a random time scale. It marks itself complete when it leaves the box set by the MIN
 * and MAX constants. getWidth lets the drawing stretch the particle in over two seconds, and
 * ParasitesAnimation creates, starts and updates these particles.
 */
package com.valnelin.abschool.game.stage7.item;

import android.util.FloatMath;

import com.valnelin.abschool.Settings;
import com.valnelin.abschool.game.AnimationObject;
import com.valnelin.framework.math.Vector2;

public class ParasiteAnimation extends AnimationObject {
    public static final float INI_X = 34;
    public static final float INI_Y = 326;
    public static final float WIDTH = 400;
    public static final float HEIGHT = 50;
    public static final float MAX_X = 499;
    public static final float MIN_X = -431;
    public static final float MAX_Y = 926;
    public static final float MIN_Y = -274;

    private float angle;
    /**
     * Holds a time scale between 0.75 and 1.25 that is applied to every deltaTime, so the
     * particles drift apart in pace.
     */
    private float delay;
    private float sin, cos;

    private final Vector2 velocity;

    private boolean complete;

    public ParasiteAnimation(float runningTime, float angle) {
        super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
        this.angle = angle;
        this.complete = false;
        this.delay = 0.75f + Settings.rnd.nextFloat()/2;

        float rad = angle * Vector2.TO_RADIANS;

        cos = FloatMath.cos(rad);
        sin = FloatMath.sin(rad);

        // Each axis draws its own random factor from 50 to 69, so both the speed and the direction
        // vary slightly around the given angle.
        velocity = new Vector2(cos*(50+Settings.rnd.nextInt(20)), sin*(50+Settings.rnd.nextInt(20)));
    }

    @Override
    public void start() {
        super.start();
        stateTime = 0;
    }

    public float getAngle() {
        return angle;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    public float getWidth() {
        float width = 1;
        if (stateTime > 2.0f) {
            width = WIDTH;
        } else if (stateTime > 0) {
            // For example, stateTime 1 gives 400 * 1 / 2 = 200.
            width = WIDTH * stateTime/2.0f;
        }
        return  width;
    }

    @Override
    public void update(float deltaTime) {
        deltaTime = deltaTime * delay;

        if (isStarted()) {
            super.update(deltaTime);

            position.add(velocity.x * deltaTime, velocity.y * deltaTime);

            if (position.x < MIN_X || MAX_X < position.x || position.y < MIN_Y || MAX_Y < position.y) {
                complete = true;
                init();
            }
        }
    }
}
