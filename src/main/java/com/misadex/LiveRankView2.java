/*
 * Callbacks through which the LiveRoomPresenter reports packet status, follow results and red
 * packet results to the view.
 */
package com.misadex;

import com.obdario.live.entity.LiveRedpacketResult;
import com.obdario.nearby.entity.AddComFollowBean;

public interface LiveRankView2 extends ViewContract<LiveRoomPresenter>
{
    public void onStatusResult(ApiError apiError, String packetId);

    public void onAddFollowResult(AddComFollowBean data);

    public void onRedpacketResult(LiveRedpacketResult data , String packetId);
}
