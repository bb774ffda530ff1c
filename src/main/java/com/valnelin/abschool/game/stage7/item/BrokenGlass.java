/*
 * Holds a fixed full-screen-sized object whose position and size come from its constants; it has
 * no behaviour of its own.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.framework.GameObject;

public class BrokenGlass extends GameObject {
    public static final float INI_X = 0f;
    public static final float INI_Y = 400f;
    public static final float WIDTH = 530;
    public static final float HEIGHT = 800;

    public BrokenGlass() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
    }
}
