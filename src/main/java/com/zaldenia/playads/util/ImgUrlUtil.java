/*
 * Builds image URLs for promo screens from settings assets and promo fields, choosing the portrait
 * or landscape variant by the current screen orientation. getImgUrlsToPrefetch combines the
 * per-screen getters into one set of URLs to prefetch for a given promo type.
 */
package com.zaldenia.playads.util;

import android.content.Context;

import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Asset;
import com.zaldenia.playads.model.settings.Settings;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ImgUrlUtil {

	private final Context ctx;
	private final Settings settings;

	public ImgUrlUtil(Context ctx, Settings settings) {
		this.ctx = ctx;
		this.settings = settings;
	}

	/**
	 * The promos collection must be non-empty because the first promo supplies per-promo images.
	 * Duplicates collapse in the set, so two promos that share an icon URL give one entry.
	 */
	public Set<String> getImgUrlsToPrefetch(PlayAdsType promoType, Collection<Promo> promos) {
		Set<String> urls = new HashSet<String>();
		Promo first = promos.iterator().next();
		boolean addIconUrls = false;
		switch (promoType) {
		case GIFT_SCREEN:
			urls.add(getGiftBackgroundImgUrl());
			urls.add(getScratchFrontImgUrl());
			urls.add(getScratchBackImgUrl(first));
			break;
		case SCRATCH_SCREEN:
			urls.add(getScratchFrontImgUrl());
			urls.add(getScratchBackImgUrl(first));
			break;
        // Game list, slot machine, memory game and cover flow also prefetch every promo's icon. A
        // type without a case adds nothing.
        case GAME_LIST:
            addIconUrls = true;
            break;
		case SLOT_MACHINE:
			addIconUrls = true;
			break;
		case MEMORY_GAME:
			urls.add(getMemoryGameCardBackImgUrl());
			addIconUrls = true;
			break;
		case LIGHT_WEIGHT:
			urls.add(getLightWeightImgUrl(first));
			break;
		case COVER_FLOW:
			urls.add(getCoverFlowBackgroundImgUrl());
			addIconUrls = true;
			break;
		}
		if (addIconUrls) {
			for (Promo p : promos) {
				urls.add(p.getIconUrl());
			}
		}
		return urls;
	}

	public String getCoverFlowBackgroundImgUrl() {
		// Each settings asset list must hold at least one entry, and only the first is used.
		Asset asset = settings.assets.gamesListBackgroundImages.get(0);
		return getUrlForOrientation(asset);
	}

	public String getGiftBackgroundImgUrl() {
		Asset asset = settings.assets.giftBackgroundImages.get(0);
		return getUrlForOrientation(asset);
	}

	public String getGameListLeftPaddingImage() {
		Asset asset = settings.assets.gameListLeftPaddingImages.get(0);
		return getUrlForOrientation(asset);
	}

	public String getGameListRightPaddingImage() {
		Asset asset = settings.assets.gameListRightPaddingImages.get(0);
		return getUrlForOrientation(asset);
	}

	private String getUrlForOrientation(Asset asset) {
		return isPortrait() ? asset.portraitUrl : asset.landscapeUrl;
	}

	public String getMemoryGameCardBackImgUrl() {
		// Unlike the other assets, the card back ignores orientation and always takes the portrait
		// URL.
		return settings.assets.memoryCardImages.get(0).portraitUrl;
	}

	public String getLightWeightImgUrl(Promo promo) {
		return isPortrait() ? promo.getLightweightPortraitImage() : promo.getLightweightLandscapeImage();
	}

	public String getScratchBackImgUrl(Promo promo) {
		return isPortrait() ? promo.getPortraitImage() : promo.getLandscapeImage();
	}

	public String getScratchFrontImgUrl() {
		Asset scratch = settings.assets.giftWrapOverlays.get(0);
		return isPortrait() ? scratch.portraitUrl : scratch.landscapeUrl;
	}

	private final boolean isPortrait() {
		return ScreenUtil.isPortrait(ctx);
	}

}
