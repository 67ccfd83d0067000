package com.zj.zjsdkplug.internal.oaid;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;

public class H5AdImpl {
    public RequestHandler requestHandler;
    public AdUnit adUnit;
    public String message;
    public ZjUser zjUser;

    public H5AdImpl(RequestHandler requestHandler, AdUnit adUnit, String message, ZjUser zjUser) {
        this.requestHandler = requestHandler;
        this.adUnit = adUnit;
        this.message = message;
        this.zjUser = zjUser;
    }

    public H5AdImpl() {
    }
}
