/*
 * Applies a parsed Lottie composition to the callback's view on the thread it is posted to, then
 * either plays it or jumps to its last frame, depending on the callback's autoPlay flag.
 */
package com.rensavio.obdario.commonlibrary.view.lottie;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;

public class LottieCompositionTask implements Runnable {

    public final LottieDownloadCallback callback;
    public final LottieResult<LottieComposition> result;

    public LottieCompositionTask(LottieDownloadCallback callback, LottieResult<LottieComposition> result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getValue() != null) {
            callback.imageView.setComposition(result.getValue());
        }
        if (callback.autoPlay) {
            callback.imageView.playAnimation();//播放
        } else {
            callback.imageView.setProgress(1f);
        }
    }
}
