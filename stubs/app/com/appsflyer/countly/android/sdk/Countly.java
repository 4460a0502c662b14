// Stand-in for the Countly analytics SDK: events are logged under the tag "Countly", not sent.
package com.appsflyer.countly.android.sdk;

import android.util.Log;

import java.util.Map;

public class Countly {
    private static final Countly instance = new Countly();

    public static Countly sharedInstance() {
        return instance;
    }

    public void recordEvent(String key) {
        Log.i("Countly", key);
    }

    public void recordEvent(String key, Map<String, String> segmentation, int count) {
        Log.i("Countly", key + " " + segmentation + " x" + count);
    }
}
