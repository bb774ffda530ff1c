/*
 * Sets up a cover-flow gallery whose items overlap, and builds item image views sized by screen
 * class.
 */
package com.zaldenia.playads.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zaldenia.playads.ui.widget.coverflow.CoverFlow;
import com.zaldenia.playads.util.ScreenUtil;

import org.droidparts.util.ResourceUtils;

public class CoverFlowGallery extends CoverFlow {

    private static final float GAP_K = -6.4f;

    private static final int W_PX = 128;

    public static ImageView newView(Context ctx) {
        ImageView iv = new ImageView(ctx);
        // Width is 256 dp on a 10-inch screen, 192 dp on a 7-inch one and 128 dp otherwise, and
        // the 10-inch check wins if both match. Height is 1.5 times the pixel width, truncated:
        // 128 dp at density 1.5 gives 192 px wide and 288 px tall.
        int w = ResourceUtils.dpToPx(ctx, ScreenUtil.is10Inch(ctx) ? W_PX * 2 : ScreenUtil.is7Inch(ctx) ? 192 :W_PX);
        int h = (int) (w*1.5);
        iv.setLayoutParams(new Gallery.LayoutParams(w, h));
        return iv;
    }

    @Override
    public void setAnimationDuration(int animationDurationMillis) {
        super.setAnimationDuration(animationDurationMillis);
    }

    public CoverFlowGallery(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public CoverFlowGallery(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public CoverFlowGallery(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx);
    }

    private void init(Context ctx) {
        int spacing = -20;
        // Negative spacing (-20 dp converted to pixels) makes neighbouring items overlap.
        int spacingPx = ResourceUtils.dpToPx(ctx, spacing);
        setSpacing(spacingPx);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Invalidates the child each time its static transformation is requested, so it redraws.
        // The transformation itself comes from the parent.
        child.invalidate();
        return super.getChildStaticTransformation(child, t);
    }

}
