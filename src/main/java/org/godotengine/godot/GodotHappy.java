/*
 * Exposes ad calls to Godot scripts as a singleton named "Happy". Each script call moves onto the
 * Android UI thread, creates one interstitial or rewarded-video ad per ad-unit id on first use,
 * caches it in a map, and then loads or shows it. Ad listener callbacks send load status and show
 * results back to the Godot object whose id init stored, through deferred calls. init supplies
 * that object id and the flag that silences the debug toasts and logs, so scripts should call it
 * first.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.atom.ads.interfaces.AdListener;
import com.atom.ads.interfaces.AtomInterstitialAd;
import com.atom.ads.interfaces.AtomRewardedVideoAd;

import java.util.HashMap;
import java.util.Map;

public class GodotHappy extends Godot.SingletonBase {
    private static final String TAG = "GodotHappy";
    private int instanceId;


    private Activity activity = null;
    /**
     * When true, Toast and both Logd overloads do nothing; only init sets it.
     */
    private boolean isReal = false;

    /**
     * Holds one ad object per ad-unit id, created on the first request and reused afterwards; the
     * maps are only read or written inside runOnUiThread runnables.
     */
    private Map<String, AtomInterstitialAd> interAdMap = new HashMap<>();
    private Map<String, AtomRewardedVideoAd> rewardAdMap = new HashMap<>();


    public GodotHappy(Activity p_activity) {
        activity = p_activity;

        // These names are the methods scripts may call on the Happy singleton, so each must match
        // a public method of this class.
        final String[] methodSignatures = {
                "init",
                "idShowInterstitial",
                "idLoadRewardedVideo",
                "idShowRewardedVideo"
        };

        registerClass("Happy", methodSignatures);
    }


    @SuppressWarnings("UnusedDeclaration")
    public void init(final boolean p_isPaid, final int instance_id) {
        // The fields are assigned on the UI thread, so an ad callback that fires before this
        // runnable runs still sees instanceId 0 and isReal false.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isReal = p_isPaid;
                instanceId = instance_id;
            }
        });
    }

    //============================================激励广告===================================================
    @SuppressWarnings("UnusedDeclaration")
    public void idLoadRewardedVideo(final String idLoadRV) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast("idLoadRewardedVideo  id:" + idLoadRV);
                // Load and show both go through idInitRewardedVideo, so what happens depends on
                // the cache state of the id, not on which entry point was called.
                idInitRewardedVideo(idLoadRV);
            }
        });
    }

    @SuppressWarnings("UnusedDeclaration")
    public void idShowRewardedVideo(final String idShowRV) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast("idShowRewardedVideo  id:" + idShowRV);
                idInitRewardedVideo(idShowRV);
            }
        });
    }


    /**
     * Handles three cases. An unknown id is created, given a listener, loaded and cached without
     * being shown. A cached, loaded ad is shown. A cached, unloaded ad is loaded again. Example:
     * the first call for id A only loads it; after onAdLoaded, the next call shows it; if the load
     * had failed, the next call retries the load.
     */
    private void idInitRewardedVideo(final String idInitRV) {
        AtomRewardedVideoAd atomRewardedVideoAd = rewardAdMap.get(idInitRV);
        if (atomRewardedVideoAd == null) {
            atomRewardedVideoAd = new AtomRewardedVideoAd(activity, idInitRV);
            atomRewardedVideoAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    idUpAdloadStatus(idInitRV, true);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    idUpAdloadStatus(idInitRV, false);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Rewarded ads report success (0) when they open. Load failures go only to
                    // idUpAdloadStatus, never to the show-result callback.
                    idReturnShowAdResult(0, idInitRV);
                }
            });
            atomRewardedVideoAd.loadAd();
            // Caching the ad makes later calls with this id take the isLoaded branch instead of
            // creating a second ad.
            rewardAdMap.put(idInitRV, atomRewardedVideoAd);
        } else if (atomRewardedVideoAd.isLoaded()) {
            atomRewardedVideoAd.show();
        } else {
            atomRewardedVideoAd.loadAd();
        }
    }

    private void initHappy() {

    }

    //============================================插屏广告===================================================

    private void idInitInterstitial(String idInitI) {
        // Unlike the rewarded path, this ad shows itself as soon as it loads, so one request means
        // a load followed by a display.
        AtomInterstitialAd atomInterstitialAd = new AtomInterstitialAd(activity, idInitI);

        atomInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logd(TAG, "onAdLoaded: ");
                atomInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logd(TAG, "onAdClosed: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Logd(TAG, "onAdFailedToLoad: " + i);
                //0 表示展示成功，失败码为 0 时改为 10
                if (i == 0) {
                    i = i + 10;
                }
                // A failure code of 3 reaches Godot as 3, while a code of 0 arrives as 10, so it
                // cannot be confused with the 0 that onAdOpened sends.
                idReturnShowAdResult(i, idInitI);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Logd(TAG, "onAdLeftApplication: ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logd(TAG, "onAdOpened: ");
                idReturnShowAdResult(0, idInitI);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logd(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Logd(TAG, "onAdImpression: ");
            }
        });
        atomInterstitialAd.loadAd();
        interAdMap.put(idInitI, atomInterstitialAd);
    }

    //Godot调用这个方法
    @SuppressWarnings("UnusedDeclaration")
    public void idShowInterstitial(final String id_Show_Interstitial) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast("idShowInterstitial  id:" + id_Show_Interstitial);

                // A cached ad is loaded again instead of shown directly; its onAdLoaded listener
                // then shows it, so every call displays a fresh load.
                if (interAdMap.get(id_Show_Interstitial) == null) {
                    idInitInterstitial(id_Show_Interstitial);
                } else {
                    interAdMap.get(id_Show_Interstitial).loadAd();
                }


            }
        });
    }


    //==================================================================================================

    private void idUpAdloadStatus(String id, boolean loaded) {

        // The call is queued for Godot's main loop on the object instanceId names. That id stays
        // 0 until init has run.
        GodotLib.calldeferred(instanceId, "_id_up_adload_status", new Object[]{id, loaded});

        Toast("\u89c6\u9891\u52a0\u8f7d\u60c5\u51b5: id" + id + "\u52a0\u8f7d\u60c5\u51b5:" + loaded);
        Logd("GodotHappy\u66f4\u65b0\u5e7f\u544a\u52a0\u8f7d\u60c5\u51b5\u5217\u8868  id:" + id + " bool:" + loaded);
    }

    /**
     * 将广告展示结果回调给 Godot，0 为展示成功，其他为加载失败的错误码
     */
    private void idReturnShowAdResult(int result, String id) {
        // Godot receives (result, id); this order is the reverse of idUpAdloadStatus, which sends
        // (id, loaded).
        GodotLib.calldeferred(instanceId, "_id_showad_result", new Object[]{result, id});
        Toast("\u8fd4\u56de\u5e7f\u544a\u5c55\u793a\u7ed3\u679c\uff1a" + id + "\u5c55\u793a\u7ed3\u679c:" + result);
    }

    /**
     * Debug feedback is shown while isReal is false, which includes the time before init's
     * runnable has run.
     */
    private void Toast(String msg) {
        if (isReal == false) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void Logd(String msg) {
        if (isReal == false) {
            Log.d(TAG, msg);
        }
    }

    private void Logd(String tag, String msg) {
        if (isReal == false) {
            Log.d(tag, msg);
        }
    }


    /**
     * Factory that Godot uses to build the singleton around the host activity.
     */
    public static Godot.SingletonBase initialize(Activity p_activity) {
        return new GodotHappy(p_activity);
    }


}
