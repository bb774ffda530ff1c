/*
 * Lets the user scratch the displayed image away. Each touch down or move clears a filled circle
 * in a mutable copy of the bitmap, leaving transparent holes. The copy and its canvas are built
 * lazily on the first touch and dropped whenever a new image is set. isScratchedPercent counts the
 * cleared pixels in that copy.
 */
package com.zaldenia.playads.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zaldenia.playads.util.ViewUtil;

import org.droidparts.util.ResourceUtils;

public class ScratchImageView extends ImageView {

    private Paint holyPaint;
    private Bitmap holyBitmap;
    private Canvas holyCanvas;

    /**
     * Hole radius in view pixels, 30 dp by default. It is scaled into bitmap pixels when a hole is
     * punched.
     */
    private int holeRadiusPx;

    /**
     * Ratios of bitmap size to view size, set on the first touch, that map touch coordinates into
     * the bitmap.
     */
    float xCoeff, yCoeff, rCoeff;

    public ScratchImageView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public ScratchImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public ScratchImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx);
    }

    private void init(Context ctx) {
        holeRadiusPx = ResourceUtils.dpToPx(ctx, 30);
        holyPaint = new Paint();
        holyPaint.setAntiAlias(true);
        // CLEAR mode makes every pixel it draws fully transparent instead of painting a colour.
        holyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setHoleRadiusPx(int holeRadiusPx) {
        this.holeRadiusPx = holeRadiusPx;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                initCanvasAndStuff();
                punchHole(ev.getX(), ev.getY());
                break;
        }
        // Every touch event is consumed, even when nothing can be scratched.
        return true;
    }

    @Override public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new image drops the scratch canvas and bitmap, so the next touch starts from the new
        // bitmap.
        reset();
    }

    @Override public void setImageResource(int resId) {
        super.setImageResource(resId);
        reset();
    }

    @Override public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    private void reset() {
        holyCanvas = null;
        holyBitmap = null;
    }

    private void initCanvasAndStuff() {
        // Runs once per image. Only a BitmapDrawable with a non-null bitmap can be scratched;
        // otherwise the canvas stays null and punchHole does nothing.
        if (holyCanvas == null) {
            Drawable d = getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) d).getBitmap();
                if (bm != null) {
                    holyBitmap = ViewUtil.makeMutable(getContext(), bm);
                    holyCanvas = new Canvas(holyBitmap);
                    // Calls the super method so that this class's own override, which calls reset,
                    // does not null the canvas just created.
                    super.setImageDrawable(new BitmapDrawable(getResources(), holyBitmap));

                    // Example: a 400x600 bitmap in a 200x300 view gives xCoeff 2, yCoeff 2 and
                    // rCoeff 2. A touch at (50,100) with a 60 px radius then clears a 120 px
                    // circle at (100,200).
                    xCoeff = (float) holyBitmap.getWidth() / getWidth();
                    yCoeff = (float) holyBitmap.getHeight() / getHeight();
                    rCoeff = (xCoeff + yCoeff) / 2;
                }
            }
        }
    }

    private void punchHole(float evX, float evY) {
        if (holyCanvas != null) {
            float x = evX * xCoeff;
            float y = evY * yCoeff;
            float r = holeRadiusPx * rCoeff;
            holyCanvas.drawCircle(x, y, r, holyPaint);
            invalidate();
        }
    }

    /**
     * Returns false before the first scratch. Otherwise it scans one row at a time into a reused
     * buffer and stops as soon as the count reaches the target. For example, a 100x100 bitmap at
     * 50 percent needs 5000 cleared pixels.
     */
    public boolean isScratchedPercent(int percent) {
        if (holyBitmap != null) {
            float k = percent * 0.01f;
            int mOverlayW = holyBitmap.getWidth(), mOverlayH = holyBitmap.getHeight();
            int requiredTransparentCount = (int)(mOverlayW * mOverlayH * k);
            int transparentPixelCount = 0;
            int[] mOverlayPixels = new int[mOverlayW];
            for(int i = 0; i < mOverlayH; i++){
                holyBitmap.getPixels(mOverlayPixels, 0, mOverlayW, 0, i, mOverlayW, 1);
                for (int px : mOverlayPixels) {
                    // Counts a pixel whose int value is zero as transparent; in a bitmap without
                    // alpha a cleared pixel reads as opaque black, minus 0x01000000.
                    if (px == 0 || (!holyBitmap.hasAlpha() && (0x01000000 + px) == 0)) {
                        transparentPixelCount++;
                        if (transparentPixelCount >= requiredTransparentCount) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

}
