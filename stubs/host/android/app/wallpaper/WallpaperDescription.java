// Part of the Robolectric host: Robolectric 4.18.1's WallpaperManager shadow names this class, which
// Android 15 (SDK 35) lacks, so WallpaperManager can't load without it. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
