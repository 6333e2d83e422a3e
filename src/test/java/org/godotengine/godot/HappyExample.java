/*
 * Runs a scripted game session against the Happy singleton and prints each game call and the text
 * of each new toast. ShadowLog also prints the GodotLib log lines. call(), which GodotHappyTest
 * also uses, looks the singleton up by name and invokes its method by reflection. The sequence is
 * ordered deliberately: an unpaid init, repeated and empty-id interstitials, a rewarded video load
 * and show, then a paid init to show how later toasts change.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The start: plays Godot's part, printing each toast and deferred call. */
@RunWith(RobolectricTestRunner.class)
public class HappyExample {
    /**
     * Index of the first toast not yet printed; it persists across game() calls so that each toast
     * is printed once.
     */
    private int toastsPrinted;

    /** Calls a registered method by name, as Godot does for a game script. */
    static void call(String singleton, String method, Object... args) throws Exception {
        // An unregistered name gives null here, so the next line throws NullPointerException
        // rather than NoSuchMethodException.
        Godot.SingletonBase target = Godot.SingletonBase.registered.get(singleton);
        // Only names passed to registerClass can be called, even if other public methods exist.
        if (Arrays.asList(target.methods).contains(method)) {
            // The first public method with a matching name is invoked, so overloads are not told
            // apart; wrong argument types or counts make invoke throw IllegalArgumentException,
            // and exceptions from the method arrive wrapped in InvocationTargetException.
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method)) {
                    m.invoke(target, args);
                    return;
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, including each calldeferred line, to stdout so that it
        // interleaves with the prints below.
        ShadowLog.stream = System.out;
        GodotHappy.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        game("init", false, 1234);
        game("idShowInterstitial", "inter-a");
        game("idShowInterstitial", "inter-b");
        game("idShowInterstitial", "inter-a");
        // An empty id makes the ad load fail with code 1.
        game("idShowInterstitial", "");
        game("idLoadRewardedVideo", "video-a");
        game("idShowRewardedVideo", "video-a");
        game("idLoadRewardedVideo", "");
        game("init", true, 1234);
        game("idShowInterstitial", "inter-b");
    }

    private void game(String method, Object... args) throws Exception {
        System.out.println("game: Happy." + method + Arrays.toString(args));
        call("Happy", method, args);
        // The shadow returns every toast shown during the run, so printing resumes at
        // toastsPrinted.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            // The toast text is read from the shadow's private field by reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsPrinted)), "text"));
        }
    }
}
