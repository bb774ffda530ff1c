/*
 * Defines a visible, clickable object whose position and size come from its constants, and takes
 * all click handling from ButtonObject.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.ButtonObject;

public class SpecimenChicken extends ButtonObject {
    public static final float INI_X = 704;
    public static final float INI_Y = 545.5f;
    public static final float WIDTH = 34;
    public static final float HEIGHT = 105;

    public SpecimenChicken() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
        visible = true;
    }
}
