package com.android.wallpaper;

import android.util.AttributeSet;
import android.view.View;

import com.android.wallpaper.widget.CardviewRatio;
import com.android.wallpaper.widget.CardviewWallpaper;
import com.android.wallpaper.widget.FrameLayoutRatio;
import com.android.wallpaper.widget.ImageViewRatio;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RatioViewsTest {

    private static AttributeSet ratio(String axis, String width, String height) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.axis, axis)
                .addAttribute(R.attr.widthRatio, width).addAttribute(R.attr.heightRatio, height).build();
    }

    private static View measured(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return view;
    }

    @Test
    public void ratioViewsSizeThemselvesFromTheirAttributes() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        View image = measured(new ImageViewRatio(context, ratio("width", "3", "4")), 300, 10);
        assertEquals(300, image.getMeasuredWidth());
        assertEquals(400, image.getMeasuredHeight());

        View card = measured(new CardviewRatio(context, ratio("height", "16", "9")), 10, 180);
        assertEquals(320, card.getMeasuredWidth());
        assertEquals(180, card.getMeasuredHeight());

        View frame = measured(new FrameLayoutRatio(context, ratio("height", "16", "9")), 10, 200);
        assertEquals(355, frame.getMeasuredWidth());
        View plain = measured(new FrameLayoutRatio(context, Robolectric.buildAttributeSet().build()), 10, 200);
        assertEquals(10, plain.getMeasuredWidth());

        // The default screen is 320x470: the card takes its shape.
        View wallpaper = measured(new CardviewWallpaper(context, null), 160, 10);
        assertEquals(235, wallpaper.getMeasuredHeight());
    }
}
