/*
 * Binding class for SettingsActivity in the shape ButterKnife generates. The constructor looks up
 * each view by id in the given root, casts it to the field's type and stores it on the activity,
 * then attaches click listeners that call the two @OnClick methods. It keeps the target and the
 * two clickable views so that unbind can clear every field and detach both listeners. unbind may
 * run only once, and a second call throws.
 */
package com.android.wallpaper;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appsflyer.adx.R;

public class SettingsActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private SettingsActivity target;
    /**
     * Held only so that unbind can remove its listener.
     */
    private View createShortcutView;
    private View feedbackView;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the quoted name goes into that error message.
        this.target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        this.target.mOnOffAutoChangeWallpaper = Utils.findRequiredViewAsType(source, com.galaxy.note9wallpaper.R.id.on_off_auto_change, "field 'mOnOffAutoChangeWallpaper'", SwitchCompat.class);
        this.target.mLabelOnOffAutoChangeWallpaper = Utils.findRequiredViewAsType(source, com.galaxy.note9wallpaper.R.id.label_on_off_auto_change, "field 'mLabelOnOffAutoChangeWallpaper'", TextView.class);
        this.target.mLayoutSettingDuration = Utils.findRequiredViewAsType(source, com.galaxy.note9wallpaper.R.id.setting_duration_layout, "field 'mLayoutSettingDuration'", LinearLayout.class);
        this.target.mChooseDurationAutoChangeWallpaper = Utils.findRequiredViewAsType(source, com.galaxy.note9wallpaper.R.id.choose_duration, "field 'mChooseDurationAutoChangeWallpaper'", SeekBar.class);
        this.target.mLabelDurationAutoChangeWallpaper = Utils.findRequiredViewAsType(source, com.galaxy.note9wallpaper.R.id.label_duration, "field 'mLabelDurationAutoChangeWallpaper'", TextView.class);
        this.target.mLayoutSettingOnlyWifi = Utils.findRequiredViewAsType(source, com.galaxy.note9wallpaper.R.id.setting_only_wifi_layout, "field 'mLayoutSettingOnlyWifi'", RelativeLayout.class);
        this.target.mCheckOnlyWifi = Utils.findRequiredViewAsType(source, com.galaxy.note9wallpaper.R.id.checkbox_only_wifi, "field 'mCheckOnlyWifi'", CheckBox.class);
        // A plain View is enough here, since only setOnClickListener is used on it.
        View view = Utils.findRequiredView(source, com.galaxy.note9wallpaper.R.id.setting_create_onetouch_shortcut, "method 'createShortcutOneTouchChangeWallpaper'");
        createShortcutView = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // quick double tap starts the shortcut screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.createShortcutOneTouchChangeWallpaper();
            }
        });
        view = Utils.findRequiredView(source, com.galaxy.note9wallpaper.R.id.setting_feedback, "method 'feedBack'");
        feedbackView = view;
        // Same debounce as above, so a double tap opens one feedback screen and records one event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.feedBack();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first so the fields can still be cleared through it after the member
        // is set to null.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before anything else, so a second call hits the throw above.
            this.target = null;
            target.mToolbar = null;
            target.mOnOffAutoChangeWallpaper = null;
            target.mLabelOnOffAutoChangeWallpaper = null;
            target.mLayoutSettingDuration = null;
            target.mChooseDurationAutoChangeWallpaper = null;
            target.mLabelDurationAutoChangeWallpaper = null;
            target.mLayoutSettingOnlyWifi = null;
            target.mCheckOnlyWifi = null;
            // Removing the listener drops its reference to the activity through target.
            createShortcutView.setOnClickListener(null);
            createShortcutView = null;
            feedbackView.setOnClickListener(null);
            feedbackView = null;
        }
    }
}
