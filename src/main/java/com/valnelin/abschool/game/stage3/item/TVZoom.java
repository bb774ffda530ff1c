/*
 * Zoomed TV view opened by show(hand), which resets the click count. click() reports touch
 * releases inside the bounds and decides whether to close, and getIndex() picks the image.
 * update(viewX) keeps the view and its bounds anchored to the view offset.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

/**
 * Zoomed TV view. Without the hand, one click closes it. With the hand, it closes on the third
 * click, and index 1 is reported once exactly CLICK_LIMIT clicks have landed.
 */
public class TVZoom extends GameObject {
	public static final float WIDTH = 530;
	public static final float HEIGHT = 426;
	public static final float INI_X = 0;
	public static final float INI_Y = 400;

	private static final int CLICK_LIMIT = 2;
	private int click_count;
	private boolean visible;
	private boolean hand;

	public TVZoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);

		this.click_count = 0;
		visible = false;
	}

	public int getIndex() {
		int index = 0;
		// Without the hand the count never moves, so the index stays 0.
		if (click_count == CLICK_LIMIT && hand)
			index = 1;
		return index;
	}

	public void show(boolean hand) {
		visible = true;
		this.hand = hand;
		// Resetting here means each opening starts the hand sequence afresh.
		click_count = 0;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;

		if (visible) {
			switch(type) {
			case TouchEvent.TOUCH_UP:
				if(OverlapTester.pointInRectangle(bounds, touchPoint)){
					result = true;
				}
				break;
			}

			// A miss or any other event type leaves the count and visibility unchanged.
			if(result){
				if(hand){
					click_count++;
					if(click_count>CLICK_LIMIT)
						visible = false;
				}else
					visible = false;
			}
		}
		return result;
	}

	public void update(float viewX) {
		// Only x follows the view; y stays at INI_Y 400, and the bounds are recentred on the new
		// position.
		position.x = INI_X+viewX;
		bounds.lowerLeft.set(position).sub(bounds.width / 2,
				bounds.height / 2);		
	}
}
