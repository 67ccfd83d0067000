/*
 * Static presets that build and launch a PictureSelector gallery on an Activity. Each method
 * chains one fixed set of options and ends in forResult or forMultiResult with a request code,
 * which is 188 unless the caller supplies one. openByType picks a preset from a string code.
 * openSingleImage, openImageWithSize, openImagePreview and openImageCount are fixed argument lists
 * over openGalleryWithOptions, while openAvatarPicker and openAvatarEditor go through
 * openGalleryWithTips, which also reads tip text and size limits from PreferenceHelper2. No state
 * is kept between calls, and every call builds a new chain.
 */
package com.misadex;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.VideoConfig;
import com.makx.liv.R;

public class PictureSelectUtil {

    /**
     * Opens an image-only gallery locked to a single selection with a maximum of 1; num only
     * chooses the default tab, not how many items may be picked. Unlike most presets here, it
     * passes the activity's simple class name, not the full name, to fromActivity, and it ends
     * with forMultiResult carrying code 188 and videoConfig.
     */
    public static void openGalleryWithConfig(Activity context, VideoConfig videoConfig, int num, boolean videoAndImgTogether, boolean commTitle) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_comm_style)//主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .videoMulti(videoAndImgTogether)//是否视频和图片共存
                .commTitle(commTitle)
                .previewImage(false)// 是否可预览图片
                .previewVideo(true)// 是否可预览
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否可裁剪
                .compress(true)// 是否压缩
                .setDefaultTab(num)//默认选中tab
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide加载宽高
                .isUseAspect(false)// 是否使用宽高比 true or false
                .withAspectRatio(1, 1)//裁剪比例
                .selectionMedia(null)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(context.getClass().getSimpleName())
                .forMultiResult(188, videoConfig);
    }


    /**
     * Shared builder for the single-purpose image pickers below. Every option comes from the
     * arguments except the fixed ones: minimum 1, zoom animation, compression, 160x160 thumbnails,
     * a 100 KB compression threshold and code 188. The crop size comes from cropWidth and
     * cropHeight, which several callers pass as 0 and 0.
     */
    public static void openGalleryWithOptions(Activity activity, int maxSelectNum, boolean previewVideo, boolean previewImage, boolean isCamera, boolean enableCrop, int aspectRatioX, int aspectRatioY, boolean isGif, int cropWidth, int cropHeight, boolean showNumber, int imageSpanCount) {
        //只有选择图片数量值 大于 1 时 才表现为 多选
        final int selectMode = maxSelectNum > 1 ? 2 : 1;
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .isGif(isGif)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(imageSpanCount)// 每行显示个数
                .selectionMode(selectMode)// 多选 or 单选
                .previewImage(previewImage)// 是否可预览图片
                .previewVideo(previewVideo)// 是否可预览
                .isCamera(isCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(enableCrop)// 是否可裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide加载宽高
                .selectionMedia(null)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .withAspectRatio(aspectRatioX, aspectRatioY)//裁剪比例
                .cropWH(cropWidth, cropHeight)
                .fromActivity(activity.getClass().getName())
                .showNumber(showNumber)
                .forResult(188);
    }

    /**
     * Single-image picker with cropping forced on at a 1:1 ratio and isUseAspect true.
     * maxSelectNum is never called here, and no camera button is shown.
     */
    public static void openImageGallery(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isUseAspect(true)// 是否使用宽高比 true or false
                .enableCrop(true)// 是否可裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide加载宽高
                .withAspectRatio(1, 1)//裁剪比例
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(activity.getClass().getName())
                .forResult(188);
    }

    /**
     * Dispatches on a string code. "1" (multi-image) and "2" (multi-video) both use videoReqCode,
     * while "3" and "4" ignore it and always return with 188. Case "3" opens the config gallery on
     * tab 0, and case "4" opens openVideoMulti on tab 1. videoConfig may be null and is passed on
     * as is. Any other string does nothing, and a null type throws NullPointerException because a
     * Java switch on a null String does.
     */
    public static void openByType(Activity activity, String type, boolean commTitle, @Nullable VideoConfig videoConfig, boolean videoAndImgTogether, int videoReqCode) {
        switch (type) {
            case "1":
                openMultiImage(activity, commTitle, videoReqCode);
                break;
            case "2":
                openVideoMultiResult(activity, videoConfig, videoAndImgTogether, commTitle, videoReqCode);
                break;
            case "3":
                openGalleryWithConfig(activity, videoConfig, 0, videoAndImgTogether, commTitle);
                break;
            case "4":
                openVideoMulti(activity, videoConfig, 1);
                break;
        }
    }

    /**
     * Avatar variant of openGalleryWithTips with single selection, image preview on, a 1:1 ratio
     * and crop width 960. The crop height depends on the stored KEY_PHOTO_PROPORTION: "1" gives
     * 960x1200, and any other value, including a missing key read as "", gives 960x960.
     */
    public static void openAvatarPicker(Activity activity, boolean isCamera, boolean enableCrop, boolean clipStyle, String type) {
        openGalleryWithTips(activity, 1, false, true, isCamera, enableCrop, 1, 1, false, 960,
                "1".equals(PreferenceHelper2.getInstance().getStringWithDefault("KEY_PHOTO_PROPORTION", "")) ? 1200 : 960,
                true, 4, clipStyle, type);
    }

    /**
     * Works like openGalleryWithOptions but adds clipStyle, tip text and a width and height limit
     * chosen by type. Type "0" reads the avatar tips plus two stored limit strings converted by
     * StringUtils.toInt. Type "1" reads the album tips. Any other type is itself passed to type()
     * as the tip text, with both limits left at 0.
     */
    public static void openGalleryWithTips(Activity activity, int maxSelectNum, boolean previewVideo, boolean previewImage, boolean isCamera, boolean enableCrop, int aspectRatioX, int aspectRatioY, boolean isGif, int cropWidth, int cropHeight, boolean showNumber, int imageSpanCount, boolean clipStyle, String type) {
        //只有选择图片数量值 大于 1 时 才表现为 多选
        final int selectMode = maxSelectNum > 1 ? 2 : 1;
        // The comparisons are written as "0".equals(type), so a null type does not throw here and
        // ends up passed to type() as null.
        boolean isMax = "0".equals(type);
        String tips = type;
        int widthLimit = 0;
        int heightLimit = 0;
        if (isMax) {
            tips = PreferenceHelper2.getInstance().getString4("common_key_avatar_pic_edit_tips");
            String picLimitW = PreferenceHelper2.getInstance().getStringWithDefault("common_key_avatar_size_limit_w", "");
            String picLimitH = PreferenceHelper2.getInstance().getStringWithDefault("common_key_avatar_size_limit_h", "");
            widthLimit = StringUtils.toInt(picLimitW);
            heightLimit = StringUtils.toInt(picLimitH);
        } else if ("1".equals(type)) {
            tips = PreferenceHelper2.getInstance().getString4("common_key_album_pic_edit_tips");
        }
        // tips goes to type() and the two limits to limitWH(); the selection mode follows the same
        // rule as in openGalleryWithOptions.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .isGif(isGif)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(imageSpanCount)// 每行显示个数
                .selectionMode(selectMode)// 多选 or 单选
                .previewImage(previewImage)// 是否可预览图片
                .previewVideo(previewVideo)// 是否可预览
                .isCamera(isCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(enableCrop)// 是否可裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide加载宽高
                .selectionMedia(null)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .clipStyle(clipStyle)
                .type(tips)
                .withAspectRatio(aspectRatioX, aspectRatioY)//裁剪比例
                .cropWH(cropWidth, cropHeight)
                .limitWH(widthLimit, heightLimit)
                .fromActivity(activity.getClass().getName())
                .showNumber(showNumber)
                .forResult(188);
    }


    /**
     * 获取单张图片相册
     */
    public static void openSingleImage(Activity activity, boolean previewVideo) {
        // Picks one image with GIFs allowed and image preview on. Camera and cropping are off and
        // the crop size is 0x0; only video preview is left to the caller.
        openGalleryWithOptions(activity, 1, previewVideo, true, false, false, 1, 1, true, 0, 0, true, 4);
    }

    /**
     * Unlike the other presets, the media type, request code and camera video config all come from
     * the caller. It shows the camera button, keeps a single selection without cropping and uses
     * the default style.
     */
    public static void openCustomGallery(Activity activity, int requestCode, int mimeType, VideoConfig cameraVideoConfig) {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .theme(R.style.picture_default_style)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .setVideoConfig(cameraVideoConfig)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否可裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide加载宽高
                .withAspectRatio(1, 1)//裁剪比例
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(activity.getClass().getName())
                .forResult(requestCode);
    }

    /**
     * 获取指定尺寸相册图
     */
    public static void openImageWithSize(Activity activity, int cropWidth, int cropHeight) {
        // Picks one image with the camera and 1:1 cropping enabled, cropped to the caller's width
        // and height.
        openGalleryWithOptions(activity, 1, false, true, true, true, 1, 1, false, cropWidth, cropHeight, true, 4);
    }

    /**
     * 获取图片
     */
    public static void openImagePreview(Activity activity, boolean isCamera, boolean enableCrop) {
        // Picks one image at a 1:1 ratio with crop size 0x0; the camera and cropping follow the
        // caller.
        openGalleryWithOptions(activity, 1, false, true, isCamera, enableCrop, 1, 1, false, 0, 0, true, 4);
    }


    /**
     * 获取指定数量图片相册
     */
    public static void openImageCount(Activity activity, boolean isCamera, boolean enableCrop, int maxSelectCount, boolean showNumber, int imageSpanCount) {
        // Count-driven picker with image preview off. A maxSelectCount above 1 switches to
        // multiple selection through openGalleryWithOptions, and showNumber and imageSpanCount
        // pass straight through.
        openGalleryWithOptions(activity, maxSelectCount, false, false, isCamera, enableCrop, 1, 1, false, 0, 0, showNumber, imageSpanCount);
    }

    /**
     * 按类型获取图片
     */
    public static void openAvatarEditor(Activity activity, boolean isCamera, boolean enableCrop, boolean clipStyle, String type) {
        // Takes the same path as openAvatarPicker but uses crop size 0x0 instead of the stored
        // proportion.
        openGalleryWithTips(activity, 1, false, true, isCamera, enableCrop, 1, 1, false, 0, 0, true, 4, clipStyle, type);
    }


    /**
     * Opens the image gallery, not the video one, in single mode with 1:1 cropping. videoTab sets
     * the default tab, and videoConfig goes to forMultiResult with code 188. Like
     * openGalleryWithConfig, it passes the simple class name to fromActivity.
     */
    public static void openVideoMulti(Activity activity, VideoConfig videoConfig, int videoTab) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否可裁剪
                .compress(true)// 是否压缩
                .setDefaultTab(videoTab)//默认选中tab
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide加载宽高
                .isUseAspect(true)// 是否使用宽高比 true or false
                .withAspectRatio(1, 1)//裁剪比例
                .selectionMedia(null)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(activity.getClass().getSimpleName())
                .forMultiResult(188, videoConfig);
    }

    /**
     * 获取多图相册
     */
    public static void openMultiImage(Activity activity, boolean commTitle, int requestCode) {
        // Multiple selection limited to pictures by multiOnlyPic, with the camera shown, no
        // cropping and no maxSelectNum call. It returns through forMultiResult with only the
        // request code and no video config.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_comm_style)//主题样式
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .commTitle(commTitle)
                .multiOnlyPic(true)
                .enableCrop(false)// 是否可裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide加载宽高
                .withAspectRatio(1, 1)// 裁剪比例
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(activity.getClass().getName())
                .forMultiResult(requestCode);
    }

    /**
     * Video-only counterpart of openMultiImage: an ofVideo gallery plus onlyVideo, with multiple
     * selection and the camera shown. The video config and request code are handed to
     * forMultiResult.
     */
    public static void openVideoMultiResult(Activity activity, VideoConfig videoConfig, boolean videoAndImgTogether, boolean commTitle, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_comm_style)//主题样式
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .previewVideo(true)
                .onlyVideo(true)
                .videoMulti(videoAndImgTogether)//是否视频和图片共存
                .commTitle(commTitle)
                .enableCrop(false)// 是否可裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide加载宽高
                .withAspectRatio(1, 1)// 裁剪比例
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(activity.getClass().getName())
                .forMultiResult(requestCode, videoConfig);
    }


    /**
     * 获取视频
     */
    public static void openVideo(Activity activity) {
        // Picks a single video with the camera and video preview shown, returning by forResult
        // with 188. Neither minSelectNum nor maxSelectNum is set, and fromActivity gets the simple
        // class name.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否可裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide加载宽高
                .withAspectRatio(1, 1)//裁剪比例
                .selectionMedia(null)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(activity.getClass().getSimpleName())
                .forResult(188);
    }


}
