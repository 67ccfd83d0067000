package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 表情消息的 ViewHolder
 */
public class EmojiViewHolder extends ChatMessageViewHolder {

	/**
	 * The three views are looked up once here so binding does not repeat findViewById.
	 */
	public EmojiViewHolder(View itemView, boolean autoDeSelect, int defaultColor) {
		super(itemView, autoDeSelect, defaultColor);

		// The item layout must contain these views or the fields stay null.
		emojiImage = itemView.findViewById(com.makx.liv.R.id.iv_emoji_image);
		emojiPlaceholder = itemView.findViewById(com.makx.liv.R.id.iv_emoji_image_placeholder);
		topBgText = itemView.findViewById(com.makx.liv.R.id.tv_text_top_bg);
	}

	/**
	 * 表情图片
	 */
	public ImageView emojiImage;
	public ImageView emojiPlaceholder;
	public TextView topBgText;
}
