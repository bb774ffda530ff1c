/*
 * Pairs a list of promos with the confirmation token that came with them, and stores both
 * references exactly as given.
 */
package com.zaldenia.playads.model;

import java.util.List;

public final class PromosWithToken {

	public final List<Promo> promos;
	public final String confirmationToken;

	public PromosWithToken(List<Promo> promos, String confirmationToken) {
		super();
		this.promos = promos;
		this.confirmationToken = confirmationToken;
	}

}
