/*
 * Binds each LikeMeBean to one list row: avatar, nickname, a horizontal strip of icon-plus-text
 * tags built from the remark list, and a status button whose icon and label depend on the
 * favorited status. The tag strip is rebuilt from scratch on every bind. Taps on the status area
 * are not handled here; they go through the adapter's child-click mechanism.
 */
package com.obdario.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.entity.LikeMeBean;
import com.obdario.user.model.RemarkWithIconEntity;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.ObjectUtils;

import java.util.List;

public class KXQLikeMeAdapter extends BaseQuickAdapter<LikeMeBean, BaseViewHolder> {

    /**
     * The layout must contain iv_header, tv_show_name, ll_info, statusIv, statusNameTv and
     * statusLayout, because convert looks up every one of them.
     */
    public KXQLikeMeAdapter(int layoutResId, @Nullable List<LikeMeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LikeMeBean item) {
        ImageView iv_header = helper.getView(R.id.iv_header);
        ImageLoaderManager.getInstance().display(mContext,item.getAvatar(),iv_header);

        helper.setText(R.id.tv_show_name,item.getNickname());

        LinearLayout ll_info= (LinearLayout) helper.getView(R.id.ll_info);
        // Rows are recycled, so the old tag views are cleared first. Without this, a reused row
        // would show the previous user's tags followed by the new ones.
        ll_info.removeAllViews();
        if (ObjectUtils.isNotEmpty(item.getRemark_with_icon())) {
            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity entity=item.getRemark_with_icon().get(i);
                View view = View.inflate(mContext, R.layout.kxq_item_info_layout, null);
                TextView textView = view.findViewById(R.id.info_tv);
                ImageView iv = view.findViewById(R.id.info_iv);

                textView.setText(entity.getText());
                ImageLoaderManager.getInstance().display(mContext, entity.getIcon(), iv);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only tags after the first get a 6dp left gap. With three tags, the gaps sit
                // before the second and the third, and the first tag stays flush left.
                if (i > 0) {
                    params.leftMargin = DeviceUtils2.dpToPx(mContext, 6.0F);
                }
                ll_info.addView(view, params);
            }
        }

        // Status "2" shows the chat icon and label. Any other value, including null, falls back to
        // the heart icon and like label.
        if (TextUtils.equals(item.getFavorited_status(),"2")){
            helper.setImageResource(R.id.statusIv,R.drawable.icon_like_me_chat);
            helper.setText(R.id.statusNameTv, "聊天");
        }else{
            helper.setImageResource(R.id.statusIv,R.drawable.icon_like_me_heart);
            helper.setText(R.id.statusNameTv, "喜欢");
        }

        // Registers statusLayout as a child-click target, so taps reach the adapter's item-child
        // click listener instead of being handled in this row.
        helper.addOnClickListener(R.id.statusLayout);
    }
}
