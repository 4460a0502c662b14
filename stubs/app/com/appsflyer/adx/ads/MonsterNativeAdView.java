// Stand-in for the ad SDK's native ad view: it loads no ad and shows a labelled placeholder.
package com.appsflyer.adx.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MonsterNativeAdView extends TextView {

    public MonsterNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd() {
        setText("Ad");
    }
}
