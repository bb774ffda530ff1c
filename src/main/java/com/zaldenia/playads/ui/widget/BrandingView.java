/*
 * Shows the PLAY_ADS and VERSION constants, joined by a space, in an inflated branding layout.
 * Tapping either the version text or its button fades the version text out when it is visible and
 * back in otherwise, over the default 300 ms.
 */
package com.zaldenia.playads.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldenia.playads.contract.Constants;
import com.zaldenia.playads.ui.anim.AnimationHelper;
import com.zaldenia.playads.util.Res;

public class BrandingView extends LinearLayout implements View.OnClickListener {

    private TextView versionView;
    private ImageView versionBtn;

    public BrandingView(Context context) {
        super(context);
        init(context);
    }

    public BrandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Suppresses lint's API-level check on the three-argument LinearLayout constructor.
     */
    @SuppressLint("NewApi")
    public BrandingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context ctx) {
        // Inflates into this view itself, so the children looked up next are its own.
        LayoutInflater.from(ctx).inflate(Res.layoutId(ctx, "al_view_branding"), this);
        versionView = (TextView) Res.findViewById(this, "view_version");
        versionBtn = (ImageView) Res.findViewById(this, "btn_version");

        versionView.setText(Constants.PLAY_ADS + " " + Constants.VERSION);
        versionBtn.setOnClickListener(this);
        versionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views share this listener, and clicks from any other view are ignored.
        if (v == versionBtn || v == versionView) {
            AnimationHelper.toggleFade(versionView, AnimationHelper.DEFAULT_ANIMATION_DURATION);
        }
    }

}
