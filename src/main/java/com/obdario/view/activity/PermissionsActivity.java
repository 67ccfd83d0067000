/*
 * Guides the user through granting one or more runtime permissions, then finishes with a result
 * code and echoes the caller's scene type back. onCreate reads the request from intent extras.
 * Each onResume either checks the requested permission or, with none given, the phone-state and
 * storage pair, and shows an explanatory dialog for whatever is missing. Confirming that dialog
 * starts a system request with request code 1 (mode 0) or opens the app settings (mode 1). When
 * the system request returns, onRequestPermissionsResult stores the code, and the next onResume
 * re-checks in mode 1. handleEvent is the only exit that sets a result and finishes.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.PermissionFragmentDialog;
import com.misadex.LocationGuideDialog;
import com.misadex.DialogActionListener;
import com.misadex.PermissionResultNotifier;
import com.misadex.OrientationCompat;
import com.misadex.CallActionConstants;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceManager2;
import com.misadex.PermissionUtil;
import com.misadex.DeviceUtils2;
import com.misadex.PermissionRequester;
import com.misadex.AnalyticsManager;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限引导申请页面
 */
@Route(path = "/app/PermissionsActivity")
public class PermissionsActivity extends FragmentActivity {
    /**
     * When true, cancelling a dialog does not finish the activity, so no result is set from that
     * path.
     */
    public boolean required = false;
    /**
     * Set after a dialog is shown and cleared by every dialog button, so repeated onResume calls
     * do not stack a second dialog.
     */
    public boolean dialogShowing;
    /**
     * 要申请的权限
     */
    public String permission = "";
    /**
     * Read from preferences; while true, the first non-settings dialog keeps an empty cancel text,
     * and showing it writes the flag back to false.
     */
    public boolean firstPermission = false;
    /**
     * Switches the permission dialog to its white style, and in any mode other than 0 replaces the
     * title and OK text with the calendar wording.
     */
    public boolean permissionType = false;
    /**
     * 发起请求的场景类型
     */
    public String type;
    /**
     * Hidden again on every dialog show and on every dialog button press.
     */
    public View maskView;
    /**
     * Location prompt text; when blank, checkPermission fills in a default before using it.
     */
    public String permissionDesc = "";
    /**
     * Optional text from the caller; resolvePermissionText puts it in place of the location
     * prompt's settings hint.
     */
    public String permissionText = "";
    /**
     * Created lazily on the first location prompt of the recommend scene, then reused.
     */
    public LocationGuideDialog genderDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it takes effect before the base class does its own
        // creation work.
        OrientationCompat.fixOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        required = getIntent().getBooleanExtra("KEY_REQUIRED", false);
        // A missing extra leaves this null, and onResume then falls back to checking the
        // phone-state and storage pair.
        permission = getIntent().getStringExtra("KEY_PERMISSION");
        type = getIntent().getStringExtra("KEY_TYPE");
        maskView = findViewById(R.id.view_mask);
        permissionDesc = getIntent().getStringExtra("KEY_PERMISSION_DESC");
        firstPermission = PreferenceManager2.getInstance().getBoolean3("common_key_permission_first", false);
        permissionType = getIntent().getBooleanExtra("KEY_PERMISSION_TYPE", false);
        // Guarded with hasExtra so the field keeps its empty default rather than becoming null
        // when the caller sends no text.
        if (getIntent().hasExtra("KEY_PERMISSION_TEXT")) {
            permissionText = getIntent().getStringExtra("KEY_PERMISSION_TEXT");
        }
        // The no-argument Handler binds to the looper of the thread running onCreate, so sReady is
        // written 600 ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sReady = true;
            }
        }, 600);
    }

    /**
     * 统一处理权限回传
     */
    private void handleEvent(int handleEventId) {
        // Performs the deferred init only when the preference flag was set elsewhere; it runs
        // before notifying listeners and before the broadcast.
        if (PrefsUtils.getBoolean("needInitDorrerel", false)) {
            ApplicationBase.initDorrerel();
        }
        PermissionResultNotifier.notifyResult();
        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.BACKGROUND_ON_ACTION));
        // Reports only for exact coarse location, or for any permission string that contains
        // camera, audio or a calendar permission. A combined string such as the camera and audio
        // pair therefore also counts, through the contains checks.
        if (permission != null && StringUtils2.isNotEmpty(permission) && ("android.permission.ACCESS_COARSE_LOCATION".equals(permission) ||
                permission.contains("android.permission.CAMERA") ||
                permission.contains("android.permission.RECORD_AUDIO") ||
                permission.contains("android.permission.READ_CALENDAR") ||
                permission.contains("android.permission.WRITE_CALENDAR"))) {
            AnalyticsManager.getInstance().reportPermissions(PermissionsActivity.this, "permission");
        }
        // The result intent carries KEY_TYPE only when the caller gave a non-empty type, so the
        // caller can tell which scene finished.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("KEY_TYPE", type);
        }
        // Callers pass RESULT_OK when everything needed is granted, or 0 (the value of
        // RESULT_CANCELED) from a cancel button.
        setResult(handleEventId, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The grant results are not read here; onResume re-derives the outcome by checking the
        // permissions again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system permission dialog pauses this activity, so onResume runs after this call and
        // sees the stored code.
        this.requestCode = requestCode;
    }

    /**
     * -1 means no system request has returned yet; onResume uses it to choose between a first
     * check and a post-request check.
     */
    public int requestCode = -1;

    @Override
    public void onResume() {
        super.onResume();
        // A returned request sends control to handlePermissionResult, which checks again in mode 1
        // so the dialogs point to settings.
        if (requestCode > -1) {
            handlePermissionResult();
        } else {
            // The order matters: the both-missing case must be tested before the single-permission
            // cases, or it would be split into two prompts. For example, phone granted and storage
            // denied skips the first two tests and lands on requestType 2.
            if (StringUtils2.isNotEmpty(permission)) {
                checkPermission(0);
            } else if (PermissionRequester
                    .checkPermission(PermissionsActivity.this, "android.permission.READ_PHONE_STATE")
                    != PackageManager.PERMISSION_GRANTED
                    && PermissionRequester
                    .checkPermission(PermissionsActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(0, "为了完成必要的账号安全检查及存储内容，会会需要获取设备信息和存储权限。", 0);
            } else if (PermissionRequester
                    .checkPermission(PermissionsActivity.this, "android.permission.READ_PHONE_STATE")
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(0, "会会需要获取 设备信息权限，以保证你能正常使用本应用。", 1);
            } else if (PermissionRequester
                    .checkPermission(PermissionsActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(0, "会会需要获取 储存空间，以保证你能正常使用本应用。", 2);
            } else {
                // Nothing is missing, so the activity finishes at once with RESULT_OK.
                handleEvent(RESULT_OK);
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Lets OrientationCompat veto orientation changes for this activity; when it says skip,
        // the request is dropped silently.
        if (OrientationCompat.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Only request code 1 is handled, because every request in this class is issued with code 1;
     * any other code falls through to the reset at the end.
     */
    public final void handlePermissionResult() {
        if (requestCode == 1) {
            if (StringUtils2.isNotEmpty(permission)) {
                checkPermission(1);
                return;
            } else if (PermissionRequester
                            .checkPermission(PermissionsActivity.this, "android.permission.READ_PHONE_STATE")
                            != PackageManager.PERMISSION_GRANTED
                    && PermissionRequester
                            .checkPermission(PermissionsActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED && PermissionRequester
                            .checkPermission(PermissionsActivity.this, "android.permission.ACCESS_COARSE_LOCATION")
                            != PackageManager.PERMISSION_GRANTED) {
                // The three-way test comes first because it is a strict superset of the two-way
                // test below. Since the dialog is in mode 1, its OK opens settings, and
                // requestType 3 only labels the case.
                showPermissionDialog(1, "会会需要使用存储权限，以帮助您缓存在会会中的照片、视频等内容，节省流量。", 3);
            } else if (PermissionRequester
                            .checkPermission(PermissionsActivity.this, "android.permission.READ_PHONE_STATE")
                            != PackageManager.PERMISSION_GRANTED
                    && PermissionRequester
                            .checkPermission(PermissionsActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(1, "会会需要获取 设备信息 和 储存空间权限，以保证你能正常使用本应用。\n\n请在设置-应用-会会-权限中开启相关权限", 0);
            } else if (PermissionRequester
                    .checkPermission(PermissionsActivity.this, "android.permission.READ_PHONE_STATE")
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(1, "会会需要获取 设备信息权限，以保证你能正常使用本应用。\n\n请在设置-应用-会会-权限中开启相关权限", 1);
            } else if (PermissionRequester
                    .checkPermission(PermissionsActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(1, "会会需要获取 储存空间，以保证你能正常使用本应用。\n\n请在设置-应用-会会-权限中开启相关权限", 2);
            } else {
                handleEvent(RESULT_OK);
            }
        }
        requestCode = -1;
    }

    /**
     * Builds and shows one PermissionFragmentDialog. mode 0 means its OK starts a system request
     * chosen by requestType, and mode 1 means OK opens the app settings. requestType -1 picks the
     * permissions from the permission field instead of a fixed set. Any other mode sets titles
     * like mode 1, but its OK does nothing beyond hiding the dialog.
     */
    public final void showPermissionDialog(int mode, String content, final int requestType) {
        // Returns without showing anything while another dialog is open, so a second onResume
        // cannot stack dialogs.
        if (dialogShowing) {
            return;
        }
        final PermissionFragmentDialog fragmentDialog = new PermissionFragmentDialog();
        // Both outside touches and the back key are disabled, so the dialog closes only through
        // its two buttons and their listener always runs.
        fragmentDialog.setCancelableOnTouchOutside(false);
        fragmentDialog.setBackPressable(false);
        fragmentDialog.setWhiteStyle(permissionType);
        if (mode == 0) {
            fragmentDialog.setTitle("权限申请");
            fragmentDialog.setOkText("确定");
        } else {
            fragmentDialog.setTitle("提示");
            fragmentDialog.setOkText("去设置");
        }
        // The calendar wording overrides the generic mode 1 titles set just above; in mode 0 the
        // generic wording stays.
        if (permissionType && mode != 0) {
            fragmentDialog.setTitle("日历权限未开启");
            fragmentDialog.setOkText("去开启");
        }
        fragmentDialog.setSwitchText(content);
        // The cancel text stays empty only on the first prompt outside mode 1. That prompt also
        // clears the stored flag, so every later prompt, and every mode 1 prompt, gets the cancel
        // label.
        fragmentDialog.setCancelText("");
        if (firstPermission && mode != 1) {
            PreferenceManager2.getInstance().putBooleanSync("common_key_permission_first", false);
        } else {
            fragmentDialog.setCancelText("取消");
        }
        fragmentDialog.setListener(new PermissionFragmentDialog.ClickListener() {
            @Override
            public void cancel() {

                dialogShowing = false;
                maskView.setVisibility(View.GONE);
                // With required set, cancelling only closes the dialog; no result is set and the
                // activity stays open.
                if (!required) {
                    handleEvent(0);
                }
            }

            @Override
            public void ok() {

                dialogShowing = false;
                maskView.setVisibility(View.GONE);
                if (mode == 0) {
                    // Each case lists a fixed permission set. 0: phone and write storage; 1:
                    // phone; 2: write and read storage; 3: phone, storage and coarse location; 4:
                    // audio and camera; 5: storage, audio and camera; 6: storage and audio; 7:
                    // camera and storage; 8: camera; 9: audio; 10: both calendar permissions.
                    switch (requestType) {
                        case 0:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.READ_PHONE_STATE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"
                            }, 1);
                            break;
                        case 1:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.READ_PHONE_STATE",
                            }, 1);
                            break;
                        case 2:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"
                            }, 1);
                            break;
                        case 3:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.READ_PHONE_STATE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.ACCESS_COARSE_LOCATION"
                            }, 1);
                            break;
                        case 4:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.RECORD_AUDIO",
                                    "android.permission.CAMERA"
                            }, 1);
                            break;
                        case 5:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.RECORD_AUDIO",
                                    "android.permission.CAMERA"
                            }, 1);
                            break;
                        case 6:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.RECORD_AUDIO"
                            }, 1);
                            break;
                        case 7:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.CAMERA",
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"
                            }, 1);
                            break;
                        case 8:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.CAMERA"
                            }, 1);
                            break;
                        case 9:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.RECORD_AUDIO"
                            }, 1);
                            break;
                        case 10:
                            PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                    "android.permission.WRITE_CALENDAR",
                                    "android.permission.READ_CALENDAR"
                            }, 1);
                            break;
                        default:
                            // Reached with requestType -1. For a single storage permission, both
                            // the read and the write permissions are requested together.
                            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) || "android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
                                PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                }, 1);
                            } else if ("android.permission.ACCESS_COARSE_LOCATION".equals(permission) || "android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
                                try {
                                    // Only the location permissions still missing are requested.
                                    // For example, with coarse granted and fine denied, perms
                                    // becomes a one-element array holding just fine location.
                                    List<String> permissionList = new ArrayList<>();
                                    if (!PermissionUtil.hasPermissions(PermissionsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                    }
                                    if (!PermissionUtil.hasPermissions(PermissionsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                    }
                                    String[] perms = new String[permissionList.size()];
                                    perms = permissionList.toArray(perms);
                                    PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, perms, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If building the list throws, the single requested permission
                                    // string is sent as a fallback.
                                    PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{permission}, 1);
                                }
                            } else {
                                PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{permission}, 1);
                            }
                            break;
                    }
                } else if (mode == 1) {
                    // Mode 1 does not request anything; the user grants the permission in system
                    // settings, and the check runs again when the activity resumes.
                    DeviceUtils2.openAppSettings(PermissionsActivity.this);
                }
            }
        });
        // The tag is the name under which the fragment manager holds this dialog.
        fragmentDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
        maskView.setVisibility(View.GONE);
        dialogShowing = true;
    }

    /**
     * Returns permissionText whenever the caller supplied a non-empty one, otherwise the given
     * default. For example, in mode 1 with no permissionText, the default is the settings hint.
     */
    public final String resolvePermissionText(String defaultText) {
        return StringUtils2.isNotEmpty(permissionText) ? permissionText : defaultText;
    }

    /**
     * Checks the single or hyphen-joined permission string from the intent. When it is already
     * held, the activity finishes with RESULT_OK. Otherwise the string picks the prompt text and
     * requestType. mode 1 appends a hint that points the user to the system settings.
     */
    public final void checkPermission(int mode) {
        if (!PermissionUtil.hasPermissions(PermissionsActivity.this, permission)) {
            String text = "";
            if (mode == 1) {
                text = "\n\n请在设置-应用-会会-权限中开启相关权限";
            }
            if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission) || "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {

                showPermissionDialog(mode, "会会需要开启存储权限，以便保存你在会会中的照片、视频等内容。" + text, -1);

            } else if ("android.permission.CAMERA".equals(permission)) {

                showPermissionDialog(mode, "会会需使用相机权限，以正常使用拍照、视频等功能。" + text, -1);

            } else if ("android.permission.RECORD_AUDIO".equals(permission)) {

                showPermissionDialog(mode, "会会需使用麦克风权限，以正常使用语音、视频等功能。" + text, -1);

            } else if ("android.permission.ACCESS_COARSE_LOCATION".equals(permission) || "android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
                if (StringUtils2.isBlank(permissionDesc)) {
                    permissionDesc = "为了基于地理位置向你推荐用户，请授权我们获取位置权限。";
                }
                // The recommend scene gets the location guide dialog instead, but only on the
                // first check; after a system request, mode 1 falls back to the generic dialog.
                if (TextUtils.equals(type, "recommend") && mode == 0) {
                    showGenderDialog();
                } else {
                    // If the caller supplied permissionText, it replaces the settings hint, and it
                    // is appended even in mode 0, where the hint would otherwise be empty.
                    showPermissionDialog(mode, permissionDesc + resolvePermissionText(text), -1);
                }
            } else if ("android.permission.READ_PHONE_STATE".equals(permission)) {

                showPermissionDialog(mode, "通过电话权限确认本机设备ID，以保证给您推荐个性化内容。" + text, -1);

            } else if (("android.permission.CAMERA-android.permission.RECORD_AUDIO").equals(permission)) {

                // For the camera and audio pair, only the missing half is requested. Camera
                // granted with audio denied gives requestType 9 (audio only); the reverse gives 8.
                // Any other state, including both missing, gives 4 and requests both.
                if (PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.CAMERA") && !PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.RECORD_AUDIO")) {

                    showPermissionDialog(mode, "会会需要使用麦克风权限，以正常使用语音、视频、速配和视频房等功能。" + text, 9);

                } else if (PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.RECORD_AUDIO") && !PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.CAMERA")) {

                    showPermissionDialog(mode, "会会需要使用相机权限，以正常使用语音、视频、速配和视频房等功能。" + text, 8);

                } else {

                    showPermissionDialog(mode, "会会需要使用麦克风及相机权限，以正常使用语音、视频、速配和视频房等功能。" + text, 4);
                }
            } else if (("android.permission.CAMERA-android.permission.RECORD_AUDIO-android.permission.WRITE_EXTERNAL_STORAGE").equals(permission)) {

                showPermissionDialog(mode, "会会需开启存储权限、麦克风及相机权限，以正常使用语音、视频等功能。" + text, 5);

            } else if (("android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO").equals(permission)) {

                // Same split for storage and audio: storage missing alone gives 2, audio missing
                // alone gives 9, and otherwise 6 requests both.
                if (PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.RECORD_AUDIO") && !PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {

                    showPermissionDialog(mode, "会会需开启存储权限，以正常使用语音、视频等功能。" + text, 2);

                } else if (PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") && !PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.RECORD_AUDIO")) {

                    showPermissionDialog(mode, "会会需使用麦克风权限，以正常使用语音、视频等功能。" + text, 9);

                } else {

                    showPermissionDialog(mode, "会会需开启存储权限、麦克风权限，以正常使用语音、视频等功能。" + text, 6);
                }
            } else if (("android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE").equals(permission)) {

                // Same split for camera and storage: storage missing alone gives 2, camera missing
                // alone gives 8, and otherwise 7 requests both.
                if (PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.CAMERA") && !PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {

                    showPermissionDialog(mode, "会会需开启存储权限，以便保存你在会会中的照片、视频等内容。" + text, 2);

                } else if (PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") && !PermissionUtil.hasPermissions(PermissionsActivity.this, "android.permission.CAMERA")) {

                    showPermissionDialog(mode, "会会需开启相机权限，以便保存你在会会中的照片、视频等内容。" + text, 8);

                } else {

                    showPermissionDialog(mode, "会会需开启存储权限、相机权限，以便保存你在会会中的照片、视频等内容。" + text, 7);
                }
            } else if (("android.permission.READ_CALENDAR-android.permission.WRITE_CALENDAR").equals(permission) ||
                    ("android.permission.WRITE_CALENDAR").equals(permission) ||
                    ("android.permission.READ_CALENDAR").equals(permission)) {
                // Any of the three calendar strings maps to requestType 10. Only the wording
                // differs: mode 0 explains the reminder, and later checks report that enabling it
                // failed.
                if (mode == 0) {
                    showPermissionDialog(mode, "会会需要开启日历权限，以便在日历中写入事件，提醒您领取签到奖励。" + text, 10);
                } else {
                    showPermissionDialog(mode, "开启提醒失败，请前往系统设置- 会会，打开日历权限后使用" + text, 10);
                }
            } else if (("android.permission.RECORD_AUDIO-android.permission.WRITE_EXTERNAL_STORAGE").equals(permission)) {

                showPermissionDialog(mode, "会会需开启存储权限、麦克风权限，以正常使用语音、视频等功能。" + text, 6);
            }
        } else {
            // Already held, so no dialog is shown and the activity finishes with RESULT_OK.
            handleEvent(RESULT_OK);
        }
    }

    /**
     * Shows the location guide for the recommend scene, built with a flag that is true when the
     * user's gender value is "1". Its OK requests permissions the same way as the requestType -1
     * branch of showPermissionDialog. It never sets dialogShowing to true, though both of its
     * buttons clear it.
     */
    public final void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new LocationGuideDialog(this, "1".equals(ApplicationBase.getUserInfo().getGender()));
        }
        genderDialog.show();
        // The callback is attached after show(), so a button handled before this line would not
        // reach these handlers.
        genderDialog.setCallback(new DialogActionListener() {
            @Override
            public void cancel() {
                dialogShowing = false;
                maskView.setVisibility(View.GONE);

                // As in the generic dialog, a required request keeps the activity open on cancel
                // instead of finishing with result 0.
                if (!required) {
                    handleEvent(0);
                }
            }

            @Override
            public void ok() {
                maskView.setVisibility(View.GONE);
                dialogShowing = false;

                // Same permission selection as the requestType -1 branch, so both dialogs end in
                // the same system request with code 1.
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) || "android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
                    PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                    }, 1);
                } else if ("android.permission.ACCESS_COARSE_LOCATION".equals(permission)||"android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
                    try {
                        List<String> permissionList = new ArrayList<>();
                        if (!PermissionUtil.hasPermissions(PermissionsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        }
                        if (!PermissionUtil.hasPermissions(PermissionsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        }
                        String[] perms = new String[permissionList.size()];
                        perms = permissionList.toArray(perms);
                        PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, perms, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{permission}, 1);
                    }
                } else {
                    PermissionRequester.requestPermissionsCompat(PermissionsActivity.this, new String[]{permission}, 1);
                }
            }
        });
    }

    /**
     * Starts as true, and the only other write, in onCreate's delayed task, also sets it to true.
     */
    public static boolean sReady = true;

}
