/*
 * Presets the inherited wheel for slot use: two visible items, cyclic, disabled, with the
 * al_wheel_bg drawable and a center height factor of 1. It also returns its adapter typed as
 * SlotWheelViewAdapter.
 */
package com.zaldenia.playads.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldenia.playads.delegate.adapter.SlotWheelViewAdapter;
import com.zaldenia.playads.ui.widget.kankan.WheelView;
import com.zaldenia.playads.util.Res;

public class SlotWheelView extends WheelView {

    public SlotWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SlotWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlotWheelView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setVisibleItems(2);
        setCyclic(true);
        setEnabled(false);
        int bgResId = Res.drawableId(getContext(), "al_wheel_bg");
        int selResId = Res.drawableId(getContext(), "al_wheel_val");
        setResIds(bgResId, -1);
        setCenterHeightK(1f);
    }

    @Override
    public SlotWheelViewAdapter getViewAdapter() {
        // The cast throws ClassCastException if an adapter of another type was set.
        return (SlotWheelViewAdapter) super.getViewAdapter();
    }

}
