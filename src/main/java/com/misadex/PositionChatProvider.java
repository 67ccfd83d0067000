/*
 * Binds location messages in a chat list: the place name and address go into text views, and a map
 * preview is loaded with Glide. Received messages use only the server map URL, while sent ones
 * prefer the local file name and fall back to the map URL; with neither, the map and icon are
 * hidden. Each row stores its adapter position as its tag, and a click reports that position to
 * the presenter.
 */
package com.misadex;

import android.view.View;

import com.bumptech.glide.Glide;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.PositionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置消息
 */

public class PositionChatProvider extends BaseChatDelegate<LocationItemHolder> implements View.OnClickListener {
    public PositionChatProvider(ChatActionListener presenter) {
        super(presenter);
    }

    @Override
    public LocationItemHolder createViewHolder(View itemView, boolean isRight) {
        LocationItemHolder locationItemHolder = new LocationItemHolder(itemView, isRight,
                isRight ? R.layout.item_chat_position_right : R.layout.item_chat_position_left);
        return locationItemHolder;
    }

    @Override
    public void bindViewHolder(LocationItemHolder holder, ChatMessage chatMessage, int position) {
        // Messages without a user extension or position info return before any tag, listener or
        // text is set, leaving the row as it was.
        if (chatMessage == null)
            return;
        if (chatMessage.getUserExt() == null)
            return;
        if (chatMessage.getUserExt().getPositionInfo() == null) {
            return;
        }

        holder.itemView.setTag(position);
        // The long-click listener is this provider too; View.OnLongClickListener is not declared
        // in this class, so BaseChatDelegate supplies it.
        holder.itemView.setOnLongClickListener(this);
        holder.itemView.setOnClickListener(this);

        PositionInfo positionInfo = chatMessage.getUserExt().getPositionInfo();
        holder.nameView.setText(StringUtils2.nullToEmpty(positionInfo.getName()));
        holder.addressView.setText(StringUtils2.nullToEmpty(positionInfo.getAddress()));
        if (!MessageUtils.isSentMessage(chatMessage)) {// 收到的消息
            bindMapImage(holder, positionInfo);
        } else {
            bindLocalOrMapImage(holder, chatMessage, positionInfo);
        }
    }

    public final void bindMapImage(LocationItemHolder holder, PositionInfo positionInfo) {
        if (StringUtils2.isNotEmpty(positionInfo.getMapUrl())) {
            holder.mapImageView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            String url = HttpApi.getUrl(positionInfo.getMapUrl(), "1");
            Glide.with(holder.mapImageView.getContext())
                    .load(url)
                    .into(holder.mapImageView);
        } else {
            holder.mapImageView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
        }
    }

    public final void bindLocalOrMapImage(LocationItemHolder holder, ChatMessage chatMessage, PositionInfo positionInfo) {
        // Returns early when the view's context is already destroyed, before Glide.with is called
        // on it; received messages skip this check.
        if (AppUtils.isContextDestroyed(holder.mapImageView.getContext()))
            return;

        // A non-empty local file name wins over the map URL, so a sent message shows the local
        // file even when a server map URL is also set.
        if (StringUtils2.isNotEmpty(chatMessage.getLocalFileName())) {
            holder.mapImageView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            Glide.with(holder.mapImageView.getContext())
                    .load(chatMessage.getLocalFileName())
                    .into(holder.mapImageView);
        } else if (StringUtils2.isNotEmpty(positionInfo.getMapUrl())) {
            holder.mapImageView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            String url = HttpApi.getUrl(positionInfo.getMapUrl(), "1");
            Glide.with(holder.mapImageView.getContext())
                    .load(url)
                    .into(holder.mapImageView);
        } else {
            holder.mapImageView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (presenter == null)
            return;
        // Only an Integer tag, as set in bindViewHolder, counts; the position is sent under the
        // key "position" with result code 21.
        if (view.getTag() instanceof Integer) {
            int position = (int) view.getTag();
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("position", position);
            presenter.onResult(21, resultMap);
        }
    }

}
