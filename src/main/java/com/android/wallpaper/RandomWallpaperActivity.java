/*
 * Has two entries. An intent with "add_shortcut" true asks the launcher to pin a shortcut, shows a
 * toast with the outcome and closes at once. Any other launch, such as one from the shortcut,
 * hands setRandomWallpaper to SetWallpaperActivity.showResultAndFinish, which runs it off the main
 * thread, toasts the result and closes.
 */
package com.android.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.widget.Toast;

import com.android.wallpaper.job.ChangeWallpaperJob;
import com.galaxy.note9wallpaper.R;

import java.util.concurrent.Callable;

/**
 * With extra "add_shortcut" it adds a launcher shortcut to itself; opened from that shortcut it
 * sets a random wallpaper, as the auto-change job does.
 */
public class RandomWallpaperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("add_shortcut", false)) {
            // The fixed id makes a repeated request name the same shortcut. The shortcut's intent
            // carries no "add_shortcut", so tapping it takes the else branch.
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "random_wallpaper")
                    .setShortLabel(getString(R.string.random_wallpaper))
                    .setIcon(IconCompat.createWithResource(this, R.drawable.ic_crop_portrait_grey_500_24dp))
                    .setIntent(new Intent(this, RandomWallpaperActivity.class).setAction(Intent.ACTION_MAIN))
                    .build();
            // This is false where the launcher cannot pin shortcuts. The toast reports only
            // whether the request was made, not whether the user accepted it.
            boolean added = ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);
            Toast.makeText(this, added ? R.string.shortcut_added : R.string.shortcut_failed, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            SetWallpaperActivity.showResultAndFinish(this, new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return ChangeWallpaperJob.setRandomWallpaper(RandomWallpaperActivity.this);
                }
            });
        }
    }
}
