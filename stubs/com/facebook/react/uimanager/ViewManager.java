/* Stand-in for the React Native bridge: the host program that loads this library. */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
