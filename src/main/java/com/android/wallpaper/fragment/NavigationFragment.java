/*
 * Builds the navigation list. It holds the cached categories with an extra "all" entry first,
 * below a header row for favourites, settings and rating. Category selections from CategoryAdapter
 * and taps on favourites are forwarded to the host activity when it implements OnCategoryListener.
 * The favourite row is highlighted when tapped and made transparent again when a category is
 * selected.
 */
package com.android.wallpaper.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.wallpaper.SettingsActivity;
import com.android.wallpaper.adapter.CategoryAdapter;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.utils.CacheHelper;
import com.android.wallpaper.utils.PlayStoreUtils;
import com.appsflyer.countly.android.sdk.Countly;
import com.galaxy.note9wallpaper.R;

import java.util.List;

public class NavigationFragment extends BindingFragment
        implements CategoryAdapter.OnItemSelectedListener {
    private final String tag = this.getClass().getSimpleName();
    private List<Category> categories;
    private CategoryAdapter adapter;
    /**
     * Set in onAttach only when the activity implements the interface; otherwise it stays null and
     * events are dropped.
     */
    private OnCategoryListener listener;
    @BindView(R.id.list)
    ListView mList;

    /**
     * Header views are kept in fields because the click handlers and onItemSelected change their
     * backgrounds.
     */
    private View favouriteView, settingsView, rateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = CacheHelper.getCacheCategories();
        Category all = new Category();
        all.setTitle(getString(R.string.all));
        all.setAll(true);
        all.setSelected(true);
        // The "all" entry goes at index 0 and starts selected. This changes only the list in
        // memory, not the stored cache.
        categories.add(0, all);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_navigation_menu;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new CategoryAdapter(getContext(), categories);
        adapter.setOnItemSelectedListener(this);
        setupHeader();
        mList.setAdapter(adapter);
    }

    private void setupHeader() {
        // The list is passed as parent so the header gets list layout params, but it is not
        // attached here; addHeaderView does that.
        View header = getLayoutInflater().inflate(R.layout.header_navigation, mList, false);
        favouriteView = header.findViewById(R.id.favourite);
        settingsView = header.findViewById(R.id.settings);
        rateView = header.findViewById(R.id.rate);
        favouriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationFragment.this.listener != null) {
                    NavigationFragment.this.listener.onShowFavourite();
                }

                adapter.clear();
                // Set after the adapter is cleared, so the favourite row is the one shown as
                // selected; onItemSelected resets it.
                favouriteView.setBackgroundResource(R.color.bg_category_selected);
            }
        });

        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SettingsActivity.class));
            }
        });

        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayStoreUtils.goToPlayStore(getContext());
                Toast.makeText(getContext(), getResources().getString(R.string.thank_message), Toast.LENGTH_SHORT).show();
                // Records a "Rate" analytics event after opening the store page and showing the
                // thanks toast.
                Countly.sharedInstance().recordEvent("Rate");
            }
        });

        // Runs before setAdapter in setupAdapter. Older ListView versions accept header views only
        // before an adapter is set.
        mList.addHeaderView(header);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Selects the first entry once the activity exists. onAttach has already run by then, so
        // the listener is set if the activity provides one.
        adapter.selectItem(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();

        if (activity instanceof OnCategoryListener) {
            listener = (OnCategoryListener) activity;
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Any category selection removes the favourite highlight, whether or not a listener
        // exists.
        favouriteView.setBackgroundColor(Color.TRANSPARENT);
        if (listener != null) {
            // The position indexes the categories list, where 0 is the "all" entry.
            listener.onChangedCategory(categories.get(position));
        }
    }

    public interface OnCategoryListener {
        void onChangedCategory(Category category);

        void onShowFavourite();
    }
}
