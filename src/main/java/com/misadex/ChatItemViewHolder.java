/*
 * Holds references to the views of one chat row, each found once by resource id when the holder is
 * built, so callers can fill them without searching the view tree again. Rows have left, right and
 * center variants, and each side also has a second numbered image and text slot.
 */
package com.misadex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;

public class ChatItemViewHolder {
    public TextView textView;
    public LinearLayout rightLayout, leftLayout;
    public ImageView rightImage, leftImage;
    public TextView rightText, leftText;

    public LinearLayout centerLayout;
    public LinearLayout buttonLayout;
    public TextView systemInfo;
    public ImageView leftImage1, rightImage1;
    public TextView leftText1, rightText1;
    public FrameLayout centerItem;
    public ImageView centerImage;
    public RensaVioEmojiTextView centerText;

    public ChatItemViewHolder(View v) {
        // findViewById returns null for any id the inflated layout does not contain, so a field
        // may be null when a layout omits that view; check before use if this holder serves more
        // than one layout.
        textView = v.findViewById(com.makx.liv.R.id.text);
        systemInfo = v.findViewById(com.makx.liv.R.id.system_info);
        buttonLayout = v.findViewById(com.makx.liv.R.id.button_ll);
        leftLayout = v.findViewById(com.makx.liv.R.id.left_ll);
        leftImage = v.findViewById(com.makx.liv.R.id.left_iv);
        leftText = v.findViewById(com.makx.liv.R.id.left_tv);
        leftImage1 = v.findViewById(com.makx.liv.R.id.left_iv1);
        leftText1 = v.findViewById(com.makx.liv.R.id.left_tv1);
        rightLayout = v.findViewById(com.makx.liv.R.id.right_ll);
        rightImage = v.findViewById(com.makx.liv.R.id.right_iv);
        rightText = v.findViewById(com.makx.liv.R.id.right_tv);
        rightImage1 = v.findViewById(com.makx.liv.R.id.right_iv1);
        rightText1 = v.findViewById(com.makx.liv.R.id.right_tv1);
        centerLayout = v.findViewById(com.makx.liv.R.id.one_item_center_ll);
        centerItem = v.findViewById(com.makx.liv.R.id.center_one_item);
        centerImage = v.findViewById(com.makx.liv.R.id.center_iv);
        centerText = v.findViewById(com.makx.liv.R.id.center_tv);
    }
}
