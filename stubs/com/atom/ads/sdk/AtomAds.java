// Stand-in for the ad SDK (an ad service): it remembers the app that it was started for.
package com.atom.ads.sdk;

import android.content.Context;

public class AtomAds {
    private static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    public static boolean isStartedFor(Context context) {
        return app != null && app == context.getApplicationContext();
    }
}
