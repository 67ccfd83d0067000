/*
 * Shows top tip cards, each an image and a text, and pins each card's root to the top and both
 * sides of its parent. With exactly two or three items, the first card loses its left constraint
 * and sits at the right edge, and the second loses its right constraint and sits at the left edge.
 * For example, with three items the third card stays centred, and with one or four items every
 * card is centred.
 */
package com.obdario.pay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.misadex.ImageLoader2;
import com.misadex.StringUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.pay.model.RechargeData;
import com.misadex.ImageLoaderManager;

public class RechargeTopTipsAdapter extends BaseQuickAdapter<RechargeData.TopImgBean, BaseViewHolder> {

    protected RechargeTopTipsAdapter() {
        super(0);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RechargeData.TopImgBean item) {
        ImageView mRechargeItemImg = holder.getView(R.id.iv_img);
        ImageLoaderManager.getInstance().displayWithPlaceholder(mRechargeItemImg.getContext(), item.getImg(), mRechargeItemImg, 0);
        TextView mRechargeItemText = holder.getView(R.id.tv_name);
        mRechargeItemText.setText(StringUtils2.nullToEmpty(item.getText()));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.cl_first_recharge_root).getLayoutParams();
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        if (getData().size() == 2 || getData().size() == 3) {
            if (holder.getAdapterPosition() == 0) {
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            } else if (holder.getAdapterPosition() == 1) {
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            }
        }
    }
}
