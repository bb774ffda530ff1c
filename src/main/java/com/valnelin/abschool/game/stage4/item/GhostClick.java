/*
 * A fixed 31 by 198 hit area at (715, 535) with no visibility or state of its own.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class GhostClick extends GameObject {

    public static final float WIDTH = 31;
    public static final float HEIGHT = 198;

    public static final float INI_X = 715;
    public static final float INI_Y = 535;

    public GhostClick() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
    }

    public boolean click(int type, Vector2 touchPoint) {
        boolean result = false;

        switch (type) {
            // Only a TOUCH_UP inside the bounds counts; every other touch type returns false.
            case TouchEvent.TOUCH_UP:
                if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
                    result = true;
                }
                break;
            default:
                break;
        }

        return result;
    }
}
