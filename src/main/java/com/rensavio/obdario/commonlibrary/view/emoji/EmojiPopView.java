/*
 * A popup previews one emoji, showing its image and its name. The constructor inflates the layout
 * at fixed sizes taken from dimension resources and gives it a transparent background. bindEmoji
 * fills both views before the popup is shown, looking up the image URL by the emoji's name.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misadex.ImageLoader2;
import com.misadex.StringUtils;
import com.misadex.RensaVioEmojiManager;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.ImageLoaderManager;

public class EmojiPopView extends PopupWindow {
    public ImageView emojiImage;
    public TextView nameText;

    public EmojiPopView(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.common_emoji_pop, null),context.getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_width),
                context.getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_height));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        emojiImage= getContentView().findViewById(R.id.iv_emoji);
        nameText= getContentView().findViewById(R.id.tv_name);
    }

    public void bindEmoji(RensaVioEmojiData emojiData) {
        String emoji = emojiData.getName();
        ImageLoaderManager.getInstance().displayImage(emojiImage.getContext(), RensaVioEmojiManager.getInstance().getEmojiUrl(emoji), emojiImage, 0, null);
        // The image is requested even for an empty name, but the text is set only for a non-empty
        // one, so an earlier name stays visible in that case. Every bracket is removed, not only
        // the outer ones: a name such as "[a]b]" becomes "ab".
        if (StringUtils.isNotEmpty(emoji)) {
            // Show the emoji name without its surrounding brackets
            if (emoji.contains("[")) {
                emoji = emoji.replace("[", "");
            }
            if (emoji.contains("]")) {
                emoji = emoji.replace("]", "");
            }
            nameText.setText(emoji);
        }
    }

    /**
     * Only delegates to PopupWindow, with no positioning of its own.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }
}
