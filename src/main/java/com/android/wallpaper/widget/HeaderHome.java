/*
 * Builds the home list header: a native ad and a horizontal row of cached categories. When the
 * cache holds no categories, it shows a maintenance dialog and records a "Maintain" analytics
 * event tagged with country, ISP and city from an IP lookup. All of this runs once, from the
 * constructor.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.wallpaper.adapter.CategoryWithThumbAdapter;
import com.android.wallpaper.api.IpApiClient;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.utils.CacheHelper;
import com.appsflyer.adx.ads.MonsterNativeAdView;
import com.appsflyer.countly.android.sdk.Countly;
import com.galaxy.note9wallpaper.R;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HeaderHome extends LinearLayout {
    private RecyclerView categoriesView;
    private MonsterNativeAdView adView;

    public HeaderHome(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflation comes first so the findViewById calls below find the ad and category views.
        inflate(getContext(), R.layout.header_home_fragment, this);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView = findViewById(R.id.native_ad);
        categoriesView = findViewById(R.id.categories);

        bindAd();
        bindCategories();
    }

    private void bindAd() {
        // Colors are applied before loadAd starts the request.
        adView.setBackgroundColor(getResources().getColor(R.color.colorAdBackground));
        adView.setTextColor(getResources().getColor(R.color.colorAdText));
        adView.loadAd();
    }

    private void bindCategories() {
        // Only cached categories are shown; this header fetches none itself, so an empty cache
        // means an empty row.
        List<Category> cacheCategories = CacheHelper.getCacheCategories();
        categoriesView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing between cards comes from the space_item_grid dimension, in pixels.
        categoriesView.addItemDecoration(new HorizontalSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.space_item_grid)));
        CategoryWithThumbAdapter adapter = new CategoryWithThumbAdapter(cacheCategories);
        categoriesView.setAdapter(adapter);

        // An empty category cache is taken to mean the server is unavailable.
        if (cacheCategories.size() == 0) {
            showMaintenanceDialog();
        }
    }

    private void showMaintenanceDialog() {
        // Any exception while building or showing the dialog is printed and also skips the event
        // recording, which sits after show in the same try.
        try {
            MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                    .backgroundColor(Color.WHITE)
                    .contentColor(Color.BLACK)
                    .content(R.string.maintain_server)
                    .positiveColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                    .positiveText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    }).build();
            dialog.show();
            recordMaintenanceEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordMaintenanceEvent() {
        // The IP lookup runs on the io scheduler and the result arrives on the main thread; a
        // failure is only printed, and no event is recorded.
        IpApiClient.getInstance().info().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IpApiClient.IpInfo>() {
                    @Override
                    public void call(IpApiClient.IpInfo ipInfo) {
                        HashMap<String, String> metrics = new HashMap<>();
                        metrics.put("Country", ipInfo.getCountryCode());
                        metrics.put("Isp", ipInfo.getIsp());
                        metrics.put("City", ipInfo.getCity());
                        // One "Maintain" event with count 1, segmented by the three IP-derived
                        // fields.
                        Countly.sharedInstance().recordEvent("Maintain", metrics, 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
