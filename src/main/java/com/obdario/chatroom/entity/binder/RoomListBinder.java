/*
 * Binds chat room entries to list rows, showing each room's avatar, type icon, name, head count, a
 * scrolling notice line, a bottom divider and an airdrop marker, and opens a room when its row is
 * tapped. Each ViewHolder stores the row's Context in the shared context field, and the click
 * listener, the text factory and the colour lookups all read it later. A tap reads the entity from
 * the row tag set during binding, then shows its popup or starts the chat screen. The notice mode
 * and current room id decide whether the current room's notice is read from preferences and
 * whether a changed notice animates in.
 */
package com.obdario.chatroom.entity.binder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.misadex.AppConfig;
import com.misadex.ItemBinder;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;
import com.makx.liv.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RoomListBinder extends ItemBinder<ChatRoomEntity, RoomListBinder.ViewHolder> {

    public Context context;
    public Gson gson = new Gson();
    /**
     * Room whose notice may animate or come from preferences; the empty default matches no room,
     * so every notice is written straight into the displayed line.
     */
    public String currentRoomId = "";
    /**
     * Only the value 1 enables reading the current room's stored notice; the default -1 uses each
     * entity's own notice.
     */
    public int noticeMode = -1;
    public View.OnClickListener roomClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.rel_roomlist) {
                ChatRoomEntity chatRoomEntity = (ChatRoomEntity) v.getTag();
                // A popup with a non-empty status takes priority over entering the room, and the
                // dialog is made non-cancelable. Without a popup, a room with null users is
                // ignored.
                if (chatRoomEntity.getPopup() != null && !TextUtils.isEmpty(chatRoomEntity.getPopup().getStatus())) {
                    PopupDialog  popupDialog = new PopupDialog();
                    popupDialog.show(context, 1, "", chatRoomEntity.getPopup());
                    Dialog dialog = popupDialog.dialog;
                    if (dialog != null) {
                        dialog.setCancelable(false);
                    }
                } else {
                    if (chatRoomEntity.getUsers() != null) {
                        startChatActivity(chatRoomEntity);
                    }
                }
            }
        }
    };

    public RoomListBinder() {
    }

    public void setNoticeMode(int mode) {
        this.noticeMode = mode;
    }

    public void setCurrentRoomId(String roomId) {
        currentRoomId = roomId;
    }

    public final void startChatActivity(ChatRoomEntity entity) {
        // Does nothing unless the stored context is a ChatRoomListActivity, because the share
        // entity is read from that activity.
        if (context instanceof ChatRoomListActivity) {
            ChatRoomListActivity activity = (ChatRoomListActivity) context;
            Intent intent = new Intent(context, ChatRoomChatActivity.class);
            intent.putExtra("pic_background", entity.getBackgroud());
            intent.putExtra("chatroom_name", entity.getName());
            intent.putExtra("tips_time", entity.getTips().getTime());
            intent.putExtra("tips_title", entity.getTips().getTitle());
            intent.putExtra("tips_description", entity.getTips().getDescription());
            // The "type" extra is added only for hall rooms (value 1); other rooms leave it out,
            // so the receiver falls back to its own default.
            if ("hall".equals(entity.getType())) {
                intent.putExtra("type", 1);
            }
            if (activity.getShareEntity() != null) {
                intent.putExtra("body", activity.getShareEntity());
            }
            intent.putExtra("room_id", entity.getRoom_id());
            intent.putExtra("key", entity.getGroup_key());
            intent.putExtra("role",entity.getRole());
            // The count goes through unparsed, the same value that binding parses as an integer.
            intent.putExtra("count", entity.getUsers().getCount());
            intent.putExtra("inputmode", entity.getInputmode());

            intent.putExtra("male_min_honor", entity.getMale_min_honor());
            intent.putExtra("female_min_honor", entity.getFemale_min_honor());

            context.startActivity(intent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatRoomEntity entity) {
        holder.roomLayout.setTag(entity);
        ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.roomImage, AppConfig.SQUARE_HEADER_OPTIONS);
        ImageLoader.getInstance().displayImage(entity.getAppend_ico(), holder.roomTypeIcon, AppConfig.SQUARE_HEADER_OPTIONS);
        holder.roomName.setText(entity.getName());
        if (entity.getUsers() != null) {
            // Counts are strings parsed with Integer.parseInt, so a non-numeric value throws
            // NumberFormatException. Example: count "50" with max "50" shows the full label in the
            // room's colour string, while "49" shows "49人" in the default colour.
            if (Integer.parseInt(entity.getUsers().getCount()) >= Integer.parseInt(entity.getUsers().getMax())) {
                holder.roomNum.setText("爆满");
                holder.roomNum.setTextColor(Color.parseColor(entity.getUsers().getColor()));
            } else {
                holder.roomNum.setText(entity.getUsers().getCount() + "人");
                holder.roomNum.setTextColor(context.getResources().getColor(R.color.defaultcolor));
            }
        }

        // 通知
        if (noticeMode == 1) {
            String roomNoticeJson = "";
            // Only the row of the current room looks up the stored notice JSON, keyed by
            // "roomlist_notice_roomid_" plus the room id. Every other row keeps the empty string
            // and takes the fallback branch.
            if (currentRoomId.equals(entity.getRoom_id())) {
                roomNoticeJson = PrefsUtils.getString("roomlist_notice_roomid_" + entity.getRoom_id(), "");
            }
            if (!"".equals(roomNoticeJson)) {
                ChatRoomEntity.RoomNotices roomNotices = gson.fromJson(roomNoticeJson, new TypeToken<ChatRoomEntity.RoomNotices>(){}.getType());
                // The entity's old notice id is passed before the entity is overwritten.
                // bindNotice compares the two ids to decide whether to animate, so the order of
                // these two lines matters. An entity without a notice passes no id.
                bindNotice(holder, roomNotices, entity.getRoom_id(), entity.getNotice() != null ? entity.getNotice().getId() : null);
                entity.setNotice(roomNotices);
            } else {
                if (entity.getNotice() != null && !StringUtils.isEmpty(entity.getNotice().getText())) {
                    bindNotice(holder, entity.getNotice(), entity.getRoom_id(), entity.getNotice().getId());
                } else {
                    holder.giftSwitcher.setVisibility(View.GONE);
                }
            }
        } else {
            if (entity.getNotice() != null && !StringUtils.isEmpty(entity.getNotice().getText())) {
                bindNotice(holder, entity.getNotice(), entity.getRoom_id(), entity.getNotice().getId());
            } else {
                holder.giftSwitcher.setVisibility(View.GONE);
            }
        }

        // Both visibility states are set in each branch because recycled rows keep whatever the
        // previous entity left.
        if (entity.isShowBottomLine()) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        if ("1".equals(entity.getShow_airdrop_icon())) {
            holder.airdropIcon.setVisibility(View.VISIBLE);
        } else {
            holder.airdropIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses how a notice reaches the row's switcher. For the current room, a notice whose id
     * equals the passed id is written in place, while a different id goes through
     * TextSwitcher.setText, which swaps to the other child and plays the in and out animations.
     * Rows for other rooms are always written in place. HTML text is preferred over plain text
     * when present.
     */
    public final void bindNotice(ViewHolder holder, ChatRoomEntity.RoomNotices roomNotices, String room_id, String id) {
        ChatRoomEntity.RoomNotices roomNoticeEntity;
        roomNoticeEntity = roomNotices;
        // Set visible again because a recycled holder may have been hidden by a row that had no
        // notice.
        holder.giftSwitcher.setVisibility(View.VISIBLE);
        if (currentRoomId.equals(room_id)) {
            // The stored notice's id must be non-null here, or equals throws.
            if (roomNotices.getId().equals(id)) {
                // Writing into the displayed child directly skips the switcher animation. The size
                // is forced to 12sp here, while the factory creates views at 14dp.
                TextView textView = (TextView)holder.giftSwitcher.getCurrentView();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                if (!StringUtils.isEmpty(roomNoticeEntity.getHtmltext())) {
                    textView.setText(Html.fromHtml(roomNoticeEntity.getHtmltext()));
                } else {
                    textView.setText(roomNoticeEntity.getText());
                }
            } else {
                // 下一条设置
                if (!StringUtils.isEmpty(roomNoticeEntity.getHtmltext())) {
                    holder.giftSwitcher.setText(Html.fromHtml(roomNoticeEntity.getHtmltext()));
                } else {
                    holder.giftSwitcher.setText(roomNoticeEntity.getText());
                }
            }
        } else {
            TextView textView = (TextView)holder.giftSwitcher.getCurrentView();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            if (!StringUtils.isEmpty(roomNoticeEntity.getHtmltext())) {
                textView.setText(Html.fromHtml(roomNoticeEntity.getHtmltext()));
            } else {
                textView.setText(roomNoticeEntity.getText());
            }
        }
        // Colours every child, not only the shown one, so the view that slides in next already has
        // the right colour. Plain text uses the notice's colour string, parsed by
        // Color.parseColor, which throws on an invalid value; HTML text uses a fixed grey.
        for (int i = 0; i < holder.giftSwitcher.getChildCount(); i++) {
            TextView noticeTextView = (TextView)holder.giftSwitcher.getChildAt(i);
            if (StringUtils.isEmpty(roomNoticeEntity.getHtmltext())) {
                noticeTextView.setTextColor(Color.parseColor(roomNoticeEntity.getColor()));
            } else {
                noticeTextView.setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_chatroom_list_new, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public View bottomLine;
        public RelativeLayout roomLayout;
        public ImageView roomImage;
        public ImageView roomTypeIcon;
        public TextView roomName;
        public TextView roomNum;
        public TextSwitcher giftSwitcher;
        public ImageView airdropIcon;

        public ViewHolder(View v) {
            super(v);
            // Must run before setFactory and the animation loading below, since the factory and
            // AnimationUtils both use this context.
            context = v.getContext();
            bottomLine = v.findViewById(R.id.bottom_line);
            roomLayout = v.findViewById(R.id.rel_roomlist);
            roomLayout.setOnClickListener(roomClickListener);
            roomImage = v.findViewById(R.id.iv_room_img);
            roomTypeIcon = v.findViewById(R.id.iv_room_type);
            roomName = v.findViewById(R.id.tv_room_name);
            roomNum = v.findViewById(R.id.tv_room_num);
            giftSwitcher=(TextSwitcher) v.findViewById(R.id.ts_room_gift);
            airdropIcon = v.findViewById(R.id.iv_room_new_msg_airdrop);
            // The switcher calls the factory to create its two children, both built before any
            // notice is bound.
            giftSwitcher.setFactory(new TextViewFactory());
            //由下至上滑入的效果
            Animation in= AnimationUtils.loadAnimation(context,R.anim.up_in);
            Animation out=AnimationUtils.loadAnimation(context,R.anim.up_out);
            giftSwitcher.setInAnimation(in);
            giftSwitcher.setOutAnimation(out);
        }
    }

    public class TextViewFactory implements ViewSwitcher.ViewFactory {

        @Override
        public View makeView() {
            // Each child starts at 14dp in the default colour; bindNotice later overrides size and
            // colour.
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            textView.setTextColor(context.getResources().getColor(R.color.defaultcolor));
            return textView;
        }
    }

}
