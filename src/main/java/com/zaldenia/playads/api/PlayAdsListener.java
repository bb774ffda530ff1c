package com.zaldenia.playads.api;

/**
 * Implement this interface if you want to listen to events.
 * */
public interface PlayAdsListener {

	/**
	 * Indicates that promotions data is fetched and images are ready to be
	 * shown.
	 */
	void onCached(PlayAdsType type);

	/**
	 * Indicates that promotions for given {@link PlayAdsType} are shown to the
	 * user.
	 */
	void onShown(PlayAdsType type);

	/**
	 * Indicates that promotions for given {@link PlayAdsType} have been closed.
	 */
	void onClosed(PlayAdsType type);

	/**
	 * Indicates that a promotion has been selected by the user.
	 */
	void onTapped(PlayAdsPromo promo);

	/**
	 * Indicates that error occurred.
	 */
	void onError(Exception e);

}
