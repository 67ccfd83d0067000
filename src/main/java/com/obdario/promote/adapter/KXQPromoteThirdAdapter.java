/*
 * Binds one share target per PromoteShareThirdBean: a logo from a remote URL or from a local
 * resource, an optional tag image and a fixed label chosen from the bean's type code. The logo and
 * tag decisions each depend only on whether their string is empty.
 */
package com.obdario.promote.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.promote.bean.PromoteShareThirdBean;
import com.misadex.ImageLoaderManager;

import java.util.List;

public class KXQPromoteThirdAdapter extends BaseQuickAdapter<PromoteShareThirdBean,BaseViewHolder> {

    public KXQPromoteThirdAdapter(int layoutResId, @Nullable List<PromoteShareThirdBean> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, PromoteShareThirdBean item) {
        ImageView logoIv = helper.getView(R.id.logo_iv);
        // A non-empty img_url wins; the logo comes from getImagePath through displayResource only
        // when that URL is null or empty.
        if(!TextUtils.isEmpty(item.getImg_url())){
            ImageLoaderManager.getInstance().display(mContext, item.getImg_url(), logoIv);
        }else{
            ImageLoaderManager.getInstance().displayResource(mContext, item.getImagePath(), logoIv);
        }

        // An empty tag hides tag_iv; otherwise the tag string itself is loaded into the view as an
        // image.
        if(TextUtils.isEmpty(item.getTag())){
            helper.setGone(R.id.tag_iv,false);
        }else{
            helper.setGone(R.id.tag_iv,true);
            ImageView tagIv = helper.getView(R.id.tag_iv);
            ImageLoaderManager.getInstance().display(mContext, item.getTag(), tagIv);
        }

        // This is a switch on a String, so a null type throws NullPointerException. A code outside
        // the five cases matches nothing and leaves share_name_tv with whatever text it already
        // had.
        switch (item.getType()){

            case "wx":
                helper.setText(R.id.share_name_tv,"微信");
                break;
            case "wx_pyq":
                helper.setText(R.id.share_name_tv,"朋友圈");
                break;
            case "qq":
                helper.setText(R.id.share_name_tv,"QQ");
                break;
            case "qq_zone":
                helper.setText(R.id.share_name_tv,"QQ空间");
                break;
            case "down":
                helper.setText(R.id.share_name_tv,"保存");
                break;

        }
    }
}
