package com.misadex;

/**
 * Told when the permissions asked for through PermissionRequester have all been granted.
 */
public interface PermissionCallback {

    /**
     * Called once the request ends granted; by default it runs onGranted.
     */
    default void onFinish() {
        // An override of onFinish replaces this call, so onGranted then runs only if that override
        // calls it.
        onGranted();
    }

    default void onGranted() {
    }
}
