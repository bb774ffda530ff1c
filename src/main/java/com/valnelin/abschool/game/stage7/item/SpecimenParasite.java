/*
 * Defines a visible, clickable object whose position and size come from its constants, with all
 * click handling coming from ButtonObject.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.ButtonObject;

public class SpecimenParasite extends ButtonObject {
    public static final float INI_X = 884;
    public static final float INI_Y = 542.5f;
    public static final float WIDTH = 36;
    public static final float HEIGHT = 119;

    public SpecimenParasite() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
        visible = true;
    }
}
