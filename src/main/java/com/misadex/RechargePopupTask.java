/*
 * Fetches recharge popup data in the background and, on the UI thread, shows a recharge dialog for
 * it if the activity still exists. HTTP errors, blank bodies, a nonzero errno and missing content
 * all collapse into a null result that onPostExecute ignores.
 */
package com.misadex;

import androidx.fragment.app.FragmentActivity;

import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.bean.RechargePopDataBean;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 充值弹窗通知任务
 */
public class RechargePopupTask extends BaseHttpTask<String, Integer, RechargeBean> {

    /**
     * Held weakly so a pending request does not keep a finished activity alive; onPostExecute
     * skips the dialog once the activity has been collected.
     */
    public WeakReference<FragmentActivity> activityRef;

    public RechargePopupTask(FragmentActivity mActivity) {
        // The base task gets null here; the result is used only in onPostExecute below.
        super(null);
        this.activityRef = new WeakReference<>(mActivity);
    }

    /**
     * 运行于子线程，处理UI之外的工作
     *
     * @param strings String...
     * @return RechargeBean
     */
    @Override
    public RechargeBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult userBalance = HttpApi.fetchRechargePop();
        String jsonContent = null;
        if (userBalance.success && userBalance.statusCode == 200) {
            jsonContent = userBalance.body;
        }
        if (TextUtil.isBlank(jsonContent)) {
            return null;
        }
        RechargePopDataBean data = ResultHelper.parse(jsonContent, RechargePopDataBean.class);
        if (data == null || data.getErrno() != 0 || data.getContent() == null) {
            return null;
        }
        return data.getContent();
    }

    /**
     * 运行于UI线程，执行到doInBackground返回时开始执行，可更新UI
     *
     * @param content   RechargeBean
     */
    @Override
    public void onPostExecute(RechargeBean content) {
        if (content == null) return;
        if (activityRef != null) {
            FragmentActivity fragmentActivity = activityRef.get();
            if (fragmentActivity != null) {
                CommonUtils.showRechargeTagDialog(fragmentActivity, content);
            }
        }
    }
}
