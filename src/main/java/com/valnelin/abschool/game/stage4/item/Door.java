/*
 * A clickable door at a fixed place that forwards clicks to the base button only while visible and
 * keeps a public count of accepted clicks.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

/**
 * Door that hides itself after more than CLICK_LIMIT accepted clicks.
 */
public class Door extends ButtonObject {
    private static final int CLICK_LIMIT = 5;

    public static final float WIDTH = 105;
    public static final float HEIGHT = 325;
    public static final float INI_X = 705.5f;
    public static final float INI_Y = 552.5f;

    public int click_count = 0;

    public Door() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
        visible = true;
    }

    @Override
    public boolean click(int type, Vector2 touchPoint) {

        boolean result = false;

        if (visible) {
            result = super.click(type, touchPoint);
            if (result) {
                click_count++;

                // With CLICK_LIMIT 5, the sixth accepted click hides the door; after that, click
                // returns false without checking the touch.
                if (click_count > CLICK_LIMIT) {
                    visible = false;
                }
            }
        }
        return result;
    }


}
