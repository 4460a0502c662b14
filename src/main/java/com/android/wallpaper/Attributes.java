package com.android.wallpaper;

import com.galaxy.note9wallpaper.R;

/**
 * The XML attributes of the ratio views, by index: 0 the axis, 1 the height ratio, 2 the width
 * ratio. Ids ascend in that order, as obtainStyledAttributes needs.
 */
public class Attributes {
    public static class Styleable {
        public static final int[] CardviewRatio = {R.attr.axis, R.attr.heightRatio, R.attr.widthRatio};
        public static final int[] FrameLayoutRatio = CardviewRatio;
        public static final int[] ImageViewRatio = CardviewRatio;
    }
}
