/*
 * Handles the OK and cancel buttons of the dialog built by
 * PermissionRequester.showRxPermissionDialog, and holds every argument of that call. Cancel does
 * nothing.
 */
package com.misadex;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.live.view.PermissionFragmentDialog;

public final class PermissionRequestListener implements PermissionFragmentDialog.ClickListener {

    public final int mode;
    public final RxPermissions rxPermissions;
    public final String[] permissions;
    public final PermissionCallback callback;
    public final FragmentActivity activity;
    public final ActionCallback2 completeCallback;
    public final String message;

    public PermissionRequestListener(int type, RxPermissions rxPermissions, String[] permissions, PermissionCallback permissionCallback, FragmentActivity fragmentActivity, ActionCallback2 completeCallback, String message) {
        this.mode = type;
        this.rxPermissions = rxPermissions;
        this.permissions = permissions;
        this.callback = permissionCallback;
        this.activity = fragmentActivity;
        this.completeCallback = completeCallback;
        this.message = message;
    }

    @Override
    public void ok() {
        // Mode 0 runs the permission request and passes this object to RequestObserver, which
        // reads the public fields when the result arrives. Any other mode opens the app settings
        // screen.
        if (mode == 0) {
            rxPermissions.request(permissions).subscribe(new RequestObserver(this));
        } else {
            DeviceUtils2.openAppSettings(activity);
        }
    }

    @Override
    public void cancel() {

    }
}
