/*
 * Defines a visible, clickable object whose position and size come from its constants; click
 * handling is inherited from ButtonObject.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.ButtonObject;

public class SpecimenFrog extends ButtonObject {
    public static final float INI_X = 756.5f;
    public static final float INI_Y = 546.0f;
    public static final float WIDTH = 25;
    public static final float HEIGHT = 112;

    public SpecimenFrog() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
        visible = true;
    }
}
