/**
 * Stand-in for React Native's DefaultHardwareBackBtnHandler (React Native is not part of this
 * build): the host's fallback for a hardware back press that no React view consumed.
 */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
