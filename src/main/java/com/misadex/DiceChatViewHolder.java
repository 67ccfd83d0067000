/*
 * View holder for a dice chat message that caches the avatar and dice image views for both sides,
 * plus the tips row.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;

public class DiceChatViewHolder extends BaseViewHolder2 {

    public ImageView headLeftImage;//显示头像
    public ImageView diceLeftImage;//显示左骰子图片
    public ImageView headRightImage;//显示头像
    public ImageView diceRightImage;//显示右骰子图片

    public LinearLayout tipsLayout;//骰子提示布局
    public TextView tipsText;//骰子提示文字

    /**
     * The left and right views are both looked up regardless of isSender. resid goes to the base
     * holder, and any view missing from the inflated layout leaves its field null.
     */
    public DiceChatViewHolder(View convertView, boolean isSender, int resid) {
        super(convertView, isSender, resid);
        headLeftImage = (ImageView) convertView.findViewById(R.id.head_image_left);
        diceLeftImage = (ImageView) convertView.findViewById(R.id.iv_dice_left);
        headRightImage = (ImageView) convertView.findViewById(R.id.head_image_right);
        diceRightImage = (ImageView) convertView.findViewById(R.id.iv_dice_right);

        tipsLayout = (LinearLayout) convertView.findViewById(R.id.ll_dice_tips);
        tipsText = (TextView) convertView.findViewById(R.id.tv_dice_tips);
    }

}
