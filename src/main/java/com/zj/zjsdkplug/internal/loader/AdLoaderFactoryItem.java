package com.zj.zjsdkplug.internal.loader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import java.util.List;

public class AdLoaderFactoryItem {
    public List<AdController> list;
    public AdUnit adUnit;
    public RequestHandler requestHandler;

    public AdLoaderFactoryItem(List<AdController> list, AdUnit adUnit, RequestHandler requestHandler) {
        this.list = list;
        this.adUnit = adUnit;
        this.requestHandler = requestHandler;
    }

    public AdLoaderFactoryItem() {
    }
}
