/*
 * Reads widthPixels and heightPixels from the context's display metrics, which follow the current
 * orientation.
 */
package com.android.wallpaper.utils;

import android.content.Context;

/**
 * The display's size in pixels.
 */
public class ScreenUtils {
    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
