/*
 * A CardView that takes its width from the parent and sets its height to match the screen's
 * height-to-width ratio, so a card has the shape of a full-screen wallpaper.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.android.wallpaper.utils.ScreenUtils;

public class CardviewWallpaper extends CardView {

    private final String tag = CardviewWallpaper.class.getSimpleName();

    public CardviewWallpaper(Context context) {
        super(context);
    }

    public CardviewWallpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = (float) ScreenUtils.getHeightScreen(getContext()) / ScreenUtils.getWidthScreen(getContext());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a 1080 x 1920 screen gives a ratio of about 1.78, so width 540 becomes height
        // 960.
        int height = (int) (width * ratio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
