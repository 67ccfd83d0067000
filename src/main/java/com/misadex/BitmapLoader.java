/*
 * Reads a video frame as a Bitmap from a file path, either on the calling thread or on an RxJava
 * IO thread with the result handed to a callback on the Android main thread.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.luck.picture.lib.tools.UriUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BitmapLoader {


    /**
     * 同步加载
     */
    public static Bitmap loadBitmap(String path){
        // The path is first turned into a Uri through UriUtil with the argument 2, and the frame
        // is whatever VideoFrameUtil returns for it.
        Bitmap bitmap = VideoFrameUtil.getVideoFrame(UriUtil.getUriFromFilePath(AppEnv.appContext,path,2));
        return bitmap;
    }

    /**
     * 异步加载，结果在主线程回调
     */
    @SuppressLint("CheckResult")
    public static void loadBitmapAsync(final String path, final BitmapCallback callback){
        // The source emits one value and never calls onComplete, and the returned subscription is
        // not kept, which is why CheckResult is suppressed.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            emitter.onNext(loadBitmap(path));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
           // With a null callback the loaded frame is simply dropped.
           if(callback!=null){
               callback.onBitmapLoaded(bitmap);
           }
        });
    }



    /**
     * 用于将Bitmap通知给观察者
     */
    public interface BitmapCallback {
        void onBitmapLoaded(final Bitmap response);

    }

}
