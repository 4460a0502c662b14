/*
 * Keeps only the application context, so a running task holds no activity. doInBackground names
 * the file after the url's last path segment, creates the folder, and copies the stream in 8 KiB
 * chunks, returning the file or null. onPostExecute then runs on the main thread to show the toast
 * and call the listener.
 */
package com.android.wallpaper.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.galaxy.note9wallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves the picture at url in the app's folder of the public pictures folder, tells the user, and
 * hands the file (null on failure) to the listener, which may be null.
 */
public class DownloadTask extends AsyncTask<Void, Void, File> {
    private final Context context;
    private final String url;
    private final OnDownloadListener listener;

    public interface OnDownloadListener {
        void onDownloaded(File file);
    }

    public DownloadTask(Context context, String url, OnDownloadListener listener) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... voids) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        File file = new File(folder, Uri.parse(url).getLastPathSegment());
        // Its result is not checked: a folder that still does not exist makes the FileOutputStream
        // throw into the catch.
        folder.mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream. Writing just the bytes read keeps a short
            // last chunk from adding stale buffer bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // This removes a partly written file, so a failed download does not leave one behind.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        Toast.makeText(context, file != null ? R.string.download_done : R.string.download_failed, Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onDownloaded(file);
        }
    }
}
