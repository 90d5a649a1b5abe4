// Stand-in for the ad network's SDK, which is not rebuilt here: no ad can be had.
package com.facebook.ads;

/** An ad: the banner or the interstitial the callbacks report on. */
public interface Ad {
}
