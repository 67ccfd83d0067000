// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the chain of pick options; forResult opens the picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {

    private final PictureSelectionConfig config;
    private final PictureSelector selector;

    public PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.config = PictureSelectionConfig.getCleanInstance();
        config.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        config.enablePreview = enablePreview;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enPreviewVideo) {
        config.enPreviewVideo = enPreviewVideo;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        config.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        config.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        config.overrideWidth = width;
        config.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        config.selectionMedias.clear();
        if (selectionMedia != null) {
            config.selectionMedias.addAll(selectionMedia);
        }
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        config.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel fromActivity(String fromActivity) {
        config.fromActivity = fromActivity;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        config.aspectRatioX = x;
        config.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel isUseAspect(boolean isUseAspect) {
        config.isUseAspect = isUseAspect;
        return this;
    }

    public PictureSelectionModel commTitle(boolean commTitle) {
        config.commTitle = commTitle;
        return this;
    }

    public PictureSelectionModel videoMulti(boolean videoMulti) {
        config.videoMulti = videoMulti;
        return this;
    }

    public PictureSelectionModel showNumber(boolean showNumber) {
        config.showNumber = showNumber;
        return this;
    }

    public PictureSelectionModel setDefaultTab(int tab) {
        config.defaultTab = tab;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionModel cropWH(int width, int height) {
        config.cropWidth = width;
        config.cropHeight = height;
        return this;
    }

    public PictureSelectionModel clipStyle(boolean clipStyle) {
        config.clipStyle = clipStyle;
        return this;
    }

    public PictureSelectionModel type(String type) {
        config.type = type;
        return this;
    }

    public PictureSelectionModel setVideoConfig(VideoConfig videoConfig) {
        config.videoConfig = videoConfig;
        return this;
    }

    public PictureSelectionModel onlyVideo(boolean onlyVideo) {
        config.onlyVideo = onlyVideo;
        return this;
    }

    public PictureSelectionModel multiOnlyPic(boolean multiOnlyPic) {
        config.multiOnlyPic = multiOnlyPic;
        return this;
    }

    public PictureSelectionModel limitWH(int width, int height) {
        config.limitWidth = width;
        config.limitHeight = height;
        return this;
    }

    public PictureSelectionModel isBlogPublish(boolean isBlogPublish) {
        config.isBlogPublish = isBlogPublish;
        return this;
    }

    /** Opens the picker; the picked media come back to onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        // Unlike PictureSelector, which also plays its own enter animation once the picker starts,
        // this stub only starts the picker and sets no transition.
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        if (selector.getFragment() != null) {
            selector.getFragment().startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void forMultiResult(int requestCode) {
        forResult(requestCode);
    }

    public void forMultiResult(int requestCode, VideoConfig videoConfig) {
        config.videoConfig = videoConfig;
        forResult(requestCode);
    }

    public void forMultiResult(ActivityResultLauncher<Intent> launcher, VideoConfig videoConfig) {
        config.videoConfig = videoConfig;
        Activity activity = selector.getActivity();
        if (activity != null) {
            launcher.launch(new Intent(activity, PictureSelectorActivity.class));
        }
    }
}
