/*
 * Uploads the audio signature at audioPath with its duration, then parses the server reply. When
 * errno is 0, the result is marked successful and the returned sign-sound status, sound and
 * duration are copied into the cached user info. A failed request, a non-200 status or a reply
 * that is not valid JSON yields null.
 */
package com.misadex;

import com.google.gson.Gson;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.result.UploadAudioResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传语音签名
 */
public class UploadAudioTask extends CallbackAsyncTask2<String, Void, UploadAudioResult> {
    /**
     * The upload reads these fields and ignores the execute arguments.
     */
    public String audioPath;
    public String duration;

    public UploadAudioTask(String audioPath, String duration, ResultCallback7<UploadAudioResult> callback) {
        super(callback);
        this.audioPath = audioPath;
        this.duration = duration;
    }

    @Override
    public UploadAudioResult doInBackground(String... strings) throws JSONException {
        int ret = 0;
        UploadAudioResult result = null;
        try {
            HttpNet.HttpResult httpResult = HttpApi.uploadMedia(audioPath,duration);
            // JSON 报文
            if (httpResult.success && httpResult.statusCode == 200){
                JSONObject jsonObj = new JSONObject(httpResult.body);
                // A missing or non-integer errno throws a JSONException, which is caught below, so
                // null is returned.
                ret = jsonObj.getInt("errno");
                Gson gson = new Gson();
                result = gson.fromJson(httpResult.body, UploadAudioResult.class);
                if (ret == 0){
                    result.success = true;
                    if (result != null && StringUtils2.isNotEmpty(result.getSignsoundstatus())){
                        // The status passes through StringUtils.parseInt and back to a string
                        // before it is stored.
                        ApplicationBase.getUserInfo().setSignsoundstatus(String.valueOf(StringUtils.parseInt(result.getSignsoundstatus())));
                        ApplicationBase.getUserInfo().setSignsound_verify(result.getSignsound());
                        ApplicationBase.getUserInfo().setDuration_verify(duration);
                    }
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
