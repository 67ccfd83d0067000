/*
 * Builds two configuration URLs on the sys subdomain of the host from ApiRequests.getBaseHost.
 * Each is fetched with a fresh HttpJarNet GET, and the result object is returned unchanged.
 */
package com.dorrerel.http;

import android.content.Context;

import com.misadex.ApiRequests;

public class HttpJarInterface {

    public static HttpJarInterface INSTANCE;

    public static HttpJarInterface getInstance(Context ctx){
        // Lazily creates one shared instance on the first call; later calls return that same
        // object.
        if(INSTANCE==null){
            INSTANCE=new HttpJarInterface();
        }
        return INSTANCE;
    }

    /**
     *获取设备音频信息
     */
    public HttpJarNet.RequestCallBackInfo getVoiceAdapter() {
        String url = "https://sys." + ApiRequests.getBaseHost() + "/gkconfig.php";

        return new HttpJarNet().runGetHttp(url);
    }

    /**
     * 获取sip服务器列表
     */
    public HttpJarNet.RequestCallBackInfo getVoipList() {
        String url = "https://sys." + ApiRequests.getBaseHost() + "/sipserv.php";

        return new HttpJarNet().runGetHttp(url);
    }

}
