/*
 * Combines the camera API and controller interfaces with access to a ProviderHolder.
 */
package com.misadex;

public interface SettingsProvider extends CameraApi, CameraController {
    ProviderHolder getProvider();
}
