/*
 * Handles the OkHttp response for a remote Lottie animation: it parses the body as JSON, builds a
 * composition synchronously keyed by the URL, stores the JSON under the URL in preferences so
 * LottieImageView finds it next time, and posts a LottieCompositionTask to the main looper after
 * delayMs. A request failure does nothing, and a body that is not JSON is only printed.
 */
package com.rensavio.obdario.commonlibrary.view.lottie;

import android.os.Handler;
import android.os.Looper;

import com.misadex.AppLog;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.misadex.PreferenceManager2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieDownloadCallback implements Callback {

    public final LottieImageView imageView;
    public final String url;
    public final boolean autoPlay;
    public final int delayMs;

    public LottieDownloadCallback(LottieImageView view, String url, boolean autoPlay, int delayMs) {
        this.imageView = view;
        this.url = url;
        this.autoPlay = autoPlay;
        this.delayMs = delayMs;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // Parsing into a JSONObject first makes a non-JSON body throw JSONException before
            // anything is cached.
            JSONObject lottieJson = new JSONObject(response.body().string());
            AppLog.debugTag("LottieImageView", "下载完成:" + lottieJson.toString());
            LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromJsonStringSync(lottieJson.toString(), url);
            PreferenceManager2.getInstance().putStringAsync(url, lottieJson.toString());
            AppLog.debugTag("LottieImageView", "加载完成lottieResult:" + lottieResult.getValue());
            if (lottieResult.getValue() != null) {
                // onResponse runs on an OkHttp worker thread, so the view change is posted to the
                // main looper.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                //延迟显示
                mainHandler.postDelayed(new LottieCompositionTask(this, lottieResult), delayMs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
