// Stand-in for the ad SDK's rewarded video ad (an ad service): an interstitial that tells if loaded.
package com.atom.ads.interfaces;

import android.app.Activity;

public class AtomRewardedVideoAd extends AtomInterstitialAd {
    public AtomRewardedVideoAd(Activity activity, String adId) {
        super(activity, adId);
    }

    public boolean isLoaded() {
        return loaded;
    }
}
