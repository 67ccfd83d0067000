// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.interfaces.listener;
import android.view.ViewGroup;
import android.view.View;
import java.util.List;
import java.util.Map;

public interface IDJXDramaListener {
    void onDramaGalleryClick( Map<String, Object> map);
    void onDJXClose();
    void onDJXVideoPlay(Map<String, Object> map);
    void onDJXVideoContinue(Map<String, Object> map);
    void onDramaSwitch( Map<String, Object> map);
    void onDJXSeekTo(int i, long l);
    void onDJXRequestStart( Map<String, Object> map);
    void onDJXRequestFail(int i, String s, Map<String, Object> map);
    void onDJXVideoOver(Map<String, Object> map);
    View createCustomView(ViewGroup viewGroup, Map<String, Object> map);
    void onDJXPageChange(int i, Map<String, Object> map);
    void onDJXVideoCompletion(Map<String, Object> map);
    void onUnlockDialogAction(String s, Map<String, Object> map);
    void onDJXRequestSuccess(List<Map<String, Object>> list);
    void onDramaGalleryShow( Map<String, Object> map);
    void onDurationChange(long l);
    void onRewardDialogShow( Map<String, Object> map);
    void onDJXVideoPause(Map<String, Object> map);
}
