/*
 * Renders chat messages that carry a location: it fills the name and address text, loads a map
 * preview with Glide and reports row clicks to the listener. Sent messages prefer the locally
 * stored image file and fall back to the map URL, while received messages use only the map URL.
 * bindViewHolder stores the row position as the item view's tag, and onClick reads it back, so the
 * two must stay in step.
 */
package com.misadex;

import android.view.View;

import com.bumptech.glide.Glide;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.PositionInfo;

import java.util.HashMap;
import java.util.Map;

public class ChatPositionProvider extends ChatDelegateBase<PositionViewHolder> implements View.OnClickListener {

	public ChatPositionProvider(ChatActionListener listener) {
		super(listener);
	}

	/**
	 * Uses the message's local file name first and the remote map URL second. When neither is set,
	 * the image and its frame are hidden so a recycled row does not show an old picture.
	 */
	public final void bindMapImage(PositionViewHolder holder, ChatMessage message, PositionInfo info) {
		// Glide must not be started with a destroyed context, so binding stops here and leaves the
		// views untouched.
		if (AppUtils.isContextDestroyed(holder.image.getContext())) {
			return;
		}
		String value = message.getLocalFileName();
		if (StringUtils2.isNotEmpty(value)) {
			holder.image.setVisibility(View.VISIBLE);
			holder.frame.setVisibility(View.VISIBLE);
			Glide.with(holder.image.getContext()).load(value).into(holder.image);
		}
		else if (StringUtils2.isNotEmpty(info.getMapUrl())) {
			holder.image.setVisibility(View.VISIBLE);
			holder.frame.setVisibility(View.VISIBLE);
			String url = HttpApi.getUrl(info.getMapUrl(), "1");
			Glide.with(holder.image.getContext()).load(url).into(holder.image);
		}
		else {
			holder.image.setVisibility(View.GONE);
			holder.frame.setVisibility(View.GONE);
		}
	}

	/**
	 * Used for received messages, which have no local file, so only the map URL is tried.
	 */
	public final void bindMapUrlImage(PositionViewHolder holder, PositionInfo info) {
		if (AppUtils.isContextDestroyed(holder.image.getContext())) {
			return;
		}
		if (StringUtils2.isNotEmpty(info.getMapUrl())) {
			holder.image.setVisibility(View.VISIBLE);
			holder.frame.setVisibility(View.VISIBLE);
			String url = HttpApi.getUrl(info.getMapUrl(), "1");
			Glide.with(holder.image.getContext()).load(url).into(holder.image);
		}
		else {
			holder.image.setVisibility(View.GONE);
			holder.frame.setVisibility(View.GONE);
		}
	}

	// override ---------------------------------

	@Override
	public void bindViewHolder(PositionViewHolder holder, ChatMessage message, int position) {
		// Messages without user extension data or position info are left unbound.
		if (message == null) return;
		if (message.getUserExt() == null) return;
		if (message.getUserExt().getPositionInfo() == null) return;

		// The adapter position is kept in the tag so this one shared click listener can tell which
		// row was tapped.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(this);

		PositionInfo info = message.getUserExt().getPositionInfo();
		holder.nameText.setText(StringUtils2.nullToEmpty(info.getName()));
		holder.addressText.setText(StringUtils2.nullToEmpty(info.getAddress()));
		if (!MessageUtils.isSentMessage(message)) {
			bindMapUrlImage(holder, info);
		}
		else {
			bindMapImage(holder, message, info);
		}
	}

	@Override
	public PositionViewHolder createViewHolder(View v, boolean b) {
		// When b is true the right-side position layout is used, otherwise the left-side one.
		int layoutResId = b ? com.makx.liv.R.layout.item_chat_position_right : com.makx.liv.R.layout.item_chat_position_left;
		return new PositionViewHolder(v, b, layoutResId);
	}

	@Override
	public void onClick(View v) {
		// 没有listener就不做处理
		if (listener == null) {
			return;
		}
		// Only views tagged with an Integer position are reported, as a map under the key
		// "position" with result code 17; a tap on row 3, for example, sends {position=3}.
		if (v.getTag() instanceof Integer){
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("position", (Integer) v.getTag());
			listener.onResult(17, map);
		}
	}

}
