/*
 * Same playback fragment with the video-room adapter and item layout; this createAdapter neither
 * sets adapter3 nor adds the audio click listener.
 */
package com.obdario.ranking.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.ranking.adapter.RankVideoRoomUserListAdapter;

/**
 * 视频房排行
 */
public class RankVideoRoomFragment extends RankNormalFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new RankVideoRoomUserListAdapter(R.layout.rank_item_user_video_room, dataList);
        }
        return adapter;
    }

}
