/*
 * Binds each blind-date request row: avatar, start time, nickname, and reject/agree buttons whose
 * clicks reach the adapter's child click listener. Up to three info chips (age with a gender icon,
 * job, location) start hidden and are shown only for non-blank values. Each chip's divider appears
 * only when a visible chip comes before it. Status "0" shows the action buttons, "3" shows the
 * expired badge, and any other or empty status shows neither. Avatar-verify and VIP values of "1"
 * toggle their badges, and VIP also changes the nickname colour.
 */
package com.obdario.chat.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.nearby.view.kt.KXQYuanfenInfoView;
import com.obdario.user.model.UserInfo;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils2;

import java.util.List;
import com.misadex.ImageLoaderManager;

/**
 * @Description 盲约请求adapter
 **/
public class KXQBlindDateRequestAdapter extends BaseQuickAdapter<KXQBlindDateRequestEntity, BaseViewHolder> {

    public KXQBlindDateRequestAdapter(int layoutResId, @Nullable List<KXQBlindDateRequestEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, KXQBlindDateRequestEntity item) {
        ImageView avatar_iv = helper.getView(R.id.avatar_iv);
        ImageLoaderManager.getInstance().display(mContext, item.getAvatar(), avatar_iv);//头像
        helper.setText(R.id.start_time_tv, "发起时间：" + item.getStart_time());//发起时间
        helper.setText(R.id.tv_nickname, item.getNickname());//nickname
        // Registers these view ids so their clicks go to the OnItemChildClickListener set on the
        // adapter.
        helper.addOnClickListener(R.id.reject_tv);//reject
        helper.addOnClickListener(R.id.agree_tv);//agree

        //age,job,loc
        KXQYuanfenInfoView view_info_one = helper.getView(R.id.view_info_one);
        // All three chips are hidden first, so a recycled row does not keep chips from the
        // previous entity.
        view_info_one.setVisibility(View.GONE);

        KXQYuanfenInfoView view_info_two = helper.getView(R.id.view_info_two);
        view_info_two.setVisibility(View.GONE);

        KXQYuanfenInfoView view_info_three = helper.getView(R.id.view_info_three);
        view_info_three.setVisibility(View.GONE);

        if (!StringUtils2.isNullOrBlank(item.getAge())) {
            view_info_one.setVisibility(View.VISIBLE);
            // The age chip is always first, so it never shows a divider.
            view_info_one.getView_divider().setVisibility(View.GONE);
            view_info_one.getTv_info().setText(item.getAge() + "岁");
            // Any gender other than UserInfo.MAN, including null, gets the girl icon.
            if (UserInfo.MAN.equals(item.getGender())) {
                view_info_one.getIv_info_icon().setImageResource(R.drawable.icon_sex_boy);
            } else {
                view_info_one.getIv_info_icon().setImageResource(R.drawable.icon_sex_girl);
            }
        }

        if (!StringUtils2.isNullOrBlank(item.getJob())) {
            view_info_two.setVisibility(View.VISIBLE);
            view_info_two.getTv_info().setText(item.getJob());
            view_info_two.getIv_info_icon().setImageResource(R.drawable.icon_job);
            // The job divider depends only on whether the age chip is visible.
            if (!StringUtils2.isNullOrBlank(item.getAge())) {
                view_info_two.getView_divider().setVisibility(View.VISIBLE);
                view_info_two.getView_divider().setBackgroundColor(Color.parseColor("#4d969BA7"));
            } else {
                view_info_two.getView_divider().setVisibility(View.GONE);
            }
        }

        if (!StringUtils2.isNullOrBlank(item.getLocation())) {
            view_info_three.setVisibility(View.VISIBLE);
            view_info_three.getTv_info().setText(item.getLocation());
            view_info_three.getIv_info_icon().setImageResource(R.drawable.icon_loc);

            // The location divider shows if either earlier chip is visible. For example, with a
            // blank age, a job and a location, the job chip has no divider and the location chip
            // has one.
            if (!StringUtils2.isNullOrBlank(item.getAge()) || !StringUtils2.isNullOrBlank(item.getJob())) {
                view_info_three.getView_divider().setVisibility(View.VISIBLE);
                view_info_three.getView_divider().setBackgroundColor(Color.parseColor("#4d969BA7"));
            } else {
                view_info_three.getView_divider().setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(item.getStatus())) {
            String status = item.getStatus();
            switch (status) {
                case "0"://待处理
                    helper.setGone(R.id.blind_date_expired_iv, false);
                    helper.setGone(R.id.action_layout, true);//对应接受拒绝按钮
                    break;
                case "3"://当前请求已过期
                    helper.setGone(R.id.blind_date_expired_iv, true);
                    helper.setGone(R.id.action_layout, false);
                    break;
                default:
                    helper.setGone(R.id.blind_date_expired_iv, false);
                    helper.setGone(R.id.action_layout, false);
                    break;
            }
        } else {
            // A null or empty status hides both the badge and the buttons, the same as the default
            // case.
            helper.setGone(R.id.blind_date_expired_iv, false);
            helper.setGone(R.id.action_layout, false);
        }

        ImageView avatar_iv_real_name = helper.getView(R.id.iv_real_name);
        // A null value, like any value other than "1", hides the badge.
        if("1".equals(item.getAvatar_verify())){
            avatar_iv_real_name.setVisibility(View.VISIBLE);
        }else{
            avatar_iv_real_name.setVisibility(View.GONE);
        }

        ImageView avatar_iv_vip = helper.getView(R.id.iv_vip);
        if("1".equals(item.getVip())){
            avatar_iv_vip.setVisibility(View.VISIBLE);
            // Both branches set the nickname colour, so a recycled row never keeps the VIP colour
            // from an earlier item.
            helper.setTextColor(R.id.tv_nickname,ContextCompat.getColor(mContext, R.color.common_vip_text));
        } else{
            avatar_iv_vip.setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_nickname,ContextCompat.getColor(mContext, R.color.common_c_1a1a1a));
        }
    }
}
