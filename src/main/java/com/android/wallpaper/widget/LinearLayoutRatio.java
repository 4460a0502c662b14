/*
 * A LinearLayout whose onMeasure forces an exact width:height ratio when both ratio fields are
 * positive, and otherwise measures as a plain LinearLayout.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutRatio extends LinearLayout {

    private float widthRatio;
    private float heightRatio;
    /**
     * Compared with LinearLayout.HORIZONTAL; this private field is separate from the layout's own
     * orientation.
     */
    private int orientation;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0) {
            int width, height;
            // HORIZONTAL lets width lead, so ratio 2:1 with width 300 gives height 150; any other
            // value lets height lead.
            if (orientation == HORIZONTAL) {
                width = MeasureSpec.getSize(widthMeasureSpec);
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

    public LinearLayoutRatio(Context context) {
        super(context);
    }

    public LinearLayoutRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
