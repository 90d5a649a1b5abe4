package com.daltevo.downloadtktok

/**
 * The app's listener for interstitial ads: the six callbacks of the ad network's listener.
 */
interface InterstitialAdListener : com.facebook.ads.InterstitialAdListener
