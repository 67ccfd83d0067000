/*
 * Base activity for multi-room live screens, holding the current room id and a room list taken
 * from LiveRoomHelper. OrientationHelper is initialised before super.onCreate, and while it
 * reports the orientation locked, requests to change orientation are ignored.
 */
package com.obdario.live.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obdario.find.entity.LiveRoomListBean;
import com.misadex.OrientationHelper;
import com.misadex.LiveRoomHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiLiveActivity extends FragmentActivity {
    public String sourceTag = "";
    public String roomId;// 房间ID

    public List<LiveRoomListBean> roomList;

    public boolean orientationLocked = false;

    /**
     * @return 房间ID
     */
    public String getRoomId() {
        return roomId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationHelper.init(this);
        super.onCreate(savedInstanceState);
        roomList = LiveRoomHelper.getInstance().getRoomList();
        // A null list from LiveRoomHelper becomes an empty one, so subclasses can use roomList
        // without null checks.
        if (roomList == null) {
            roomList = new ArrayList<>();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While locked the request is dropped, not deferred, so unlocking later does not apply it.
        if (OrientationHelper.isOrientationLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
