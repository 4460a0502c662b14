/*
 * Decrypts a string with EncryptionUtils and returns null on any exception, so callers must handle
 * null.
 */
package com.android.wallpaper.utils;

import com.appsflyer.adx.commons.EncryptionUtils;

public class StringDecoder {
    public static String decode(String s) {
        try {
            return new String(new EncryptionUtils().decrypt(s));
        } catch (Exception e) {
            return null;
        }
    }

}
