/*
 * Keeps ten report values fixed at construction and sends them in one HttpApi.reportPermissions
 * call from doInBackground, which ignores its execute arguments. A response counts only when the
 * call succeeded with status 200 and a non-blank body. Only then is the body parsed into a
 * BaseBean; any other outcome returns null rather than throwing.
 */
package com.obdario.common.asynctask;

import com.misadex.AsyncTaskBase;
import com.misadex.GsonParser;
import com.misadex.HttpApi;
import com.misadex.HttpNet;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

/**
 * Reports the states of the app's permissions and display settings for a scene (location,
 * notifications, floating window, background start, large font, display size, camera,
 * microphone, calendar: "1" on, "0" off). The callback may be null.
 */
public class PermissionsReportAsyncTask extends AsyncTaskBase<String, Integer, BaseBean> {
    public final String location;
    public final String notification;
    public final String floating;
    public final String background;
    public final String textSize;
    public final String displaySize;
    public final String camera;
    public final String recordAudio;
    public final String calendar;
    public final String scene;

    /**
     * The arguments follow the field order and are passed on to reportPermissions in that order.
     * Swapping two of the strings still compiles but reports the wrong states.
     */
    public PermissionsReportAsyncTask(ResultCallback7<BaseBean> callback, String location, String notification,
                                      String floating, String background, String textSize, String displaySize,
                                      String camera, String recordAudio, String calendar, String scene) {
        super(callback);
        this.location = location;
        this.notification = notification;
        this.floating = floating;
        this.background = background;
        this.textSize = textSize;
        this.displaySize = displaySize;
        this.camera = camera;
        this.recordAudio = recordAudio;
        this.calendar = calendar;
        this.scene = scene;
    }

    @Override
    public BaseBean doInBackground(String... params) throws JSONException {
        // Every input comes from the fields; params is not read.
        HttpNet.HttpResult result = HttpApi.reportPermissions(location, notification, floating, background,
                textSize, displaySize, camera, recordAudio, calendar, scene);
        // Returns null on failure, on any status other than 200 (other 2xx codes included) or on a
        // blank body.
        if (!result.success || result.statusCode != 200 || StringUtils2.isBlank(result.body)) {
            return null;
        }
        // Parsed as a plain BaseBean, so fields of the body that BaseBean lacks are not kept.
        return new GsonParser().fromJson(result.body, BaseBean.class);
    }
}
