// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: takes one photo with the device's camera app and returns its file path (extra "path") to the caller.
package com.luck.picture.lib.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    public File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir("camera");
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        outputFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        if (capture.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && outputFile.exists()) {
            setResult(RESULT_OK, new Intent().putExtra("path", outputFile.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
