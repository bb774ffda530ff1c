/*
 * Kinds of promotion screen, one constant per display format.
 */
package com.zaldenia.playads.api;

public enum PlayAdsType {
    GIFT_SCREEN,
    SCRATCH_SCREEN,
    GAME_LIST,

    SLOT_MACHINE,
    MEMORY_GAME,
    COVER_FLOW,
    LIGHT_WEIGHT

}
