/*
 * Settings reply. The parent reads the status, the "response" object is parsed into Settings, and
 * the given etag is stored alongside it.
 */
package com.zaldenia.playads.model.http;

import com.zaldenia.playads.model.settings.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsServerResponse extends ServerResponse {

	private static final long serialVersionUID = 1L;

	public final Settings settings;

	public final String etag;

	public SettingsServerResponse(String etag, JSONObject jsonObj)
			throws JSONException {
		super(jsonObj);
		this.etag = etag;
		this.settings = new Settings(jsonObj.getJSONObject(RESPONSE));
	}

}
