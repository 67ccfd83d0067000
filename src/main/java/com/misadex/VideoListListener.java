/*
 * Contract notified with a code and an untyped list of videos.
 */
package com.misadex;

import java.util.List;

public interface VideoListListener extends ViewContract<RankingView> {
    void onVideoListUpdated(String code, List videoInfoList);
}
