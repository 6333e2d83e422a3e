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

/**
 * Plays Godot's part and prints each toast and deferred call: {@code mvn -q test -Dtest=HappyExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class HappyExample {
    private int toastsPrinted;

    /** Calls a method that the singleton registered, by name, as Godot does for a game script. */
    static void call(String singleton, String method, Object... args) throws Exception {
        Godot.SingletonBase target = Godot.SingletonBase.registered.get(singleton);
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && Arrays.asList(target.methods).contains(method)) {
                m.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Godot's module loader creates the singleton through its factory.
        GodotHappy.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        game("init", false, 1234);
        game("idShowInterstitial", "inter-a");
        game("idShowInterstitial", "inter-b");
        game("idShowInterstitial", "inter-a");
        game("idShowInterstitial", "");
        game("init", true, 1234);
        game("idShowInterstitial", "inter-b");
    }

    private void game(String method, Object... args) throws Exception {
        System.out.println("game: Happy." + method + Arrays.toString(args));
        call("Happy", method, args);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsPrinted)), "text"));
        }
    }
}
