// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.interfaces.listener;
import java.util.List;
import android.view.ViewGroup;
import android.view.View;
import java.util.Map;

public interface IDJXDrawListener {
    void onDJXClose();
    void onDJXVideoOver(Map<String, Object> map);
    void onDJXRequestStart( Map<String, Object> dramaRequestParams);
    void onDurationChange(long l);
    void onChannelTabChange(int index);
    void onDJXSeekTo(int i, long l);
    void onDJXRequestFail(int code, String msg, Map<String, Object> dramaRequestParams);
    void onDJXReportResult(boolean b, Map<String, Object> map);
    void onDJXPageChange(int current, Map<String, Object> map);
    void onDJXVideoContinue(Map<String, Object> map);
    void onDJXRequestSuccess(List<Map<String, Object>> list);
    View createCustomView(ViewGroup viewGroup, Map<String, Object> map);
    void onDJXVideoCompletion(Map<String, Object> map);
    void onDJXRefreshFinish();
    void onDJXVideoPause(Map<String, Object> map);
    void onDJXVideoPlay(Map<String, Object> map);
}
