/*
 * Small popup that shows an emoji image and its display name. The constructor inflates the layout
 * at a size taken from dimension resources and gives it a transparent background. showEmoji loads
 * the image by URL and sets the label to the name with its square brackets removed.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;

public class EmojiPopupWindow extends PopupWindow {

    public ImageView emojiImage;
    public TextView nameText;

    public EmojiPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.common_emoji_pop, null), context.getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_width), context.getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_height));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        emojiImage = (ImageView) getContentView().findViewById(R.id.iv_emoji);
        nameText = (TextView) getContentView().findViewById(R.id.tv_name);
    }

    public void showEmoji(RensaVioEmojiData data) {
        String name = data.getName();
        // The image URL is looked up with the raw name, brackets included, before the name is
        // cleaned for display.
        ImageLoaderManager.getInstance().displayUrl(emojiImage.getContext(), RensaVioEmojiManager.getInstance().getEmojiUrl(name), emojiImage, 0, null);
        // A null or empty name leaves the previous label text in place. Example: "[smile]" is
        // shown as "smile".
        if (StringUtils2.isNotEmpty(name)) {
            if (name.contains("["))
                name = name.replace("[", "");
            if (name.contains("]"))
                name = name.replace("]", "");
            nameText.setText(name);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }
}
