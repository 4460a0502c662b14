/*
 * An image view that can force its size to a width:height ratio, set from XML or by setRatio. It
 * derives one side from the side the parent gives and measures with both sides exact. Its
 * RatioAxis enum, also used by CardviewRatio, says which side leads.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.galaxy.note9wallpaper.R;

public class ImageViewRatio extends AppCompatImageView {

    public enum RatioAxis {
        WIDTH,
        HEIGHT
    }

    private float widthRatio;
    private float heightRatio;
    private RatioAxis axis;

    public ImageViewRatio(Context context) {
        super(context);
    }

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewRatio);
        widthRatio = array.getFloat(R.styleable.ImageViewRatio_widthRatio, -1);
        heightRatio = array.getFloat(R.styleable.ImageViewRatio_heightRatio, -1);
        // The axis attribute indexes RatioAxis.values(): 0 is WIDTH and 1 is HEIGHT, with WIDTH
        // when unset.
        axis = RatioAxis.values()[array.getInt(R.styleable.ImageViewRatio_axis, RatioAxis.WIDTH.ordinal())];
        array.recycle();
    }

    /**
     * requestLayout makes the new ratio take effect on the next measure; a zero or negative value
     * turns ratio sizing off.
     */
    public void setRatio(int widthRatio, int heightRatio, RatioAxis axis) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.axis = axis;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0) {
            int width, height;
            if (axis == RatioAxis.WIDTH) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (width / widthRatio * heightRatio);
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                // Example: ratio 9:16 with height 640 gives width 640 / 16 * 9 = 360.
                width = (int) (height / heightRatio * widthRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
