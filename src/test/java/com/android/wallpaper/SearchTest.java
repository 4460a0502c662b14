/*
 * Drives search from the toolbar: a submitted keyword swaps in the search fragment, which asks the
 * server for rating-sorted matches sized to the screen and pages on. A newer keyword discards the
 * older one's results, a failed refresh stops its spinner, and collapsing the search returns to
 * the home fragment, which reloads its list once its hour has passed.
 */
package com.android.wallpaper;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.android.wallpaper.fragment.HomeFragment;
import com.android.wallpaper.fragment.SearchWallpaperFragment;
import com.android.wallpaper.utils.CacheHelper;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;
import io.paperdb.Paper;

import wallpaperserver.WallpaperServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    @Test
    public void searchListsMatchesByRatingPagesAndClears() throws Exception {
        MainActivity main = launch();
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("night", true);
        run(300);
        SearchWallpaperFragment fragment = (SearchWallpaperFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.list);
        // Three matches for "night"; the request carries the screen size with its brackets
        // URL-encoded.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(WallpaperServer.requests.toString().contains("sort=rating&screen%5Bwidth%5D=320&screen%5Bheight%5D=470&query=night&offset=0"));
        // The next page starts at offset 3, after the three loaded matches.
        waitFor(() -> WallpaperServer.requests.toString().contains("query=night&offset=3"));

        // A new keyword while the last one loads: only the new one's matches.
        ((SearchView) search.getActionView()).setQuery("stars", true);
        ((SearchView) search.getActionView()).setQuery("sea", true);
        waitFor(() -> WallpaperServer.requests.toString().contains("query=sea&offset=0"));
        run(500);
        // Only the two "sea" matches remain after the last query settles.
        assertEquals(2, list.getAdapter().getItemCount());

        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.swipe_refresh);
        serverAt("localhost:1");
        fragment.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // Restores the working host so the home reload below can succeed.
        serverAt("localhost");

        // Back on the home screen, whose hour has passed: it loads again.
        Paper.book().write("timewallpapersHomeFragment", System.currentTimeMillis() - 61 * 60 * 1000L);
        search.collapseActionView();
        run(300);
        // Collapsing clears the search list before the home fragment comes back.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        // The stale home cache is reloaded and stamped afresh, so it is no longer out of time.
        waitFor(() -> !CacheHelper.cacheWallpaperOutOfTime("HomeFragment"));
    }
}
