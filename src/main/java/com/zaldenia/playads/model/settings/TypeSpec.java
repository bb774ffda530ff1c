/*
 * Describes one ad type read from JSON. The "name" is mapped to a PlayAdsType, and two flags are
 * read from auto_trigger and auto_trigger_3g.
 */
package com.zaldenia.playads.model.settings;

import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.model.JSONModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeSpec extends JSONModel {

	private static final long serialVersionUID = 1L;

	public final PlayAdsType type;
	public final boolean randomEnabled;
	public final boolean randomMobileEnabled;

	/**
	 * Throws IllegalArgumentException for an unknown name. Throws JSONException for a missing key
	 * or for a flag that can't be read as a boolean.
	 */
	public TypeSpec(JSONObject jsonObj) throws IllegalArgumentException,
			JSONException {
		super(jsonObj);
		type = toType(jsonObj.getString("name"));
		randomEnabled = jsonObj.getBoolean("auto_trigger");
		randomMobileEnabled = jsonObj.getBoolean("auto_trigger_3g");
	}

	/**
	 * Names are compared exactly and case-sensitively, and several differ from the enum names. For
	 * example, "direct_scratch" gives SCRATCH_SCREEN, "memory" gives MEMORY_GAME and "lightweight"
	 * gives LIGHT_WEIGHT.
	 */
	private static PlayAdsType toType(String name)
			throws IllegalArgumentException {
		PlayAdsType type;
		if ("gift_screen".equals(name)) {
			type = PlayAdsType.GIFT_SCREEN;
		} else if ("direct_scratch".equals(name)) {
			type = PlayAdsType.SCRATCH_SCREEN;
		} else if ("games_list".equals(name)) {
			type = PlayAdsType.GAME_LIST;
		} else if ("slot_machine".equals(name)) {
			type = PlayAdsType.SLOT_MACHINE;
		} else if ("memory".equals(name)) {
			type = PlayAdsType.MEMORY_GAME;
		} else if ("cover_flow".equals(name)) {
			type = PlayAdsType.COVER_FLOW;
		} else if ("lightweight".equals(name)) {
			type = PlayAdsType.LIGHT_WEIGHT;
		} else {
			throw new IllegalArgumentException("Unsupported type: " + name);
		}
		return type;
	}

}
