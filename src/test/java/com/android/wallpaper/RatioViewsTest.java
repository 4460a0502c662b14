/*
 * Measures the app's ratio views, which derive one side from the other through axis, width-ratio
 * and height-ratio attributes. Each view is measured with exact specs on both sides, so any change
 * shows the ratio overriding the given size. Without attributes the views keep the given size;
 * CardviewWallpaper takes the screen's shape, and setRatio on a laid-out image resizes it.
 */
package com.android.wallpaper;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.wallpaper.widget.CardviewRatio;
import com.android.wallpaper.widget.CardviewWallpaper;
import com.android.wallpaper.widget.FrameLayoutRatio;
import com.android.wallpaper.widget.ImageViewRatio;
import com.android.wallpaper.widget.LinearLayoutRatio;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatioViewsTest {

    /**
     * Builds an attribute set with the axis name and the two ratio parts as strings.
     */
    private static AttributeSet ratio(String axis, String width, String height) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.axis, axis)
                .addAttribute(R.attr.widthRatio, width).addAttribute(R.attr.heightRatio, height).build();
    }

    /**
     * Both specs are exact, so a view that ignores its ratio reports exactly the size passed in.
     */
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
        // Width axis 3:4 at width 300 gives height 300 × 4 / 3 = 400, while the given height of 10
        // is ignored.
        assertEquals(400, image.getMeasuredHeight());

        View card = measured(new CardviewRatio(context, ratio("height", "16", "9")), 10, 180);
        // Height axis 16:9 at height 180 gives width 180 × 16 / 9 = 320.
        assertEquals(320, card.getMeasuredWidth());
        assertEquals(180, card.getMeasuredHeight());

        View frame = measured(new FrameLayoutRatio(context, ratio("height", "16", "9")), 10, 200);
        // 200 × 16 / 9 is 355.5…, measured as 355, so the fraction is dropped.
        assertEquals(355, frame.getMeasuredWidth());
        View plain = measured(new FrameLayoutRatio(context, Robolectric.buildAttributeSet().build()), 10, 200);
        assertEquals(10, plain.getMeasuredWidth());

        // The default screen is 320x470: the card takes its shape.
        View wallpaper = measured(new CardviewWallpaper(context, null), 160, 10);
        // Width 160 at the screen's 320:470 shape gives 160 × 470 / 320 = 235.
        assertEquals(235, wallpaper.getMeasuredHeight());

        assertEquals(10, measured(new LinearLayoutRatio(context, Robolectric.buildAttributeSet().build()), 10, 200).getMeasuredWidth());
    }

    @Test
    public void newRatioResizesALaidOutImage() {
        ImageViewRatio image = new ImageViewRatio(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(image, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling the main looper runs layout, so the image has a real width of 300 before its
        // ratio changes.
        shadowOf(Looper.getMainLooper()).idle();
        image.setRatio(1, 1, ImageViewRatio.RatioAxis.WIDTH);
        shadowOf(Looper.getMainLooper()).idle();
        // A 1:1 ratio on the width axis makes the height equal the width of 300 after the next
        // layout.
        assertEquals(300, image.getHeight());
    }
}
