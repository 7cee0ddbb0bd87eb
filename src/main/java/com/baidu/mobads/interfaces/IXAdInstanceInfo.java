/*
 * One ad in a response: its creative kind, ids, content and click addresses, lists of tracker
 * URLs, the advertised app's name, package, size and flags, and the product and request it belongs
 * to.
 */
package com.baidu.mobads.interfaces;

import java.util.List;

public interface IXAdInstanceInfo {

    /**
     * Each creative kind carries the string that parse matches against.
     */
    enum CreativeType {
        STATIC_IMAGE("static_image"),
        HTML("html"),
        VIDEO("video"),
        RM("rich_media"),
        HYBRID("hybrid");

        private final String value;

        CreativeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        // the type whose value is given, or null
        public static CreativeType parse(String value) {
            // Exact, case-sensitive match on the stored string; a null or unknown value matches
            // nothing and gives null.
            for (CreativeType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    CreativeType getCreativeType();

    String getAdId();

    String getQueryKey();

    String getTitle();

    String getMainPictureUrl();

    String getHtmlSnippet();

    String getLocalCreativeURL();

    List<String> getStartTrackers();

    List<String> getFullScreenTrackers();

    List<String> getCloseTrackers();

    List<String> getCstartcardTrackers();

    List<String> getThirdClickTrackingUrls();

    List<String> getThirdImpressionTrackingUrls();

    String getAppPackageName();

    String getAppName();

    long getAppSize();

    String getClickThroughUrl();

    String getOriginClickUrl();

    String getPage();

    boolean getAPOOpen();

    boolean isAutoOpen();

    boolean isPopNotif();

    boolean isActionOnlyWifi();

    boolean isTooLarge();

    IXAdProdInfo getProdInfo();

    IXAdRequestInfo getAdRequestInfo();
}
