/*
 * Binds VIP price packages into equal-width cards: title and subtitle as text, and the price
 * prefixed with a currency sign that is sized on its own. Colors and background depend on whether
 * the item's selected flag is "1". Each bind also rewrites the card's width so that three cards
 * fit across the screen.
 */
package com.obdario.common.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.me.model.bean.VipInfoDataBean;
import com.misadex.DensityUtils;

import java.util.List;

public class OpenVipMoneyAdapter extends BaseQuickAdapter<VipInfoDataBean, BaseViewHolder> {
    public OpenVipMoneyAdapter(int layoutResId, @Nullable List<VipInfoDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VipInfoDataBean item) {
        helper.setText(R.id.vip_time_tv,item.getTitle()).setText(R.id.vip_tips_tv,item.getSubtitle());

        SpannableString sp = new SpannableString("¥" + item.getPrice());//获取要显示的字条串
//设置第一个字的大小为15dip
        sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        helper.setText(R.id.vip_money_tv, sp);

        ConstraintLayout layout = helper.getView(R.id.item_layout);

        // Only the exact string "1" counts as selected; null or any other value gets the
        // unselected styling.
        if (TextUtils.equals(item.getSelected(), "1")) {
            layout.setBackgroundResource(R.drawable.shape_vip_money_bg_select);
            helper.setTextColor(R.id.vip_money_tv, ContextCompat.getColor(mContext, R.color.common_c_333333));
            helper.setTextColor(R.id.vip_tips_tv, ContextCompat.getColor(mContext, R.color.common_c_ff1556));
        } else {
            layout.setBackgroundResource(R.drawable.shape_vip_money_bg_noselect);
            helper.setTextColor(R.id.vip_money_tv, ContextCompat.getColor(mContext, R.color.common_c_999999));
            helper.setTextColor(R.id.vip_tips_tv, ContextCompat.getColor(mContext, R.color.common_c_40_ff1556));
        }

        // Subtracts 66dp of margins from the screen width and splits the rest in three with
        // integer division, e.g. a 1080px screen at density 3 gives (1080 - 198) / 3 = 294px per
        // card.
        int screenWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 66)) / 3;

        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = screenWidth;

        layout.setLayoutParams(params);
    }
}
