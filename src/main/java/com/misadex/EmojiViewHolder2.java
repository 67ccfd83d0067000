/*
 * Holds the emoji image view and its placeholder view, each looked up once by id from the item
 * view after the base constructor runs.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;

import com.makx.liv.R;

public class EmojiViewHolder2 extends BaseViewHolder2 {

    public ImageView emojiImage;
    public ImageView emojiPlaceholderImage;

    public EmojiViewHolder2(final View itemView, boolean itemTypeBorder, int itemType) {
        super(itemView, itemTypeBorder, itemType);
        emojiImage = itemView.findViewById(R.id.iv_emoji_image);
        emojiPlaceholderImage = itemView.findViewById(R.id.iv_emoji_image_placeholder);
    }
}
