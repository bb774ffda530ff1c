/*
 * Toggles a lamp on each accepted click and counts how many times it is turned on. After four
 * counted turn-ons, the next turn-on sets complete, which then stays set. isLight tells the caller
 * whether to draw the light.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class DeskLamp extends ButtonObject {
    public static final float INI_X = 421.5f;
    public static final float INI_Y = 423.5f;
    public static final float WIDTH = 117;
    public static final float HEIGHT = 171;

    private static final int LIGHT_LIMIT = 3;

    private boolean light;
    private boolean complete;

    private int light_count;

    public DeskLamp() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
        visible = true;
        light = false;
        light_count = 0;
        complete = false;
    }

    public boolean isLight() {
        return light;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean click(int type, Vector2 touchPoint) {
        boolean result = super.click(type, touchPoint);
        if (result) {
            light = !light;
            if (light) {
                // light_count stops at LIGHT_LIMIT + 1. For example, turn-ons one to four raise it
                // to 4, and the fifth finds 4 > 3 and completes.
                if (light_count > LIGHT_LIMIT) {
                    complete = true;
                } else {
                    light_count++;
                }
            }
        }
        return result;
    }
}
