/*
 * Hosts one content view, chosen by the "EventChildTag" intent extra and built by
 * ContainerViewFactory. When that view is a BaseView, the activity forwards lifecycle events to
 * it: onBind on create, onIntentChanged on new intents, onPause, onRefresh on restart, onRelease
 * on resume, onInit on finish and onUpdate on destroy. Objects of other types are created but
 * never shown. It also rechecks the camera permission on the resume that follows a permission
 * request with code 1.
 */
package com.obdario.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdario.control.tools.AppLogs;
import com.misadex.ContainerViewFactory;
import com.misadex.PermissionRequester;

public class Container_Activity extends BaseActivity {
    /**
     * When true, onDestroy skips the final onUpdate hand-off to the content view.
     */
    public boolean keepView = false;
    public Object contentView = null;
    public ViewEventTag eventTag = ViewEventTag.NONE;
    public int permissionRequestCode = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false, true);
        eventTag = ViewEventTag.valueOfDefault(getIntent().getStringExtra("EventChildTag"));
        contentView = ContainerViewFactory.createView(eventTag, this, getIntent());
        this.showContentView();
    }

    @Override
    public void onDestroy() {
        try {
            // The content view is set once more before onUpdate(null) and Dispose run. Any
            // exception is logged, so super.onDestroy still runs.
            if (!keepView && contentView != null && contentView instanceof BaseView) {
                this.setContentView(((BaseView) contentView).getSuperView());
                ((BaseView) contentView).onUpdate(null);
            }
            this.Dispose();
        } catch (Exception e) {
            AppLogs.logException(e);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (contentView != null && contentView instanceof BaseView) {
            ((BaseView) contentView).onIntentChanged(intent);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        if (contentView != null && contentView instanceof BaseView) {
            ((BaseView) contentView).onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only stored here; the check happens in onResume, which Android calls after delivering
        // the permission result.
        permissionRequestCode = requestCode;
    }

    @Override
    public void onRestart() {
        if (contentView != null && contentView instanceof BaseView) {
            ((BaseView) contentView).onRefresh();
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        if (contentView != null && contentView instanceof BaseView) {
            ((BaseView) contentView).onRelease();
        }
        super.onResume();
        checkCameraPermission();
    }

    public final void showContentView() {
        if (contentView != null && contentView instanceof BaseView) {
            this.setContentView(((BaseView) contentView).getSuperView());
            ((BaseView) contentView).onBind(null);
        }
    }

    @Override
    public void setContentView(View view) {
        SetActivityBackBound(null);
        // A null view, for example when the content view's layout failed to inflate, leaves the
        // current content in place; SetActivityBackBound(null) still runs first.
        if (null != view) super.setContentView(view);
    }

    @Override
    public void finish() {
        if (contentView != null && contentView instanceof BaseView) {
            ((BaseView) contentView).onInit();
        }
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void checkCameraPermission() {
        // Code 1 is the only request this activity reacts to; any other code, including the -1
        // default, skips the check.
        if (permissionRequestCode == 1) {
            int result = PermissionRequester.checkPermission(this, Manifest.permission.CAMERA);
            if (result != PackageManager.PERMISSION_GRANTED) {
                // If the camera is still denied, a dialog explains that it is needed for taking
                // photos and where to enable it in the system settings.
                PermissionRequester.showPermissionDialog(this, 1, "会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }
        // Reset on every resume so that the check runs only once per permission result.
        permissionRequestCode = -1;
    }
}
