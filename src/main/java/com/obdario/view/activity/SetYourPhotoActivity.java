/*
 * Shows the real-person avatar verification page and gets a photo for it. It picks one of two
 * layouts and two capture flows from the version flag in AvatarVerifyManager. Tapping the photo
 * button may first show a confirmation dialog from the auth config, then asks for camera
 * permission, then runs openCamera. openCamera either routes to a dedicated camera screen or
 * launches the system camera into a temp file. In the system-camera flow, onActivityResult passes
 * request code 1 (capture) to startCrop, and the crop's code 3 opens ShowYourPhotoActivity with
 * the cropped file. The two temp paths link these steps and are saved in onSaveInstanceState so
 * they survive if the activity is recreated while the camera is in front.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.decoration.ItemDecorationAlbumColumns;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.model.bean.AvatarExampleBean;
import com.obdario.view.model.bean.CommonConfigBean;
import com.obdario.view.model.binder.AvatarExampleNewBinder;
import com.obdario.view.dialog.AuthenticationTipDialog;
import com.misadex.ServiceRouter;
import com.misadex.PermissionCallback;
import com.misadex.AuthConfigHelper;
import com.misadex.PermissionUtil;
import com.misadex.DeviceUtils2;
import com.misadex.AvatarVerifyManager;
import com.misadex.ConfigSaver;
import com.misadex.TempFileHelper;
import com.misadex.PermissionRequester;
import com.misadex.AccostRepository;
import com.misadex.ActivityStack;
import com.misadex.FloatLiveManager;
import com.misadex.StringUtils2;

import java.io.File;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import com.misadex.CommonUtils;

public class SetYourPhotoActivity extends BaseActivity {
    public ImageView sampleImage;//参照照片
    public TextView tipsText;//参照照片提示文字
    public CommonTitleView titleView;

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public Items examples = new Items();  //参照照片示例数据

    public TextView descText;//照片备注文字

    /**
     * Chooses in openCamera between the routed camera screen (true) and the system camera with
     * cropping (false). onCreate sets it from the version flag.
     */
    public boolean useNewFlow = true;

    /**
     * Filled from the "comefrom" extra in initTitle. It is passed to the routed camera, and to
     * ShowYourPhotoActivity only when it is not empty.
     */
    public String comeFrom = "";

    /**
     * 点击事件
     */
    public View.OnClickListener photoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_Auth_photo:
                    CommonConfigBean commonConfigBean = AuthConfigHelper.getAuthConfig();
                    // The dialog appears only when the config exists, its popup flag is exactly
                    // "1" and its content is not empty. In any other case executeClick runs at
                    // once.
                    if (commonConfigBean != null &&
                            "1".equals(commonConfigBean.getShow_avatar_verify_popup()) &&
                            StringUtils2.isNotEmpty(commonConfigBean.getAvatar_verify_popup_content())) {
                        AuthenticationTipDialog avatarVerifyPopupDialog = new AuthenticationTipDialog(SetYourPhotoActivity.this);
                        avatarVerifyPopupDialog.setContent(commonConfigBean.getAvatar_verify_popup_content());
                        // Only a confirmed dialog continues to the camera. Declining leaves the
                        // page as it is.
                        avatarVerifyPopupDialog.setCallback(confirmed -> {
                            if (confirmed) {
                                executeClick();
                            }
                        });
                        avatarVerifyPopupDialog.show();
                    }else {
                        executeClick();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 请求权限requestCode
     */
    public int permissionRequestCode = -1;

    /**
     * 没有相机权限时先申请权限，否则直接打开相机
     */
    private void executeClick() {
        // When the permission is already held, the request is skipped and the camera opens
        // directly. Only the onGranted path is handled here.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            String[] permissions = {Manifest.permission.CAMERA};
            PermissionRequester.showRxPermissionDialog(this, new RxPermissions(this), permissions, 0,
                    "会会需使用相机权限，以正常使用拍照、视频等功能。",
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCamera();
                        }
                    }, null);
            return;
        }
        openCamera();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture and crop paths after recreation. Without them, onActivityResult
        // would have no file to read the capture from or to hand on after cropping.
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
            cropOutputPath = savedInstanceState.getString("cropOutputPath");
        }
        // The new version also registers the page in ActivityStack and builds the example grid.
        // initExamples must come after init because it uses sampleImage, which init looks up.
        if (AvatarVerifyManager.getInstance().isNewVersion()){//新版
            ActivityStack.getInstance().push(this);
            setContentView(R.layout.activity_yourseft);
            initTitle();
            init();
            initExamples();//初始化头像示例控件
            useNewFlow = true;
        }else {
            setContentView(R.layout.activity_yourseft_old);
            initTitle();
            init();
            useNewFlow = false;
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPhotoPath", cameraPhotoPath);
        outState.putString("cropOutputPath", cropOutputPath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the page from ActivityStack only under the same flag that pushed it in onCreate.
        // This relies on the flag not changing while the page is open.
        if (AvatarVerifyManager.getInstance().isNewVersion()) {
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Records the request code so the onResume that follows the permission dialog can act on
        // it.
        permissionRequestCode = requestCode;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 检查权限
        checkCameraPermission();
    }

    /**
     * 检查拍照权限
     */
    public final void checkCameraPermission() {
        // Acts only when the last permission result carried code 1. If the permission is granted
        // it opens the camera; otherwise it shows a dialog that points to the system settings.
        if(permissionRequestCode == 1) {
            if (PermissionRequester.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // 已获得权限，打开照相机
                openCamera();
            } else {
                // 显示权限申请对话框
                PermissionRequester.showPermissionDialog(this, 1, "会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }

        }

        // Reset so the check runs once per permission result and not on every later resume.
        permissionRequestCode = -1;

    }

    public final void initTitle() {
        // 标题
        titleView = findViewById(R.id.commonTitleView);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The contact-service button is styled and wired but stays hidden.
        titleView.getTv_right().setVisibility(View.GONE);
        titleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_ff1556));
        titleView.getTv_right().setText("联系客服");
        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigSaver.handleUrl("obdario://kefu", SetYourPhotoActivity.this);
            }
        });

        if (getIntent().hasExtra("comefrom")) {
            /** 进入该页面来源 */
            comeFrom = getIntent().getStringExtra("comefrom");
        }
    }

    /**
     * 参照图片内容
     */
    public final void initExamples() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three columns, matching the column count of 3 given to the 16 dp spacing decoration
        // below.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        adapter = new MultiTypeAdapter(examples);
        adapter.register(AvatarExampleBean.class, new AvatarExampleNewBinder());

        // Only a gender equal to UserInfo.MAN gets the male sample and examples. Any other value,
        // null included, gets the female set. Each set has three examples: face not shown, face
        // covered and blurred.
        if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
            sampleImage.setImageResource(R.drawable.yourself_show_man);
            examples.add(new AvatarExampleBean(R.drawable.yourself_show_man_img1, 0,true,"不露正脸"));
            examples.add(new AvatarExampleBean(R.drawable.yourself_show_man_img2, 0,true,"遮挡面部"));
            examples.add(new AvatarExampleBean(R.drawable.yourself_show_man_img3, 0,true,"模糊不清"));
        } else {//女
            sampleImage.setImageResource(R.drawable.yourself_show_mm);
            examples.add(new AvatarExampleBean(R.drawable.yourself_show_mm_img1, 0,true,"不露正脸"));
            examples.add(new AvatarExampleBean(R.drawable.yourself_show_mm_img2, 0,true,"遮挡面部"));
            examples.add(new AvatarExampleBean(R.drawable.yourself_show_mm_img3, 0,true,"模糊不清"));
        }

        recyclerView.setAdapter(adapter);
        ItemDecorationAlbumColumns decorationAlbumColumns = new ItemDecorationAlbumColumns(
                DeviceUtils2.dpToPx(ApplicationBase.appContext, 16.0F),
                3);
        recyclerView.addItemDecoration(decorationAlbumColumns);

        descText = (TextView) findViewById(R.id.tv_desc);
        // nullToEmpty makes a missing description show as empty text.
        descText.setText(StringUtils2.nullToEmpty(ApplicationBase.getAfterBean().getAvatar_verify_apply_desc()));

    }


    /**
     * 初始化页面
     */
    public final void init() {
        sampleImage = (ImageView) findViewById(R.id.iv_sample);
        tipsText = (TextView) findViewById(R.id.tv_setphotoTips);
        findViewById(R.id.btn_Auth_photo).setOnClickListener(photoClickListener);
    }

    /**
     * 打开相机
     */
    public final void openCamera() {

        // Returns without opening anything when interception is enabled or when
        // isActiveRoomBlockedWithToast reports true.
        if (CommonUtils.isInterceptEnabled()) {
            //拦截已经处理。
            return;
        }

        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return;
        }

        if (useNewFlow) {//相机拍照
            //获得是否显示照片边界线
            String showvalue = ApplicationBase.getAfterBean().getShow_avatar_verify_line();
            // The guide line is turned on only for the exact value "1". A null or any other value
            // gives false.
            boolean showveryline = "1".equals(showvalue);
            boolean isMale = UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender());
            // The routed camera receives the gender under KEY_DATA, the line flag under
            // KEY_BOOLEAN and the source under "comefrom". It is not started for a result, so this
            // page's onActivityResult never sees it.
            ServiceRouter.getInstance()
                    .build(CommonUtils.getCameraActivityPath()).withBoolean("KEY_DATA", isMale)
                    .withBoolean("KEY_BOOLEAN", showveryline)
                    .withString("comefrom",comeFrom)
                    .navigation();
        }else {//系统相机
            // Each tap makes two new temp paths. The crop output file is created in advance so the
            // crop screen can write into it.
            cameraPhotoPath = MediaManager.createTempImagePath();
            cropOutputPath = MediaManager.createTempImagePath();
            TempFileHelper.createFile(cropOutputPath);
            File file = new File(cameraPhotoPath);
            // 适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
            Uri imageUri = null;
            // From API 24 (N), a file URI passed to another app is rejected, so a content URI is
            // built with the authority package name + ".fileprovider". Older versions use a plain
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(SetYourPhotoActivity.this, getPackageName() + ".fileprovider", file);
            }else {
                imageUri = Uri.fromFile(file);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // These extras are hints that camera apps are free to ignore.
            intent.putExtra("camerasensortype", 2); // 调用前置摄像头
            intent.putExtra("autofocus", true); // 自动对焦
            intent.putExtra("fullScreen", false); // 不全屏
            intent.putExtra("showActionIcons", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 1 is matched in onActivityResult to start cropping.
            startActivityForResult(intent, 1);
        }

    }

    public String cameraPhotoPath = null;
    public String cropOutputPath = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri uri = null;
        // Any exception in these steps ends the method without any further action.
        try {
            switch (requestCode) {

                // 相机拍照
                case 1:
                    // The result code is not checked. Cropping starts only if the capture file
                    // exists, so a cancelled capture that wrote nothing does nothing.
                    File resultFile = new File(cameraPhotoPath);
                    if (resultFile.exists()) {
                        uri = Uri.fromFile(resultFile);
                        startCrop(uri);
                    }

                    break;
                case 3:// 调用截图结果
                    // Goes ahead only when the crop returned an Intent. The image is read from
                    // cropOutputPath, not from the Intent's data.
                    if (data != null) {
                        uri = Uri.fromFile(new File(cropOutputPath));
                        if (uri == null) {
                            return;
                        }

                        // Passes the cropped file path on and finishes, so going back does not
                        // return to this page.
                        Intent intent = new Intent(this, ShowYourPhotoActivity.class);
                        intent.putExtra("KEY_PATH", cropOutputPath);
                        if (StringUtils2.isNotEmpty(comeFrom)) {
                            intent.putExtra("comefrom", comeFrom);
                        }
                        startActivity(intent);
                        finish();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    public void startCrop(Uri uri) {
        // Requests a square 1:1 crop, scaled to getUserHeaderBigSize in both width and height, at
        // quality 85. With return-data false, the result is written to cropOutputPath through
        // EXTRA_OUTPUT. Code 3 routes the result back to onActivityResult.
        int size = ApplicationBase.getUserHeaderBigSize();
            try {
                Intent intent = new Intent(this, CropPhoto.class);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", true);
                intent.putExtra("quality", 85);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", size);
                intent.putExtra("outputY", size);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropOutputPath)));
                // If no activity can handle the crop, the exception is caught and nothing happens.
                startActivityForResult(intent, 3);
            } catch (ActivityNotFoundException e) {
            }
    }
}
