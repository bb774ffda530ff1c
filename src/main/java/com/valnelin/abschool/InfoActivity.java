/*
 * Settings screen that toggles the background music, sound and vibration flags in Settings, opens
 * an email composer for contact, and offers logout when the user is logged in. setControl binds
 * every button to the shared mClickButton listener and paints each toggle with butt_on or butt_off
 * from its current flag. The listener flips a flag, repaints that button and then calls
 * Settings.save(); back, contact and unknown ids return before saving. Logout goes through a
 * confirmation dialog whose positive button clears the login keys in mConfig and hides the logout
 * button.
 */
package com.valnelin.abschool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * 설정 버튼을 누른 경우 설정 값을 조정하는 화면 클래스
 */
public class InfoActivity extends BaseActivity {
	private Button btnBack;
	private Button btnMusic;
	private Button btnSound;
	private Button btnVibration;
	private Button btnContect;
	private Button btnLogout;
	
	/* 로그아웃 여부 확인 Dialog */
	private AlertDialog.Builder dlgLogout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.info);
		
		setControl();
	}
	
	/*
	 * @see com.valnelin.abschool.BaseActivity#setControl()
	 */
	@Override
	protected void setControl() {
		super.setControl();
		
		btnBack = (Button) findViewById(R.id.btn_back);
		btnMusic = (Button) findViewById(R.id.btn_bgmusic);
		btnSound = (Button) findViewById(R.id.btn_sound);
		btnVibration = (Button) findViewById(R.id.btn_vibration);
		btnContect = (Button) findViewById(R.id.btn_contect);
		btnLogout = (Button) findViewById(R.id.btn_logout);
		
		btnBack.setOnClickListener(mClickButton);
		btnMusic.setOnClickListener(mClickButton);
		btnSound.setOnClickListener(mClickButton);
		btnVibration.setOnClickListener(mClickButton);
		btnContect.setOnClickListener(mClickButton);
		btnLogout.setOnClickListener(mClickButton);
		
		setButtonSize(R.id.btn_back);
		setImageViewSize(R.id.img_title_options);
		setImageViewSize(R.id.img_title_bgmusic);
		setButtonSize(R.id.btn_bgmusic);
		setImageViewSize(R.id.img_title_sound);
		setButtonSize(R.id.btn_sound);
		setImageViewSize(R.id.img_title_vibration);
		setButtonSize(R.id.btn_vibration);
		setImageViewSize(R.id.img_info_text);
		setButtonSize(R.id.btn_contect);
		
		setButtonBackground(btnMusic, Settings.musicEnable);
		setButtonBackground(btnSound, Settings.soundEnable);
		setButtonBackground(btnVibration, Settings.vibrationEnable);
		
		// The logout button appears only when isLogin() reports a login; otherwise it takes no
		// layout space.
		if(isLogin()) {
			btnLogout.setVisibility(Button.VISIBLE);
		} else {
			btnLogout.setVisibility(Button.GONE);
		}
	}
	
	/*
	 * 클릭버튼 이벤트
	 */
	View.OnClickListener mClickButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cases that break reach Settings.save() at the end, and cases that return skip it.
			// Logout also breaks, so settings are saved even though no flag changed.
			switch (v.getId()) {
			case R.id.btn_back:
				// 화면을 닫는다.
				finish();
				return;
			case R.id.btn_logout:
				// 로그아웃을 수행한다.(Dialog로 예경우만 수행)
				doLogout();
				break;
			case R.id.btn_bgmusic:
				Settings.musicEnable = !Settings.musicEnable;
				setButtonBackground(btnMusic, Settings.musicEnable);
				break;
			case R.id.btn_sound:
				Settings.soundEnable = !Settings.soundEnable;
				setButtonBackground(btnSound, Settings.soundEnable);
				break;
			case R.id.btn_vibration:
				Settings.vibrationEnable = !Settings.vibrationEnable;
				setButtonBackground(btnVibration, Settings.vibrationEnable);
				break;
			case R.id.btn_contect:
				try{
					// ACTION_SEND with a subject and one recipient. If no activity can handle it,
					// startActivity throws and the email error is shown instead.
					final Intent it1 = new Intent(Intent.ACTION_SEND);
					it1.setType("text/html");
		
					it1.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.title_email_title));
					it1.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@company.example"});
		
					startActivity(it1);
				}catch(Exception e) {
					showErrorMessage(getString(R.string.error_email));
				}
				return;
			default:
				return;
			}
			
			// 사용자 설정 값 저장
			Settings.save();
		}
	};
	
	/**
	 * 버튼 배경 변경
	 * @param button	버튼
	 * @param value	값
	 */
	private void setButtonBackground(Button button, boolean value) {
		if(value) {
			button.setBackgroundResource(R.drawable.butt_on);
		} else {
			button.setBackgroundResource(R.drawable.butt_off);
		}
	}
	
	/**
	 * 로그아웃
	 */
	private void doLogout() {
		// Built on the first click and reused afterwards. The negative button has no listener and
		// only dismisses the dialog.
		if(dlgLogout == null) {
			dlgLogout = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.title_logout))
			.setPositiveButton(getString(R.string.button_confirm), new DialogInterface.OnClickListener() {			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 성공 메시지를 보내고 로그아웃을 수행한다.
					logout(getString(R.string.success_logout));
				}
			})
			.setNegativeButton(getString(R.string.button_cancel), null);
		}
		
		dlgLogout.show();
	}
	
	/**
	 * 로그아웃을 수행한다.
	 * @param success 성공메시지
	 */
	private void logout(String success){
		// Each login key is set to an empty string rather than removed, using mConfig from
		// BaseActivity.
		setSharedPreferences(mConfig, LOGINFLAG, "");
		setSharedPreferences(mConfig, CS_ID, "");
		setSharedPreferences(mConfig, USRNM, "");
		setSharedPreferences(mConfig, FILENAME, "");
		setSharedPreferences(mConfig, JOINTYPE, "");
		
		// 성공 메시지 표시
		Toast.makeText(this, success, Toast.LENGTH_SHORT).show();
	
		// Hidden so it cannot be pressed again until the screen is rebuilt while logged in.
		btnLogout.setVisibility(Button.GONE);
	}
}
