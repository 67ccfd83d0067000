// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the base of the picker's screens: the pick options, the camera file, the wait dialog, and handing the picked media back (compressed when the options ask).
package com.luck.picture.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.TypeMarker2;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropMulti;
import com.yalantis.ucrop.model.CutInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureBaseActivity extends FragmentActivity {

    public static final String TAG = "PictureSelector";

    public Context mContext;
    public PictureSelectionConfig config;
    /** The done button counts the picks ("x/max") instead of a badge: the theme's picture_style_numComplete. */
    public boolean numComplete;
    /** The file the camera writes the photo or video to. */
    public String cameraPath;
    /** The picture handed to the cropper, kept as the original of the cropped result. */
    public String originalPath;
    /** The folder for camera files; null for the default one. */
    public String outputCameraPath;
    public IObdarioModuleSeivice iObdarioModuleSeivice;
    public Dialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            config = (PictureSelectionConfig) savedInstanceState.getSerializable(PictureConfig.EXTRA_CONFIG);
            cameraPath = savedInstanceState.getString("CameraPath");
            originalPath = savedInstanceState.getString("OriginalPath");
        } else if (getIntent() != null) {
            config = (PictureSelectionConfig) getIntent().getSerializableExtra(PictureConfig.EXTRA_CONFIG);
        }
        if (config == null) {
            config = PictureSelectionConfig.getInstance();
        }
        mContext = this;
        super.onCreate(savedInstanceState);
        int attr = getResources().getIdentifier("picture_style_numComplete", "attr", getPackageName());
        TypedValue value = new TypedValue();
        numComplete = attr != 0 && getTheme().resolveAttribute(attr, value, true) && value.data != 0;
        // screens marked with TypeMarker2 hear the app's events, as the app's own screens do
        if (getClass().isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** An app event; screens override it with an @EventSubscriber method. */
    public void onMessageEvent(EventMessage<Object> event) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PictureConfig.EXTRA_CONFIG, config);
        outState.putString("CameraPath", cameraPath);
        outState.putString("OriginalPath", originalPath);
    }

    public void setRootViewFitsSystemWindows(boolean fits) {
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fits);
        }
    }

    public void showPleaseDialog() {
        if (isFinishing() || (waitDialog != null && waitDialog.isShowing())) {
            return;
        }
        waitDialog = new Dialog(this);
        waitDialog.setContentView(new ProgressBar(this));
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    public void dismissDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /** Opens another picker screen with bundle as its extras, for a result under requestCode. */
    public void startActivity(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Opens the crop screen for one picture (the frame in the options' ratio); the result comes under UCrop.REQUEST_CROP. */
    public void startCrop(String originalPath) {
        if (originalPath == null) {
            return;
        }
        Uri source = originalPath.startsWith("content://") || originalPath.startsWith("file://")
                ? Uri.parse(originalPath) : Uri.fromFile(new File(originalPath));
        Uri destination = Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop crop = UCrop.of(source, destination);
        if (config.aspectRatioX > 0 && config.aspectRatioY > 0) {
            crop.withAspectRatio(config.aspectRatioX, config.aspectRatioY);
        }
        crop.start(this);
    }

    /** Crops several pictures in turn; the result comes under UCropMulti.REQUEST_MULTI_CROP. */
    public void startCrop(ArrayList<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<CutInfo> cutInfos = new ArrayList<>();
        for (String path : paths) {
            cutInfos.add(new CutInfo(path, false));
        }
        UCropMulti crop = UCropMulti.of(cutInfos);
        if (config.aspectRatioX > 0 && config.aspectRatioY > 0) {
            crop.withAspectRatio(config.aspectRatioX, config.aspectRatioY);
        }
        crop.start(this);
    }

    /** Returns the picks to the screen that opened the picker and closes it. */
    public void onResult(List<LocalMedia> images) {
        dismissDialog();
        setResult(RESULT_OK, PictureSelector.putIntentResult(images));
        closeActivity();
    }

    public void closeActivity() {
        finish();
    }

    /** Compressed first when the options ask for it, then returned. */
    public void handlerResult(List<LocalMedia> images) {
        if (config.isCompress) {
            compressImage(images);
        } else {
            onResult(images);
        }
    }

    /** Pictures for a blog post go back the same way as any other picks. */
    public void handleBlogPublish(List<LocalMedia> images) {
        handlerResult(images);
    }

    /**
     * Compresses each picture (the cropped copy when there is one) off the main thread and returns
     * the picks; a picture that fails to compress goes back as it is. Videos are left alone.
     */
    public void compressImage(final List<LocalMedia> images) {
        showPleaseDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (LocalMedia media : images) {
                    if (PictureMimeType.isPictureType(media.getPictureType()) != PictureMimeType.TYPE_IMAGE) {
                        continue;
                    }
                    String path = media.isCut() && media.getCutPath() != null ? media.getCutPath() : media.getPath();
                    try {
                        List<File> files = Luban.with(PictureBaseActivity.this).ignoreBy(config.minimumCompressSize).load(path).get();
                        if (!files.isEmpty()) {
                            media.setCompressPath(files.get(0).getAbsolutePath());
                            media.setCompressed(true);
                        }
                    } catch (Exception e) {
                        media.setCompressed(false);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResult(images);
                    }
                });
            }
        }, "PictureCompress").start();
    }

    /** A sound recording comes back as a Uri: its data is copied into cameraPath. */
    public void isAudio(Intent data) {
        if (data == null || data.getData() == null || cameraPath == null
                || config.mimeType != PictureMimeType.ofAudio()) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(cameraPath)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception ignored) {
            // the recording stays where the recorder put it
        }
    }

    /**
     * Some camera apps also save their own copy in the DCIM folder: the id of the newest picture
     * (or video) there when it was added in the last 30 seconds, else -1.
     */
    public int getLastImageId(boolean eqVideo) {
        Uri uri = eqVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor c = getContentResolver().query(uri, projection, MediaStore.MediaColumns.DATA + " like ?",
                new String[]{dcim + "%"}, MediaStore.MediaColumns._ID + " DESC")) {
            if (c != null && c.moveToFirst()) {
                long addedSeconds = c.getLong(1);
                if (System.currentTimeMillis() / 1000 - addedSeconds <= 30) {
                    return c.getInt(0);
                }
            }
        } catch (RuntimeException ignored) {
            // no permission to read media
        }
        return -1;
    }

    /** Deletes the media store's picture (or video) with this id. */
    public void removeImage(int id, boolean eqVideo) {
        Uri uri = eqVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            getContentResolver().delete(uri, MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(id)});
        } catch (RuntimeException ignored) {
            // not allowed to delete it: the copy stays
        }
    }

    /** Turns the photo in file by degree (clockwise) and writes it back as a JPEG. */
    public void rotateImage(int degree, File file) {
        if (degree == 0 || file == null || !file.exists()) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(file)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception ignored) {
            // the photo stays as the camera wrote it
        }
    }
}
