/*
 * Covers the size chooser behind the detail screen's set and download buttons. Both need the
 * storage permission first: denying it shows no sheet, and granting it opens a sheet listing
 * portrait, landscape and original sizes. Picking a size then either writes a PNG of that size
 * under Pictures/Wallpapers or hands it to a set-wallpaper activity that makes it the system
 * wallpaper. The activity reached by openDetail is kept in a field, so the permission helpers can
 * act on it.
 */
package com.android.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.android.wallpaper.fragment.WallpaperFragment;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChooseWallpaperTest extends AppTestBase {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Set by openDetail; the permission answers and the next-activity checks work on this
     * instance.
     */
    private DetailWallpaperActivity detail;

    /**
     * The detail of wallpaper 4, which has no landscape size.
     */
    private WallpaperFragment openDetail() throws Exception {
        // The grid's adapter position is one ahead of the pager page, so tapping position 5 opens
        // page 4.
        MainActivity main = launch();
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.wallpapers);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);
        grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.thumb).performClick();
        detail = next(main, DetailWallpaperActivity.class);
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.pager);
        return (WallpaperFragment) pager.getAdapter().instantiateItem(pager, 4);
    }

    private static View sheet(WallpaperFragment page) throws Exception {
        // Gives the sheet time to be added; it returns null when no fragment with that tag exists,
        // which is how a denied permission shows.
        run(300);
        android.support.v4.app.Fragment sheet = page.getChildFragmentManager().findFragmentByTag("choose_wallpaper");
        return sheet == null ? null : sheet.getView();
    }

    @Test
    public void setAsksForStoragePermissionFirst() throws Exception {
        WallpaperFragment page = openDetail();
        page.getView().findViewById(R.id.set_wallpaper).performClick();
        // Kept so a later assertNotSame can prove that a second, separate permission request was
        // made.
        Object denied = shadowOf(detail).getLastRequestedPermission();
        assertEquals(STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        answer(detail, STORAGE, PackageManager.PERMISSION_DENIED);
        assertNull(sheet(page));

        // With the rationale flag set, tapping download asks again instead of staying silent after
        // the first denial.
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        page.getView().findViewById(R.id.download).performClick();
        assertNotSame(denied, shadowOf(detail).getLastRequestedPermission());

        // Both the grant and the result callback are needed: the sheet appears only after the
        // answer arrives with the permission actually held.
        shadowOf(detail.getApplication()).grantPermissions(STORAGE);
        answer(detail, STORAGE, PackageManager.PERMISSION_GRANTED);
        View sheet = sheet(page);
        assertEquals("320x470px", ((TextView) sheet.findViewById(R.id.portrait).findViewById(R.id.resolution)).getText());
        // Wallpaper 4 has no landscape size, so that row is hidden while the portrait and original
        // rows show their pixel sizes.
        assertEquals(View.GONE, sheet.findViewById(R.id.landscape).getVisibility());
        assertEquals("1440x2960px", ((TextView) sheet.findViewById(R.id.original).findViewById(R.id.resolution)).getText());
    }

    @Test
    public void downloadSavesTheChosenSize() throws Exception {
        shadowOf((android.app.Application) context).grantPermissions(STORAGE);
        WallpaperFragment page = openDetail();
        page.getView().findViewById(R.id.download).performClick();
        sheet(page).findViewById(R.id.portrait).performClick();
        // The saved name is the id, "adapted" and the chosen size, for example
        // 4-adapted-320x470.png for the portrait choice.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Wallpapers/4-adapted-320x470.png");
        waitFor(file::exists);
        // The file can exist before writing ends, so pending work is run before the image is
        // decoded and measured.
        run(300);
        BufferedImage image = ImageIO.read(file);
        assertEquals(320, image.getWidth());
        assertEquals(470, image.getHeight());
    }

    @Test
    public void setWallpaperMakesTheChosenSizeTheDeviceWallpaper() throws Exception {
        shadowOf((android.app.Application) context).grantPermissions(STORAGE);
        WallpaperFragment page = openDetail();
        page.getView().findViewById(R.id.set_wallpaper).performClick();
        // Choosing the original size should yield a 1440-pixel-wide system wallpaper once the set
        // activity finishes.
        sheet(page).findViewById(R.id.original).performClick();
        SetWallpaperActivity set = next(detail, SetWallpaperActivity.class);
        waitFor(set::isFinishing);
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(1440, shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }
}
