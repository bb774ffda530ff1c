/*
 * Defines a visible, clickable object whose position and size come from its constants; click
 * handling is inherited from ButtonObject.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.ButtonObject;

public class SpecimenCarp extends ButtonObject {
    public static final float INI_X = 816.5f;
    public static final float INI_Y = 544.5f;
    public static final float WIDTH = 33;
    public static final float HEIGHT = 115;

    public SpecimenCarp() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
        visible = true;
    }
}
