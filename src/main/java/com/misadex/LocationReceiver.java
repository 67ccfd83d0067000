/*
 * Listens for Baidu location fixes and, when a fix carries at least one point of interest, posts
 * an EventMessage holding the whole BDLocation through the EventSender singleton; null fixes and
 * fixes without points of interest send nothing.
 */
package com.misadex;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;

public class LocationReceiver extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if(location == null) {
            return;
        }
        if (!ObjectUtils.isEmpty(location.getPoiList())) {
            Poi poi = location.getPoiList().get(0);
            EventMessage<BDLocation> message = new EventMessage("dynamic_EVENT_CODE_003", location);
            //定位信息更新
            String name = poi.getName();

            String tags = poi.getTags();

            // 获取回调的地址
            String addr = poi.getAddr();
            EventSender.getInstance().sendEvent(message);
        }

    }

}
