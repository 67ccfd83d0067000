package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad2.AdUnit;

import java.util.List;

/** A loader for a unit whose ads are already cached: its load answers with the cached controllers. */
public class AdLoaderFactoryItem extends BaseAdLoader {
    public List<AdController> list;

    public AdLoaderFactoryItem(List<AdController> list, AdUnit adUnit, RequestHandler requestHandler) {
        // An empty list gives no report params. Otherwise the first cached ad's params stand for
        // the whole list.
        super(requestHandler, adUnit, list.isEmpty() ? null : list.get(0).adInfo);
        this.list = list;
    }

    @Override
    public void load() {
        // This answers at once. A repeated load() is dropped by BaseAdLoader's answered flag.
        onAdLoaded(list);
    }

    @Override
    public void release() {
        list = null;
    }
}
