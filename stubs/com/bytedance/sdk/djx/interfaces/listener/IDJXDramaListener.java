// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.interfaces.listener;
import android.view.ViewGroup;
import android.view.View;
import java.util.List;
import java.util.Map;

public interface IDJXDramaListener {
    default void onDramaGalleryClick( Map<String, Object> map) { }
    default void onDJXClose() { }
    default void onDJXVideoPlay(Map<String, Object> map) { }
    default void onDJXVideoContinue(Map<String, Object> map) { }
    default void onDramaSwitch( Map<String, Object> map) { }
    default void onDJXSeekTo(int i, long l) { }
    default void onDJXRequestStart( Map<String, Object> map) { }
    default void onDJXRequestFail(int i, String s, Map<String, Object> map) { }
    default void onDJXVideoOver(Map<String, Object> map) { }
    View createCustomView(ViewGroup viewGroup, Map<String, Object> map);
    default void onDJXPageChange(int i, Map<String, Object> map) { }
    default void onDJXVideoCompletion(Map<String, Object> map) { }
    default void onUnlockDialogAction(String s, Map<String, Object> map) { }
    default void onDJXRequestSuccess(List<Map<String, Object>> list) { }
    default void onDramaGalleryShow( Map<String, Object> map) { }
    default void onDurationChange(long l) { }
    default void onRewardDialogShow( Map<String, Object> map) { }
    default void onDJXVideoPause(Map<String, Object> map) { }
}
