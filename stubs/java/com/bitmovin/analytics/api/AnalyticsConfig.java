// Stand-in for the vendor's analytics config: the SDK is not served by any Maven registry this
// build can reach. It only keeps the licence key it is given; nothing is sent anywhere.
package com.bitmovin.analytics.api;

public class AnalyticsConfig {
    private final String licenseKey;

    public AnalyticsConfig(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicenseKey() {
        return licenseKey;
    }
}
