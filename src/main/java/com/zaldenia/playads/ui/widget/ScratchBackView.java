/*
 * Shows the back of a scratch card: a game image, name, free-price label, an animated download
 * button and an info text box. The constructors inflate the layout, find the child views and wire
 * their clicks. The public init must then bind the colors and strings from the settings and the
 * promo's name and image, and store the download listener. Taps on the info button or box toggle
 * the box's fade. showPromoText fills the box and schedules its fade-in on the view's handler
 * after a three-second delay.
 */
package com.zaldenia.playads.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldenia.playads.http.image.CountingListener;
import com.zaldenia.playads.http.image.ImageFetcher;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.ui.anim.AnimationHelper;
import com.zaldenia.playads.util.ImgUrlUtil;
import com.zaldenia.playads.util.Res;

import org.droidparts.util.ui.ViewUtils;

public class ScratchBackView extends RelativeLayout implements View.OnClickListener {

    private static final int SHOW_INFO_DELAY = 3000;

    private ImageView imageView;
    private TextView gameInfoBoxTv;
    private ImageView gameInfoButton;
    private TextView nameTxtView;
    private TextView freeTextView;
    private Button downloadBtn;

    private View.OnClickListener downloadListener;

    private Handler handler;

    public ScratchBackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScratchBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScratchBackView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    /**
     * Runs from every constructor. Each child is looked up by the given name, so every name must
     * exist in the inflated layout.
     */
    private void init(Context ctx) {
        Res.inflate(ctx, "al_view_scratch_back", this);

        handler = new Handler();

        imageView = (ImageView) Res.findViewById(this, "daily_game_image");
        gameInfoBoxTv = (TextView) Res.findViewById(this, "view_game_info_box");
        gameInfoButton = (ImageView) Res.findViewById(this, "btn_game_info");
        nameTxtView = (TextView) Res.findViewById(this, "daily_name");
        freeTextView = (TextView) Res.findViewById(this, "daily_free_label");
        downloadBtn = (Button) Res.findViewById(this, "daily_store_btn");

        gameInfoButton.setOnClickListener(this);
        gameInfoBoxTv.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);

        Animation anim = Res.animation(ctx, "al_alpha_sine");
        // The button's animation starts here, before any data is bound.
        downloadBtn.startAnimation(anim);
    }

    /**
     * The public counterpart to the private init, and it must be called after construction.
     */
    public void init(ImageFetcher imageFetcher, Settings settings, Promo item,
                     CountingListener countingListener, OnClickListener downloadListener) {

        // This must run before the download button is tapped, because onClick forwards that tap to
        // the listener stored here.
        this.downloadListener = downloadListener;

        freeTextView.setTextColor(settings.colors.gamesListPriceLabelText);

        freeTextView.setText(settings.strings.priceFree);

        downloadBtn.setBackgroundColor(settings.colors.downloadButton);
        downloadBtn.setText(settings.strings.downloadButton);

        nameTxtView.setText(item.getName());

        ImgUrlUtil imgUrlUtil = new ImgUrlUtil(getContext(), settings);

        // Counts this image on the shared listener before handing the fetch to the image fetcher,
        // which gets the same listener.
        countingListener.incrementCount(1);
        imageFetcher.attachUnscaled(imgUrlUtil.getScratchBackImgUrl(item), imageView, countingListener);

    }

    @Override
    public void onClick(View v) {
        if (v == gameInfoButton || v == gameInfoBoxTv) {
            // Clears the handler's pending code-0 messages first. The box then fades out if it is
            // visible and fades in otherwise.
            cancelGameInfoTimer();
            AnimationHelper.toggleFade(gameInfoBoxTv, AnimationHelper.DEFAULT_ANIMATION_DURATION);
        } else if (v == downloadBtn) {
            downloadListener.onClick(v);
        }
    }

    public void showPromoText(String promoTxt) {
        gameInfoBoxTv.setText(promoTxt);
        // The info button shows at once, and the box waits for the delayed fade-in.
        ViewUtils.setInvisible(false, gameInfoButton);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                AnimationHelper.fadeIn(gameInfoBoxTv, AnimationHelper.DEFAULT_ANIMATION_DURATION);
            }
        };
        // Runs 3000 ms later on the handler created during construction.
        handler.postDelayed(r, SHOW_INFO_DELAY);
    }

    private void cancelGameInfoTimer() {
        handler.removeMessages(0);
    }

}
