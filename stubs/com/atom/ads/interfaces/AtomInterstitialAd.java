// Stand-in for the ad SDK's interstitial ad (an ad service): a load succeeds once the SDK was
// started for the app and the ad id is given; a loaded ad opens on show.
package com.atom.ads.interfaces;

import android.app.Activity;

import com.atom.ads.sdk.AtomAds;

public class AtomInterstitialAd {
    private final Activity activity;
    private final String adId;
    private AdListener listener = new AdListener() {
    };
    protected boolean loaded;

    public AtomInterstitialAd(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = AtomAds.isStartedFor(activity) && !adId.isEmpty();
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(adId.isEmpty() ? 1 : 0); // 1: invalid request, 0: internal error
        }
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
        }
    }
}
