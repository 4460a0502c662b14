/*
 * Builds both links from the running app's package name, so every build points at its own listing.
 */
package com.android.wallpaper.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlayStoreUtils {
    /**
     * Opens the app's store page, or its web page where no store app answers the market: link.
     */
    public static void goToPlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            // startActivity throws ActivityNotFoundException at once when nothing handles the
            // intent, and that is what selects the fallback.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
