/*
 * Extends LottieAnimationView with loading by URL that checks a preference cache before
 * downloading. loadAnimation and loadAnimationDelayed both lead to loadAnimationOrFetch, which
 * parses the JSON stored under the URL key and, if that yields a composition, applies it at once.
 * Otherwise it enqueues an HTTP GET whose LottieDownloadCallback caches the JSON and applies it
 * later on the main thread. Exceptions thrown while drawing are caught and printed, so they do not
 * propagate out of draw.
 */
package com.rensavio.obdario.commonlibrary.view.lottie;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.misadex.AppLog;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.misadex.PreferenceManager2;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * @description: 显示lottie图
 */
public class LottieImageView extends LottieAnimationView {

    public LottieImageView(Context context) {
        super(context);
        initView();
    }

    public LottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LottieImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地动效
     */
    public void loadLocalAnimation(String url) {
        // The string goes to setAnimation, so it names a local asset path, not a network address.
        setAnimation(url);
    }

    public void loadAnimation(String url) {
        loadAnimationDelayed(url, 0);
    }

    public void loadAnimationDelayed(String url, int delayMills) {
        loadAnimationOrFetch(url, delayMills, true);
    }

    public void loadAnimationOrFetch(String url, int delayMills, boolean needPlay) {
        AppLog.debugTag("LottieImageView", "自动播放:" + needPlay);
        // The cache key is the full URL; when the stored string yields no composition, control
        // falls through to the download below.
        LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromJsonStringSync(
                PreferenceManager2.getInstance().getString4(url), url);
        if (lottieResult.getValue() != null) {
            this.setComposition(lottieResult.getValue());
            if (needPlay) {
                playAnimation();//播放
            } else {
                // Progress 1 shows the last frame without playing, the same as
                // LottieCompositionTask does when autoPlay is false.
                this.setProgress(1f);
                AppLog.debugTag("LottieImageView", "取缓存加载 显示最后一桢");
            }
            AppLog.debugTag("LottieImageView", "取缓存加载就ok");
            return;//不再请求去后台下载加载
        } else {
            AppLog.debugTag("LottieImageView", "取缓存没数据，在线加载");
        }


        // The delay and play flag travel in the callback and apply only on this download path, not
        // to a cache hit.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient httpClient = new OkHttpClient();
        Call call = httpClient.newCall(request);
        call.enqueue(new LottieDownloadCallback(this, url, needPlay, delayMills));
    }
}
