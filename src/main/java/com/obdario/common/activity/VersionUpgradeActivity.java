/*
 * Shows an app-upgrade prompt built from the static values on Upgrade: version, title,
 * description, download URL and update type. The upgrade tap starts a FileDownloader2 download
 * when external storage is available. Progress goes to the button text and to a progress
 * notification. Success opens InstallApkActivity with the saved file path. Update type 2 is a
 * forced update: the skip option is hidden and the screen stays open with the upgrade button
 * disabled while downloading. Any other type closes the screen right after the download starts,
 * and the download keeps reporting through its callbacks.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.makx.liv.R;
import com.obdario.control.tools.MediaManager;
import com.obdario.more.entity.Upgrade;
import com.misadex.ToastHelper;
import com.misadex.OrientationHelper;
import com.misadex.NotificationHelper;
import com.misadex.DownloadCallback;
import com.misadex.FileDownloader2;

/**
 * Back presses and outside touches are both ignored, so this screen closes only through finish()
 * in onClick.
 */
public class VersionUpgradeActivity extends Activity implements View.OnClickListener {
    public int updateType = 0;
    public LinearLayout upgradeLayout;
    public TextView upgradeButton;
    public LinearLayout noUpgradeLayout;
    public String version = "";
    public String updateDesc = "";
    public String downloadUrl = "";
    public String title = "";
    public TextView upgradeContentView;
    public TextView versionTitleView;
    public TextView versionNameView;
    public NotificationCompat.Builder notificationBuilder;
    public String apkFilePath = "";

    @Override
    public void onBackPressed() {
        //屏蔽返回按钮
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the helper reports that the orientation must not be changed, the request is dropped
        // silently instead of being passed to the framework.
        if(OrientationHelper.shouldSkipOrientation(this)){
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation fix and the no-title request come before super.onCreate and
        // setContentView; window features must be requested before any content is added.
        OrientationHelper.fixOrientation(VersionUpgradeActivity.this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_upgrade_new);

        // The values are copied from Upgrade before bindViews runs, because bindViews reads
        // version, title and updateDesc to fill the text views.
        updateType = Upgrade.update;
        updateDesc = Upgrade.update_desc;
        title = Upgrade.title;
        downloadUrl = Upgrade.downurl;
        version = Upgrade.version;

        bindViews();
        applyUpdateState();
    }

    public final void bindViews() {
        upgradeLayout = (LinearLayout) findViewById(R.id.ll_upgrade);
        upgradeButton = (TextView) findViewById(R.id.tv_upgrade_right);
        noUpgradeLayout = (LinearLayout) findViewById(R.id.ll_no_upgrade);
        upgradeContentView = (TextView) findViewById(R.id.tv_upgrade_content);
        versionTitleView = (TextView) findViewById(R.id.txt_version_upgrade);
        versionNameView = (TextView) findViewById(R.id.tv_version_name);
        // The version is wrapped in brackets, so a version of "2.1" is shown as "(2.1)".
        versionNameView.setText("(" + version + ")");
        versionTitleView.setText(title);
        upgradeContentView.setText(updateDesc);
        // A scrolling movement method lets a long description scroll inside its TextView instead
        // of being cut off.
        upgradeContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public final void applyUpdateState() {
        // INVISIBLE rather than GONE keeps the skip button's space in the layout, so the upgrade
        // button does not move.
        if (updateType == 2) {
            // 强制更新,隐藏暂不升级按钮
            noUpgradeLayout.setVisibility(View.INVISIBLE);
        }
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_upgrade:
                // Upgrade.isDownloading is set before the download starts; the check after this
                // if/else reads it to decide whether to show the progress state.
                if (MediaManager.isSdCardAvailable()) {
                    Upgrade.isDownloading = true;
                    // 下载文件
                    FileDownloader2 fileDownloader2 = new FileDownloader2(downloadUrl, new DownloadCallback() {
                        @Override
                        public void onProgress(int percent) {
                            upgradeButton.setText("正在下载..." + percent + "%");
                            // The first progress callback creates the notification through the
                            // helper and keeps its builder. Later callbacks only change the
                            // content info text and re-post under the same id 100003, so the
                            // existing notification is replaced rather than duplicated.
                            if (notificationBuilder == null) {
                                notificationBuilder = NotificationHelper.showProgressNotification(100003, "版本更新", "正在下载...", percent);
                            } else {
                                notificationBuilder.setContentInfo(percent + "%");
                                Notification notification = notificationBuilder.build();
                                NotificationHelper.getNotificationManager(getApplication()).notify(100003, notification);
                            }
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            // Success and error both clear the download flag, re-enable the
                            // button, restore its "upgrade now" text and cancel notification
                            // 100003. This returns a forced-update screen to a tappable state.
                            Upgrade.isDownloading = false;
                            upgradeLayout.setEnabled(true);
                            upgradeButton.setText("立即升级");
                            NotificationHelper.cancelNotification(100003);
                            apkFilePath = filePath;
                            Intent installApkIntent = new Intent(VersionUpgradeActivity.this, InstallApkActivity.class);
                            // InstallApkActivity reads the downloaded APK path from the
                            // "m_strFileApk" extra.
                            installApkIntent.putExtra("m_strFileApk", apkFilePath);
                            startActivity(installApkIntent);
                        }

                        @Override
                        public void onError(int statusCode) {
                            Upgrade.isDownloading = false;
                            upgradeLayout.setEnabled(true);
                            upgradeButton.setText("立即升级");
                            NotificationHelper.cancelNotification(100003);
                            ToastHelper.getInstance().showToast(VersionUpgradeActivity.this, "升级文件下载失败,请确保网络连接正常");
                        }
                    }, true);
                    fileDownloader2.start();
                } else {
                    // With no storage available the flag stays false, so in forced mode the branch
                    // below leaves the button enabled and the user can retry.
                    Upgrade.isDownloading = false;
                    ToastHelper.getInstance().showToast(this, "SD卡不可用,请先插入SD卡");
                }
                // Optional updates close right away. Forced updates that did start downloading
                // lock the button and show "Downloading...0%" until the first progress callback
                // replaces it.
                if (updateType != 2) {
                    finish();
                } else if (Upgrade.isDownloading) {
                    // 强制更新下载发生时,按钮不可点,显示进度
                    upgradeLayout.setEnabled(false);
                    upgradeButton.setText("正在下载...0%");
                }
                break;
            case R.id.ll_no_upgrade:
                finish();
                break;
        }
    }
}
