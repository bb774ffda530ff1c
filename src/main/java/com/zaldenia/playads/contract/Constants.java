/*
 * Shared constants for the library: a wait timeout of 10000, a tag name and build identifiers.
 */
package com.zaldenia.playads.contract;

public interface Constants {

	int WAIT_TIMEOUT = 10 * 1000;
	String PLAY_ADS = "PlayAds";
	String VERSION = "3.0.2";
	String COMMIT = "ccd42e34819fa1c2381a43fde4fba6b79eb15973";
	String TIMESTAMP = "1396452504155";

}
