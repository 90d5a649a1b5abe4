// Stand-in for the ad network's SDK, which is not rebuilt here: no ad can be had.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain, empty view, since no ad can be had here. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
