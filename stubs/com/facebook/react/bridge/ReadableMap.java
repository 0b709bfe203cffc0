/* Stand-in for the React Native bridge: the host program that loads this library. */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
