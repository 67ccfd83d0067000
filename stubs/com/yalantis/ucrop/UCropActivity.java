// Stand-in for uCrop (com.yalantis.ucrop, the app's fork, not served at that version): UCropActivity, the crop screen: the picture under a clip frame; "完成" writes what the frame covers, one picture or several in turn.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.model.CutInfo;
import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.util.BitmapLoadUtils;
import com.yalantis.ucrop.view.AiliaoClipImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * One picture: the input and output Uris of UCrop.of; the result carries the output Uri. Several
 * (UCropMulti): a list of CutInfo, each cropped in turn into the cache folder; the result carries
 * the list with each cutPath filled in. A failure returns UCrop.RESULT_ERROR with the error.
 */
public class UCropActivity extends Activity {

    public AiliaoClipImageView clipView;
    public ArrayList<CutInfo> cutInfos;
    public int index;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        clipView = new AiliaoClipImageView(this);
        root.addView(clipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropCurrent();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        float x = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (x > 0 && y > 0) {
            clipView.setClipWH(Math.round(x * 100), Math.round(y * 100));
        }
        cutInfos = (ArrayList<CutInfo>) getIntent().getSerializableExtra(UCropMulti.EXTRA_CUT_INFO_LIST);
        if (cutInfos != null) {
            if (cutInfos.isEmpty()) {
                finishWithList();
                return;
            }
            load(Uri.fromFile(new File(cutInfos.get(0).getPath())));
        } else {
            Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            // uCrop answers a missing input or output Uri with an error result. This stub gives an
            // error only when the input is missing, and it still crops when there is no output
            // Uri.
            if (input == null) {
                fail(new IllegalArgumentException("No picture to crop"));
                return;
            }
            load(input);
        }
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        return button;
    }

    private void load(Uri input) {
        int max = BitmapLoadUtils.calculateMaxBitmapSize(this);
        BitmapLoadUtils.decodeBitmapInBackground(this, input, null, max, max, 0, 0, new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull ExifInfo exifInfo, @NonNull String imageInputPath, @Nullable String imageOutputPath) {
                clipView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(@NonNull Exception bitmapWorkerException) {
                fail(bitmapWorkerException);
            }
        });
    }

    public void cropCurrent() {
        Bitmap cropped = clipView.clip();
        if (cropped == null) {
            return;
        }
        try {
            if (cutInfos == null) {
                Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                // Unlike uCrop, which needs the output Uri, this stub crops into a new cache file
                // such as crop_<millis>.jpg when the output Uri is missing or has no path.
                File file = output != null && output.getPath() != null ? new File(output.getPath())
                        : new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                write(cropped, file);
                // uCrop's result also carries the crop's aspect ratio, pixel size and offsets.
                // This stub's result holds only the output Uri.
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(file)));
                finish();
                return;
            }
            CutInfo info = cutInfos.get(index);
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + "_" + index + ".jpg");
            write(cropped, file);
            info.setCutPath(file.getAbsolutePath());
            info.setCut(true);
            info.setImageWidth(cropped.getWidth());
            info.setImageHeight(cropped.getHeight());
            index++;
            if (index < cutInfos.size()) {
                load(Uri.fromFile(new File(cutInfos.get(index).getPath())));
            } else {
                finishWithList();
            }
        } catch (Exception e) {
            fail(e);
        }
    }

    private void finishWithList() {
        setResult(RESULT_OK, new Intent().putExtra(UCropMulti.EXTRA_OUTPUT_URI_LIST, cutInfos));
        finish();
    }

    private static void write(Bitmap bitmap, File file) throws java.io.IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
