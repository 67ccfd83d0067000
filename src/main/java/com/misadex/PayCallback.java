package com.misadex;

/**
 * Told which pay mode the user picked in the pay-method dialog.
 */
public interface PayCallback {
    void onClick(String payMode);
}
