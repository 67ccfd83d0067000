// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.interfaces.listener;
import java.util.List;
import android.view.ViewGroup;
import android.view.View;
import java.util.Map;

public interface IDJXDrawListener {
    default void onDJXClose() { }
    default void onDJXVideoOver(Map<String, Object> map) { }
    default void onDJXRequestStart( Map<String, Object> dramaRequestParams) { }
    default void onDurationChange(long l) { }
    default void onChannelTabChange(int index) { }
    default void onDJXSeekTo(int i, long l) { }
    default void onDJXRequestFail(int code, String msg, Map<String, Object> dramaRequestParams) { }
    default void onDJXReportResult(boolean b, Map<String, Object> map) { }
    default void onDJXPageChange(int current, Map<String, Object> map) { }
    default void onDJXVideoContinue(Map<String, Object> map) { }
    default void onDJXRequestSuccess(List<Map<String, Object>> list) { }
    View createCustomView(ViewGroup viewGroup, Map<String, Object> map);
    default void onDJXVideoCompletion(Map<String, Object> map) { }
    default void onDJXRefreshFinish() { }
    default void onDJXVideoPause(Map<String, Object> map) { }
    default void onDJXVideoPlay(Map<String, Object> map) { }
}
