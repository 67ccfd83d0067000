/*
 * Binds one operation entry per row: an icon and name from the bean, plus settings shared by every
 * row (gravity, top padding, reward text, title visibility, span count). Row width depends on the
 * size of the whole list. Short lists split the screen evenly, and longer ones let rows size to
 * their content with a minimum width. Only setTitleVisible rebinds existing rows; the other
 * setters take effect on rows bound afterwards.
 */
package com.obdario.nearby.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;

import java.util.List;

public class KXQUserInfoOperationAdapter extends BaseQuickAdapter<KXQUserInfoOperationBean, BaseViewHolder> {
    public int gravity= Gravity.CENTER;
    /**
     * Converted from 7dp once, when the adapter is created, using the application instance; it is
     * applied only when gravity is not centred.
     */
    public int paddingTop=DensityUtils.dp2px(ApplicationBase.instance,7.0f);
    public String rewardDesc;
    public int spanCount=4;
    public boolean titleVisible;

    public KXQUserInfoOperationAdapter(int layoutResId, @Nullable List<KXQUserInfoOperationBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, KXQUserInfoOperationBean item) {
        ImageView imageView=holder.getView(R.id.item_iv);
        ImageLoaderManager.getInstance().display(imageView.getContext(),item.getIcon(),imageView);
        holder.setText(R.id.item_title_iv,item.getName());
        LinearLayout linearLayout=holder.getView(R.id.item_layout);
        ViewGroup.LayoutParams layoutParams=linearLayout.getLayoutParams();
        // When every item fits in one row, the width is shared evenly. For example, a 1080px
        // screen with 20dp = 60px at density 3 and spanCount 4 gives (1080 - 60) / 4 = 255px. With
        // more items than spanCount, the row wraps its content but is at least 21% of the screen,
        // which is 226px on that screen.
        if (mData.size()<=getSpanCount()){
            layoutParams.width=(DeviceUtils2.getScreenWidth()-DeviceUtils2.dpToPx(linearLayout.getContext(),20.0f))/getSpanCount();
        }else {
            layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT;
            linearLayout.setMinimumWidth((int)(DeviceUtils2.getScreenWidth()* 21.0f/100.0f));
        }
        linearLayout.setLayoutParams(layoutParams);
        // Top padding and the four-em title limit are applied only for a non-centred gravity;
        // centred rows leave those values as they are.
        if (gravity!=Gravity.CENTER){
            linearLayout.setPadding(0,paddingTop,0,0);
            ((TextView)holder.getView(R.id.item_title_iv)).setMaxEms(4);
        }
        linearLayout.setGravity(gravity);
        // setGone shows the view when its flag is true, so the reward line appears only when
        // rewardDesc has text, and it is the same for every row.
        if (TextUtils.isEmpty(rewardDesc)){
            holder.setGone(R.id.reward_desc_tv,false);
        }else {
            holder.setGone(R.id.reward_desc_tv,true);
            holder.setText(R.id.reward_desc_tv,rewardDesc);
        }
        // The title is shown when titleVisible is true and hidden otherwise.
        holder.setGone(R.id.item_title_iv,titleVisible);
        // The tag image is shown only when the bean has a tag value to load.
        if (TextUtils.isEmpty(item.getTag())){
            holder.setGone(R.id.tag_iv,false);
        }else {
            holder.setGone(R.id.tag_iv,true);
            ImageView tagImageView=holder.getView(R.id.tag_iv);
            ImageLoaderManager.getInstance().display(mContext,item.getTag(),tagImageView);
        }
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        notifyDataSetChanged();
    }

    public void setGravity(int gravity) {
        this.gravity=gravity;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
