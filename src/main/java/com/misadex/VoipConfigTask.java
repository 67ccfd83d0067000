/*
 * Runs a call-check request through ApiRequests.checkCall with three arguments and an optional
 * extra parameter. On errno 0 it stores call settings in shared places: the VOIP_TIPS pref,
 * AudioChatService fee and free-time fields, and audio and video models on RensaVioAVChatManager.
 * It also records voip_switch. Errno 101 shows a toast and returns no button, and any other errno
 * gives a DialogButton parsed from data. onPostExecute packs errno, voip_switch and the button
 * into a map for the callback; the fields are written in the background and read there afterwards.
 */
package com.misadex;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.service.AudioChatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VoipConfigTask extends AsyncTask<String, Integer, DialogButton> {
    public AsyncTaskCallback2   callback;
    /**
     * Stays -1 when the request fails or the reply has no errno, which the callback can tell apart
     * from a server value.
     */
    public int                  errno       = -1;
    /**
     * Stays -1 unless an errno 0 reply contains voip_switch.
     */
    public int                  voipSwitch = -1;
    public String               content     = "";
    public String               extraParam = "";

    public VoipConfigTask(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }
    public VoipConfigTask(AsyncTaskCallback2 callback, String extraParam) {
        this.callback = callback;
        this.extraParam = extraParam;
    }

    @Override
    public DialogButton doInBackground(String... strings) {
        DialogButton tmpDialogButton = null;
        // strings must hold at least three values; fewer throws ArrayIndexOutOfBoundsException.
        HttpNet.HttpResult result = ApiRequests.checkCall(strings[0], strings[1], strings[2], extraParam);
        if (result.success && result.statusCode == 200 && !StringUtils.isEmpty(result.body)) {
            String resultStr = result.body;
            JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr, false);
            try {
                if (jsonObject != null && jsonObject.has("errno")) {
                    // optInt gives 0 and optString gives an empty string when the value is missing
                    // or not of that type.
                    errno = jsonObject.optInt("errno");
                    content = jsonObject.optString("content");
                    // Errno 101 returns null, so the callback receives no DialogButton. The toast
                    // is posted to the main looper because doInBackground runs off it.
                    if (errno == 101) {
                        if (StringUtils2.isNotEmpty(content)) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil2.show2(content);
                                }
                            });

                        }
                        return null;
                    }
                    if (errno != 0) {
                        // Any other nonzero errno parses data into a DialogButton. A missing data
                        // key makes getString throw JSONException, which is caught below and
                        // leaves the result null.
                        tmpDialogButton = new GsonParser().fromJson(jsonObject.getString("data"), DialogButton.class);
                    } else {
                        if (jsonObject.has("voip_tips")) {
                            String tmpvoip_tips = jsonObject.getString("voip_tips");
                            // The tip is stored even when empty, overwriting any earlier value.
                            PrefsUtils.putString("VOIP_TIPS", TextUtils.isEmpty(tmpvoip_tips) ? "" : tmpvoip_tips);
                        }
                        if (jsonObject.has("voip_switch")) {
                            voipSwitch = jsonObject.optInt("voip_switch");
                        }
                        if (jsonObject.has("goldcoin")) {
                            // Writes static fields of AudioChatService from this background
                            // thread.
                            AudioChatService.callFee = StringUtils.parseGoldCoin(jsonObject.getString("goldcoin"));
                        }
                        if (jsonObject.has("free_time")) {
                            AudioChatService.lastCallState = StringUtils.parseFreeTime(jsonObject.optString("free_time"));
                        }

                        if (jsonObject.has("audio_model")) {
                            final String audioModel = jsonObject.getString("audio_model");
                            // A model is applied only when no call of that kind is active, and it
                            // is applied on the main thread; Integer.parseInt runs inside the
                            // posted runnable, outside this method's catch.
                            if (!CommonUtils.isVoiceCallActive() && StringUtils2.isNotEmpty(audioModel)) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        RensaVioAVChatManager.getInstance().setAudioModel(Integer.parseInt(audioModel));
                                    }
                                });
                            }
                        }
                        if (jsonObject.has("video_model")) {
                            final String videoModel = jsonObject.getString("video_model");
                            if (!CommonUtils.isVideoCallActive() && StringUtils2.isNotEmpty(videoModel)) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        RensaVioAVChatManager.getInstance().setVideoModel(Integer.parseInt(videoModel));
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is logged, and the task returns tmpDialogButton as it stood, which
                // is null unless data was already parsed.
                e.printStackTrace();
            }
        }
        return tmpDialogButton;
    }

    @Override
    public void onPostExecute(DialogButton dialogButton) {
        super.onPostExecute(dialogButton);
        // The map always carries all three keys; a failed request gives errno -1, voip_switch -1
        // and a null dialogButton.
        Map<String, Object> result = new HashMap<>();
        result.put("errno", errno);
        result.put("voip_switch", voipSwitch);
        result.put("dialogButton", dialogButton);
        if (null != callback) {
            // The callback receives code 18 together with the map; with a null callback the result
            // is dropped.
            callback.doAfterAscTask(18, result);
        }
    }
}
