/* Stand-in for the React Native bridge: the host program that loads this library. */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
