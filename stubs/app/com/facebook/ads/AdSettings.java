// Stand-in for the Facebook Audience Network settings: no ads are served here.
package com.facebook.ads;

public class AdSettings {
    /**
     * Empty here, unlike Audience Network, whose addTestDevice registers the hash so that device
     * is served test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
