/*
 * Binds one ranking row per bean: the avatar, a rank shown either as an image or as a number, the
 * description text and a divider line. Which rank view shows depends on whether the bean has an
 * image URL, and the divider depends on whether the row is the last one in mData.
 */
package com.obdario.promote.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.promote.bean.KXQInviteRakingBean;
import com.misadex.ImageLoaderManager;

import java.util.List;

public class KXQInviteRakingAdapter extends BaseQuickAdapter<KXQInviteRakingBean,BaseViewHolder> {

    public KXQInviteRakingAdapter(int layoutResId, @Nullable List<KXQInviteRakingBean> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, KXQInviteRakingBean item) {
        ImageView avTv = helper.getView(R.id.avatar_iv);
        ImageLoaderManager.getInstance().display(mContext, item.getAvatar(), avTv);
        // With no rank image URL, the numeric rank is shown instead. The adapter position is
        // zero-based, so position 0 reads "1" and position 9 reads "10".
        if(TextUtils.isEmpty(item.getImg_url())){
            helper.setGone(R.id.ranking_iv,false);
            helper.setGone(R.id.ranking_tv,true);
            helper.setText(R.id.ranking_tv,String.valueOf(helper.getAdapterPosition()+1));
        }else{
            ImageView avIv = helper.getView(R.id.ranking_iv);
            ImageLoaderManager.getInstance().display(mContext, item.getImg_url(), avIv);
            // Both visibilities are set on every bind so that a recycled row never shows both the
            // image and the number.
            helper.setGone(R.id.ranking_iv,true);
            helper.setGone(R.id.ranking_tv,false);
        }

        helper.setText(R.id.reward_tv,item.getDesc());

        // The divider is hidden only when the adapter position equals the last index of mData, so
        // the final row has no line beneath it.
        if(helper.getAdapterPosition()==mData.size()-1){
            helper.setGone(R.id.line,false);
        }else{
            helper.setGone(R.id.line,true);
        }
    }
}
