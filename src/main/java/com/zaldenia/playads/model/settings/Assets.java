/*
 * Parses the asset section into named lists. Each field's key names a JSON array, and getList
 * turns every element of that array into an Asset. Every key is required, so a missing array or an
 * element that is not an object throws JSONException.
 */
package com.zaldenia.playads.model.settings;

import com.zaldenia.playads.model.JSONModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Assets extends JSONModel {

	private static final long serialVersionUID = 1L;

	public final List<Asset> gamesListBackgroundImages;

	public final List<Asset> gamesListLeftPaddingImages;

	public final List<Asset> gamesListRightPaddingImages;

	public final List<Asset> giftBackgroundImages;

	public final List<Asset> giftUnwrappedImages;

	public final List<Asset> giftWrapImages;

	public final List<Asset> giftWrapMasks;

	public final List<Asset> giftWrapOverlays;

	public final List<Asset> headerBarLogos;

	public final List<Asset> gameListLeftPaddingImages;

	public final List<Asset> gameListRightPaddingImages;

	public final List<Asset> memoryCardImages;

	/**
	 * The constructor is package-private, so Assets can only be built from code within this
	 * package.
	 */
	Assets(JSONObject jsonObj) throws JSONException {
		super(jsonObj);
		gamesListBackgroundImages = getList(jsonObj,
				"games_list_background_images");
		gamesListLeftPaddingImages = getList(jsonObj,
				"games_list_left_padding_images");
		gamesListRightPaddingImages = getList(jsonObj,
				"games_list_right_padding_images");
		giftBackgroundImages = getList(jsonObj, "gift_background_images");
		giftUnwrappedImages = getList(jsonObj, "gift_unwrapped_images");
		giftWrapImages = getList(jsonObj, "gift_wrap_images");
		giftWrapMasks = getList(jsonObj, "gift_wrap_masks");
		giftWrapOverlays = getList(jsonObj, "gift_wrap_overlays");
		headerBarLogos = getList(jsonObj, "header_bar_logos");
		// This reads the same games_list_left_padding_images key as gamesListLeftPaddingImages, so
		// it gets a separately built list with the same content. The right-padding pair below
		// works the same way.
		gameListLeftPaddingImages = getList(jsonObj,
				"games_list_left_padding_images");
		gameListRightPaddingImages = getList(jsonObj,
				"games_list_right_padding_images");
		memoryCardImages = getList(jsonObj, "memory_card_images");
	}

	/**
	 * Builds one new Asset per element, in array order, and wraps the result as read-only. An
	 * empty array yields an empty list. getJSONArray throws when the key is absent or its value is
	 * not an array.
	 */
	private static final List<Asset> getList(JSONObject jsonObj, String key)
			throws JSONException {
		JSONArray jsonArr = jsonObj.getJSONArray(key);
		List<Asset> list = new ArrayList<Asset>();
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject subObj = jsonArr.getJSONObject(i);
			list.add(new Asset(subObj));
		}
		return Collections.unmodifiableList(list);
	}

}
