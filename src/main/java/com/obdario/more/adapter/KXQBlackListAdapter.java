/*
 * A quick adapter for a list of users. Each row shows an avatar, a nickname and a line of
 * icon-plus-text remark chips, and has reject, agree and remove buttons. Taps on those buttons are
 * registered as child clicks, so they reach the adapter's child-click listener instead of being
 * handled here. The divider line is hidden only on the last row.
 */
package com.obdario.more.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.RemarkWithIconEntity;
import com.misadex.ObjectUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;

import java.util.List;

public class KXQBlackListAdapter extends BaseQuickAdapter<UserBaseInfo, BaseViewHolder> {
    public KXQBlackListAdapter( int layoutResId, @Nullable List<UserBaseInfo> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserBaseInfo item) {
        ImageView avatarIv = helper.getView(R.id.avatar_iv);
        ImageLoaderManager.getInstance().display(mContext, item.getAvatar(), avatarIv);
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.addOnClickListener(R.id.reject_tv);
        helper.addOnClickListener(R.id.agree_tv);
        LinearLayout infoLayout = helper.getView(R.id.info_layout);
        // Chips are rebuilt from scratch on every bind. Without removeAllViews, a recycled row
        // would keep the previous user's chips as well.
        infoLayout.removeAllViews();
        if(ObjectUtils.isNotEmpty(item.getRemark_with_icon())){
            for (int index = 0; index < item.getRemark_with_icon().size(); index++) {
                RemarkWithIconEntity remarkWithIconEntity = item.getRemark_with_icon().get(index);
                View infoView = View.inflate(mContext, R.layout.kxq_item_info_layout, null);
                TextView infoTv =  infoView.findViewById(R.id.info_tv);
                ImageView infoIv = infoView.findViewById(R.id.info_iv);
                infoTv.setText(remarkWithIconEntity.getText());
                ImageLoaderManager.getInstance().display(mContext, remarkWithIconEntity.getIcon(), infoIv);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every chip after the first gets a 6 dp left gap, so three chips get gaps of 0, 6
                // and 6.
                if(index>0){
                    lp.leftMargin = DeviceUtils2.dpToPx(mContext, 6.0F);
                }
                infoLayout.addView(infoView, lp);
            }
        }
        helper.addOnClickListener(R.id.remove_tv);

        // setGone(id, false) hides the line. With five users, position 4 hides it and positions 0
        // to 3 show it.
        if(helper.getLayoutPosition() == mData.size()-1){
            helper.setGone(R.id.line, false);
        }else{
            helper.setGone(R.id.line, true);
        }

    }
}
