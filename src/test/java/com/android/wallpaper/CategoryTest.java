/*
 * Drives the category screens through the app's UI against the local wallpaper server: a tapped
 * home tile opens a three-tab activity whose lists are cached per sort key, page on scrolling,
 * reload on refresh and stop refreshing when the server fails. The second case mounts the tab
 * fragment with no category and expects the full home-sized list. State is shared through the
 * on-disk cache keys and the server's request log.
 */
package com.android.wallpaper;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.fragment.CategoryWallpaperFragment;
import com.android.wallpaper.fragment.WallpaperByCatFrament;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.utils.CacheHelper;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wallpaperserver.WallpaperServer;

import static org.junit.Assert.assertEquals;

public class CategoryTest extends AppTestBase {

    /**
     * Reads the cached list under that key and keeps only ids in cache order, so a whole ordering
     * can be compared with one list equality.
     */
    private static List<Integer> ids(String cacheKey) {
        List<Integer> ids = new ArrayList<>();
        for (Wallpaper wallpaper : CacheHelper.getCacheWallpaper(cacheKey)) {
            ids.add(wallpaper.getId());
        }
        return ids;
    }

    @Test
    public void categoryTileOpensTabsSortedByDateRatingAndDownloadsWithRefreshAndPaging() throws Exception {
        MainActivity main = launch();
        // An hour-old list of the tab: its first page replaces it.
        waitFor(() -> CacheHelper.getCacheWallpaper("HomeFragment").size() == 12);
        // Seeds the City date list with two items and stamps it 61 minutes old. After loading it
        // must hold exactly four, so the first page replaced the stale entries instead of being
        // appended (2 + 4 would give 6).
        CacheHelper.cacheWallpapers(new ArrayList<>(CacheHelper.getCacheWallpaper("HomeFragment").subList(0, 2)), "date_City");
        Paper.book().write("timewallpapersdate_City", System.currentTimeMillis() - 61 * 60 * 1000L);
        RecyclerView tiles = main.findViewById(R.id.categories);
        // Child 1 of the tile row is the City tile, whose server category id is 2, as the later
        // paging requests show.
        tiles.getChildAt(1).performClick();
        WallpaperByCatActivity city = next(main, WallpaperByCatActivity.class);
        assertEquals("City", city.getTitle());
        TabLayout tabs = city.findViewById(R.id.tab_layout);
        assertEquals("New", tabs.getTabAt(0).getText());
        assertEquals("Rating", tabs.getTabAt(1).getText());
        assertEquals("Popular", tabs.getTabAt(2).getText());

        waitFor(() -> ids("download_City").size() == 4);
        waitFor(() -> ids("date_City").size() == 4 && ids("rating_City").size() == 4);
        // The same four wallpapers come back in a different order per sort: newest first is 8, 6,
        // 7, 5, while rating and downloads both give 5, 7, 6, 8.
        assertEquals(Arrays.asList(8, 6, 7, 5), ids("date_City"));
        assertEquals(Arrays.asList(5, 7, 6, 8), ids("rating_City"));
        assertEquals(Arrays.asList(5, 7, 6, 8), ids("download_City"));

        Fragment content = city.getSupportFragmentManager().findFragmentById(R.id.content);
        // Child fragment 0 is the "New" tab, so its paging and refresh requests carry sort=date.
        CategoryWallpaperFragment newest = (CategoryWallpaperFragment) content.getChildFragmentManager().getFragments().get(0);

        RecyclerView list = (RecyclerView) ((SwipeRefreshLayout) newest.getView()).getChildAt(0);
        // Scrolling far past the end reaches the last item, which asks for the next page at offset
        // 4, the size of the first page.
        list.scrollBy(0, 100000);
        waitFor(() -> WallpaperServer.requests.toString().contains("category_id=2&sort=date&offset=4"));

        // Clears the log so the offset=0 check below can only match the refresh, not the first
        // load.
        WallpaperServer.requests.clear();
        newest.onRefresh();
        waitFor(() -> WallpaperServer.requests.toString().contains("category_id=2&sort=date&offset=0"));
        waitFor(() -> ids("date_City").size() == 4);

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) newest.getView();
        // Points the app at a port where nothing answers, so this refresh fails; the spinner must
        // still be turned off.
        serverAt("localhost:1");
        refresh.setRefreshing(true);
        newest.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void tabsWithoutCategoryListAllWallpapers() throws Exception {
        MainActivity main = launch();
        // A null category gives the unfiltered tabs; the newest tab then holds the same 12
        // wallpapers as the home list.
        WallpaperByCatFrament all = WallpaperByCatFrament.newInstance(null);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, all).commitNow();
        waitFor(() -> all.getChildFragmentManager().getFragments().size() == 3);
        RecyclerView newest = all.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        waitFor(() -> newest.getAdapter().getItemCount() == 12);
    }
}
