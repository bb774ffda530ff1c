package com.zaldenia.playads.ui.widget.kankan.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 实现此接口可以提供一个动态wheel view的adapter
 */
public interface WheelViewAdapter {
    /**
     * 获得wheel view item数量
     *
     * @return the items count
     */
    public int getItemsCount();

    /**
     * 获得wheel view item
     *
     * @param index       the item index
     * @param convertView 回收view
     * @param parent      parent view group
     * @return wheel item view
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获得递补的item，当不能循环使用的时候会显示
     *
     * @param convertView 回收view
     *                    当不能循环的时候将会用这个参数。如果adapter不能够兼容之前的这个view，
     *                    那么可以设置新的
     * @param parent      parent view group
     * @return wheel item view
     * 在设置为 <code>false</code> 的时候将会显示空的item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个 {@link DataSetObserver} 作为数据变化的通知。very like
     * {@link android.widget.Adapter#registerDataSetObserver(DataSetObserver)}
     *
     * @param observer the observer to register
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消一个 {@link DataSetObserver} 数据变化的通知。
     *
     * @param observer the observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
