/* Stand-in for the React Native bridge: the host program that loads this library. */
package com.facebook.react.bridge;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new ReadableNativeMap(Collections.<String, Object>emptyMap());
    }

    public static WritableArray createArray() {
        return new ReadableNativeArray(Collections.emptyList());
    }

    /** Host side: a JS array, as the bridge hands it to a module. */
    public static ReadableNativeArray makeNativeArray(List<?> values) {
        return new ReadableNativeArray(values);
    }

    /** Host side: a JS object, as the bridge hands it to a module. */
    public static ReadableNativeMap makeNativeMap(Map<String, ?> values) {
        return new ReadableNativeMap(values);
    }
}
