// Stand-in for an AppLovin MAX ad: shown with no placement, not from a DSP.
package com.applovin.mediation;

public class MaxAd {

    private final String adUnitId;
    private final String creativeId;
    private final double revenue;

    public MaxAd(String adUnitId, String creativeId, double revenue) {
        this.adUnitId = adUnitId;
        this.creativeId = creativeId;
        this.revenue = revenue;
    }

    public String getAdUnitId() { return adUnitId; }
    /**
     * A fixed value here; the MAX SDK reports the network that served the ad.
     */
    public String getNetworkName() { return "AppLovin"; }
    public String getPlacement() { return null; }
    public String getCreativeId() { return creativeId; }
    public String getDspName() { return null; }
    public double getRevenue() { return revenue; }
}
