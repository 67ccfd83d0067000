/*
 * Shows one row per incoming request in a list: the avatar, time, nickname, a row of icon-and-text
 * info chips, a status label, verification and membership badges, and a divider. The library calls
 * convert once for each row it binds. Rows are recycled, so every view whose look depends on the
 * item is set again on every bind. Taps on the reject and agree buttons are registered here and
 * reach the adapter's child-click callback instead of being handled in this class.
 */
package com.obdario.me.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misadex.DeviceUtils2;
import com.misadex.ObjectUtils;
import com.misadex.ImageLoaderManager;
import com.makx.liv.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.user.model.RemarkWithIconEntity;

import java.util.List;

public class KXQAccostListAdapter extends BaseQuickAdapter<KXQBlindDateRequestEntity, BaseViewHolder> {
    /**
     * The layout id and the optional initial list are passed straight to the base adapter, which
     * owns the data list that getData reads later.
     */
    public KXQAccostListAdapter(int layoutResId, @Nullable List<KXQBlindDateRequestEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, KXQBlindDateRequestEntity item) {
        ImageView avatarIv = holder.getView(R.id.avatar_iv);
        ImageLoaderManager.getInstance().display(mContext,item.getAvatar(),avatarIv);

        holder.setText(R.id.start_time_tv,item.getDateline());
        holder.setText(R.id.tv_nickname,item.getNickname());

        // Registers the two buttons as child views, so a tap goes to the adapter's item-child
        // click listener along with the row position.
        holder.addOnClickListener(R.id.reject_tv);
        holder.addOnClickListener(R.id.agree_tv);

        LinearLayout infoLayout = holder.getView(R.id.info_layout);
        // The chip container keeps the chips added for whatever item this recycled row showed
        // before, so it must be emptied before the new chips are added.
        infoLayout.removeAllViews();
        // The isNotEmpty guard skips a null or empty chip list, so the row ends up with no chips.
        if (ObjectUtils.isNotEmpty(item.getRemark_with_icon())){
            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity remarkWithIconEntity = item.getRemark_with_icon().get(i);
                // Inflating with a null parent drops the layout's root params, which is why
                // explicit wrap-content params are built below.
                View inflate = View.inflate(mContext, R.layout.kxq_item_info_layout, null);
                TextView infoTv = inflate.findViewById(R.id.info_tv);
                ImageView infoIv = inflate.findViewById(R.id.info_iv);
                infoTv.setText(remarkWithIconEntity.getText());
                ImageLoaderManager.getInstance().display(mContext,remarkWithIconEntity.getIcon(),infoIv);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only chips after the first get a left gap: with three chips the margins are 0, 6
                // dp and 6 dp.
                if (i>0) {
                    params.leftMargin = DeviceUtils2.dpToPx(mContext,6);
                }
                infoLayout.addView(inflate,params);
            }
        }


        // The status view is shown first, and only the default branch hides it. Status codes "0"
        // to "3" each get their own fixed label, and an empty status leaves the view shown.
        holder.setGone(R.id.status_tv,true);
        if (!TextUtils.isEmpty(item.getStatus())) {
            switch (item.getStatus()) {
                case "1":
                    holder.setText(R.id.status_tv,"已接受");
                    break;
                case "2":
                    holder.setText(R.id.status_tv,"已拒绝");
                    break;
                case "3":
                    holder.setText(R.id.status_tv,"已过期");
                    break;
                case "0":
                    holder.setText(R.id.status_tv,"待同意");
                    break;
                default:
                    holder.setGone(R.id.status_tv,false);
                    break;
            }
        }

        // 实名头像角标
        ImageView realNameIv = holder.getView(R.id.iv_real_name);
        // Avatar verification is checked first, so an item with both flags set to "1" shows only
        // the icon_real_name badge.
        if ("1".equals(item.getAvatar_verify())) {
            realNameIv.setVisibility(View.VISIBLE);
            realNameIv.setImageResource(R.drawable.icon_real_name);
        } else if ("1".equals(item.getReal_verify())) {
            realNameIv.setVisibility(View.VISIBLE);
            realNameIv.setImageResource(R.drawable.icon_real_verify);
        } else {
            realNameIv.setVisibility(View.GONE);
        }

        // 会员
        ImageView vipIv = holder.getView(R.id.iv_vip);
        // Both branches set the nickname color, so a recycled row that last showed a member does
        // not keep the member color.
        if ("1".equals(item.getVip())) {
            vipIv.setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_nickname, ContextCompat.getColor(mContext,R.color.common_vip_text));
        } else {
            vipIv.setVisibility(View.GONE);
            holder.setTextColor(R.id.tv_nickname, ContextCompat.getColor(mContext,R.color.common_c_1a1a1a));
        }

        // The divider is hidden only on the last row: with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            holder.setGone(R.id.line,false);
        }else {
            holder.setGone(R.id.line,true);
        }
    }
}
