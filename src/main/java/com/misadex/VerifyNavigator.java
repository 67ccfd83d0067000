/*
 * Opens the verification page for an education, car, house, job or income check, but only after
 * fetching the config entry for that check succeeds. openVerify turns the type string into an
 * index, turns the index into a config key and runs a JsonFetchTask on that key. The success
 * callback maps the same type again and starts the matching Activity, while a failure shows a
 * toast. Nothing happens when interception is on, when the active room is blocked, when the
 * context is not an Activity, or when the type has no key.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.view.activity.EduVerifyActivity;
import com.obdario.me.view.activity.HouseVerifyActivity;
import com.obdario.me.view.activity.kt.AuthCarActivity;
import com.obdario.me.view.activity.kt.KXQAuthIncomeActivity;
import com.obdario.me.view.activity.kt.KXQAuthJobActivity;

/**
 * 学历、车辆、房产、工作、收入认证页面跳转
 */
public class VerifyNavigator {

    public static void openVerify(Context context, String type) {
        if (CommonUtils.isInterceptEnabled()) {
            return;
        }
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()){
            return;
        }
        // Other contexts get neither a page nor a message.
        if (context instanceof Activity) {
            int verifyType;
            // Only "4" to "8" map to indexes 0 to 4. For example, "6" gives 2, which becomes
            // "house_verify" below and opens HouseVerifyActivity on success.
            switch (type){
                case "4":
                    verifyType = 0;
                    break;
                case "5":
                    verifyType = 1;
                    break;
                case "6":
                    verifyType = 2;
                    break;
                case "7":
                    verifyType = 3;
                    break;
                case "8":
                    verifyType = 4;
                    break;
                default:
                    verifyType = -1;
                    break;
            }
            String urlKey = "";

            switch (verifyType) {
                case 0:
                    urlKey = "education_verify";//学历认证
                    break;
                case 1:
                    urlKey = "car_verify";//车辆认证
                    break;
                case 2:
                    urlKey = "house_verify";//房产认证
                    break;
                case 3:
                    urlKey = "job_verify";//工作认证
                    break;
                case 4:
                    urlKey = "income_verify";//收入认证
                    break;
                default:
                    urlKey = "";
                    break;
            }
            // An unknown type ends at -1 with an empty key, so no request is sent.
            if (StringUtils2.isBlank(urlKey)) {
                return;
            }
            new JsonFetchTask(new ResultCallback7<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                    int verifyType;
                    // Repeats the outer mapping from the captured type string, so both switches
                    // must change together.
                    switch (type){
                        case "4":
                            verifyType = 0;
                            break;
                        case "5":
                            verifyType = 1;
                            break;
                        case "6":
                            verifyType = 2;
                            break;
                        case "7":
                            verifyType = 3;
                            break;
                        case "8":
                            verifyType = 4;
                            break;
                        default:
                            verifyType = -1;
                            break;
                    }
                    Intent intent;
                    switch (verifyType) {
                        case 0:
                            intent = new Intent(context, EduVerifyActivity.class);
                            context.startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(context, AuthCarActivity.class);
                            context.startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(context, HouseVerifyActivity.class);
                            context.startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(context, KXQAuthJobActivity.class);
                            context.startActivity(intent);
                            break;
                        case 4:
                            intent = new Intent(context, KXQAuthIncomeActivity.class);
                            context.startActivity(intent);
                            break;
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    // If building the message throws, the exception is reported through
                    // BuglyHelper rather than propagating, and no toast is shown.
                    try {
                        ToastUtil2.showDefault(ErrorMessageUtils.getErrorMessage(AppEnv.appContext, String.valueOf(error.getCode()), error.getMessage(),true));
                    } catch (Exception e) {
                        BuglyHelper.reportException("错误消息解析异常:" + e.toString());
                    }
                }

            }, urlKey).execute();
        }
    }
}
