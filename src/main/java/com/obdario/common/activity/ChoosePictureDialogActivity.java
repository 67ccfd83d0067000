/*
 * Lets the user pick an image from the gallery or the camera and returns a square crop to the
 * caller. The gallery pick (request 2) and the camera capture (request 1, written to
 * pictureConfig.title) both feed cropPhoto. cropPhoto starts CropPhoto (request 3) with
 * pictureConfig.subtitle as output, and a finished crop returns result 1002 with that path in
 * KEY_TEMP_PATH. Camera permission answers are parked in pendingPermissionRequest by
 * onRequestPermissionsResult and acted on in the next onResume.
 */
package com.obdario.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ControlMenuDialog;
import com.misadex.ActivityOrientationHelper;
import com.misadex.TextUtil2;
import com.misadex.DeviceUtils2;
import com.misadex.PermissionUtils2;

import java.io.File;

/**
 * 选择照片对话框
 */
public class ChoosePictureDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Used here only as a holder of two paths: title for the camera capture file and subtitle for
     * the crop output file.
     */
    public ControlMenuDialog pictureConfig;
    public TextView     localPictureView;
    public TextView     cameraView;
    // 待处理的权限请求码，-1 表示无
    public int pendingPermissionRequest = -1;


    /**
     * Consumes the parked request code: for 1 it captures if the camera is granted, otherwise it
     * shows the permission dialog again with code 1. Any code is reset to -1, so each answer is
     * handled once. Example: the user grants the prompt, code 1 is stored, onResume captures into
     * pictureConfig.title, and the result arrives as request 1.
     */
    public final void checkCameraPermission() {
        if (pendingPermissionRequest==1) {
            // 拍照
            if (PermissionUtils2.checkPermission(this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
                DeviceUtils2.captureImage(ChoosePictureDialogActivity.this, pictureConfig.title, 1);
            } else {
                PermissionUtils2.showPermissionDialog(ChoosePictureDialogActivity.this, 1,
                        "晴空需要获取照相机权限，才能拍照。\n\n请在设置-应用-晴空-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            }
        }
        pendingPermissionRequest = -1;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only records the code; the real work waits for onResume, which runs after the permission
        // prompt closes.
        pendingPermissionRequest = requestCode;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        localPictureView = findViewById(R.id.tv_local_picture);
        localPictureView.setOnClickListener(this);

        cameraView = findViewById(R.id.tv_camera);
        cameraView.setOnClickListener(this);
    }

    public void cropPhoto(Uri uri) {
        // Used for both output width and height, giving a square image that matches the 1:1 aspect
        // extras.
        int imageSize = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            // 设置宽高比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 设置裁剪图片宽高
            intent.putExtra("outputX", imageSize);
            intent.putExtra("outputY", imageSize);
            intent.putExtra("scale", true);
            // 是否将数据保留在Bitmap中返回
            intent.putExtra("return-data", false);
            // EXTRA_OUTPUT points at the subtitle path, the same path that the request 3 branch
            // returns to the caller.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pictureConfig.subtitle)));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns early and also skips the super call at the end.
        if (resultCode == RESULT_CANCELED)
            return;
        try {
            // Request 1 is the camera capture; the captured file at the title path becomes the
            // crop input.
            if (requestCode == 1) {
                cropPhoto(Uri.fromFile(new File(pictureConfig.title)));
            } else if (requestCode == 3) {
                if (data != null) {
                    if (!TextUtil2.isBlankOrNull(pictureConfig.subtitle)) {
                        Uri uri = Uri.fromFile(new File(pictureConfig.subtitle));
                        if (uri == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("KEY_TEMP_PATH", pictureConfig.subtitle);
                        // Result code 1002 with KEY_TEMP_PATH is what the caller receives to
                        // locate the cropped file.
                        setResult(1002, intent);
                        finish();
                    }
                }
            } else if (requestCode == 2 && data != null) {
                // Request 2 is the gallery pick; its URI is cropped directly.
                Uri uri = data.getData();
                cropPhoto(uri);
            }
        } catch (Exception e) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_local_picture) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Wrapped in a chooser titled from resources, and reports back as request 2.
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.public_user_head_set_photo)), 2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityOrientationHelper.beforeCreate(this);
        // Must come before content is set, since window features cannot be requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_choose_picture);
        initViews();


    }

    @Override
    public void onResume() {
        super.onResume();
        // 处理待处理的权限请求
        checkCameraPermission();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (ActivityOrientationHelper.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
