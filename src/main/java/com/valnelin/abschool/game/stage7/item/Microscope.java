/*
 * Counts accepted clicks on a visible button and sets complete once the count has passed
 * CLICK_LIMIT; complete then stays set.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Microscope extends ButtonObject {
    public static final float INI_X = 910.5f;
    public static final float INI_Y = 395;
    public static final float WIDTH = 71;
    public static final float HEIGHT = 170;

    private static final int CLICK_LIMIT = 4;

    private boolean complete;

    private int click_count;

    public Microscope() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
        visible = true;
        click_count = 0;
        complete = false;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean click(int type, Vector2 touchPoint) {
        boolean result = super.click(type, touchPoint);
        if (result) {
            // The count stops at 5: clicks one to five raise it, and the sixth and any later click
            // set complete.
            if (click_count > CLICK_LIMIT) {
                complete = true;
            } else {
                click_count++;
            }
        }
        return result;
    }
}
