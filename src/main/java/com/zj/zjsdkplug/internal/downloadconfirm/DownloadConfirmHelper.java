/*
 * Supplies download confirm listeners for the ad SDK: one shared static listener with no state
 * listener, and a factory that wraps a DialogStateListener. Each listener builds a
 * DownloadConfirmDialog for the request, sets the install label when scenes has the 0x100 bit, and
 * shows the dialog.
 */
package com.zj.zjsdkplug.internal.downloadconfirm;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.zj.zjsdkplug.internal.util.Logger;

public class DownloadConfirmHelper {
    public static final String TAG = "DownloadConfirmHelper";
    /**
     * Logs scenes and info before showing the dialog. Because it is static, one instance serves
     * every request, and it reports no show or dismiss events.
     */
    public static final DownloadConfirmListener CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String info, DownloadConfirmCallBack callBack) {
            Logger.debug("ZjSdk", Logger.formatTag(TAG, "scenes:" + scenes + " info url:" + info));
            DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, info, callBack);
            if ((scenes & 0x100) != 0) { // 安装场景标记位
                dialog.setInstallLabel();
                Logger.debug("ZjSdk", Logger.formatTag(TAG, "real scenes:" + (scenes & ~0x100)));
            }
            dialog.show();
        }
    };

    public static DownloadConfirmListener createListener(DialogStateListener listener) {
        // Inside this class the simple name resolves to the nested CallbackConfirmListener below,
        // not to the top-level class of the same name in this package.
        return new CallbackConfirmListener(listener);
    }

    /** Shows the confirm dialog and tells its listener when the dialog is shown and dismissed. */
    public static class CallbackConfirmListener implements DownloadConfirmListener {
        private final DialogStateListener listener;

        public CallbackConfirmListener(DialogStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String info, DownloadConfirmCallBack callBack) {
            DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, info, callBack, listener);
            if ((scenes & 0x100) != 0) { // 安装场景标记位
                dialog.setInstallLabel();
            }
            dialog.show();
        }
    }

    /**
     * onShow follows show() once the page load has started, and onDismiss fires at most once per
     * dialog.
     */
    public interface DialogStateListener {
        void onShow();

        void onDismiss();
    }
}
