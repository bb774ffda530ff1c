/*
 * Runs the game starting on the stage named by the GAME_STAGE extra. It opens ValnelinAdActivity
 * on top in two cases: when the starting intent sets SHOW_FULL_AD, or when a WHAT_NEXT_STAGE
 * message reaches its handler. The handler is installed before super.onCreate, and settings are
 * loaded right after it, before the start-up ad check.
 */
package com.valnelin.abschool.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valnelin.abschool.BaseActivity;
import com.valnelin.abschool.Settings;
import com.valnelin.abschool.game.stage0.GameStage0Screen;
import com.valnelin.abschool.game.stage1.GameStage1Screen;
import com.valnelin.abschool.game.stage2.GameStage2Screen;
import com.valnelin.abschool.game.stage3.GameStage3Screen;
import com.valnelin.abschool.game.stage4.GameStage4Screen;
import com.valnelin.abschool.game.stage5.GameStage5Screen;
import com.valnelin.abschool.game.stage6.GameStage6Screen;
import com.valnelin.abschool.game.stage7.GameStage7Screen;
import com.valnelin.framework.Screen;

/**
 * The game, started on the stage of GAME_STAGE. Going on to the next stage, or a start with
 * SHOW_FULL_AD, shows the full-screen house ad. Korean players get this one.
 */
public class GameActivityWithAD_AdMixer extends ADActivity {
	private static final int WHAT_NEXT_STAGE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so whatever the base class does during creation already
		// sees this handler. Messages other than WHAT_NEXT_STAGE are ignored.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == WHAT_NEXT_STAGE) showFullAD();
			}
		};
		super.onCreate(savedInstanceState);
		Settings.load(this);

		if (getIntent().getBooleanExtra(BaseActivity.SHOW_FULL_AD, false)) showFullAD();
	}

	private void showFullAD() {
		startActivity(new Intent(this, ValnelinAdActivity.class));
	}

	@Override
	public Screen getStartScreen() {
		// Extras 1 to 7 pick their stage screens. A missing extra, 0 or any other number falls to
		// the default and starts stage 0.
		switch (getIntent().getIntExtra(BaseActivity.GAME_STAGE, 0)) {
		case 1:
			return new GameStage1Screen(this);
		case 2:
			return new GameStage2Screen(this);
		case 3:
			return new GameStage3Screen(this);
		case 4:
			return new GameStage4Screen(this);
		case 5:
			return new GameStage5Screen(this);
		case 6:
			return new GameStage6Screen(this);
		case 7:
			return new GameStage7Screen(this);
		default:
			return new GameStage0Screen(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the music on top of the base class's pause.
		Assets.pauseMusic();
	}
}
