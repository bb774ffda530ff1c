/*
 * Holds the text settings. The constructor copies nine required strings from the JSON into final
 * fields, and the slot machine fields map to keys ending in "_text".
 */
package com.zaldenia.playads.model.settings;

import com.zaldenia.playads.model.JSONModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class Strings extends JSONModel {

	private static final long serialVersionUID = 1L;

	public final String downloadButton;
	public final String downloadButtonList;

	public final String priceFree;
	public final String giftScreenHeadline;

	public final String slotMachineSpinPrompt;
	public final String slotMachineSpinning;
	public final String slotMachineAgain;
	public final String slotMachineWon;
	public final String slotMachineButton;

	/**
	 * The constructor is package-private. getString throws JSONException when a key is missing, so
	 * an incomplete section prevents the whole object from being built.
	 */
	Strings(JSONObject jsonObj) throws JSONException {
		super(jsonObj);
		downloadButton = jsonObj.getString("download_button");
		downloadButtonList = jsonObj.getString("download_button_list");
		priceFree = jsonObj.getString("price_free");
		giftScreenHeadline = jsonObj.getString("gift_screen_headline");
		slotMachineSpinPrompt = jsonObj
				.getString("slotmachine_spin_prompt_text");
		slotMachineSpinning = jsonObj.getString("slotmachine_spinning_text");
		slotMachineAgain = jsonObj.getString("slotmachine_again_text");
		slotMachineWon = jsonObj.getString("slotmachine_won_text");
		slotMachineButton = jsonObj.getString("slotmachine_button_text");
	}

}
