package com.valnelin.abschool;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Stage select: the stages up to the one reached are open, the rest locked; the total score of
 * the quests shows under them.
 */
public class ContinueActivity extends BaseActivity {
	/**
	 * The index in this array is the stage number given to showGame.
	 */
	private static final int[] STAGE_BUTTONS = { R.id.btn_stage0, R.id.btn_stage1, R.id.btn_stage2, R.id.btn_stage3,
			R.id.btn_stage4, R.id.btn_stage5, R.id.btn_stage6, R.id.btn_stage7 };
	/**
	 * Indexed by digit value: NUMBERS[7] is the image for 7.
	 */
	private static final int[] NUMBERS = { R.drawable.number_0, R.drawable.number_1, R.drawable.number_2,
			R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7,
			R.drawable.number_8, R.drawable.number_9 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stages);
		setControl();
	}

	@Override
	protected void setControl() {
		super.setControl();

		setImageViewSize(R.id.img_title_stages);
		setImageViewSize(R.id.img_title_quest);
		for (int id : STAGE_BUTTONS) {
			findViewById(id).setOnClickListener(mClickButton);
			setButtonSize(id);
		}
	}

	/**
	 * The reached stage and the score may have grown in the game since the screen was made.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		for (int i = 0; i < STAGE_BUTTONS.length; i++) {
			// Stage i is open while i <= Settings.stage; with Settings.stage at 0 only the first
			// stage is open.
			findViewById(STAGE_BUTTONS[i]).setEnabled(i <= Settings.stage);
		}

		// As on the completed overlay: the hundreds digit shows only at 100, tens and ones always.
		int score = Settings.getScore();
		ImageView imgScore1 = (ImageView) findViewById(R.id.img_score1);
		imgScore1.setVisibility(score < 100 ? View.GONE : View.VISIBLE);
		// The hundreds image is always 1. A score of 100 shows 1, 0, 0, and 87 shows 8 and 7 with
		// the hundreds hidden.
		imgScore1.setImageResource(NUMBERS[1]);
		((ImageView) findViewById(R.id.img_score2)).setImageResource(NUMBERS[score % 100 / 10]);
		((ImageView) findViewById(R.id.img_score3)).setImageResource(NUMBERS[score % 10]);
		((ImageView) findViewById(R.id.img_percent)).setImageResource(R.drawable.number_percent);
	}

	View.OnClickListener mClickButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < STAGE_BUTTONS.length; i++) {
				// The loop index is the stage, so the button order here sets which stage each
				// button starts.
				if (v.getId() == STAGE_BUTTONS[i]) showGame(i, true);
			}
		}
	};
}
