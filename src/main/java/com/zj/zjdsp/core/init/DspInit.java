/*
 * Performs SDK setup. init stores the context and ids in SdkConfig, initialises xUtils with the
 * Application, loads the saved config, registers the activity lifecycle callbacks and marks the
 * SDK initialised. The class also acts as a NetRequest listener: onSuccess saves the server's
 * token into SdkConfig on a 200 response, and both callbacks clear isTasking.
 */
package com.zj.zjdsp.core.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zj.zjdsp.adCore.assist.ZjDspActivityLifecycle;
import com.zj.zjdsp.core.config.SdkConfig;
import com.zj.zjdsp.net.task.NetRequest;

import org.json.JSONObject;

import org.xutils.ex.HttpException;
import org.xutils.x;

public class DspInit implements NetRequest.NetRequestListener {
    private static DspInit instance = null;
    public String appId;
    public boolean hasInit;
    /**
     * Cleared by both listener callbacks once a request has ended.
     */
    boolean isTasking;

    private DspInit(){

    }
    public static DspInit getSingleton() {
        if (instance == null) {
            synchronized (DspInit.class) {
                if (instance == null) {
                    instance = new DspInit();
                }
            }
        }
        return instance;
    }
    /**
     * Only sets hasInit; it issues no request.
     */
    private void initFromServer(){
        hasInit = true;
    }

    /**
     * app is cast to Application, so passing an Activity or other non-Application context throws
     * ClassCastException before any setup step runs.
     */
    public void init(Context app, String appId){
        SdkConfig.context = app;
        SdkConfig.appId = appId;
        Application application = (Application) app;
        x.Ext.init(application);
        SdkConfig.load(app);
        ZjDspActivityLifecycle.registerActivityLifecycleCallbacks(application);
        initFromServer();
    }
    /**
     * Same steps as the two-argument form, but it also stores zjAppId and zjVer, which
     * AppInfoUtil.getInfo copies as app_id_zj and sdk_ver_zj.
     */
    public void init(Context app, String zjAppId, String zjVer, String appId){
        SdkConfig.context = app;
        SdkConfig.appId = appId;
        SdkConfig.zjAppId = zjAppId;
        SdkConfig.zjVer = zjVer;
        Application application = (Application) app;
        x.Ext.init(application);
        SdkConfig.load(app);
        ZjDspActivityLifecycle.registerActivityLifecycleCallbacks(application);
        initFromServer();
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        Log.d("main", "DspInit.onFailure.msg="+msg);
        isTasking = false;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject jsonObj, String url) {
        // Only code 200 counts. hasInit is set before the token is parsed, so a response missing
        // "token" still marks the SDK as initialised; getString then throws and the catch logs it.
        if (code == 200) {
            hasInit = true;
            try {
                String token = jsonObj.getString("token");
                if (token != null) {
                    Log.d("test", "DspInit.token=" + token);
                    SdkConfig.setToken(token);
                } else {
                    Log.d("test", "DspInit.token=null");
                }
            } catch (Exception e) {
                Log.d("test", "DspInit.token.e=" + e.toString());
            }

        } else {
            Log.d("test", "DspInit.token.code=" + code + ",msg=" + msg);
        }
        isTasking = false;
    }
}
