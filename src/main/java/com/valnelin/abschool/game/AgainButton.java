package com.valnelin.abschool.game;

/**
 * Button whose texture slots in Assets are laid out with this class's WIDTH and HEIGHT as the cell
 * size.
 */
public class AgainButton extends ButtonObject {
	public final static float INI_X = 120.0f;
	public final static float INI_Y = 317.0f;
	public final static float WIDTH = 240.0f;
	public final static float HEIGHT = 114.0f;

	public AgainButton() {
		// x is stored relative to the camera centre (half of the 530 wide view)
		super(INI_X - 265.0f, INI_Y, WIDTH, HEIGHT);
	}
}
