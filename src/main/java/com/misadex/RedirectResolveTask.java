/*
 * Follows the redirects of a video URL on a background thread and reports the address it ends up
 * at, together with the original URL and the list position given at construction. Redirects are
 * handled step by step in doInBackground; any failure yields null.
 */
package com.misadex;

import com.obdario.chat.data.bean.VideoRealUrlResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 *  视频链接重定向
 */
public class RedirectResolveTask extends CallbackAsyncTask2<String, String, VideoRealUrlResult> {


    public int position;

    public String url;

    public OkHttpClient client;

    public RedirectResolveTask(ResultCallback7<VideoRealUrlResult> callback, String url, int position) {
        super(callback);
        this.url = url;
        this.position = position;
        // Automatic redirects are turned off so that each 3xx reply reaches the loop in
        // doInBackground.
        client = new OkHttpClient.Builder().followRedirects(false).build();
    }

    @Override
    public VideoRealUrlResult doInBackground(String... params) throws JSONException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            int code = response.code();
            // Each 3xx reply is closed before the next request, and a relative Location is
            // resolved against the URL that was just requested.
            while (code >= 300 && code <= 399) {
                String location = response.header("Location");
                response.close();
                request = new Request
                        .Builder()
                        .url(response.request().url().resolve(location))
                        .build();
                response = client.newCall(request).execute();
                code = response.code();
            }
            // The URL of the first reply that is not a redirect is the final address.
            String realUrl = response.request().url().toString();
            response.close();
            VideoRealUrlResult videoRealUrlResult = new VideoRealUrlResult();
            videoRealUrlResult.setPosition(position);
            videoRealUrlResult.setRealUrl(realUrl);
            videoRealUrlResult.setUrl(url);
            return videoRealUrlResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
