// Stand-in for Yandex Mobile Ads' ad request.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {

    /**
     * SDK's builder has targeting setters; not here.
     */
    public static class Builder {
        private final AdRequestConfiguration configuration = new AdRequestConfiguration();

        public Builder(String adUnitId) { configuration.adUnitId = adUnitId; }
        public AdRequestConfiguration build() { return configuration; }
    }

    private String adUnitId;

    public String getAdUnitId() { return adUnitId; }
}
