// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.comm.compliance;
import android.app.Activity;

public interface DownloadConfirmListener {
    default void onDownloadConfirm(Activity activity, int scenes, String info, DownloadConfirmCallBack callBack) { }
}
