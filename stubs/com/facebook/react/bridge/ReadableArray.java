/* Stand-in for the React Native bridge: the host program that loads this library. */
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    int getInt(int index);

    String getString(int index);

    ReadableMap getMap(int index);
}
