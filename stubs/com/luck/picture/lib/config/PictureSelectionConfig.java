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
    /** Only videos may be picked in the multi-tab picker (its photo tab is hidden). */
    public boolean multiOnlyVideo;
    /** The picker opens the camera at once instead of the gallery. */
    public boolean camera;
    /** The camera file's suffix, such as ".jpg"; empty for the default. */
    public String suffixType = "";
    /** The longest video the camera records, in seconds (0: no limit). */
    public int recordVideoSecond;
    /** The camera's video quality (MediaStore.EXTRA_VIDEO_QUALITY: 0 low, 1 high). */
    public int videoQuality = 1;
    /** Items show their pick order number instead of a tick. */
    public boolean checkNumMode;
    /** A click sound when an item is picked. */
    public boolean openClickSound;
    /** Swiping the preview half way already shows whether the next item is picked. */
    public boolean previewEggs;
    /** The video preview clears its last frame when playback stops. */
    public boolean mClearFrameWhenStop;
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
