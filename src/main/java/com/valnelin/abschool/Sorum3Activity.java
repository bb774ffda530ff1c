/*
 * Runs the main menu. onCreate wires five menu buttons to one click listener, applies image and
 * button sizes, hands a LogDatabase to LogModel, and starts GCM registration when the device has
 * no registration id. The Start button and loginAfter both call showGame(0, false); the other
 * buttons launch activities or, outside Korean, a forum page in the browser. Pressing back opens
 * an exit dialog, either a plain confirmation or one with a grid of recommended apps. A stored
 * time decides which one: until that time passes, the app list is skipped.
 */
package com.valnelin.abschool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gcm.GCMRegistrar;
import com.valnelin.abschool.model.AppsDTO;
import com.valnelin.abschool.model.base.LogDatabase;
import com.valnelin.abschool.model.base.LogModel;
import com.valnelin.abschool.util.CommonUtil;

import java.util.Calendar;

public class Sorum3Activity extends BaseAppsActivity {
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * One week in milliseconds, 604,800,000, which still fits in an int before it is widened to
     * long.
     */
    private static final long WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7;

    private ImageView imgMain;
    private Button btnStart;
    private Button btnContinue;
    private Button btnInfo;
    private Button btnNotice;
    private Button btnApps;

    private LinearLayout layApps;
    private CheckBox chkWeekApps;
    private AlertDialog.Builder dlgSimpleFinish;
    private AlertDialog dlgAppListFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        imgMain = (ImageView) findViewById(R.id.img_main);

        btnStart = (Button) findViewById(R.id.btn_start);
        btnContinue = (Button) findViewById(R.id.btn_continue);
        btnInfo = (Button) findViewById(R.id.btn_info);
        btnNotice = (Button) findViewById(R.id.btn_forum);
        btnApps = (Button) findViewById(R.id.btn_apps);

        // Add event to button.
        btnStart.setOnClickListener(mClickButton);
        btnContinue.setOnClickListener(mClickButton);
        btnInfo.setOnClickListener(mClickButton);
        btnNotice.setOnClickListener(mClickButton);
        btnApps.setOnClickListener(mClickButton);

        // Set images.
        imgMain.setImageResource(R.drawable.main_logo);
        setImageViewSize(R.id.img_main);

        // Set button size.
        setButtonSize(R.id.btn_start);
        setButtonSize(R.id.btn_continue);
        setButtonSize(R.id.btn_info);
        setButtonSize(R.id.btn_forum);
        setButtonSize(R.id.btn_apps);

        setImageViewSize(R.id.img_copyright);

        LogDatabase logDB = new LogDatabase(this);
        // Gives LogModel a database bound to this activity through its static setter.
        LogModel.setDatabase(logDB);

        if (!"az".equals("am")) registerGcm();
    }

    public void registerGcm() {
        try {
            GCMRegistrar.checkDevice(this);
            GCMRegistrar.checkManifest(this);

            // An empty id means the device is not registered yet, so it registers; otherwise the
            // stored registration is kept. If the device or manifest checks throw, the exception
            // is logged and registration is skipped.
            final String regId = GCMRegistrar.getRegistrationId(this);
            if (regId.equals("")) {
                GCMRegistrar.register(this, SENDER_ID);
            }
        }
        catch (Exception e) {
            CommonUtil.logPrintStackTrace(e);
        }
    }

    @Override
    public void onBackPressed() {
        appFinish();
    }

    private void appFinish() {
        long never_again_millis = mConfig.getLong(NEVER_AGAIN_APPS, 0);
        long now_millis = Calendar.getInstance().getTimeInMillis();

        // The list dialog is skipped only while the stored time lies ahead. The default of 0 means
        // a first exit always shows the app list.
        if (never_again_millis > now_millis) {
            appSimpleFinish();
        }
        else {
            appListFinish();
        }
    }

    private void appSimpleFinish() {
        // The builder is kept and shown again on each back press instead of being rebuilt.
        if (dlgSimpleFinish == null) {
            dlgSimpleFinish = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_dialog_finish))
                    .setPositiveButton(getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            // Calls the base back handling directly, because calling this class's
                            // onBackPressed would only reopen the dialog.
                            Sorum3Activity.super.onBackPressed();
                        }
                    }).setNegativeButton(getString(R.string.button_cancel), null);
        }

        dlgSimpleFinish.show();
    }

    private void appListFinish() {
        // The dialog, grid and adapter are built once and reused for later exits.
        if (dlgAppListFinish == null) {
            layApps = (LinearLayout) View.inflate(this, R.layout.dialog_apps, null);
            grdApps = (GridView) layApps.findViewById(R.id.grd_apps);
            chkWeekApps = (CheckBox) layApps.findViewById(R.id.chk_week);

            grdApps.setOnItemClickListener(mItemClickListener);

            // The grid starts with eight empty entries before the recommended apps are requested.
            for (int i = 0; i < 8; i++) {
                AppsDTO dto = new AppsDTO();
                dto.setApp_id("");
                dto.setApp_icon("");
                dto.setTitle("");
                dto.setContent("");
                dto.setStore_link("");
                dto.setDp_order("");
                arrApps.add(dto);
            }

            adtApps = new AppsListAdapter(this, R.layout.item_apps, arrApps);
            grdApps.setAdapter(adtApps);

            httpRecommendedApps("am", Settings.lang_cd);

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.title_dialog_finish))
                    .setView(layApps).setPositiveButton(getString(R.string.button_finish), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                    if (chkWeekApps.isChecked()) {
                        // Checking the box stores now plus one week, so appFinish shows the plain
                        // dialog for the next seven days.
                        setSharedPreferences(mConfig, NEVER_AGAIN_APPS, Calendar.getInstance().getTimeInMillis() + WEEK_MILLIS);
                    }
                    Sorum3Activity.super.onBackPressed();
                }
            }).setNegativeButton(getString(R.string.button_cancel), null);

            dlgAppListFinish = builder.create();
        }

        dlgAppListFinish.show();
    }

    View.OnClickListener mClickButton = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent;

            // Start shows the game itself and returns; each other case sets an intent that is
            // launched below.
            switch (v.getId()) {
                case R.id.btn_start:
                    showGame(0, false);
                    return;
                case R.id.btn_continue:
                    intent = new Intent(Sorum3Activity.this, ContinueActivity.class);
                    break;
                case R.id.btn_info:
                    intent = new Intent(Sorum3Activity.this, InfoActivity.class);
                    break;
                case R.id.btn_forum:
                    if (Settings.isKorean()) {
                        intent = new Intent(Sorum3Activity.this, NoticeActivity.class);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getForumUrl()));
                    }
                    break;
                case R.id.btn_apps:
                    intent = new Intent(Sorum3Activity.this, AppsActivity.class);
                    break;
                default:
                    return;
            }

            // If the intent cannot be started, for example when no browser handles the forum link,
            // the exception is dropped and the menu stays open.
            try {
                startActivity(intent);
            }
            catch (Exception e) {

            }
        }
    };

    @Override
    protected void loginAfter() {
        super.loginAfter();
        showGame(0, false);
    }

    private String getForumUrl() {
        getString(R.string.lang_cd);

        // Japanese and Chinese get their own pages; every other language uses the default page.
        if (Settings.isJapanese()) {
            return "http://community.example/page_jp";
        } else if (Settings.isChinese()) {
            return "http://community.example/page_ch";
        } else {
            return "http://community.example/page";
        }
    }
}
