// Stand-in for the Godot engine's native calls: each deferred call is recorded in order and logged.
package org.godotengine.godot;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GodotLib {
    public record Call(int id, String method, List<Object> params) {
    }

    public static final List<Call> calls = new ArrayList<>();

    public static void calldeferred(int p_id, String p_method, Object[] p_params) {
        Call call = new Call(p_id, p_method, List.of(p_params));
        calls.add(call);
        Log.d("GodotLib", "calldeferred " + call);
    }
}
