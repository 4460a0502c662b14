/*
 * Walks the navigation drawer: it lists "All" plus each cached category, and picking one moves the
 * selected flag, swaps in that category's tab fragment and sets the title. Opening favourites
 * clears the selection; the rate entry opens the store page, shows a thank-you toast and logs an
 * analytics event.
 */
package com.android.wallpaper;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.android.wallpaper.adapter.CategoryAdapter;
import com.android.wallpaper.fragment.FavouriteWallpaperFragment;
import com.android.wallpaper.fragment.WallpaperByCatFrament;
import com.android.wallpaper.model.Category;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestBase {

    @Test
    public void drawerListsCategoriesAndPickingOneShowsItsTabsAndMovesTheHighlight() throws Exception {
        MainActivity main = launch();
        ListView list = main.findViewById(R.id.navigation);
        // The ListView's adapter wraps the category adapter because of the drawer header, so it is
        // unwrapped to reach the items.
        CategoryAdapter adapter = (CategoryAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Four items: "All" at index 0 and the three server categories.
        assertEquals(4, adapter.getCount());
        assertEquals("All", adapter.getItem(0).getTitle());
        assertTrue(adapter.getItem(0).isSelected());

        // Item 2 is City; clicking its row view must move the selection from "All" to it.
        adapter.getView(2, null, list).performClick();
        run(300);
        Category city = adapter.getItem(2);
        assertEquals("City", city.getTitle());
        assertTrue(city.isSelected());
        assertFalse(adapter.getItem(0).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof WallpaperByCatFrament);
        assertEquals("City", main.getTitle());

        main.findViewById(R.id.favourite).performClick();
        run(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FavouriteWallpaperFragment);
        // Opening favourites leaves no category selected.
        assertFalse(city.isSelected());
    }

    @Test
    public void rateOpensStorePageThanksAndRecordsEvent() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The store intent carries the app's own package id in its data.
        assertEquals("market://details?id=com.galaxy.note9wallpaper", store.getDataString());
        assertEquals(main.getString(R.string.thank_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Rate", ShadowLog.getLogsForTag("Countly").get(0).msg);
    }
}
