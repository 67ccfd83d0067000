/*
 * Callback receiving a boolean and an int through onValueChanged.
 */
package com.misadex;

public interface ValueChangeListener {
        void onValueChanged(boolean newValue, int value);
    }
