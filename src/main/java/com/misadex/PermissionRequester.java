/*
 * Checks runtime permissions, launches PermissionsActivity when needed, and shows
 * PermissionFragmentDialog prompts whose OK button either requests permissions or opens settings.
 * In each dialog, type 0 asks for the permissions and other values lead to a settings page. The
 * RxPermissions variant hands its OK handling to PermissionRequestListener, whose RequestObserver
 * may call showRxPermissionDialog again with type 1 after a denial.
 */
package com.misadex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.PermissionFragmentDialog;
import com.obdario.view.activity.PermissionsActivity;

public class PermissionRequester {

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED from
     * ContextCompat.checkSelfPermission.
     */
    public static int checkPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Passes showDialog as false, so initPermissionsIfNeeded returns before checking anything.
     */
    public static void initPermissions(Context context) {
        initPermissionsIfNeeded(context, false, false);
    }

    /**
     * Does nothing unless showDialog is true and context is an Activity. Above API 22, where
     * runtime permissions apply, it has two outcomes. If phone-state and write-storage are both
     * granted, it runs initDorrerel when the stored flag asks for it and sets
     * PermissionsActivity.sReady. If not, it starts PermissionsActivity for result with request
     * code 9911 and passes reRender as KEY_REQUIRED. On API 22 and below it only sets sReady.
     */
    public static void initPermissionsIfNeeded(Context context, boolean reRender, boolean showDialog) {
        if (!showDialog) {
            return;
        }
        if (!(context instanceof Activity)) return;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (PrefsUtils.getBoolean("needInitDorrerel", false)) {
                    ApplicationBase.initDorrerel();
                }
                PermissionsActivity.sReady = true;
            } else {
                Intent intent = new Intent(context, PermissionsActivity.class);
                intent.putExtra("KEY_REQUIRED", reRender);
                ((Activity) context).startActivityForResult(intent, 9911);
            }
        } else {
            PermissionsActivity.sReady = true;
        }
    }


    /**
     * context must be a FragmentActivity to show the dialog and an Activity for type 0; a failed
     * cast or show is caught and logged. On OK, type 0 requests the permissions with request code
     * 1. Type 1, or any nonzero type when the AppDetailSettingError pref is true, opens app
     * settings; otherwise type 2 opens the vendor permission page. Example: type 2 with that pref
     * true opens app settings.
     */
    public static void showPermissionDialog(Context context, int type, String message, String[] permissions) {
        try {
            PermissionFragmentDialog dialog = new PermissionFragmentDialog();
            dialog.setTitle("权限申请");
            dialog.setSwitchText(message);
            dialog.setCancelText("");
            dialog.setOkText(type == 0 ? "确定" : "去设置");

            dialog.setListener(new PermissionFragmentDialog.ClickListener() {
                @Override
                public void ok() {
                    if (type == 0) {
                        requestPermissionsCompat(((Activity) context), permissions, 1);
                    } else if (type == 1 || PrefsUtils.getBoolean("AppDetailSettingError", false)) {
                        DeviceUtils2.openAppSettings(context);
                    } else if (type == 2) {
                        DeviceUtils2.openVendorPermissionSettings(context);
                    }
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
        } catch (Exception e) {
            AppLog2.logWithTag("权限", "权限弹框失败:" + e.getLocalizedMessage());
        }
    }

    /**
     * Runs the Dorrerel init only when both permissions are granted and the stored flag asks for it,
     * and only above API 22.
     */
    public static void initDorrerelIfGranted(Context context) {
        if (!(context instanceof Activity)) return;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && PrefsUtils.getBoolean("needInitDorrerel", false)) {
                ApplicationBase.initDorrerel();
            }
        }
    }

    /**
     * Reports once for each CAMERA or RECORD_AUDIO entry, so an array holding both reports twice.
     * Other permissions, and null or empty input, report nothing.
     */
    public static void trackPermissions(Context context, String[] permissions) {
        if (context != null && permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (Manifest.permission.CAMERA.equals(permission) || Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    AnalyticsManager.getInstance().reportPermissions(context, "permission");
                }
            }
        }
    }

    public static void requestPermissionsCompat(@NonNull Activity activity, @NonNull final String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Returns silently without an activity or an RxPermissions instance. Type 1 appends a settings
     * hint to the message and changes the title and OK label. The listener receives the message
     * without the hint, so a dialog re-shown after a denial carries the hint only once.
     */
    public static void showRxPermissionDialog(FragmentActivity fragmentActivity, RxPermissions rxPermissions,
                                              String[] permissions, int
                                                      type, String
                                                      message,
                                              PermissionCallback permissionCallback,
                                              ActionCallback2 completeCallback) {
        if (rxPermissions == null || fragmentActivity == null) {
            return;
        }
        try {
            String messageEx = type == 1 ? "\n" + "\n" + "请在设置-应用-会会-权限中开启相关权限" : "";
            PermissionFragmentDialog dialog = new PermissionFragmentDialog();
            dialog.setTitle(type == 0 ? "权限申请" : "提示");
            dialog.setSwitchText(message + messageEx);
            dialog.setCancelText("取消");
            dialog.setOkText(type == 0 ? "确定" : "去设置");
            dialog.setListener(new PermissionRequestListener(type, rxPermissions, permissions, permissionCallback, fragmentActivity, completeCallback, message));
            dialog.show(fragmentActivity.getSupportFragmentManager().beginTransaction(), "PermissionFragmentDialog");
        } catch (Exception e) {
            AppLog2.logWithTag("权限", "权限弹框失败2:" + e.getLocalizedMessage());
        }
    }


    /**
     * Builds the same dialog as showRxPermissionDialog, but OK with type 0 only calls
     * confirmListener.ok and leaves the request to the caller, while other types open app
     * settings. Cancel is forwarded for every type.
     */
    public static void showDialogWithCallback(FragmentActivity fragmentActivity,
                                              String[] permissions, int
                                                      type, String
                                                      message,
                                              ConfirmListener confirmListener) {

        if (fragmentActivity == null) {
            return;
        }
        try {
            String messageEx = type == 1 ? "\n" + "\n" + "请在设置-应用-会会-权限中开启相关权限" : "";
            PermissionFragmentDialog dialog = new PermissionFragmentDialog();
            dialog.setTitle(type == 0 ? "权限申请" : "提示");
            dialog.setSwitchText(message + messageEx);
            dialog.setCancelText("取消");
            dialog.setOkText(type == 0 ? "确定" : "去设置");

            dialog.setListener(new PermissionFragmentDialog.ClickListener() {
                @Override
                public void ok() {
                    if (type == 0) {
                        if (confirmListener != null) {
                            confirmListener.ok();
                        }
                    } else {
                        DeviceUtils2.openAppSettings(fragmentActivity);
                    }
                }

                @Override
                public void cancel() {
                    if (confirmListener != null) {
                        confirmListener.cancel();
                    }
                }
            });
            dialog.show(fragmentActivity.getSupportFragmentManager().beginTransaction(), "PermissionFragmentDialog");
        } catch (Exception e) {
            AppLog2.logWithTag("权限", "权限弹框失败2:" + e.getLocalizedMessage());
        }
    }
}
