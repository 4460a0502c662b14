// Stand-in for the ad SDK's remote config store: values kept in the app's preferences.
package com.appsflyer.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    private static AppConfig instance;
    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads back a value stored as text by putString.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return Boolean.parseBoolean(preferences.getString(key, String.valueOf(defaultValue)));
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
