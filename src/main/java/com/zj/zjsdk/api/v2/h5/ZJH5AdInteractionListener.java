/*
 * Told when an H5 ad shows or closes, and of named events with a data map.
 */
package com.zj.zjsdk.api.v2.h5;
import java.util.Map;

public interface ZJH5AdInteractionListener {
    void onAdEvent( String placementId, String event, Map<String, Object> data);
    void onH5AdClose();
    void onH5AdShow();
}
