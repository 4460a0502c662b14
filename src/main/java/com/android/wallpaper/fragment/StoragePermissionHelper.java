/*
 * Gates the wallpaper choice dialog behind the write-external-storage permission for
 * WallpaperFragment. When the permission is held, the dialog opens at once. Otherwise a callback
 * that holds the fragment and the download flag is stored in a static field, and the permission is
 * requested either directly or through the fragment's rationale handler. handlePermissionResult
 * runs that stored callback only when the result for request code 2 grants every permission, and
 * drops it in every case.
 */
package com.android.wallpaper.fragment;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static, so only one request is pending at a time; a second call before the result replaces
     * the first.
     */
    private static GrantableRequest pendingRequest = null;

    static void showChooseTypeWithPermission(WallpaperFragment target, boolean isDownload) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
            target.showDialogChooseTypeWallpaper(isDownload);
        } else {
            pendingRequest = new WallpaperPermissionCallback(target, isDownload);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                // hand the pending request to the fragment's rationale handler
                target.onShowRationale(pendingRequest);
            } else {
                // request permissions direct, no need to show the rationale
                target.requestPermissions(PERMISSIONS, 2);
            }
        }
    }

    static void handlePermissionResult(WallpaperFragment target, int requestCode, int[] grantResults) {
        if(requestCode == 2) {
            // An empty or denied result skips grant, so the dialog never opens without the
            // permission.
            if (PermissionUtils.verifyPermissions(grantResults) && pendingRequest != null) {
                pendingRequest.grant();
            }
            // reset the pending request
            pendingRequest = null;
        }
    }

    private static final class WallpaperPermissionCallback implements GrantableRequest {

        /**
         * Held weakly so the static pending request does not keep a destroyed fragment alive; if
         * the fragment is gone, proceed and grant return without doing anything.
         */
        private final WeakReference<WallpaperFragment> fragmentRef;
        private final boolean download;

        private WallpaperPermissionCallback(WallpaperFragment fragment, boolean isDownload) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.download = isDownload;
        }

        @Override
        public void proceed() {
            WallpaperFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Uses the same request code 2, so the result passes the check in
            // handlePermissionResult.
            fragment.requestPermissions(PERMISSIONS, 2);
        }

        @Override
        public void grant() {
            WallpaperFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.showDialogChooseTypeWallpaper(download);
        }
    }
}
