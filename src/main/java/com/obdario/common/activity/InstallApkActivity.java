/*
 * A screen with no content of its own: it checks the path, builds one ACTION_VIEW intent for the
 * APK and finishes within the same onCreate. From API 24 the file goes out as a content URI from
 * the provider named package name + ".fileprovider", with read permission granted. Earlier
 * releases get a plain file URI.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.misadex.AppUtils2;

import java.io.File;

/**
 * Hands a downloaded APK (extra "m_strFileApk": its path) to the system installer, through the
 * app's file provider from Android 7 on, and closes. Without a file it only closes.
 */
public class InstallApkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String apkPath = getIntent().getStringExtra("m_strFileApk");
        // A null, empty or missing path skips straight to finish.
        if (!TextUtils.isEmpty(apkPath) && new File(apkPath).exists()) {
            File file = new File(apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24, handing a file URI to another app throws FileUriExposedException,
                // so a content URI is used instead.
                Uri uri = FileProvider.getUriForFile(this, AppUtils2.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
