/*
 * Fetches the recommended apps from the app server and shows them in a grid; a tap opens the
 * chosen app's store link. httpRecommendedApps starts an HttpThread that posts the store and
 * language codes. When a WHAT_APPS message arrives, elseHandleMessage parses mHttp's result into
 * AppsDTO records in arrApps and tells the adapter to redraw. Subclasses must set grdApps and
 * adtApps before they send the request, because the reply calls adtApps directly.
 */
package com.valnelin.abschool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnelin.abschool.common.CommonResources;
import com.valnelin.abschool.model.AppsDTO;
import com.valnelin.abschool.util.CommonUtil;
import com.valnelin.abschool.util.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An activity that shows the recommended apps from the app server; a tap opens the app's store
 * page.
 */
public class BaseAppsActivity extends BaseActivity {
	protected GridView grdApps;
	/**
	 * The backing list handed to the adapter. It is cleared and refilled in place, so the adapter
	 * keeps the same list and only needs a notify.
	 */
	protected ArrayList<AppsDTO> arrApps = new ArrayList<AppsDTO>();
	protected AppsListAdapter adtApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the application context in the shared COMMON_CONTEXT, not this activity.
		CommonResources.COMMON_CONTEXT = getApplicationContext();
	}

	protected void httpRecommendedApps(String store_cd, String lang_cd) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair(BaseActivity.STORE_CD, store_cd));
		postParams.add(new BasicNameValuePair(BaseActivity.LANG_CD, lang_cd));

		// Replaces mHttp with the new thread, and the reply handler reads its result from mHttp.
		mHttp = new HttpThread(BaseActivity.SORUM_URL + "/apps/get_list", postParams, BaseActivity.WHAT_APPS);
		mHttp.start();
	}

	@Override
	protected void elseHandleMessage(Message msg) {
		super.elseHandleMessage(msg);

		if (msg.what == BaseActivity.WHAT_APPS) {
			try {
				// If rset is missing, an empty array comes back and the grid empties. Malformed
				// JSON throws before clear(), so the old list stays as it was.
				JSONArray rset = CommonUtil.getJsonArray(new JSONObject(mHttp.mResult), BaseActivity.RSET);
				arrApps.clear();
				for (int i = 0; i < rset.length(); i++) {
					JSONObject record = rset.getJSONObject(i);
					AppsDTO dto = new AppsDTO();
					// getJsonString turns a missing or null field into "", never null. getView and
					// the click listener depend on this when they call length().
					dto.setApp_id(CommonUtil.getJsonString(record, "app_id"));
					dto.setApp_icon(CommonUtil.getJsonString(record, "app_icon"));
					dto.setTitle(CommonUtil.getJsonString(record, "title"));
					dto.setContent(CommonUtil.getJsonString(record, "content"));
					dto.setStore_link(CommonUtil.getJsonString(record, "store_link"));
					dto.setDp_order(CommonUtil.getJsonString(record, "dp_order"));
					arrApps.add(dto);
				}
				// The list was changed behind the adapter's back, so without this call the grid
				// would not redraw.
				adtApps.notifyDataSetChanged();
			} catch (Exception e) {
				logPrintStackTrace(e);
			}
		}
	}

	protected AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes arrApps directly, because it is the adapter's backing list.
			String store_link = arrApps.get(position).getStore_link();
			// An empty link does nothing. If starting the view intent fails, for example when
			// nothing can open the URI, the error is logged and nothing else happens.
			if (store_link.length() > 0) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store_link)));
				} catch (Exception e) {
					logPrintStackTrace(e);
				}
			}
		}
	};

	/**
	 * One app: its icon, downloaded in the background, and its title.
	 */
	class AppsListAdapter extends ArrayAdapter<AppsDTO> {
		private final int layout;
		private final ImageDownloader imageDownloader = ImageDownloader.getInstance();

		public AppsListAdapter(Context context, int layout, ArrayList<AppsDTO> apps) {
			super(context, layout, apps);
			this.layout = layout;
			// CORRECT mode makes a finished download draw only if its view still belongs to that
			// task. This matters for recycled grid cells.
			imageDownloader.mode = ImageDownloader.Mode.CORRECT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = View.inflate(getContext(), layout, null);

			AppsDTO dto = getItem(position);
			ImageView imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			((TextView) convertView.findViewById(R.id.txt_title)).setText(dto.getTitle());
			// An empty icon clears the image, so a recycled cell does not keep the previous app's
			// icon.
			if (dto.getApp_icon().length() > 0)
				imageDownloader.download(dto.getApp_icon(), imgIcon);
			else
				imgIcon.setImageDrawable(null);

			return convertView;
		}
	}
}
