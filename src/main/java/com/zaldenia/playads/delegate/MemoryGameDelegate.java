/*
 * Runs a memory card game over a grid of promos, centred on screen by left padding. The adapter
 * receives this delegate as its win listener; when notifyWon arrives, two delayed tasks on the
 * shared handler first reveal the win text and then open the won promo in the store.
 */
package com.zaldenia.playads.delegate;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldenia.playads.PlayAdsActivity;
import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.delegate.adapter.MemoryGameAdapter;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.util.Res;
import com.zaldenia.playads.util.ScreenUtil;

import java.util.List;

public class MemoryGameDelegate extends AbstractDelegate implements MemoryGameAdapter.MemoryGameWinListener {

    /**
     * Delay in ms before the win text appears; the store opens after this plus WAIT_TIMEOUT_1,
     * 2000 ms in all.
     */
    private static final long WAIT_TIMEOUT_0 = 1000L;
    private static final long WAIT_TIMEOUT_1 = 1000L;

    private MemoryGameAdapter memoryGameAdapter;
    private List<Promo> mGames;
    /** References to UI elements go here. **/
    private TextView mCenterWinText;
    private GridView gamesGrid;

    public MemoryGameDelegate(PlayAdsActivity act, Settings settings, List<Promo> games) {
        super(act, settings);
        mGames = games;
    }

    @Override
    protected PlayAdsType getType() {
        return PlayAdsType.MEMORY_GAME;
    }

    @Override
    protected String getContentViewLayoutName() {
        return "al_activity_memory_game";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCenterWinText = (TextView) findViewById("al_memory_center_text");
        gamesGrid = (GridView) findViewById("al_memory_game_grid");
        gamesGrid.setPadding(getGridPaddingLeft(act), 0, 0, 0);
        // Text is set now; the delayed task after a win only changes its visibility.
        mCenterWinText.setText(settings.strings.slotMachineWon);
        initGamesAdapter();
    }

    private static int getGridPaddingLeft(Context ctx) {
        // Grid width assumes four cells per row; with a 1080 px screen and 200 px cells, the grid
        // is 800 and the left padding (1080 - 800) / 2 = 140.
        float gridWidth = Res.dpPxSize(ctx, "al_memory_cell_size") * 4;
        int paddingLeft = (int) ((ScreenUtil.getScreenWidth(ctx) - gridWidth) / 2);
        return (paddingLeft);
    }

    private void initGamesAdapter() {
        memoryGameAdapter = new MemoryGameAdapter(act, imageFetcher, settings, countingListener, this);
        memoryGameAdapter.setContent(mGames);
        gamesGrid.setAdapter(memoryGameAdapter);
    }

    @Override
    public void notifyWon(Promo game) {
        startGoToPlaystoreTask(game);
    }

    public void startGoToPlaystoreTask(final Promo game) {
        Runnable showText = new Runnable() {
            @Override
            public void run() {
                mCenterWinText.setVisibility(View.VISIBLE);
            }
        };

        // Both delays count from this call, so the store opens 1000 ms after the text shows.
        handler.postDelayed(showText, WAIT_TIMEOUT_0);

        Runnable showInPlayStore = new Runnable() {
            @Override
            public void run() {
                showInPlayStore(game);
            }
        };

        handler.postDelayed(showInPlayStore, WAIT_TIMEOUT_0 + WAIT_TIMEOUT_1);
    }

}
