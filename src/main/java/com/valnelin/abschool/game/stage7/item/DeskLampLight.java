/*
 * Holds the lamp's light as a fixed object whose position and size come from its constants; it has
 * no behaviour of its own.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.framework.GameObject;

public class DeskLampLight extends GameObject {
    public static final float INI_X = 413;
    public static final float INI_Y = 384;
    public static final float WIDTH = 488;
    public static final float HEIGHT = 306;

    public DeskLampLight() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
    }
}
