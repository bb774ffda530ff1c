/*
 * Names the event kinds, from startup and caching to taps and errors.
 */
package com.zaldenia.playads.test;

public enum Event {
    INIT, SCREEN_ROTATED, CACHE, SHOW, CANCEL, GET_PROMOS, CACHE_IMAGES,
    GET_SETTINGS, SEND_CONFIRMATION_TOKEN, SUBMIT_APP_LIST, CLOSED, TAPPED, ERROR
}
