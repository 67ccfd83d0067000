package com.misadex;

import android.graphics.Bitmap;

import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class AppConfig {

    public static String sexFilter = "0";
    public static String ageFilter = "";
    public static String keyword = "";
    public static String[] PHRASES_FIRST = {"让人着迷的男子", "没什么感觉哦", "下次可千万别遇到他"};
    public static String[] PHRASES_SECOND = {"温柔多情的女子", "没什么感觉哦", "下次可千万别遇到她"};
    public static DisplayImageOptions AVATAR_CIRCLE_OPTIONS;
    public static DisplayImageOptions DEFAULT_IMAGE_OPTIONS;
    public static DisplayImageOptions ARGB8888_OPTIONS;
    public static DisplayImageOptions ROUNDED4_OPTIONS;
    public static DisplayImageOptions SQUARE_HEADER_OPTIONS;
    public static DisplayImageOptions SQUARE_ROUND10_OPTIONS;
    public static DisplayImageOptions SQUARE_ROUND5_OPTIONS;
    public static DisplayImageOptions SQUARE_ROUND6_OPTIONS;
    public static DisplayImageOptions RGB565_PLAIN_OPTIONS;
    public static DisplayImageOptions CIRCLE_ROUND180_OPTIONS;
    public static DisplayImageOptions RGB565_OPTIONS;
    static {
        AppConfig.AVATAR_CIRCLE_OPTIONS = new DisplayImageOptions.Builder().showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_circle).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_circle).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        AppConfig.DEFAULT_IMAGE_OPTIONS = new DisplayImageOptions.Builder().showImageOnLoading(com.makx.liv.R.drawable.common_def_image_default).showImageOnFail(com.makx.liv.R.drawable.common_def_image_default).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        AppConfig.RGB565_OPTIONS = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_default).showImageOnFail(com.makx.liv.R.drawable.common_def_image_default).cacheInMemory(true).cacheOnDisk(true).build();
        AppConfig.ARGB8888_OPTIONS = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_default).showImageOnFail(com.makx.liv.R.drawable.common_def_image_default).cacheInMemory(true).cacheOnDisk(true).build();
        AppConfig.ROUNDED4_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 4.0F))).imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F))).showImageOnLoading(com.makx.liv.R.drawable.ms_common_def_header_square).showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        AppConfig.SQUARE_HEADER_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 4.0F))).build();
        (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageForEmptyUri(com.makx.liv.R.drawable.ms_common_def_header_square).showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 4.0F))).build();
        AppConfig.SQUARE_ROUND10_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 10.0F))).build();
        AppConfig.SQUARE_ROUND5_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_square).showImageForEmptyUri(com.makx.liv.R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 5.0F))).build();
        AppConfig.SQUARE_ROUND6_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 6.0F))).build();
        AppConfig.RGB565_PLAIN_OPTIONS = (new DisplayImageOptions.Builder()).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        AppConfig.CIRCLE_ROUND180_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_circle).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_circle).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 180.0F))).build();
        (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).displayer(new HotPinkToNoneDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public static final String defaultCity = LocationDefaults.CITY;
    public static String cityFilter = "";
    public static String defaultProvince = LocationDefaults.PROVINCE;
    public static int pageSize = 20;
    public static String categoryFilter = "all";
}
