// Stand-in for the Godot engine (the host): it records each singleton under its name, with the
// method names that the host may call.
package org.godotengine.godot;

import java.util.HashMap;
import java.util.Map;

public class Godot {
    public static class SingletonBase {
        public static final Map<String, SingletonBase> registered = new HashMap<>();
        public String[] methods;

        protected void registerClass(String p_name, String[] p_methods) {
            methods = p_methods;
            registered.put(p_name, this);
        }
    }
}
