/*
 * Holds the position and bounds of a fixed-size voicemail popup, re-centred each frame at the base
 * x plus the scroll offset, with y left at 400.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.framework.GameObject;

public class VoicemailPopup extends GameObject {
	public static final float WIDTH = 355;
	public static final float HEIGHT = 189;
	public static final float INI_X = 0;
	public static final float INI_Y = 400;
	
	public VoicemailPopup() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	public void update(float moveX) {
        position.x = INI_X + moveX;

        bounds.lowerLeft.set(position);
        bounds.lowerLeft.sub(bounds.width / 2, bounds.height / 2);
	}
}
