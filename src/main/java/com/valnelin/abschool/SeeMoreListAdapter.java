/*
 * Shows each string of its list as the text of txt_see_more in rows of the given layout. A row is
 * inflated only when the list view offers no old row to reuse; otherwise only that row's text is
 * replaced.
 */
package com.valnelin.abschool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The "see more" row under a list.
 */
public class SeeMoreListAdapter extends ArrayAdapter<String> {
	private final int layout;

	public SeeMoreListAdapter(Context context, int layout, ArrayList<String> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(getContext(), layout, null);
		((TextView) convertView.findViewById(R.id.txt_see_more)).setText(getItem(position));
		return convertView;
	}
}
