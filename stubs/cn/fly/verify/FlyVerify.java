// Stand-in for MobTech FlyVerify (cn.fly.verify), not served: carrier one-tap login is not available, so every step fails with "not signed in" and the app falls back to its SMS login.
package cn.fly.verify;

import android.os.Handler;
import android.os.Looper;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

public class FlyVerify {

    /** Code of the failure answered when no carrier login is available. */
    public static final int CODE_NOT_AVAILABLE = 6119140;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void preVerify(OperationCallback<PreVerifyResult> callback, boolean useCache) {
        fail(callback);
    }

    public static void preVerify(OperationCallback<PreVerifyResult> callback) {
        fail(callback);
    }

    public static void verify(OperationCallback<VerifyResult> callback) {
        fail(callback);
    }

    private static void fail(OperationCallback<?> callback) {
        if (callback != null) {
            HANDLER.post(() -> callback.onFailure(new VerifyException(CODE_NOT_AVAILABLE, "one-tap login not available")));
        }
    }
}
