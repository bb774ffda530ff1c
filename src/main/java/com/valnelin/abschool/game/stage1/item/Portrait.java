/*
 * Advances the portrait through four images as the view is panned back and forth: each pass from
 * beyond the left mark X1 to beyond the right mark X2 counts once, and index 3 marks it complete.
 */
package com.valnelin.abschool.game.stage1.item;

import com.valnelin.framework.GameObject;

public class Portrait extends GameObject {
	
	private static final int VISIBLE_HALF = 0;
	private static final int VISIBLE_VIEW = 1;
	private static final int VISIBLE_NONE = -1;
	private static final int MAX_INDEX = 3;
	
	public static final float WIDTH = 246;
	public static final float HEIGHT = 320;
	
	public static final float INI_X = 142;
	public static final float INI_Y = 476;
	
	private static final float X1 = INI_X-75;
	private static final float X2 = 313;
	
	/**
	 * Index i needs more than MOVE_LIMIT[i] passes to advance, e.g. two passes from index 0.
	 */
	private static final int[] MOVE_LIMIT = new int[] {1, 3, 5, 5};
	
	private int index = 0;
	private int move_cnt = 0;
	
	private int before_visible;
	
	public Portrait(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
		init();
	}
	
	public Portrait() {
		this(INI_X, INI_Y);
	}
	
	public void init() {
		index = 0;
		move_cnt = 0;
		before_visible = VISIBLE_HALF;
	}
	
	public int getIndex() {
		return index;
	}
	
	public boolean isComplete() {
		return index==MAX_INDEX;
	}
	
	private int getMoveLimit(int i) {
		int move_limit;
		if (i<MOVE_LIMIT.length)
			move_limit = MOVE_LIMIT[i];
		else
			move_limit = 0;
		return move_limit;
	}

	public void update(float viewPointX) {
		// MIN_X is subtracted from the view centre to get its left edge before comparing against X1
		// and X2.
		float view_x1 = viewPointX - ViewPoint1.MIN_X;
		// Between X1 and X2 nothing changes, so the left mark must be reached again before the
		// next right crossing counts.
		if (X1 > view_x1) {
			before_visible = VISIBLE_VIEW;
		} else if (X2 < view_x1) {
			if (before_visible==VISIBLE_VIEW) {
				move_cnt++;
				// With limits 1, 3 and 5, reaching index 3 takes 2 + 4 + 6 = 12 passes; the count
				// restarts at each step.
				if (move_cnt > getMoveLimit(index)) {
					move_cnt = 0;
					index++;
					// Further passes keep counting but index stays at 3.
					if (index>MAX_INDEX)
						index = MAX_INDEX;
				}
			}
			before_visible = VISIBLE_NONE;
		}
	}
}
