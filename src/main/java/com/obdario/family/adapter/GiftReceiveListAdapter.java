/*
 * Binds received-gift records into list rows and forwards taps on a row's gift area to a
 * GiftReceiveListener. convert fills each row from its DataBean and stores that bean as the tag of
 * the gift area view. onClick reads the tag back, so taps have no effect until a listener is set
 * through setListener.
 */
package com.obdario.family.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.misadex.GiftReceiveListener;
import com.misadex.ImageLoaderManager;

import java.util.List;

public class GiftReceiveListAdapter extends BaseQuickAdapter<GiftReceiveBean.DataBean, BaseViewHolder> implements View.OnClickListener {

    public GiftReceiveListener listener;

    public GiftReceiveListAdapter(@Nullable List<GiftReceiveBean.DataBean> data) {
        super(R.layout.item_gift_receive, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GiftReceiveBean.DataBean data) {
        // Hides the divider only under the final item. indexOf runs a linear search, so with three
        // items the one at index 2 gets no divider.
        if (getData().indexOf(data) == getData().size() - 1) {
            helper.getView(R.id.iv_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_divider).setVisibility(View.VISIBLE);
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(mContext, data.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ms_common_def_header_square);
        ((TextView) helper.getView(R.id.tv_name)).setText(data.getNickname());
        ((TextView) helper.getView(R.id.tv_time)).setText(data.getDateline());
        ((TextView) helper.getView(R.id.tv_price)).setText(data.getGoldcoin() + "钻石");
        ((TextView) helper.getView(R.id.tv_gift_name)).setText(data.getDesc());
        ImageView imageView = helper.getView(R.id.iv_gift);
        if (data.getGift() != null) {
            ImageLoaderManager.getInstance().display(mContext, data.getGift().getImage(), imageView);
        } else {
            // Clears the gift icon when there is no gift, so a recycled row does not keep the
            // previous row's image.
            imageView.setImageResource(0);
        }
        View clGift = helper.getView(R.id.cl_gift);
        clGift.setTag(data);
        clGift.setOnClickListener(this);
    }

    public void setListener(GiftReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap unless it comes from the gift area, that view carries a DataBean tag, and
        // a listener is registered.
        if (v.getId() == R.id.cl_gift && v.getTag() instanceof GiftReceiveBean.DataBean && listener != null) {
            listener.onGiftReceived((GiftReceiveBean.DataBean) v.getTag());
        }
    }
}
