/*
 * Exercises the wallpaper detail pager opened from the home grid: the chosen page and its
 * neighbours hold the right wallpapers, each page loads a related list, and its tag links open a
 * tag list that can refresh. The favourite button toggles a flag stored through FavouriteDbHelper;
 * the stored value must outlast a fresh helper instance, and the favourites screen must follow
 * each change. Pages are reached by instantiating them from the pager's adapter and read through
 * the wallpaper in their arguments.
 */
package com.android.wallpaper;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.TextView;

import com.android.wallpaper.db.FavouriteDbHelper;
import com.android.wallpaper.fragment.TagWallpaperFragment;
import com.android.wallpaper.fragment.WallpaperFragment;
import com.android.wallpaper.model.Wallpaper;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DetailTest extends AppTestBase {

    /**
     * Taps the home grid's thumbnail at that position; the detail shows the page it opens at.
     */
    private DetailWallpaperActivity openDetail(MainActivity main, int position) throws Exception {
        RecyclerView grid = main.findViewById(R.id.wallpapers);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);
        grid.findViewHolderForAdapterPosition(position + 1).itemView.findViewById(R.id.thumb).performClick();
        return next(main, DetailWallpaperActivity.class);
    }

    private static WallpaperFragment page(DetailWallpaperActivity detail, int position) {
        ViewPager pager = detail.findViewById(R.id.pager);
        // Asks the adapter for the page at that index, so a page other than the current one can be
        // inspected.
        return (WallpaperFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static int idOf(WallpaperFragment page) {
        // Each page carries its wallpaper as the "wallpaper" parcelable argument; the id tells
        // which wallpaper the page shows.
        return ((Wallpaper) page.getArguments().getParcelable("wallpaper")).getId();
    }

    @Test
    public void thumbnailOpensSwipeableDetailWithRelatedListAndTagOpensTagList() throws Exception {
        DetailWallpaperActivity detail = openDetail(launch(), 2);
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // Home position 2 is wallpaper 11 and position 3 is wallpaper 6, so swiping must show the
        // grid's next item.
        assertEquals(11, idOf(page(detail, 2)));
        RecyclerView related = page(detail, 2).getView().findViewById(R.id.wallpapers);
        waitFor(() -> related.getAdapter().getItemCount() > 1);

        pager.setCurrentItem(3);
        run(300);
        assertEquals(6, idOf(page(detail, 3)));

        TextView tags = page(detail, 2).getView().findViewById(R.id.tags);
        assertEquals("#moon #sea", tags.getText().toString());
        Spanned text = (Spanned) tags.getText();
        // The tags text holds one clickable span per tag; span 1 is "#sea", whose list holds two
        // wallpapers.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(tags);
        WallpaperListByTagActivity tagList = next(detail, WallpaperListByTagActivity.class);
        assertEquals("#sea", tagList.getTitle());
        RecyclerView found = tagList.findViewById(R.id.list);
        waitFor(() -> found.getAdapter().getItemCount() == 2);

        SwipeRefreshLayout refresh = tagList.findViewById(R.id.swipe_refresh);
        // With the server unreachable, the tag list's refresh must still end with the spinner off.
        serverAt("localhost:1");
        ((TagWallpaperFragment) tagList.getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void favouriteTogglesSurvivesRestartAndFavouritesScreenFollows() throws Exception {
        MainActivity main = launch();
        DetailWallpaperActivity detail = openDetail(main, 2);
        Button favourite = page(detail, 2).getView().findViewById(R.id.favourite);
        assertEquals("Favourite", favourite.getText().toString());
        favourite.performClick();
        assertEquals("Favorited", favourite.getText().toString());

        // Clearing the cached singleton forces the next getInstance to build a new helper, so the
        // favourite must be read back from storage as after a restart.
        Field instance = FavouriteDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue(FavouriteDbHelper.getInstance(context).isFavourite(11));

        main.onShowFavourite();
        run(300);
        RecyclerView favourites = main.findViewById(R.id.list);
        assertEquals(1, favourites.getAdapter().getItemCount());

        // Tapping again removes the favourite; both the stored flag and the favourites screen drop
        // back to empty.
        favourite.performClick();
        assertEquals("Favourite", favourite.getText().toString());
        assertFalse(FavouriteDbHelper.getInstance(context).isFavourite(11));
        main.onShowFavourite();
        run(300);
        favourites = main.findViewById(R.id.list);
        assertEquals(0, favourites.getAdapter().getItemCount());
    }
}
