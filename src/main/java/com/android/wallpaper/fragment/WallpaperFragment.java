/*
 * Shows one wallpaper's details as a full-width header above a grid of related wallpapers, found
 * by searching one tag picked at random from its tags. onCreate reads the wallpaper and picks the
 * tag. onCreateView builds the grid, header and endless-scroll listener, and each scroll-triggered
 * load appends the next page. Every request is added to one composite subscription that
 * onDestroyView cancels. The header's download and set-wallpaper buttons go through
 * StoragePermissionHelper to a bottom sheet, and the choice it returns either starts a
 * DownloadTask or launches SetWallpaperActivity.
 */
package com.android.wallpaper.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.wallpaper.SetWallpaperActivity;
import com.android.wallpaper.api.WallpaperClient;
import com.android.wallpaper.adapter.GridSpacingItemDecoration;
import com.android.wallpaper.adapter.HeaderWallpaperAdapter;
import com.android.wallpaper.task.DownloadTask;
import com.android.wallpaper.utils.ScreenUtils;
import com.android.wallpaper.model.Orientation;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.widget.EndlessScrollListener;
import com.android.wallpaper.widget.HeaderDetailWallpaper;
import com.galaxy.note9wallpaper.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import permissions.dispatcher.PermissionRequest;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WallpaperFragment extends BindingFragment implements
        ChooseWallpaperBottomSheetDialogFragment.OnChooseTypeListener, HeaderDetailWallpaper.ButtonClickListener,
        HeaderDetailWallpaper.ThumbLoadListener {
    private final String TAG = WallpaperFragment.class.getSimpleName();
    private Wallpaper wallpaper;
    private int screenWidth;
    private int screenHeight;

    private HeaderWallpaperAdapter adapter;
    /**
     * Shared with HeaderWallpaperAdapter; each loaded page is appended here.
     */
    private List<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * Created in onCreateView, so each view gets a fresh container; an unsubscribed
     * CompositeSubscription also cancels anything added to it afterwards.
     */
    private CompositeSubscription subscriptions;

    private String randomTag;

    @BindView(R.id.wallpapers)
    RecyclerView mListWallpapers;

    @BindView(R.id.background)
    ImageView mBackground;

    public static WallpaperFragment newInstance(Wallpaper wallpaper) {
        Bundle args = new Bundle();
        args.putParcelable("wallpaper", wallpaper);

        WallpaperFragment fragment = new WallpaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaper = getArguments().getParcelable("wallpaper");
        screenWidth = ScreenUtils.getWidthScreen(getContext());
        screenHeight = ScreenUtils.getHeightScreen(getContext());

        // Picked once per fragment instance, so every scroll load searches the same tag.
        randomTag = pickRandomTag();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        subscriptions = new CompositeSubscription();
        initList();
    }

    private void initList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_column_wallpaper));
        // Adapter position 0 is the header; with 3 columns the header takes span 3 and each
        // wallpaper takes span 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header spans the whole row
                return position == 0 ? getResources().getInteger(R.integer.number_column_wallpaper) : 1;
            }
        });
        mListWallpapers.setLayoutManager(layoutManager);

        // loadWallpapers is only reached from onLoadMore and its own retry, so a wallpaper without
        // tags never loads related items.
        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                if(hasRandomTag()) {
                    loadWallpapers(true);
                }
            }
        };
        adapter = new HeaderWallpaperAdapter(getContext(), wallpapers);

        HeaderDetailWallpaper headerView = new HeaderDetailWallpaper(getContext());
        headerView.setOnClickButton(this);
        headerView.setOnLoadThumbCompleted(this);
        headerView.showDataWithWallpaper(wallpaper);
        // The header is added before setAdapter, so it is in place when the grid first lays out.
        adapter.addHeader(headerView);

        mListWallpapers.addOnScrollListener(scrollListener);
        mListWallpapers.addItemDecoration(new GridSpacingItemDecoration(getResources()
                .getInteger(R.integer.number_column_wallpaper), getResources()
                .getDimensionPixelOffset(R.dimen.space_item_grid)));
        mListWallpapers.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper;
    }


    @Override
    public void onClickDownload() {
        StoragePermissionHelper.showChooseTypeWithPermission(this, true);
    }

    @Override
    public void onClickSetWallpaper() {
        StoragePermissionHelper.showChooseTypeWithPermission(this, false);
    }

    private void loadWallpapers(boolean firstAttempt) {
        // The offset is the count of loaded wallpapers without the header; 20 loaded means the
        // next request starts at 20.
        Subscription subscription = WallpaperClient.getInstance().search(
                screenWidth, screenHeight, randomTag,
                wallpapers.size(), firstAttempt ? 0 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement result) {

                        List<Wallpaper> wallpapers = new Gson().fromJson(result.getAsJsonObject().get("items"),
                                new TypeToken<List<Wallpaper>>() {
                                }.getType());
                        // Results are always appended, since this list has no refresh path.
                        WallpaperFragment.this.wallpapers.addAll(wallpapers);

                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed first attempt is retried once with retry=1; the retry
                        // passes false, so it never retries again.
                        if(firstAttempt)
                            loadWallpapers(false);
                    }
                });

        // Unlike the list fragments, earlier requests are not cancelled here; they are only
        // collected so that onDestroyView cancels any still in flight.
        subscriptions.add(subscription);
    }

    /**
     * Picks a random index in [0, size). Returns null for a null or empty tag list, which
     * hasRandomTag turns into no loading at all.
     */
    private String pickRandomTag() {
        List<String> tags = wallpaper.getTags();
        if(tags != null && tags.size() > 0) {
            return tags.get(new Random().nextInt(tags.size()));
        }
        return null;
    }

    private boolean hasRandomTag() {
        return randomTag != null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can run its stored request once the permission is granted.
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    public void showDialogChooseTypeWallpaper(boolean isDownload) {
        ChooseWallpaperBottomSheetDialogFragment dialog =
                ChooseWallpaperBottomSheetDialogFragment.newInstance(wallpaper, isDownload);
        dialog.setOnChooseTypeWallpaper(this);
        dialog.show(getChildFragmentManager(), "choose_wallpaper");
    }

    /**
     * Shows no rationale and goes straight on to the permission request.
     */
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @Override
    public void onLoadThumbCompleted(Bitmap bitmap) {
    }

    @Override
    public void onChooseTypeWallpaper(Wallpaper wallpaper, Orientation orientation, boolean download) {
        if(download) {
            new DownloadTask(getContext(), wallpaper.getPhoto(orientation).getUrl(), null).execute();
        } else {
            SetWallpaperActivity.launch(getContext(), wallpaper, orientation);
        }
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        super.onDestroyView();
    }
}
