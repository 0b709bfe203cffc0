/* Stand-in for the React Native bridge: the host program that loads this library. */
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putArray(String key, ReadableArray value);
}
