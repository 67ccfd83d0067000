/*
 * Multi-type list adapter for invite earnings. Each bean's item type selects one of three layouts
 * registered in the constructor: type 1 is a date header, type 2 a reward record and type 3 an
 * invitee entry. convert fills the views for the bean's type, and for types 2 and 3 it then calls
 * updateLineVisibility to toggle the line view. convert binds no views for any other type value.
 */
package com.obdario.promote.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.promote.bean.KXQInviteEarningBean;
import com.misadex.ImageLoaderManager;

import java.util.List;

public class KXQInviteEarningAdapter extends BaseMultiItemQuickAdapter<KXQInviteEarningBean, BaseViewHolder> {

    public KXQInviteEarningAdapter(List<KXQInviteEarningBean> data) {
        super(data);
        // These numbers must match the values that KXQInviteEarningBean.getItemType returns,
        // because the base adapter chooses the layout from that value.
        addItemType(1, R.layout.kxq_adapter_promote_date_type);
        addItemType(2, R.layout.kxq_adapter_invite_reward_list_type);
        addItemType(3, R.layout.kxq_adapter_invite_list_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, KXQInviteEarningBean item) {
        if(item.getItemType()==1){
            helper.setText(R.id.date_tv,item.getDay());
        }else if(item.getItemType()==2){
            helper.setText(R.id.reward_desc_tv,item.getDesc());
            helper.setText(R.id.reward_tv,item.getReward());
            helper.setText(R.id.reward_time_tv,item.getTime());
            helper.setText(R.id.reward_balance_tv,item.getCount());
            // Runs after the texts are set, so the divider state is decided for the same holder
            // being bound.
            updateLineVisibility(helper);
        }else if(item.getItemType()==3){
            ImageView avTv = helper.getView(R.id.invite_av_tv);
            ImageLoaderManager.getInstance().display(mContext, item.getAvatar(), avTv);
            helper.setText(R.id.invite_name_tv,item.getNickname());
            helper.setText(R.id.invite_time_tv,item.getTime());
            updateLineVisibility(helper);
        }
    }

    public final void updateLineVisibility(BaseViewHolder helper) {
        // The line is shown when mData has an entry at this holder's adapter position and that
        // entry is not a type 1 header; it is hidden otherwise, including when the position is at
        // or beyond the list size.
        if (mData.size() > helper.getAdapterPosition() && mData.get(helper.getAdapterPosition()).getItemType() != 1) {
            helper.setGone(R.id.line, true);
        } else {
            helper.setGone(R.id.line, false);
        }
    }
}
