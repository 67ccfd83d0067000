/*
 * Receives the single combined result of the RxPermissions request started by
 * PermissionRequestListener.ok and reads that listener's fields. Errors and completion are
 * ignored.
 */
package com.misadex;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RequestObserver implements Observer<Boolean> {

    public final PermissionRequestListener outer;

    public RequestObserver(PermissionRequestListener permissionRequestListener) {
        this.outer = permissionRequestListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // True means every requested permission was granted: the callback is notified and the
        // permissions are reported. False goes to completeCallback; without one, the dialog is
        // shown again as type 1, which opens settings.
        if (aBoolean) {
            if (outer.callback != null) {
                outer.callback.onFinish();
            }
            PermissionRequester.trackPermissions(outer.activity, outer.permissions);
        } else {
            if (outer.completeCallback != null) {
                outer.completeCallback.onComplete();
            } else {
                PermissionRequester.showRxPermissionDialog(outer.activity, outer.rxPermissions, outer.permissions, 1, outer.message, null, null);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
