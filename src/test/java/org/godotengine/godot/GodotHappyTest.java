/*
 * Robolectric tests that drive the Happy singleton the way a game script would, through
 * HappyExample.call, and then check the deferred calls recorded in GodotLib.calls and the toasts
 * counted by ShadowToast. GodotLib.calls and Godot.SingletonBase.registered are static, so they
 * are shared across tests. setUp empties the list and registers a fresh instance before each test.
 * The tests also expect that, until init is called, callbacks go to instance id 0.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.godotengine.godot.HappyExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GodotHappyTest {
    private Godot.SingletonBase happy;

    @Before
    public void setUp() {
        // The list is static and outlives each test; clearing it keeps lastCall and index checks
        // such as calls.get(1) limited to this test's calls.
        GodotLib.calls.clear();
        // registered.put replaces the previous test's instance under "Happy", so call() reaches
        // this one.
        happy = GodotHappy.initialize(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static GodotLib.Call lastCall() {
        // If nothing was recorded, the index is -1 and get throws IndexOutOfBoundsException
        // instead of failing an assertion.
        return GodotLib.calls.get(GodotLib.calls.size() - 1);
    }

    @Test
    public void registersAsHappyWithPublicMethods() {
        assertSame(happy, Godot.SingletonBase.registered.get("Happy"));
        // A listed name with no public method would make call() throw NoSuchMethodException;
        // getMethods also counts inherited public methods.
        for (String name : happy.methods) {
            assertTrue(name, Arrays.stream(GodotHappy.class.getMethods()).anyMatch(m -> m.getName().equals(name)));
        }
    }

    @Test
    public void paidSilencesToastsAndCallbacksGoToTheInstanceId() throws Exception {
        call("Happy", "idShowInterstitial", "a");
        assertEquals(0, lastCall().id());
        assertEquals(2, ShadowToast.shownToastCount());
        // After init(true, 42), the toast count must stay at 2 and the result must go to id 42.
        call("Happy", "init", true, 42);
        call("Happy", "idShowInterstitial", "a");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(42, lastCall().id());
    }

    @Test
    public void interstitialReportsZeroAndRepeatReusesTheAd() throws Exception {
        call("Happy", "init", false, 7);
        call("Happy", "idShowInterstitial", "a");
        assertEquals(new GodotLib.Call(7, "_id_showad_result", List.of(0, "a")), lastCall());
        // Reads a private field by name, so renaming interAdMap breaks this test.
        Map<String, ?> ads = ReflectionHelpers.getField(happy, "interAdMap");
        Object ad = ads.get("a");
        call("Happy", "idShowInterstitial", "a");
        // Index 1 is the second show's result only if init records nothing and the first show
        // records exactly one call.
        assertEquals(List.of(0, "a"), GodotLib.calls.get(1).params());
        // The second show must reuse the ad object already in the map rather than create a new
        // one.
        assertSame(ad, ads.get("a"));
    }

    @Test
    public void rewardedVideoReportsLoadedThenShown() throws Exception {
        call("Happy", "idLoadRewardedVideo", "v");
        assertEquals(new GodotLib.Call(0, "_id_up_adload_status", List.of("v", true)), lastCall());
        call("Happy", "idShowRewardedVideo", "v");
        assertEquals(new GodotLib.Call(0, "_id_showad_result", List.of(0, "v")), lastCall());
    }

    @Test
    @Config(application = Application.class) // MyApplication never started the SDK
    public void failedLoadWithCodeZeroIsReportedAsTen() throws Exception {
        call("Happy", "idShowInterstitial", "a");
        assertEquals(List.of(10, "a"), lastCall().params());
    }

    @Test
    public void appIsMyApplicationFromTheManifest() {
        // Without a Config override, Robolectric uses the manifest's application class, which
        // every other test runs under.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    }
}
