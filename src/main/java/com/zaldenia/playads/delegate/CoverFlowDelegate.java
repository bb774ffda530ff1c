/*
 * Shows promotions in a cover-flow gallery over a background image, with the selected promo's name
 * and text above a download button. onCreate binds the views, hands the promo list to the gallery
 * adapter, starts the background fetch and selects the middle item; selection changes then update
 * the title and description. A gallery tap and the download button both end in onItemClick, which
 * opens the chosen promo in the store through showInPlayStore.
 */
package com.zaldenia.playads.delegate;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldenia.playads.PlayAdsActivity;
import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.delegate.adapter.CoverFlowGalleryAdapter;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.ui.widget.CoverFlowGallery;
import com.zaldenia.playads.util.Res;

import java.util.List;

import org.droidparts.util.Strings;
import org.droidparts.util.ui.ViewUtils;

public class CoverFlowDelegate extends AbstractDelegate implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * The list passed to the constructor, kept as given and handed to the adapter in onCreate.
     */
    private final List<Promo> promos;

    /** References to UI elements go here. **/
    private ImageView bgView;
    private TextView mGameTitle;
    private TextView gameDescriptionView;
    private CoverFlowGallery mCoverGallery;
    private Button mDownloadButton;
    private CoverFlowGalleryAdapter mGalleryAdapter;

    public CoverFlowDelegate(PlayAdsActivity act, Settings settings, List<Promo> promos) {
        super(act, settings);
        this.promos = promos;
    }

    @Override
    protected PlayAdsType getType() {
        return PlayAdsType.COVER_FLOW;
    }

    @Override
    protected String getContentViewLayoutName() {
        return "al_activity_cover_flow";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bgView = (ImageView) findViewById("view_bg");
        mGameTitle = (TextView) findViewById("game_title");
/** Cover Flow Gallery **/
        mCoverGallery = (CoverFlowGallery) findViewById("cover_gallery");
        gameDescriptionView = (TextView) findViewById("view_game_description");
        mDownloadButton = (Button) findViewById("download_btn");
        mGalleryAdapter = new CoverFlowGalleryAdapter(act, imageFetcher, countingListener);
        mGalleryAdapter.setContent(promos);
        // Counts the one background fetch below before it starts, so countingListener expects its
        // completion.
        countingListener.incrementCount(1);
        /** Background image **/
        imageFetcher.attachUnscaled(imgUrlUtil.getCoverFlowBackgroundImgUrl(), bgView, countingListener);
        mCoverGallery.setAnimationDuration(1000);
        mCoverGallery.setOnItemClickListener(this);
        mCoverGallery.setOnItemSelectedListener(this);
        mCoverGallery.setAdapter(mGalleryAdapter);
        /** Make middle image getting shown by default **/
        int selectedPos = (mGalleryAdapter.getCount() / 2);
        // false selects the item without animating the scroll to it.
        mCoverGallery.setSelection(selectedPos, false);
        mDownloadButton.setBackgroundColor(settings.colors.downloadButton);
        mDownloadButton.setText(settings.strings.downloadButton);
        Animation anim = Res.animation(act, "al_alpha_sine");
        mDownloadButton.startAnimation(anim);
        mDownloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mDownloadButton) {
            // The button acts on whichever item is currently centred, reusing the tap path; the
            // null view and -1 id are not read by onItemClick.
            int pos = mCoverGallery.getSelectedItemPosition();
            onItemClick(mCoverGallery, null, pos, -1);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Promo promo = mGalleryAdapter.getItem(pos);
        showInPlayStore(promo);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Refreshes title and description for the newly centred promo; the description view is
        // hidden when the promo text is empty.
        Promo game = mGalleryAdapter.getItem(pos);
        mGameTitle.setText(game.getName());
        String txt = game.getPromoText();
        ViewUtils.setInvisible(Strings.isEmpty(txt), gameDescriptionView);
        gameDescriptionView.setText(txt);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
