/*
 * Bottom sheet with a room owner's card. The constructor keeps the ids and the notice text, and
 * writes the room id and notice into their views only if those views already exist. onViewCreated
 * looks up the views and wires the close icon, and bindRoomData later fills in the owner's
 * nickname and avatar.
 */
package com.obdario.live.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ImageLoaderManager;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.MultiUserListBean;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop;

/**
 * The card of a video room's owner (route obdario://video_room_info): avatar, nickname, the room's
 * id and its notice.
 */
public class LiveRoomOwnerInfoDialog extends BaseBottomPop {
    public final String userId;
    public final String roomId;
    public final String ownerId;
    public final String roomNotice;
    public final String roomType;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView roomIdView;
    private TextView noticeView;

    public LiveRoomOwnerInfoDialog(Context context, String userId, String roomId, String ownerId, MultiUserListBean.RoomNoticeBean roomNotice, String roomType) {
        super(context);
        this.userId = userId;
        this.roomId = roomId;
        this.ownerId = ownerId;
        // A null notice bean becomes an empty string, so the notice view below is hidden (GONE)
        // instead of showing a blank line.
        this.roomNotice = roomNotice == null ? "" : roomNotice.getNotice();
        this.roomType = roomType;
        if (roomIdView != null) {
            roomIdView.setText(roomId);
        }
        if (noticeView != null) {
            noticeView.setText(this.roomNotice);
            noticeView.setVisibility(TextUtils.isEmpty(this.roomNotice) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_room_owner_info;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        nicknameView = contentView.findViewById(R.id.tv_nickname);
        roomIdView = contentView.findViewById(R.id.tv_room_id);
        noticeView = contentView.findViewById(R.id.tv_room_notice);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /** Shows the owner's avatar and nickname. */
    public void bindRoomData(LiveUsersEntity owner) {
        // Does nothing for a null owner, or before onViewCreated has bound the views. The avatar
        // is loaded into avatarView through the shared image loader.
        if (owner == null || nicknameView == null) {
            return;
        }
        nicknameView.setText(owner.getNickname());
        ImageLoaderManager.getInstance().display(getContext(), owner.getAvatar(), avatarView);
    }
}
