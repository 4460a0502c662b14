/*
 * A CardView that can size itself to a fixed width:height ratio read from XML attributes. It
 * derives one side from the side the parent gives and then measures with both sides exact. It
 * reuses ImageViewRatio.RatioAxis to choose which side leads.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.galaxy.note9wallpaper.R;

public class CardviewRatio extends CardView {

    private float widthRatio;
    private float heightRatio;
    private ImageViewRatio.RatioAxis axis;

    /**
     * Built from code without attributes, both ratios stay 0, so onMeasure skips ratio sizing.
     */
    public CardviewRatio(Context context) {
        super(context);
    }

    public CardviewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CardviewRatio);
        // The default of -1 leaves ratio sizing off.
        widthRatio = array.getFloat(R.styleable.CardviewRatio_widthRatio, -1);
        heightRatio = array.getFloat(R.styleable.CardviewRatio_heightRatio, -1);
        // The axis attribute is an index into RatioAxis.values(), 0 for WIDTH and 1 for HEIGHT,
        // with WIDTH when unset.
        axis = ImageViewRatio.RatioAxis.values()[array.getInt(R.styleable.CardviewRatio_axis, ImageViewRatio.RatioAxis.WIDTH.ordinal())];
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0) {
            int width, height;
            if (axis == ImageViewRatio.RatioAxis.WIDTH) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                // Example: ratio 16:9 and width 320 gives 320 / 16 * 9 = 180; the cast truncates
                // any fraction.
                height = (int) (width / widthRatio * heightRatio);
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (height / heightRatio * widthRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
