/*
 * Holds a 530×800 view rectangle that pans only horizontally, clamping its centre to [MIN_X,
 * MAX_X] and rebuilding its bounds after every move.
 */
package com.valnelin.abschool.game.stage1.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;

public class ViewPoint1 extends DynamicGameObject implements SorumObject {
    public static final float WIDTH = 530;
    public static final float HEIGHT = 800;
    /**
     * These centre limits keep the view's edges within 0..1024: 265 - 265 = 0 and 759 + 265 =
     * 1024.
     */
    public static final float MAX_X = 759;
    public static final float MIN_X = 265;

    public ViewPoint1() {
        this(512, 400);
    }

    public ViewPoint1(float x, float y) {
        super(x, y, WIDTH, HEIGHT);
    }

    public void update(float deltaTime) {
        update(deltaTime, 0);
    }

    public void update(float deltaTime, float moveX) {
        // moveX is applied as given, not scaled by deltaTime.
        position.add(moveX, 0);
        adjustPosition();
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
    }

    private void adjustPosition() {
        if (position.x < MIN_X) position.x = MIN_X;
        if (position.x > MAX_X) position.x = MAX_X;
    }
}
