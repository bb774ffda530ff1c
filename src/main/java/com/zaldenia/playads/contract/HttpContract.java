/*
 * Server endpoint paths appended to the base address, plus the parameter keys and values that name
 * an ad format and a promotion format in requests.
 */
package com.zaldenia.playads.contract;

public interface HttpContract {

    String BASE_URL = "http://sdk.adserver.example";
    String SETTINGS_PATH = "/settings";
    String INSTALLED_APPS_PATH = "/users/installed_apps";
    String PROMOTIONS_PATH = "/promotions";
    String CONFIRMATION_PATH = "/promotions/confirm";

    public interface Format {
        String AD = "ad_format";
        String PROMOTION = "promotion_format";

        /**
         * Ad values include a gift screen and name the scratch variant direct_scratch.
         */
        public interface Ad {
            String DIRECT_SCRATCH = "direct_scratch";
            String GAMES_LIST = "games_list";
            String MEMORY = "memory";
            String SLOT_MACHINE = "slot_machine";
            String COVER_FLOW = "cover_flow";
            String LIGHT_WEIGHT = "lightweight";
            String GIFT_SCREEN = "gift_screen";
        }

        /**
         * Promotion values have no gift screen entry and use plain scratch; the other five match
         * the Ad values.
         */
        public interface Promotion {
            String SCRATCH = "scratch";
            String GAMES_LIST = "games_list";
            String MEMORY = "memory";
            String SLOT_MACHINE = "slot_machine";
            String COVER_FLOW = "cover_flow";
            String LIGHT_WEIGHT = "lightweight";
        }
    }
}
