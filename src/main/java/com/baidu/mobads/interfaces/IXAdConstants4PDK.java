/*
 * Kinds of ad slot, each with the lowercase string getValue returns; the feeds constant maps to
 * "feed".
 */
package com.baidu.mobads.interfaces;

public interface IXAdConstants4PDK {

    enum SlotType {
        SLOT_TYPE_BANNER("banner"),
        SLOT_TYPE_CPU("cpu"),
        SLOT_TYPE_JSSDK("jssdk"),
        SLOT_TYPE_INTERSTITIAL("interstitial"),
        SLOT_TYPE_SPLASH("splash"),
        SLOT_TYPE_FEEDS("feed");

        private final String value;

        SlotType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
