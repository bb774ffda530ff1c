/*
 * Parses the color section. Each field reads the string under its key and converts it with
 * Color.parseColor into a packed ARGB int. TRANSPARENT re-exports the platform's transparent color
 * so callers have a default.
 */
package com.zaldenia.playads.model.settings;

import android.graphics.Color;

import com.zaldenia.playads.model.JSONModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class Colors extends JSONModel {

	public static final int TRANSPARENT = Color.TRANSPARENT;

	private static final long serialVersionUID = 1L;

	public final int downloadButton;
	public final int downloadButtonList;

	public final int gamesListPriceLabelText;
	public final int gamesListPriceLabelBackground;

	public final int gamesListHeaderBarStart;
	public final int gamesListHeaderBarEnd;

	public final int slotMachineButtonColor;
	public final int slotMachineBackgroundColor;
	public final int slotMachineTextColor;

	/**
	 * All nine keys are required. A single missing or unparseable value stops the whole Colors
	 * object from being built.
	 */
	Colors(JSONObject jsonObj) throws JSONException {
		super(jsonObj);
		downloadButton = getColor(jsonObj, "download_button");
		downloadButtonList = getColor(jsonObj, "download_button_list");
		gamesListPriceLabelText = getColor(jsonObj,
				"games_list_price_label_text");
		gamesListPriceLabelBackground = getColor(jsonObj,
				"games_list_price_label_background");
		gamesListHeaderBarStart = getColor(jsonObj,
				"games_list_header_bar_start");
		gamesListHeaderBarEnd = getColor(jsonObj, "games_list_header_bar_end");
		slotMachineButtonColor = getColor(jsonObj, "slotmachine_button_color");
		slotMachineBackgroundColor = getColor(jsonObj,
				"slotmachine_background_color");
		slotMachineTextColor = getColor(jsonObj, "slotmachine_text_color");
	}

	/**
	 * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and some color names; for example, "#FF0000"
	 * gives 0xFFFF0000. An unknown string throws IllegalArgumentException, which is unchecked and
	 * escapes the constructor alongside JSONException.
	 */
	private static final int getColor(JSONObject jsonObj, String key)
			throws JSONException {
		String colorStr = jsonObj.getString(key);
		return Color.parseColor(colorStr);
	}

}
