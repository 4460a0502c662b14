/*
 * Checks the home screen: category tiles, the newest-first grid paging by twelve on scrolling, the
 * grid's one-hour cache and a wallpaper with no preview data. Requests are judged from the local
 * server's log, and cache age is changed by rewriting the stored time under the home key.
 */
package com.android.wallpaper;

import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.utils.CacheHelper;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;
import io.paperdb.Paper;

import java.util.ArrayList;

import wallpaperserver.WallpaperServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    /**
     * Looks only at image-list requests and is true if any logged one contains the given part; an
     * empty log gives false.
     */
    private static boolean asked(String part) {
        for (String request : WallpaperServer.requests) {
            if (request.startsWith("/images") && request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeShowsCategoryTilesAndNewestWallpapersAndPagesOnScrolling() throws Exception {
        MainActivity main = launch();
        RecyclerView categories = main.findViewById(R.id.categories);
        RecyclerView wallpapers = main.findViewById(R.id.wallpapers);
        // Thirteen adapter rows: the first page of 12 wallpapers plus one extra row.
        waitFor(() -> wallpapers.getAdapter().getItemCount() == 13);
        assertEquals(3, categories.getAdapter().getItemCount());
        assertTrue(asked("sort=date&offset=0"));
        // The second page is not asked for until the user scrolls.
        assertFalse(asked("offset=12"));

        wallpapers.scrollBy(0, 100000);
        waitFor(() -> asked("sort=date&offset=12"));
    }

    @Test
    public void homeListIsCachedForAnHour() throws Exception {
        MainActivity main = launch();
        Category all = new Category();
        all.setAll(true);
        waitFor(() -> asked("offset=0"));
        // Empties the log so the following checks see only requests caused by the category change.
        WallpaperServer.requests.clear();

        main.onChangedCategory(all);
        run(500);
        // Within the hour the cached list is shown again without any request, yet all 13 rows are
        // back.
        assertFalse(asked("offset"));
        RecyclerView wallpapers = main.findViewById(R.id.wallpapers);
        assertEquals(13, wallpapers.getAdapter().getItemCount());

        // An hour and a minute later:
        Paper.book().write("timewallpapersHomeFragment", System.currentTimeMillis() - 61 * 60 * 1000L);
        main.onChangedCategory(all);
        waitFor(() -> asked("offset=0"));
    }

    @Test
    public void wallpaperWithoutPreviewsShowsInTheGrid() throws Exception {
        // A bare Wallpaper with no fields set stands in the cache, so the grid must bind it
        // without failing; it lands at adapter row 1.
        ArrayList<Wallpaper> cached = new ArrayList<>();
        cached.add(new Wallpaper());
        CacheHelper.cacheWallpapers(cached, "HomeFragment");
        RecyclerView wallpapers = launch().findViewById(R.id.wallpapers);
        assertNotNull(wallpapers.findViewHolderForAdapterPosition(1));
    }
}
