/*
 * Reply holding promos. After the parent reads the status, each element of the "response" array
 * becomes a Promo, and the confirmation token is read from the top-level object.
 */
package com.zaldenia.playads.model.http;

import com.zaldenia.playads.model.Promo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServerResponse extends ServerResponse {

	private static final long serialVersionUID = 1L;

	public final List<Promo> promos;
	public final String confirmationToken;

	public GameServerResponse(JSONObject jsonObj) throws JSONException {
		super(jsonObj);
		JSONArray jsonArr = jsonObj.getJSONArray(RESPONSE);
		List<Promo> list = new ArrayList<Promo>();
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject gameObj = jsonArr.getJSONObject(i);
			// If any element is malformed, JSONException aborts parsing of the whole response
			// instead of skipping that one promo.
			list.add(new Promo(gameObj));
		}
		// The list is wrapped as read-only. An empty array gives an empty list.
		promos = Collections.unmodifiableList(list);
		confirmationToken = jsonObj.getString("confirmation_token");
	}

}
