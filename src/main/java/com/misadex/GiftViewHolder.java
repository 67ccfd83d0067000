/*
 * View holder for a gift chat item: it passes the sender side and type to BaseViewHolder2 and
 * looks up the gift image, name, count, item container and share button once, so binding code can
 * set them without repeated findViewById calls.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GiftViewHolder extends BaseViewHolder2 {
    public ImageView giftImage;
    public TextView giftName;
    public TextView giftNum;
    public RelativeLayout giftItem;
    public ImageView shareButton;

    public GiftViewHolder(View itemView, boolean fromMySelf, int type) {
        super(itemView, fromMySelf, type);
        giftImage = (ImageView) itemView.findViewById(com.makx.liv.R.id.gift_image_iv);
        giftName = (TextView) itemView.findViewById(com.makx.liv.R.id.gift_name_tv);
        giftNum = (TextView) itemView.findViewById(com.makx.liv.R.id.git_num_tv);
        giftItem = (RelativeLayout) itemView.findViewById(com.makx.liv.R.id.gift_item);
        shareButton = (ImageView) itemView.findViewById(com.makx.liv.R.id.gift_share_tv);
    }
}
