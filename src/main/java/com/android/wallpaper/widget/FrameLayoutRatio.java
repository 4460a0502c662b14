/*
 * Despite its name this is a LinearLayout. It can size itself to a width:height ratio from XML
 * attributes, deriving one side from the other and measuring with both exact. With either ratio
 * unset or not positive it measures normally.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galaxy.note9wallpaper.R;

public class FrameLayoutRatio extends LinearLayout {

    private float widthRatio;
    private float heightRatio;
    private int orientation;

    /**
     * Created from code without attributes, the ratios stay 0 and no ratio sizing happens.
     */
    public FrameLayoutRatio(Context context) {
        super(context);
    }

    public FrameLayoutRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FrameLayoutRatio);
        widthRatio = array.getFloat(R.styleable.FrameLayoutRatio_widthRatio, -1);
        heightRatio = array.getFloat(R.styleable.FrameLayoutRatio_heightRatio, -1);
        // The axis attribute is compared with LinearLayout.HORIZONTAL; when unset it defaults to
        // HORIZONTAL, so width leads.
        orientation = array.getInt(R.styleable.FrameLayoutRatio_axis, HORIZONTAL);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0) {
            int width, height;
            if (orientation == HORIZONTAL) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (width / widthRatio * heightRatio);
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                // Example: a 3:4 ratio with height 400 gives width 400 / 4 * 3 = 300.
                width = (int) (height / heightRatio * widthRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
