/*
 * Defines a visible, clickable object whose position and size come from its constants; all its
 * behaviour is inherited from ButtonObject.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.ButtonObject;

public class Body extends ButtonObject {
    public static final float INI_X = 628.5f;
    public static final float INI_Y = 483.5f;
    public static final float WIDTH = 47;
    public static final float HEIGHT = 199;

    public Body() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
        visible = true;
    }
}
