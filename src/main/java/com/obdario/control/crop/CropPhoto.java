/*
 * Activity that takes an image URI and MIME type from its launch intent, shows the image in an
 * AiliaoClipImageView and returns a cropped bitmap to the caller. onCreate reads the crop options
 * from the extras into fields, then either uses a bitmap passed in the extras or decodes one from
 * the URI, and hands it to refreshPreview. Tapping save runs saveCrop, which clips, optionally
 * downsizes avatar images and passes the bitmap to deliverResult. deliverResult sets the activity
 * result either as inline data or as a JPEG written to the output URI, then finishes. Discard
 * finishes with RESULT_CANCELED.
 */
package com.obdario.control.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.AppTool;
import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.util.BitmapLoadUtils;
import com.yalantis.ucrop.view.AiliaoClipImageView;
import com.misadex.BitmapUtil;
import com.misadex.PreferenceManager2;
import com.misadex.StatisticsUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 裁剪相册图片界面。
 */
public class CropPhoto extends BaseActivity {

    /**
     * 源图片的Uri。
     */
    public               Uri                    sourceUri;
    /**
     * 源图片的类型（MIME类型）。
     */
    public               String                 mimeType;
    /**
     * 源图片的Bitmap。
     */
    public               Bitmap                 sourceBitmap;

    public final         Handler                handler             = new Handler();
    /**
     * 宽高比。
     */
    public               int                    aspectX;
    /**
     * 宽高比。
     */
    public               int                    aspectY;
    /**
     * 输出图片的Uri。
     */
    public               Uri                    outputUri;

    public               boolean                pendingLoad         = false;
    /**
     * 是否直接返回Bitmap数据。
     */
    public               boolean                returnData          = false;
    /**
     * JPEG quality used when the result is written to outputUri; taken from the quality extra,
     * defaulting to 100.
     */
    public               int                    quality             = 100;

    public AiliaoClipImageView clipView;
    public TextView            resetText;
    public CropImageView cropImageView;
    public ImageView     centerImage;
    public LinearLayout  centerLayout;
    /**
     * 是否在裁剪。
     */
    public boolean         cropping = false;
    /**
     * When true, saveCrop downsizes images wider than 1200 px and passes them through
     * BitmapUtil.compressBitmapToSize before delivery.
     */
    public boolean         avatarPic;
    public String          cancelBtnText;
    public String          confirmBtnText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_crop_cropimage_hh);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(com.makx.liv.R.color.black));
            getWindow().setNavigationBarColor(getResources().getColor(com.makx.liv.R.color.black));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageOnLoading(R.drawable.space) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.space) // 设置图片加载或解码过程中发生错误显示的图片
                .imageScaleType(ImageScaleType.EXACTLY).build();

        cropImageView = findViewById(R.id.control_crop_cropImage);
        cropImageView.activity = this;
        centerImage = findViewById(R.id.control_crop_center_img);
        centerLayout = findViewById(R.id.control_crop_center_layout);

        clipView = findViewById(R.id.crop_view);
        resetText = findViewById(R.id.reset_tv);
        // The reset link is enabled once the user starts moving the image and disabled again after
        // a reset, so it is only active between a move and the next reset.
        clipView.setMoveListener(new AiliaoClipImageView.MoveListener() {
            @Override
            public void startMoveListener() {
                resetText.setEnabled(true);
            }
        });
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetText.setEnabled(false);
                clipView.resetImageMatrix();
            }
        });

        final Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        sourceUri = intent.getData();
        mimeType = intent.getType();

        // Without a data URI, or with a MIME type not starting with image/, setup stops here: the
        // discard and save buttons get no listeners and no image is loaded.
        if (sourceUri == null || mimeType == null || mimeType.equals("")) {
            return;
        } else if (!mimeType.startsWith("image/")) {
            return;
        }

        if (extras != null) {
            // A bitmap passed under the data key is used directly and skips decoding from the URI
            // further down.
            sourceBitmap = extras.getParcelable("data");
            extras.getBoolean("crop", false);
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            extras.getInt("outputX");
            extras.getInt("outputY");
            outputUri = extras.getParcelable("output");
            // In deliverResult, return-data takes precedence over output: when true the bitmap
            // goes back inside the result intent and outputUri is ignored.
            returnData = extras.getBoolean("return-data", false);
            extras.getBoolean("scale", true);
            extras.getBoolean("scaleUpIfNeeded", true);
            quality = extras.getInt("quality", 100);
            cancelBtnText = extras.getString("cancelBtnText");
            confirmBtnText = extras.getString("confirmBtnText");
            extras.getInt("showindex");
            avatarPic = extras.getBoolean("isAvatarPic", false);
            extras.getBoolean("size-limit", false);

            String type = extras.getString("type");
            // Types 1 and 2 select the avatar or album hint text from PreferenceManager2; any
            // other value leaves setmTipText uncalled.
            if ("1".equals(type)) {
                clipView.setmTipText(PreferenceManager2.getInstance().getString4("common_key_avatar_pic_edit_tips"));
            } else if ("2".equals(type)) {
                clipView.setmTipText(PreferenceManager2.getInstance().getString4("common_key_album_pic_edit_tips"));
            }
            // getInt returns 0 for a missing key, so a fixed clip ratio is set only when both
            // aspect extras are present and non-zero.
            if(aspectX !=0&&aspectY!=0){
                clipView.setClipWH(aspectX,aspectY);
            }
        }

        findViewById(R.id.control_crop_discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        findViewById(R.id.control_crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackButtonEvent(103);
                saveCrop();
            }
        });
        if (sourceBitmap == null && sourceUri != null) {
            // 裁剪框宽度为屏幕宽度减去左右边距，高度为宽度的5/4
            int outWidth = BitmapLoadUtils.calculateMaxBitmapSize(this);
            // For example, on a 1080 px wide screen where 56 dp comes to 168 px, width is 912 and
            // height is 912*5/4 = 1140; the integer division truncates.
            int width = ApplicationBase.screenWidth - AppTool.dip2px(ApplicationBase.instance, 56.0F);
            int height = width * 5 / 4;

            // The decoded bitmap arrives through the callback, which stores it in sourceBitmap and
            // shows it via refreshPreview.
            BitmapLoadUtils.decodeBitmapInBackground(this, sourceUri, outputUri,  outWidth, outWidth, width, height, new BitmapLoadCallback() {
                @Override
                public void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull ExifInfo exifInfo, @NonNull String imageInputPath, @Nullable String imageOutputPath) {
                    sourceBitmap = bitmap;
                    refreshPreview();
                }

                @Override
                public void onFailure(@NonNull Exception bitmapWorkerException) {

                }
            });
        } else {
            refreshPreview();
        }
    }

    @Override
    public void finish() {
        // Drops the activity's reference to the source bitmap before finishing; this runs on every
        // finish call, including the repeated ones from saveCrop and deliverResult.
        sourceBitmap = null;
        super.finish();
    }




    /**
     * 按推荐宽高缩放Bitmap
     *
     * @param origin 原来的bitmap
     * @param recomW 推荐宽度
     * @param recomH 推荐高度
     * @return 新生成的bitmap
     */
    public final Bitmap scaleBitmap(Bitmap origin, int recomW, int recomH) {
        // Returns null for a null bitmap or a non-positive target size.
        if (origin == null || recomW <= 0 || recomH <= 0) {
            return null;
        }
        try {
            int w;
            int h;
            float ratio;
            w = origin.getWidth();
            h = origin.getHeight();
            // The ratio comes from one side only: landscape images are fitted to recomW, square
            // and portrait ones to recomH. E.g. 3000x2000 against 1200/1500 gives 0.4 and
            // 1200x800; 1300x2000 gives 0.75 and 975x1500.
            if (w > h) {
                ratio = (float) recomW / w;
            } else {
                ratio = (float) recomH / h;
            }
            // Images already within the target are returned unchanged rather than upscaled, e.g.
            // 1300x1400 against recomH 1500 gives a ratio above 1.
            if (ratio >= 1 || ratio <= 0) {
                return origin;
            }
            // Target sizes are truncated by the int cast. Once a distinct copy exists the original
            // is recycled, so callers must not use origin after a successful scale.
            Bitmap newBM = Bitmap.createScaledBitmap(origin, (int) (w * ratio), (int) (h * ratio), true);
            if (newBM != origin && !origin.isRecycled()) {
                origin.recycle();
            }
            return newBM;
        } catch (Exception e) {
            // On an exception null is returned, so the caller's result becomes null.
            AppLogs.logException(e);
        }
        return null;
    }


    public final void refreshPreview() {
        // Shows the bitmap in the clip view, or finishes the activity when none is available.
        if (sourceBitmap != null) {
            clipView.setImageBitmap(sourceBitmap);
        } else {
            finish();
        }
    }


    /**
     * 保存crop的图片。
     */
    public final void saveCrop() {
        // Blocks repeated taps on save; the flag is not cleared because the activity finishes
        // right after.
        if (cropping) {
            return;
        }
        cropping = true;
        Bitmap result = clipView.clip();

        if (avatarPic && result != null) {
            // Only avatar crops wider than 1200 px are scaled, towards 1200x1500 by scaleBitmap;
            // narrower ones go straight to compression.
            if (result.getWidth() > 1200) {
                result = scaleBitmap(result, 1200, 1500);
            }
            result = BitmapUtil.compressBitmapToSize(result, 1024);
        }

        deliverResult(result);
        finish();
    }


    /**
     * 返回裁剪后的图片。
     *
     * @param result 裁剪后的图片
     */
    public final void deliverResult(Bitmap result) {
        if(result == null){
            finish();
        }
        final Bitmap resultBmp = result;
        Bundle extras = new Bundle();
        // If neither returnData nor outputUri is set, no result is set here and the caller
        // receives the default RESULT_CANCELED.
        if (returnData) {
            extras.putParcelable("data", resultBmp);
            setResult(RESULT_OK, (new Intent()).setAction("inline-data").putExtras(extras));
        } else if (outputUri != null) {
            OutputStream outputStream = null;
            try {
                // When the stream cannot be opened, nothing is written, but RESULT_OK with the URI
                // is still set below.
                outputStream = getContentResolver().openOutputStream(outputUri);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            if (outputStream != null && resultBmp != null) {
                // Always written as JPEG regardless of the source MIME type, at the quality taken
                // from the extras.
                resultBmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The output URI string is passed back as the intent action; the extras bundle is
            // empty on this path.
            setResult(RESULT_OK, (new Intent()).setAction(outputUri.toString()).putExtras(extras));
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
