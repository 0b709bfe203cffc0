/* Stand-in for the React Native bridge: the host program that loads this library. */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/** Holds its values in a plain map; it is writable too, as the bridge's own maps are. */
public class ReadableNativeMap implements WritableMap {
    private final HashMap<String, Object> values;

    ReadableNativeMap(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
