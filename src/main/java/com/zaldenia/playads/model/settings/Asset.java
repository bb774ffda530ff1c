/*
 * One asset entry with an integer id, a portrait URL read from asset_url and a landscape URL read
 * from secondary_asset_url. Only code in this package can construct it.
 */
package com.zaldenia.playads.model.settings;

import com.zaldenia.playads.model.JSONModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class Asset extends JSONModel {

	private static final long serialVersionUID = 1L;

	public final int id;
	public final String portraitUrl;
	public final String landscapeUrl;

	Asset(JSONObject jsonObj) throws JSONException {
		super(jsonObj);
		id = jsonObj.getInt("id");
		portraitUrl = jsonObj.getString("asset_url");
		landscapeUrl = jsonObj.getString("secondary_asset_url");
	}

}
