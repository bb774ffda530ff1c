/*
 * Parses one promotion object from JSON into final fields that the getters expose. The superclass
 * keeps the full JSON text, so equality and hashing follow that whole text rather than these
 * parsed fields.
 */
package com.zaldenia.playads.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Promo extends JSONModel {

	private static final long serialVersionUID = 1L;

	private final int id;
	private final String name;
	private final String link;
	private final String directLink;
	private final String iconUrl;
	private final String promoImagePortrait;
	private final String imageLandscape;
	private final String promoText;
	private final String lightweightImagePortrait;
	private final String lightweightImageLandscape;

	/**
	 * Each of the ten keys is read with getInt or getString, so if any key is missing, or if
	 * game_id can't be read as an int, JSONException is thrown and no Promo is built.
	 */
	public Promo(JSONObject jsonObj) throws JSONException {
		super(jsonObj);
		// The id is read from "game_id", not from a key named "id".
		id = jsonObj.getInt("game_id");
		name = jsonObj.getString("name");
		link = jsonObj.getString("link");
		directLink = jsonObj.getString("direct_link");
		iconUrl = jsonObj.getString("icon_url");
		promoText = jsonObj.getString("promotional_text");
		// The portrait and landscape promo images come from the *_url keys. The lightweight
		// variants are read from their own separate keys below.
		promoImagePortrait = jsonObj.getString("promo_image_portrait_url");
		imageLandscape = jsonObj.getString("promo_image_landscape_url");
		lightweightImagePortrait = jsonObj
				.getString("lightweight_image_portrait_url");
		lightweightImageLandscape = jsonObj
				.getString("lightweight_image_landscape_url");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public String getDirectLink() {
		return directLink;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPortraitImage() {
		return promoImagePortrait;
	}

	public String getLandscapeImage() {
		return imageLandscape;
	}

	public String getLightweightPortraitImage() {
		return lightweightImagePortrait;
	}

	public String getLightweightLandscapeImage() {
		return lightweightImageLandscape;
	}

	/**
	 * Returns the text read from "promotional_text".
	 */
	public String getPromoText() {
		return promoText;
	}

}
