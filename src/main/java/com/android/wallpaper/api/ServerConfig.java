/*
 * Holds the two API host names, decoded by StringDecoder at class load for the clients' base URLs.
 */
package com.android.wallpaper.api;

import com.android.wallpaper.utils.StringDecoder;

public class ServerConfig {
    public static String primaryHost = StringDecoder.decode("ba148007326b5d79aead925b2a9f5e38");
    public static String secondaryHost = StringDecoder.decode("67cdbb940ee56e1664886a5f2262bda5cb03b1905c9dfc485af0bd1c98d54b6e");
}
