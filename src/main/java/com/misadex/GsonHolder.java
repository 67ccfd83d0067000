/*
 * Holds process-wide static helpers: a Gson that leaves HTML characters unescaped and a
 * JsonParser, both made once when the class loads, and the shared ImageLoader, which stays null
 * until initImageLoader runs. That same call restores saved question answers from preferences into
 * UserConstants.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.constants.UserConstants;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;

public class GsonHolder {

    public static Gson gson;
    public static ImageLoader imageLoader;
    public static JsonParser helper;
    /** Conversion that answers null instead of throwing on bad JSON (the beauty config reads). */
    public static GsonParser safeGson = new GsonParser();

    static {
        // disableHtmlEscaping writes characters such as < > & = as they are instead of as unicode
        // escapes.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        helper = new JsonParser();
    }

    public static void init3(Context context) {

        initImageLoader(context);

    }

    public static void initImageLoader(Context context) {
        // Default display options: images are cached in memory and on disk, scaled exactly,
        // decoded as RGB_565 (no alpha, two bytes a pixel) and shown with rounded corners from a
        // dimension resource, while one square placeholder covers loading, empty URIs and
        // failures.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//启用内存缓存
                .cacheOnDisk(true)//启用硬盘缓存
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(com.makx.liv.R.drawable.ms_common_def_header_square)
                .showImageForEmptyUri(com.makx.liv.R.drawable.ms_common_def_header_square)
                .showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header_square)
                .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(com.makx.liv.R.dimen.list_head_image_view_corner_radius)))
                .build();


        // Loader threads run two steps below normal priority, and disk cache files are named by
        // the MD5 of the image URI.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)

                .diskCacheFileNameGenerator(new Md5FileNameGenerator());//将保存的时候的URI名称用MD5 加密
        //如果开启调试模式，则在logcat打印相关日志
        if (AppEnv.debugFlag)
            config.writeDebugLogs();
        ImageLoaderConfiguration configuration = config.build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
        // Answers are stored as a JSON map of key to Boolean; with nothing stored the empty
        // default parses to null and the current UserConstants map is kept.
        String data = PrefsUtils.getString("questionAnswer", "");
        HashMap storedAnswers = (HashMap) new Gson().fromJson(data, new TypeToken<HashMap<String, Boolean>>() {
        }.getType());
        if (storedAnswers != null) {
            UserConstants.questionAsAnswer = storedAnswers;
        }
    }
}
