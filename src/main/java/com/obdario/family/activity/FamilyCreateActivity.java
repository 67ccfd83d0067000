/*
 * Lets the user upload an image and enter a name to create a family (createType 1, the default) or
 * a chat room (createType 2). The "key_create_type" extra sets the labels. The image comes from
 * the picture selector (request 188) or from the camera, album or crop paths (requests 1, 2 and
 * 3), and it is compressed and then uploaded with UploadImageTask. doAfterAscTask treats task 101
 * as the upload reply, which fills avatarUrl, and task 102 as the create reply. The create button
 * needs both avatarUrl and a name before it runs CreateFamilyTask, and one WaitDialog is shown
 * while each task runs.
 */
package com.obdario.family.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.misadex.AsyncTaskCallback;
import com.misadex.CreateFamilyTask;
import com.misadex.DeviceUtils2;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.ErrorToast;
import com.misadex.FileCacheManager;
import com.misadex.FileUtils2;
import com.misadex.FileUtils2;
import com.misadex.ImageLoader2;
import com.misadex.ImageSize2;
import com.misadex.ListUtil;
import com.misadex.PermissionRequester;
import com.misadex.PhotoFiles;
import com.misadex.PictureSelectUtil;
import com.misadex.PrefsUtils;
import com.misadex.RxEventBus;
import com.misadex.ScreenInfo;
import com.misadex.SimpleTextWatcher;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.UploadImageTask;
import com.misadex.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.view.BaseObdaRioActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.ImageLoaderManager;

/**
 * 创建家族
 */
public class FamilyCreateActivity extends BaseObdaRioActivity implements View.OnClickListener,AsyncTaskCallback {

    public CommonTitleView titleView;
    public ImageView avatarView;
    public RelativeLayout albumAvatarLayout;
    /**
     * Local file of the chosen or cropped image; the preview loads this local file, not the
     * uploaded URL.
     */
    public Uri imageUri;
    public EditText nameEdit;
    public Button createButton;
    public TextView logoText;
    /**
     * Stays null or empty until an upload reply with errno 0 and a url arrives; a failed upload
     * resets it to "", which blocks creation.
     */
    public String avatarUrl;
    public PhotoFiles photoFiles = new PhotoFiles();
    public WaitDialog loadingDialog;
    /**
     * -1 means no request is pending. onRequestPermissionsResult records the code and
     * checkCameraPermission consumes it during onResume.
     */
    public int permissionRequestCode = -1;//权限申请编码
    public int createType;//1,家族；2，聊天室

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_create);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this, 10)))
                .build();

        albumAvatarLayout = findViewById(R.id.rel_album_avatar);
        albumAvatarLayout.setOnClickListener(this);
        avatarView = findViewById(R.id.iv_family_avatar);
        nameEdit = findViewById(R.id.et_family_nickname);
        createButton = findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);
        titleView=findViewById(R.id.titleBar);
        logoText = findViewById(R.id.tv_family_logo);

        // Defaults to 1. Any value other than 1 or 2 keeps the layout's own texts and is still
        // created as "family_list" in onClick.
        createType = getIntent().getIntExtra("key_create_type", 1);
        if (createType == 1) {
            titleView.getTv_title().setText("创建家族");
            logoText.setText("请上传家族图章");
            nameEdit.setHint("输入家族名称（1～10个字）");
            createButton.setText("创建家族");
            // The preview stays hidden until an upload succeeds in doAfterAscTask.
            avatarView.setVisibility(View.GONE);
        } else if (createType == 2) {
            titleView.getTv_title().setText("创建聊天室");
            logoText.setText("请上传聊天室头像");
            nameEdit.setHint("输入聊天室名称（1～10个字）");
            createButton.setText("创建聊天室");
            avatarView.setVisibility(View.GONE);
        }

        // Enables the button only while the name is non-empty. The watcher runs only when the text
        // changes, so the button starts in whatever state the layout gives it.
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    createButton.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
                    createButton.setEnabled(true);
                } else {
                    createButton.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_alpha_50_bg);
                    createButton.setEnabled(false);
                }
            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_album_avatar://相册
                PictureSelectUtil.openImagePreview(this, true, true);
                break;
            case R.id.btn_create://创建
                // The image is checked before the name, so when both are missing only the image
                // message is shown.
                if (StringUtils.isEmpty(avatarUrl)) {
                    if (createType == 1) {
                        ErrorToast.show("请上传家族图章");
                    } else if (createType == 2) {
                        ErrorToast.show("请选择图片");
                    }
                    return;
                } else if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                    if (createType == 1) {
                        ErrorToast.show("请输入家族昵称（1-10个字）");
                    } else if (createType == 2) {
                        ErrorToast.show("请输入聊天室昵称（1-10个字）");
                    }
                    return;
                }
                // The dialog is closed in doAfterAscTask when the reply with task id 102 arrives.
                showLoadingDialog(true, true);
                String strType;
                if (createType == 1) {
                    strType = "family_list";
                } else if (createType == 2) {
                    strType = "myroom_list";
                } else {
                    strType = "family_list";
                }
                CreateFamilyTask createFamilyTask = new CreateFamilyTask(this, "", strType);
                // Parameters are passed in the order name, then avatar URL.
                createFamilyTask.execute(new String[]{nameEdit.getText().toString(), avatarUrl});
                break;
            default:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker result: only the first selected item is used. Its original path must not be
        // blank, and its cropped path becomes imageUri, which is then compressed and uploaded.
        if (Activity.RESULT_OK == resultCode && 188 == requestCode) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (ListUtil.isEmpty(localMediaList)) return;
            String selectPath = localMediaList.get(0).getPath();
            if (StringUtils2.isBlank(selectPath)) return;
            String path = localMediaList.get(0).getCutPath();
            imageUri = Uri.fromFile(new File(path));
            if (null == imageUri)
                return;
            String localPath = FileUtils2.getPathFromUri(this, imageUri);
            compressAndUpload(localPath);
            return;
        }
        // A cancel returns early, so super.onActivityResult is not called in that case.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        try {
            // The camera result (1) is sent to cropping, which reports back as request 3 with its
            // output at cropPath; that file is then uploaded. Any exception is swallowed, which
            // leaves the avatar unchanged.
            if (requestCode == 1) {
                //拍照
                Uri uri = Uri.fromFile(new java.io.File(photoFiles.cameraPath));
                cropImage(uri);
            } else if (requestCode == 3) {
                if (data != null && !StringUtils.isEmpty(photoFiles.cropPath)) {
                    //裁剪照片
                    imageUri = Uri.fromFile(new File(photoFiles.cropPath));
                    if (null == imageUri)
                        return;
                    String localPath = FileUtils2.getPathFromUri(this, imageUri);
                    compressAndUpload(localPath);
                }
            } else if (requestCode == 2) {
                //相册
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each selected album item starts its own crop activity.
                    for (LocalMedia media : selectList) {
                        cropImage(Uri.parse("file://" + media.getPath()));
                    }
                }
            }
        } catch (Exception e) {

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only records the code; the camera check itself happens in checkCameraPermission, which
        // is called from onResume.
        permissionRequestCode = requestCode;

    }

    @Override
    public void onResume() {
        super.onResume();
        checkCameraPermission();
    }

    /**
     * Only code 1 acts: it captures to cameraPath with request 1 if the camera permission is
     * granted, and shows a settings dialog otherwise. The code is always reset to -1, so each
     * permission result is handled at most once.
     */
    public final void checkCameraPermission() {
        if (permissionRequestCode == 1) {//拍照
            if (PermissionRequester.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DeviceUtils2.captureImage(this, photoFiles.cameraPath, 1);
            } else {
                PermissionRequester.showPermissionDialog(this, 1, "会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }
        permissionRequestCode = -1;
    }



    @Override
    public void doAfterAscTask(int task_id, Map<String, Object> result_map) {
        // Upload reply: {"errno":0,"url":"u"} sets avatarUrl to "u" and shows the preview. A
        // non-zero errno or unparsable JSON clears avatarUrl and hides the preview. An empty
        // result, or JSON without errno, changes nothing except closing the dialog.
        if (101 == task_id) {
            dismissLoadingDialog();
            String result = (String) result_map.get("resultStr");
            if (!StringUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("errno")) {
                        if (jsonObject.getInt("errno") == 0) {
                            ErrorToast.show("上传成功！");
                            if (jsonObject.has("url")) {
                                avatarUrl = jsonObject.getString("url");
                                avatarView.setVisibility(View.VISIBLE);
                                // Shows imageUri, the local file, rounded to 12 dp.
                                ImageLoaderManager.getInstance().displayRoundedAutoPlay(this, StringUtils.isEmpty(imageUri.toString()) ? "" : imageUri.toString(), avatarView, DeviceUtils2.dpToPx(ApplicationBase.instance, 12));
                            }
                        } else {
                            if (jsonObject.has("content")) ErrorToast.show(jsonObject.optString("content"));
                            avatarUrl = "";
                            avatarView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    ErrorToast.show("上传失败！");
                    avatarUrl = "";
                    avatarView.setVisibility(View.GONE);
                }
            }
        } else if (102 == task_id) {
            dismissLoadingDialog();
            String result = (String) result_map.get("resultStr");
            if (!StringUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("errno")) {
                        if (jsonObject.getInt("errno") == 0) {
                            // On every successful create, the refresh flag is set and both events
                            // are posted. The detail page opens and this screen finishes only if
                            // familyid is present.
                            PrefsUtils.putBoolean("is_family_list_refresh", true) ;
                            if ( jsonObject.has("familyid") ) {
                                // 家族id
                                String familyid = jsonObject.optString("familyid");

                                // 跳转家族详情介绍页面
                                Intent intent=new Intent(this, FamilyInfoDetailActivity.class);
                                intent.putExtra("familyId", familyid);
                                startActivity(intent);
                                finish();
                            }
                            RxEventBus.getInstance().post(RecentMsgFragment.class.getName(), new EventMsg<>(1000, ""));
                            EventBus2.getInstance().sendEvent(new EventMessage<Object>("EVENT_CODE_0082", null));
                        } else {
                            if (jsonObject.has("content"))
                                ErrorToast.show(jsonObject.optString("content"));
                        }
                    }
                } catch (JSONException e) {
                    ErrorToast.show("创建失败!");
                }
            }
        }

    }

    /**
     * The dialog is dismissed and the field cleared only when it is showing; a dialog that exists
     * but is not showing keeps its reference.
     */
    public final void dismissLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss() ;
            loadingDialog = null;
        }
    }

    public final void showLoadingDialog(boolean isCancelable, boolean isCanceledOnTouchOutside) {
        // Closes any earlier dialog first, so the field holds at most one WaitDialog.
        dismissLoadingDialog();
        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
    }

    /**
     * Asks CropPhoto for a 1:1 crop, size by size pixels, written to cropPath; the result arrives
     * as request 3. If no activity can handle the intent, the exception is ignored and nothing
     * happens.
     */
    public void cropImage(Uri uri) {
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
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new java.io.File(photoFiles.cropPath)));
            this.startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    //压缩和上传
    public final void compressAndUpload(String localPath) {

        // The cache directory is created if missing, so the compressed file can be written there.
        File imagePathFile = new File(FileCacheManager.identifyImagesDir);
        if (!imagePathFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            imagePathFile.mkdirs();
        }

        // The UUID gives each upload a new name, so the exists check normally fails and the image
        // is compressed with a screen-size bound.
        String uploadImagePath = FileCacheManager.identifyImagesDir + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        boolean isFileExists = FileUtils2.exists(uploadImagePath);
        if (!isFileExists) {
            isFileExists = MediaManager.compressAndSaveBitmap(localPath, uploadImagePath, new ImageSize2(ScreenInfo.width, ScreenInfo.height), 0, 50);
        }
        showLoadingDialog(true, true);
        // If compression does not produce the file, the original local file is uploaded instead.
        if (isFileExists) {
            new UploadImageTask(this).execute(new String[]{uploadImagePath, ""});
        } else {
            new UploadImageTask(this).execute(new String[]{localPath, ""});
        }
    }


}
