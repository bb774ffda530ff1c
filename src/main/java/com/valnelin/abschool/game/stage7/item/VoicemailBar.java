/*
 * Models a voicemail notification bar that slides down while visible until its y reaches MIN_Y,
 * then stays complete. A touch down or up on it before that dismisses it. After more than
 * DELAY_TIME seconds hidden it returns and resumes sliding from where it stopped, because its
 * position is never reset.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class VoicemailBar extends ButtonObject {
	public static final float WIDTH = 530;
	public static final float HEIGHT = 37;
	public static final float INI_X = 0;
	public static final float INI_Y = 818.5f;
	public static final float MIN_Y = INI_Y - HEIGHT;
	public static final float DELAY_TIME = 15;
	
	public float stateTime;
	
	private boolean complete = false;
	
	public VoicemailBar() {
		// The bounds are twice HEIGHT tall, and the bar falls 74 units per second, so the 37-unit
		// slide from 818.5 to 781.5 takes half a second.
		super(INI_X, INI_Y, WIDTH, HEIGHT*2);
		
		velocity.set(0, -HEIGHT*2);
	}
	
	public boolean isComplete() {
		return complete;
	}

	@Override
	public boolean click(int event, Vector2 touchPoint) {
		boolean isTouch = false;

		if (!visible)
			return isTouch;
		
		switch (event) {
		case TouchEvent.TOUCH_DOWN:
		case TouchEvent.TOUCH_UP:
			if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
				isTouch = true;
				visible = false;
				stateTime = 0;
			}
			break;
		default:
			break;
		}

		return isTouch;
	}
	
	public void update(float deltaTime, float moveX) {
		if (!complete) {
			if (visible) {
				position.add(velocity.x * deltaTime, velocity.y * deltaTime);
				if (position.y < MIN_Y) {
					position.y = MIN_Y;
					complete = true;
				}
			} else {
				// stateTime counts the time hidden since the start or the last dismissal.
				stateTime += deltaTime;
				if (stateTime > DELAY_TIME)
					visible = true;
			}
		}

		super.update(moveX);
	}

}
