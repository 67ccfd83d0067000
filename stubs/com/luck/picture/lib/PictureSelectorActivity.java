// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the picker screen: a grid of the device's pictures or videos (per the pick's media kind); a tap picks one in single mode or toggles it in multiple mode, and Done returns the picks.
package com.luck.picture.lib;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    private final List<LocalMedia> medias = new ArrayList<>();
    private final List<LocalMedia> picked = new ArrayList<>();
    private PictureSelectionConfig config;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PictureSelectionConfig.getInstance();
        picked.addAll(config.selectionMedias);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> finishWithPicks());
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(Math.max(1, config.imageSpanCount));
        grid.setGravity(Gravity.CENTER);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        loadMedia();
        final MediaAdapter adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        // In this stub a tap in single mode returns the item at once, and no camera cell, preview,
        // crop or compression ever runs. The options isCamera, previewImage, enableCrop and
        // compress are read nowhere here, whereas PictureSelector acts on them, for example by
        // cropping a single pick before it returns.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            LocalMedia media = medias.get(position);
            if (config.selectionMode == PictureConfig.SINGLE) {
                picked.clear();
                picked.add(media);
                finishWithPicks();
                return;
            }
            if (contains(media)) {
                remove(media);
            } else if (picked.size() < config.maxSelectNum) {
                picked.add(media);
            }
            adapter.notifyDataSetChanged();
            updateDone();
        });
        updateDone();
    }

    private void updateDone() {
        doneButton.setText("Done (" + picked.size() + "/" + config.maxSelectNum + ")");
        doneButton.setEnabled(picked.size() >= Math.max(1, config.minSelectNum));
    }

    private boolean contains(LocalMedia media) {
        for (LocalMedia m : picked) {
            if (m.getPath() != null && m.getPath().equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private void remove(LocalMedia media) {
        for (int i = picked.size() - 1; i >= 0; i--) {
            if (media.getPath() != null && media.getPath().equals(picked.get(i).getPath())) {
                picked.remove(i);
            }
        }
    }

    private void finishWithPicks() {
        for (int i = 0; i < picked.size(); i++) {
            picked.get(i).setNum(i + 1);
            picked.get(i).setPosition(i);
            if (config.isBlogPublish) {
                // A blog post publishes the picked file itself.
                picked.get(i).setBlogPublishPath(picked.get(i).getPath());
            }
        }
        setResult(RESULT_OK, PictureSelector.putIntentResult(picked));
        finish();
    }

    /** Reads the device's pictures and/or videos, newest first. */
    private void loadMedia() {
        int kind = config.mimeType;
        if (kind != PictureMimeType.ofVideo() && kind != PictureMimeType.ofAudio()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PictureMimeType.ofImage());
        }
        if (kind == PictureMimeType.ofVideo() || kind == PictureMimeType.ofAll()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PictureMimeType.ofVideo());
        }
        if (kind == PictureMimeType.ofAudio()) {
            query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PictureMimeType.ofAudio());
        }
    }

    private void query(Uri uri, int type) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION};
        try (Cursor c = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                LocalMedia media = new LocalMedia(c.getString(0), c.getLong(4), type, c.getString(1));
                media.setWidth(c.getInt(2));
                media.setHeight(c.getInt(3));
                medias.add(media);
            }
        } catch (RuntimeException e) {
            // no permission to read media: the grid stays empty
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Object getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PictureSelectorActivity.this);
            int size = parent.getWidth() / Math.max(1, config.imageSpanCount);
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LocalMedia media = medias.get(position);
            view.setImageURI(Uri.parse("file://" + media.getPath()));
            view.setBackgroundColor(contains(media) ? Color.parseColor("#FF6B9A") : Color.TRANSPARENT);
            view.setPadding(6, 6, 6, 6);
            return view;
        }
    }
}
