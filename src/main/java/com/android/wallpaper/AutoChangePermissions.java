/*
 * Turns the auto change on or off only while the write-storage permission is held, and asks for
 * the permission otherwise. The asking path finishes only when the activity passes its permission
 * result to handlePermissionResult. A grant then turns the auto change on, and a denial goes to
 * onDeniedWritePermission.
 */
package com.android.wallpaper;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Turning the auto change on needs the storage permission: asked for first when missing.
 */
final class AutoChangePermissions {

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The same code both tags the request and is matched on the answer, so the two methods must
     * keep sharing it.
     */
    private static final int REQUEST_CODE = 3;

    static void toggleAutoChangeWithPermission(SettingsActivity target, boolean isChecked) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.turnOnOffAutoChangeWallpaper(isChecked);
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void handlePermissionResult(SettingsActivity target, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.turnOnOffAutoChangeWallpaper(true);
            } else {
                target.onDeniedWritePermission();
            }
        }
    }
}
