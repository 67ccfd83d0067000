/*
 * Binds one share option per SubShareTypeConfBean: a logo loaded from its image URL, an optional
 * tag image and a name. The logo always loads, while the tag view's visibility follows whether a
 * tag is present.
 */
package com.obdario.promote.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.promote.bean.PromotePosterInfoBean;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;

import java.util.List;

public class KXQPromoteQrcodeAdapter extends BaseQuickAdapter<PromotePosterInfoBean.SubShareTypeConfBean,BaseViewHolder> {

    public KXQPromoteQrcodeAdapter(int layoutResId, @Nullable List<PromotePosterInfoBean.SubShareTypeConfBean> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, PromotePosterInfoBean.SubShareTypeConfBean item) {
        ImageView logoIv = helper.getView(R.id.logo_iv);
        ImageLoaderManager.getInstance().display(mContext, item.getImg_url(), logoIv);
        // A null or empty tag hides tag_iv; otherwise the tag string is loaded into it as an image
        // source. Hiding it in the empty case keeps a recycled holder from still showing a
        // previous item's tag.
        if(TextUtils.isEmpty(item.getTag())){
            helper.setGone(R.id.tag_iv,false);
        }else{
            helper.setGone(R.id.tag_iv,true);
            ImageView tagIv = helper.getView(R.id.tag_iv);
            ImageLoaderManager.getInstance().display(mContext, item.getTag(), tagIv);
        }
        // nullToEmpty turns a missing text into an empty name.
        helper.setText(R.id.share_name_tv,StringUtils2.nullToEmpty(item.getText()));
    }
}
