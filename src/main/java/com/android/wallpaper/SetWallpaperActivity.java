/*
 * launch packs a Wallpaper and an Orientation into the intent, and onCreate picks the url of the
 * photo for that orientation. onCreate then hands the download to showResultAndFinish, which
 * RandomWallpaperActivity also uses. The blocking work runs on the io scheduler, and the toast and
 * finish come back on the main thread on both success and error, so the activity always closes
 * itself.
 */
package com.android.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.wallpaper.model.Orientation;
import com.android.wallpaper.model.Wallpaper;
import com.galaxy.note9wallpaper.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sets the chosen size of a wallpaper as the device wallpaper, tells the user, and closes.
 */
public class SetWallpaperActivity extends Activity {

    public static void launch(Context context, Wallpaper wallpaper, Orientation orientation) {
        Intent intent = new Intent(context, SetWallpaperActivity.class);
        // The wallpaper goes in as a Parcelable and the orientation as a Serializable. onCreate
        // reads them back under the same keys with the matching getters.
        intent.putExtra("wallpaper", wallpaper);
        intent.putExtra("orientation", orientation);
        context.startActivity(intent);
    }

    /**
     * Blocks while the picture downloads, so it runs off the main thread.
     */
    public static Boolean setWallpaper(Context context, String url) throws Exception {
        // try-with-resources closes the stream whether setStream returns or throws, and any
        // exception goes on to the caller.
        try (InputStream in = new URL(url).openStream()) {
            WallpaperManager.getInstance(context).setStream(in);
        }
        // This line is reached only after setStream returns normally, so the result is never false
        // and failure is reported only by throwing.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Wallpaper wallpaper = getIntent().getParcelableExtra("wallpaper");
        Orientation orientation = (Orientation) getIntent().getSerializableExtra("orientation");
        // The url is resolved on the main thread before the callable is built, so only the string
        // is used in the background.
        final String url = wallpaper.getPhoto(orientation).getUrl();
        showResultAndFinish(this, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return setWallpaper(SetWallpaperActivity.this, url);
            }
        });
    }

    /**
     * Runs the change on the io scheduler, then tells the user how it went and closes activity.
     */
    static void showResultAndFinish(final Activity activity, Callable<Boolean> change) {
        Observable.fromCallable(change)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean done) {
                        Toast.makeText(activity, R.string.set_wallpaper_done, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any exception from the callable arrives here on the main thread, where
                        // showing a toast is allowed.
                        throwable.printStackTrace();
                        Toast.makeText(activity, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                });
    }
}
