/*
 * Loads and shows an H5 ad for the bridge's page and reports its lifecycle on event 6. showH5Ad
 * does nothing if the activity is finishing. Otherwise, on the UI thread, it builds a user from
 * the request's user id, requests the ad, and once the ad loads, attaches an interaction listener
 * and shows it. Response types are 2 for loaded, 3 for shown, 7 for closed, 10 for an ad event
 * with its data as JSON, and 1 for a load error with the SDK's code and message.
 */
package com.zj.zjsdkplug.internal.jsaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.v2.h5.ZJH5Ad;
import com.zj.zjsdk.api.v2.h5.ZJH5AdInteractionListener;
import com.zj.zjsdk.api.v2.h5.ZJH5AdLoadListener;
import com.zj.zjsdkplug.internal.adloader.H5AdLoader;
import com.zj.zjsdkplug.internal.jsbridge2.AdRequestParams;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5AdLauncher {
    public static void showH5Ad(final JsBridge bridge, final AdRequestParams requestParams) {
        // The finishing check happens before the hop to the UI thread, so an activity that starts
        // finishing after the check still gets the request.
        if (bridge.activity.isFinishing()) {
            return;
        }
        bridge.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the user id comes from the request; the other two user fields are empty
                // strings.
                ZjUser user = new ZjUser(requestParams.userId, "", "");
                new H5AdLoader(requestParams.posId, user, new ZJH5AdLoadListener() {
                    @Override
                    public void onAdLoaded(@NonNull ZJH5Ad zjH5Ad) {
                        // Loaded is reported before the listener is attached and show is called,
                        // so the page sees type 2 before any type 3.
                        bridge.sendEvent(6, JsBridge.buildResponseWithMsg(2, 0, null));

                        zjH5Ad.setInteractionListener(new ZJH5AdInteractionListener() {
                            @Override
                            public void onAdEvent(@NonNull String placementId, @NonNull String event, @Nullable Map<String, Object> data) {
                                // Events without data are dropped, so the page never receives
                                // them.
                                if (data != null) {
                                    // The data map becomes a JSON object with an added "event" key
                                    // holding the event name, which overwrites any "event" entry
                                    // already in the data. For example, data with x=1 and event
                                    // "click" is sent as an object containing both x and event in
                                    // the message field.
                                    JSONObject object = new JSONObject(data);
                                    try {
                                        // A failed put is ignored, and the data is still sent
                                        // without the event key.
                                        object.put("event", event);
                                    } catch (JSONException ignore) {

                                    }
                                    bridge.sendEvent(6,
                                            JsBridge.buildResponseWithMsg(
                                                    10,
                                                    0,
                                                    object.toString()
                                            ));
                                }
                            }

                            @Override
                            public void onH5AdClose() {
                                bridge.sendEvent(6,
                                        JsBridge.buildResponseWithMsg(
                                                7,
                                                0,
                                                null));
                            }

                            @Override
                            public void onH5AdShow() {
                                bridge.sendEvent(6,
                                        JsBridge.buildResponseWithMsg(
                                                3,
                                                0,
                                                null));
                            }
                        });
                        // show is called inside the load callback, so each successful request is
                        // shown immediately and no ad is kept for later.
                        zjH5Ad.show(bridge.activity);
                    }

                    @Override
                    public void onError(int i, @NonNull String s) {
                        bridge.sendEvent(6,
                                JsBridge.buildResponseWithMsg(
                                        1,
                                        i,
                                        s));
                    }

                }).requestAd();
            }
        });
    }
}
