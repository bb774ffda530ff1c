/*
 * Picks promo types in shuffled round-robin order. The constructor collects the types allowed for
 * random use, once for any network and once for mobile, and shuffles each list. getNextRandomType
 * then walks the matching list and wraps at its end.
 */
package com.zaldenia.playads.util;

import android.util.Pair;

import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.model.settings.TypeSpec;

import java.util.ArrayList;
import java.util.Collections;

public class SettingsUtil {

	/**
	 * These cursors are static, so all instances share them, while each instance keeps its own
	 * shuffled lists.
	 */
	private static int randomIdx;
	private static int randomMobileIdx;

	private final ArrayList<PlayAdsType> randomTypes = new ArrayList<PlayAdsType>();
	private final ArrayList<PlayAdsType> randomMobileTypes = new ArrayList<PlayAdsType>();

	private final Settings settings;

	public SettingsUtil(Settings settings) {
		this.settings = settings;
		for (TypeSpec spec : settings.typeSpecs) {
			if (spec.randomEnabled) {
				randomTypes.add(spec.type);
			}
			if (spec.randomMobileEnabled) {
				randomMobileTypes.add(spec.type);
			}
		}
		Collections.shuffle(randomTypes);
		Collections.shuffle(randomMobileTypes);
	}

	public boolean isTypeEnabled(PlayAdsType type) {
		// Returns true if any spec lists the type, whatever its random flags.
		for (TypeSpec spec : settings.typeSpecs) {
			if (spec.type == type) {
				return true;
			}
		}
		return false;
	}

	public PlayAdsType getNextRandomType(boolean isMobileNetwork) {
		if (isMobileNetwork) {
			Pair<PlayAdsType, Integer> result = getAndIncrement(randomMobileTypes, randomMobileIdx);
			if (result != null) {
				randomMobileIdx = result.second;
				return result.first;
			}
		} else {
			Pair<PlayAdsType, Integer> result = getAndIncrement(randomTypes, randomIdx);
			if (result != null) {
				randomIdx = result.second;
				return result.first;
			}
		}
		return null;
	}

	private static Pair<PlayAdsType, Integer> getAndIncrement(ArrayList<PlayAdsType> list,
			int idx) {
		if (list.isEmpty()) {
			return null;
		}
		Pair<PlayAdsType, Integer> result;
		// With three types and idx 3, the cursor wraps: item 0 is returned and the next index is
		// 1. An empty list returns null and leaves the cursor unchanged.
		if (idx >= list.size()) {
			idx = 0;
		}
		result = Pair.create(list.get(idx), idx + 1);
		return result;
	}

}
