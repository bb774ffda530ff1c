package com.valnelin.abschool.game;

/**
 * The next (and return) button of the completed overlay, mirroring AgainButton on the right.
 */
public class NextButton extends ButtonObject {
	public final static float INI_X = 410.0f;
	public final static float INI_Y = AgainButton.INI_Y;

	public NextButton() {
		// x is stored relative to the camera centre (half of the 530 wide view)
		super(INI_X - 265.0f, INI_Y, AgainButton.WIDTH, AgainButton.HEIGHT);
	}
}
