/*
 * Binds UserBaseInfo entries into a follow-list row: avatar, display name, icon tags, a divider, a
 * follow button, and verification and VIP badges. The adapter-wide followType is set through
 * setFollowType and read on every bind. It decides the button: "focus" shows the followed state
 * for every row. "fans" shows a follow button only for users whose isfollowed is "3" and hides it
 * otherwise. Badges, divider and name colour are reset on each bind, so recycled rows don't keep
 * stale state.
 */
package com.obdario.chat.adapter;

import android.graphics.Color;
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
import com.makx.liv.R;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.RemarkWithIconEntity;
import com.misadex.DeviceUtils2;
import com.misadex.ObjectUtils;
import com.misadex.ImageLoaderManager;

import java.util.List;

public class KXQUserFollowAdapter extends BaseQuickAdapter<UserBaseInfo, BaseViewHolder> {

    /**
     * Values other than "focus" and "fans", including null, match neither branch in convert, so
     * the button keeps whatever appearance the recycled row last had.
     */
    public String followType;

    public KXQUserFollowAdapter(int layoutResId, @Nullable List<UserBaseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserBaseInfo item) {

        ImageView mIvAvatar= helper.getView(R.id.iv_avatar);
        ImageLoaderManager.getInstance().display(mContext, item.getAvatar(),mIvAvatar);

        // A non-empty remark is shown in place of the nickname.
        if (!TextUtils.isEmpty(item.getRemark())){
            helper.setText(R.id.tv_nickname, item.getRemark());
        }else{
            helper.setText(R.id.tv_nickname, item.getNickname());
        }

        LinearLayout ll_info_layout= helper.getView(R.id.info_layout);
        // Cleared before rebuilding so a recycled row does not keep the previous user's tags.
        ll_info_layout.removeAllViews();
        if (ObjectUtils.isNotEmpty(item.getRemark_with_icon())) {

            for (int i = 0; i <item.getRemark_with_icon().size(); i++){
                RemarkWithIconEntity entity=item.getRemark_with_icon().get(i);

                View view = View.inflate(mContext, R.layout.kxq_item_info_layout, null);
                TextView textView = view.findViewById(R.id.info_tv);
                ImageView iv = view.findViewById(R.id.info_iv);

                textView.setText(entity.getText());

                ImageLoaderManager.getInstance().display(mContext, entity.getIcon(), iv);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Tags after the first get a 4dp left gap, so the first tag stays flush with the
                // start of the strip.
                if (i > 0) {
                    params.leftMargin = DeviceUtils2.dpToPx(mContext, 4.0F);
                }
                ll_info_layout.addView(view, params);
            }

        }


        View line=helper.getView(R.id.line);
        // Hides the divider under the last row only. With five items, position 4 gets no line and
        // positions 0 to 3 show it.
        if (helper.getAdapterPosition()==mData.size()-1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }

        TextView follow_btn= (TextView) helper.getView(R.id.follow_btn);
        if ("focus".equals(followType)) {
            follow_btn.setBackgroundResource(R.drawable.kxq_shape_follow_bt_bg);
            follow_btn.setText("已关注");
            follow_btn.setTextColor(Color.parseColor("#969BA7"));
        } else if ("fans".equals(followType)) {
            // In fans mode, only isfollowed "3" shows the follow button. Any other value,
            // including null, hides the button and rewrites the name, turning a null nickname into
            // an empty string.
            if ("3".equals(item.getIsfollowed())) {
                follow_btn.setBackgroundResource(R.drawable.kxq_shape_not_follow_bt_bg);
                follow_btn.setText("+关注");
                follow_btn.setTextColor(Color.parseColor("#FF1556"));
                follow_btn.setVisibility(View.VISIBLE);
            } else {
                follow_btn.setVisibility(View.GONE);
                //粉丝tab页被关注时，显示备注后的名字
                if (!TextUtils.isEmpty(item.getRemark())){
                    helper.setText(R.id.tv_nickname, item.getRemark());
                }else{
                    helper.setText(R.id.tv_nickname, TextUtils.isEmpty(item.getNickname())?"":item.getNickname());
                }
            }
        }

        // Registered on every bind, whether or not the button is visible. Taps reach the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.follow_btn);

        ImageView iv_real_name= helper.getView(R.id.iv_real_name);
        iv_real_name.setVisibility(View.GONE);
        ImageView iv_true_name= helper.getView(R.id.iv_true_name);
        iv_true_name.setVisibility(View.GONE);

        // Both badges start hidden, and at most one is shown. Avatar verification wins, so a user
        // with both flags "1" gets only iv_real_name.
        if ("1".equals(item.getAvatar_verify())){
            iv_real_name.setVisibility(View.VISIBLE);
        }else if ("1".equals(item.getReal_verify())){
            iv_true_name.setVisibility(View.VISIBLE);
        }

        ImageView iv_vip= helper.getView(R.id.iv_vip);
        // The name colour is set in both branches so a recycled row never keeps the VIP colour for
        // a non-VIP user.
        if ("1".equals(item.getVip())){
            iv_vip.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_nickname, ContextCompat.getColor(mContext, R.color.common_vip_text));
        }else{
            iv_vip.setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_nickname, ContextCompat.getColor(mContext, R.color.common_c_1a1a1a));
        }
    }

    /**
     * Only stores the value. Rows already on screen keep their old button until they are rebound.
     */
    public void setFollowType(String followType) {
        this.followType=followType;
    }
}
