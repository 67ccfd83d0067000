/*
 * Shows the download confirm dialog for an ad SDK download request and hands the dialog a state
 * listener, so that show and dismiss are reported. When scenes has the 0x100 bit, which the
 * comment below marks as the install scene, the confirm button gets the install label. For scenes
 * 0x101 the log reads "real scenes:1".
 */
package com.zj.zjsdkplug.internal.downloadconfirm;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.zj.zjsdkplug.internal.util.Logger;

public class CallbackConfirmListener implements DownloadConfirmListener {
    public final DownloadConfirmHelper.DialogStateListener listener;

    public CallbackConfirmListener(DownloadConfirmHelper.DialogStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadConfirm(Activity activity, int scenes, String info, DownloadConfirmCallBack callBack) {
        DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, info, callBack, listener);
        if ((scenes & 0x100) != 0) { // 安装场景标记位
            dialog.setInstallLabel();
            Logger.debug("ZjSdk", Logger.formatTag(DownloadConfirmHelper.TAG, "real scenes:" + (scenes & ~0x100)));
        }
        dialog.show();
    }
}
