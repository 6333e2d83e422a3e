/*
 * Initializes the ad SDK once, when the application process starts.
 */
package org.godotengine.godot;

import android.app.Application;

import com.atom.ads.sdk.AtomAds;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AtomAds.init(this);
    }
}
