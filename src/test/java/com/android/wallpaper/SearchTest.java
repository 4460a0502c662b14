package com.android.wallpaper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.android.wallpaper.fragment.HomeFragment;
import com.android.wallpaper.fragment.SearchWallpaperFragment;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;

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
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(WallpaperServer.requests.toString().contains("sort=rating&screen%5Bwidth%5D=320&screen%5Bheight%5D=470&query=night&offset=0"));
        waitFor(() -> WallpaperServer.requests.toString().contains("query=night&offset=3"));

        search.collapseActionView();
        run(300);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
    }
}
