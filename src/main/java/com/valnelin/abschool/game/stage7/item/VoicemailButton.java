/*
 * Models a voicemail play button that stays hidden until show(), keeps its own visibility flag
 * rather than the inherited one, and moves with the scroll offset. A successful press, as judged
 * by ButtonObject.click, hides it and starts a timer. When the timer passes PLAY_TIME the item
 * becomes complete and the background music is started through the given Assets7.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.abschool.game.stage7.Assets7;
import com.valnelin.framework.math.Vector2;

public class VoicemailButton extends ButtonObject {
	public static final float WIDTH = 146;
	public static final float HEIGHT = 51;
    public static final float INI_X = -82;
    public static final float INI_Y = 349.5f;
    private static final float PLAY_TIME = 10;

    public float stateTime = 0;
	
	private boolean visible = false;
	private boolean complete = false;
	private boolean started = false;
	
	public VoicemailButton() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}
	
	public boolean isComplete() {
		return complete;
	}
	
	@Override
	public void show() {
		visible = true;
	}
	
	public void hide() {
		visible = false;
	}
	
	@Override
	public boolean isVisible() {
		return visible;
	}
	
	@Override
	public boolean click(int event, Vector2 touchPoint) {
		boolean success = false;
		if (!visible)
			return success;
		
		success = super.click(event, touchPoint);
		if (success) {
			stateTime = 0;
			visible = false;
			started = true;
		}
		
		return success;
	}

	public void update(float deltaTime, float moveX, Assets7 assets) {
        position.x = INI_X + moveX;

		bounds.lowerLeft.set(position);
		bounds.lowerLeft.sub(bounds.width / 2, bounds.height / 2);
		
		// Once complete is set the timer stops, so the music call happens only once.
		if (started && !complete) {
	        stateTime += deltaTime;
	        
	        if (stateTime > PLAY_TIME) {
	        	complete = true;
	        	assets.playMusic(assets.backgroundMusic);
	        }
		}
	}

}
