/*
 * Abstract RelativeLayout base for ad views that holds a reference to a separate container
 * ViewGroup. Subclasses provide init, bindAd, release and onDestroy. displayView either reports an
 * error through AnalyticsReporter or posts a ViewPostRunnable onto the container, while the
 * image-loaded and click hooks default to doing nothing.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zj.misadex.api.AdError;

import java.util.HashMap;

public abstract class AdContainerView extends RelativeLayout {

    //广告展示视图所在的容器
    public ViewGroup container;

    public static final int DEFAULT_STATE = 0;

    public AdContainerView(Context context, ViewGroup container){
        super(context);
        this.container = container;
    }

    /**
     * 初始化数据
     */
    public abstract void init();

    /**
     * 绑定广告
     */
    public abstract void bindAd(AdModel adModel);

    public abstract void release();

    public abstract void onDestroy();

    /**
     * 将广告视图展示在容器中
     */
    public void show(){
        setVisibility(VISIBLE);
    }

    /**
     * 将视图展示到屏幕上
     */
    public final void displayView(AdModel adModel, View adView){
        // adModel must be non-null here, because the error path calls getAdInfo on it.
        if(adView == null || container == null){
            HashMap errorMap = new HashMap<>();
            errorMap.put("error", AdError.ERROR_AD_CONTAINER_VISIBILITY);
            AnalyticsReporter.report(adModel.getAdInfo(), errorMap, "action.splash.play.error");
            return;
        }
        // View.post queues the runnable for the container's UI thread instead of running it now.
        container.post(new ViewPostRunnable(this, adModel, adView));
    }

    /**
     * 广告位图片是否加载完毕
     */
    public boolean isReady(){
        // Returns true in this base class; subclasses that wait for images override it.
        return true;
    }

    /**
     * 用于统一管理显示广告时的图片
     */
    public void onBitmapLoaded(AdModel adModel, Bitmap bitmap){

    }


    /**
     * 广告是否可点击
     */
    public void setEnabledState(boolean enabled){

    }


}
