/*
 * Base for server replies. It reads the value and message from the "status" object, and JSONModel
 * keeps the whole JSON text.
 */
package com.zaldenia.playads.model.http;

import com.zaldenia.playads.model.JSONModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse extends JSONModel {

	/**
	 * This is the key under which subclasses find their payload.
	 */
	protected static final String RESPONSE = "response";

	private static final long serialVersionUID = 1L;

	public final boolean ok;
	public final String message;

	public ServerResponse(JSONObject jsonObj) throws JSONException {
		super(jsonObj);
		JSONObject statusObj = jsonObj.getJSONObject("status");
		Object valueObj = statusObj.get("value");
		// ok is true only when value is exactly the string "ok". "OK", a boolean true or any other
		// value gives false.
		ok = "ok".equals(valueObj);
		message = statusObj.getString("message");
	}

}
