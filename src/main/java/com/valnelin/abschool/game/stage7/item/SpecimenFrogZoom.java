/*
 * Shows a zoomed view that a release inside its bounds closes, but only after more than COOL_TIME
 * seconds have passed since show. show resets the timer, update advances it only while the view is
 * visible and keeps the bounds on the camera, and click returns true for that closing release.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class SpecimenFrogZoom extends GameObject {
    public static final float INI_X = 0f;
    public static final float INI_Y = 400f;
    public static final float WIDTH = 204;
    public static final float HEIGHT = 645;

    private static final float COOL_TIME = 1;

    public float stateTime = 0;

    private boolean visible = false;

    public SpecimenFrogZoom() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
    }

    public void show() {
        stateTime = 0;
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean click(int type, Vector2 touchPoint) {
        boolean result = false;

        if (visible) {
            switch (type) {
                case TouchEvent.TOUCH_UP:
                    // Only the release is checked, so a press may start outside the view. For
                    // example, a release at 0.9 seconds is ignored, while one at 1.1 seconds hides
                    // the view.
                    if (OverlapTester.pointInRectangle(bounds, touchPoint) && stateTime > COOL_TIME) {
                        stateTime = 0;
                        result = true;
                        visible = false;
                    }

                    break;
                default:
                    break;
            }
        }

        return result;
    }

    public void update(float deltaTime, float viewX) {
        // 카메라 이동
        position.x = INI_X + viewX;
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);

        if (visible) {
            stateTime += deltaTime;
        }
    }
}
