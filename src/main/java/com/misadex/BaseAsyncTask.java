/*
 * Extends the shared async task base so that, after the base post-execute step, a result that is a
 * CommonTagBean triggers a reaction on the current foreground activity. A nonzero errno can lead
 * to a toast, a popup, opening the bean's tag or a common dialog. A zero errno only shows the
 * bean's toast message.
 */
package com.misadex;

import android.app.Activity;

import com.obdario.me.model.bean.CommonTagBean;
import com.dorrerel.tools.StringUtil;

/**
 * 基础异步任务类
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTaskBase<Params, Progress, Result> {

    /**
     * When true, a popup shown for an error result finishes its activity on dismiss; it does
     * nothing unless a popup is shown and its dialog exists.
     */
    public boolean finishOnDismiss = false;

    public BaseAsyncTask(ResultCallback7<Result> callback) {
        super(callback);
    }

    /** A task whose result nobody is told of (it keeps or stores it itself). */
    public BaseAsyncTask() {
        this(null);
    }

    @Override
    public void onPostExecute(Result result) {
        super.onPostExecute(result);
        handleCommonTagBean(result);
    }

    // 处理接口返回的错误码、弹窗、跳转和提示
    private void handleCommonTagBean(Result result) {
        if (result instanceof CommonTagBean) {
            CommonTagBean baseData = (CommonTagBean) result;
            if (baseData.getErrno() != 0) {
                // Errno 669 toasts the content but handling goes on, so a popup or tag below may
                // still follow.
                if (baseData.getErrno() == 669) {
                    ToastUtil2.show2(baseData.getContent());
                }
                if (ActivityTracker.getInstance().getCurrentActivity() != null) {
                    final Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
                    if (activity == null) {
                        return;
                    }
                    // Only one reaction is taken, in this order: popup, then a non-empty tag, then
                    // errno 619. An error with none of these shows nothing more.
                    if (baseData.getPopup() != null) {
                        final PopupDialog popupDialog = new PopupDialog();
                        popupDialog.show(activity, 5, "", baseData.getPopup());

                        if (finishOnDismiss) {
                            if (popupDialog.dialog != null) {
                                popupDialog.dialog.setOnDismissListener(dialogInterface -> {
                                    // The dismiss can arrive after the activity is gone, so
                                    // finishing is skipped then.
                                    if (AppUtils.isContextDestroyed(activity)) {
                                        return;
                                    }
                                    activity.finish();
                                });
                            }
                        }
                    } else if (StringUtils2.isNotEmpty(baseData.getTag())) {
                        ConfigSaver.handleUrl(baseData.getTag(), activity);
                    } else if (baseData.getErrno() == 619) {
                        CommonUtils.openCommonDialog(activity);
                    }
                } else {
                    return;
                }

            } else {
                if (!StringUtil.stringEmpty(baseData.getToast_msg())) {
                    ToastUtil2.show2(baseData.getToast_msg());
                }
            }
        }
    }
}
