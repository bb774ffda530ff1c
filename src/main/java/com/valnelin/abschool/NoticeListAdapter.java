/*
 * Binds a list of notice records to list rows: each row shows the title, coloured and prefixed by
 * notice type, or swaps in a "see more" row when the record is flagged that way.
 */
package com.valnelin.abschool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnelin.abschool.model.NoticeListDTO;

import java.util.ArrayList;

public class NoticeListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NoticeListDTO> arSrc;
	private int layout;
	private LayoutInflater Inflater;

	public NoticeListAdapter(Context context, int alayout, String user_id,
			ArrayList<NoticeListDTO> aarSrc) {
		this.context = context;
		this.Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept by reference, so later changes to it show in getCount and
		// getView.
		this.arSrc = aarSrc;
		this.layout = alayout;
	}

	public int getCount() {
		return arSrc.size();
	}

	public Object getItem(int position) {
		return arSrc.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so it shifts whenever items before it are added or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = Inflater.inflate(layout, parent, false);

		NoticeListDTO dto = arSrc.get(position);

		View frmRow = convertView.findViewById(R.id.frm_row);

		// Title Text
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_title);

		// Indicator
		TextView txtIndicator = (TextView) convertView
				.findViewById(R.id.indicator);

		// See More
		TextView txtSeeMore = (TextView) convertView
				.findViewById(R.id.txt_see_more);

		String title = dto.getTitle();

		// getNotice_type must not be null, since equals is called on it; only type "1" gets the
		// prefix and yellow text.
		if (dto.getNotice_type().equals("1")) {
			title = this.context.getString(R.string.notice_prefix) + " "
					+ title;
			txtTitle.setTextColor(this.context.getResources().getColor(
					R.color.text_yellow));
		} else {
			txtTitle.setTextColor(this.context.getResources().getColor(
					R.color.text_white));
		}

		txtTitle.setText(title);

		// Both branches set the background and all three visibilities, because a recycled row
		// keeps whatever state its previous item left.
		if (dto.isSee_more()) {
			frmRow.setBackgroundColor(this.context.getResources().getColor(
					R.color.back_see_more));
			txtTitle.setVisibility(View.GONE);
			txtIndicator.setVisibility(View.GONE);
			txtSeeMore.setVisibility(View.VISIBLE);
		} else {
			frmRow.setBackgroundColor(this.context.getResources().getColor(
					R.color.back_none));
			txtTitle.setVisibility(View.VISIBLE);
			txtIndicator.setVisibility(View.VISIBLE);
			txtSeeMore.setVisibility(View.GONE);
		}

		return convertView;
	}
}
