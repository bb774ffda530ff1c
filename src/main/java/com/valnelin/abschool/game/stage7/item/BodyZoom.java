/*
 * Runs a zoomed view that show opens and hide closes, and that reacts to touches: state 1 means
 * idle and state 2 means pressed inside the bounds. A release inside the bounds makes click return
 * true, but only once more than COOL_TIME has passed since the last show or the last accepted
 * release. From the fifth show on, a press held for more than CLICK_TIME seconds sets action in
 * update, and action stays set. Touch events go to click, and every frame goes to update.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class BodyZoom extends GameObject implements SorumObject {
    public static final float INI_X = 0f;
    public static final float INI_Y = 374.5f;
    public static final float WIDTH = 464;
    public static final float HEIGHT = 749;

    private static final float COOL_TIME = 1;
    private static final int SHOW_LIMIT = 4;
    private static final int CLICK_TIME = 2;

    public float stateTime = 0;
    public int state;

    private boolean visible = false;
    private boolean action = false;

    /**
     * Counts calls to show and is never reset; the long-press path needs it above SHOW_LIMIT,
     * which first happens on the fifth show.
     */
    private int show_count = 0;
    /**
     * Holds how many seconds the current press has lasted; each touch down inside the bounds sets
     * it back to zero.
     */
    private float clickTime = 0;

    public BodyZoom() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
    }

    public void show() {
        state = 1;
        stateTime = 0;
        show_count++;
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAction() {
        return action;
    }

    /**
     * Returns true only for an accepted release, and other only changes the result once SHOW_LIMIT
     * shows have passed.
     */
    public boolean click(int type, Vector2 touchPoint, boolean other) {
        boolean result = false;

        if (visible) {
            switch (type) {
            case TouchEvent.TOUCH_DOWN:
                if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
                    clickTime = 0;
                    state = 2;
                } else {
                    state = 1;
                }

                break;
            case TouchEvent.TOUCH_UP:
                if (state == 2) {
                    if (OverlapTester.pointInRectangle(bounds, touchPoint) && stateTime > COOL_TIME) {
                        stateTime = 0;

                        // After more than SHOW_LIMIT shows, a release returns false when other is
                        // set, so the caller can rely on the hold in update instead.
                        if (show_count > SHOW_LIMIT && other) {
                            result = false;
                        } else {
                            result = true;
                        }
                    }

                    state = 1;
                }

                break;
            case TouchEvent.TOUCH_DRAGGED:
                // Dragging out of the bounds cancels the press, so neither the release nor the
                // long press can fire from it.
                if (state == 2 && !OverlapTester.pointInRectangle(bounds, touchPoint)) {
                    state = 1;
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

            // For example, on the fifth show a press held for 2.1 seconds pushes clickTime past 2
            // and sets action. A drag out or a release drops state to 1 and stops the count.
            if (show_count > SHOW_LIMIT && state == 2) {
                clickTime += deltaTime;
                
                if (clickTime > CLICK_TIME) {
                    action = true;
                }
            }
        }
    }
}
