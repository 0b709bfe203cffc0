/* Stand-in for the React Native bridge: the host program that loads this library. */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** Holds its values in a plain list; it is writable too, as the bridge's own arrays are. */
public class ReadableNativeArray implements WritableArray {
    private final List<Object> values;

    ReadableNativeArray(List<?> values) {
        this.values = new ArrayList<>(values);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public int getInt(int index) {
        return ((Number) values.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) values.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    @Override
    public void pushMap(ReadableMap map) {
        values.add(map);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
