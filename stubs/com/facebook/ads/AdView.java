// Stand-in for the ad network's SDK, which is not rebuilt here: no ad can be had.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: an empty layout, with no height, since no ad can be had here. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
