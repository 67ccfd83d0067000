/*
 * Holds the views of one gift chat item. It looks up the same five ids, the outer and inner
 * layouts, the gift image, the info text and the gift name, whether or not the item is the user's
 * own, and passes isMime and position on to BaseViewHolder2.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

public class GiftViewHolder2 extends BaseViewHolder2 {
    public TextView tvGiftName;
    public View allLayout;
    public View clLayout;
    public ImageView ivGift;
    public TextView tvInfo;

    public GiftViewHolder2(View view, boolean isMime, int position) {
        super(view, isMime, position);
        // Both branches run identical lookups, so own and other items must both use layouts that
        // contain all five ids.
        if (isMime) {
            allLayout = view.findViewById(R.id.all_layout);
            clLayout = view.findViewById(R.id.cl_layout);
            ivGift = (ImageView) view.findViewById(R.id.iv_gift);
            tvInfo = (TextView) view.findViewById(R.id.tv_info);
            tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
        } else {
            allLayout = view.findViewById(R.id.all_layout);
            clLayout = view.findViewById(R.id.cl_layout);
            ivGift = (ImageView) view.findViewById(R.id.iv_gift);
            tvInfo = (TextView) view.findViewById(R.id.tv_info);
            tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
        }
    }
}
