// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the options of the current pick, set through PictureSelectionModel.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig implements Serializable {

    public int mimeType = PictureMimeType.ofImage();
    public int themeStyleId;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean isCamera = true;
    public boolean zoomAnim = true;
    public boolean enableCrop;
    public boolean isCompress;
    public boolean synOrAsy = true;
    public int overrideWidth;
    public int overrideHeight;
    public int minimumCompressSize;
    public String fromActivity;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean isUseAspect;
    public boolean commTitle;
    public boolean videoMulti;
    public boolean showNumber;
    public int defaultTab;
    public boolean isGif;
    public int cropWidth;
    public int cropHeight;
    public boolean clipStyle;
    public String type;
    public VideoConfig videoConfig;
    public boolean onlyVideo;
    public boolean multiOnlyPic;
    public int limitWidth;
    public int limitHeight;
    public boolean isBlogPublish;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    /** Starts a new pick with the default options. */
    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
