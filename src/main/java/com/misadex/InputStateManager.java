/*
 * One shared instance, whose isKeyboardIgnored always answers false.
 */
package com.misadex;

public class InputStateManager {
    public static final InputStateManager instance = new InputStateManager();

    public static InputStateManager getInstance() {
        return instance;
    }
    public boolean isKeyboardIgnored() { return false; }
}
