/*
 * NavigationFragment reports the picked category or favourites through OnCategoryListener, and
 * showContent swaps that screen into the content area, retitles the screen and closes the drawer.
 * The first submitted query puts one SearchWallpaperFragment on top through the back stack, and
 * later queries go to that same fragment. Collapsing the search pops it again. The callbacks use
 * the drawer set in onCreate, so they rely on onCreate having run.
 */
package com.android.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.wallpaper.fragment.FavouriteWallpaperFragment;
import com.android.wallpaper.fragment.HomeFragment;
import com.android.wallpaper.fragment.NavigationFragment;
import com.android.wallpaper.fragment.SearchWallpaperFragment;
import com.android.wallpaper.fragment.WallpaperByCatFrament;
import com.android.wallpaper.model.Category;
import com.galaxy.note9wallpaper.R;

/**
 * Main screen: the drawer picks what the content area shows, and the search action shows the
 * search results over it until the search is closed.
 */
public class MainActivity extends BaseActivity implements NavigationFragment.OnCategoryListener {
    private DrawerLayout drawer;
    /**
     * This field is non-null only while a search screen is showing. It is set on the first
     * submitted query and cleared on collapse, which is how later queries reuse one fragment.
     */
    private SearchWallpaperFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open, R.string.close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public void onChangedCategory(Category category) {
        // The "all" category shows the home screen, and any other category shows only its own
        // wallpapers.
        showContent(category.isAll() ? new HomeFragment() : WallpaperByCatFrament.newInstance(category), category.getTitle());
    }

    @Override
    public void onShowFavourite() {
        showContent(new FavouriteWallpaperFragment(), getString(R.string.favourite));
    }

    private void showContent(Fragment fragment, String title) {
        // replace drops the previous content fragment, and no back stack entry is added, so Back
        // does not step through earlier picks.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        setTitle(title);
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (searchFragment == null) {
                    searchFragment = new SearchWallpaperFragment();
                    // The fragment goes on the back stack so that one pop on collapse removes
                    // exactly this fragment.
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, searchFragment)
                            .addToBackStack(null).commit();
                    // setKeyword needs the fragment's views.
                    getSupportFragmentManager().executePendingTransactions();
                }
                searchFragment.setKeyword(query);
                // This hides the keyboard while the query stays in the search view, where the user
                // can edit and resubmit it.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView, so results change only on
                // submit.
                return false;
            }
        });
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Back to what the content area showed before the search.
                if (searchFragment != null) {
                    // The fragment is cleared and the field nulled before the pop, so the next
                    // submit makes a new fragment instead of feeding one that has been removed.
                    searchFragment.clear();
                    searchFragment = null;
                    getSupportFragmentManager().popBackStack();
                }
                return true;
            }
        });
        return true;
    }
}
