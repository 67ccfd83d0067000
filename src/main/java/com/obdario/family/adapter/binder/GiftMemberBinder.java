/*
 * Renders a selectable gift-member row with a selection marker, an avatar with rounded corners,
 * the nickname, a gender badge with age, a nobility icon and a wealth or charm grade icon. A tap
 * on the root layout passes the view and its member bean to the inherited onItemClickListener. The
 * binder never changes isSelected itself, so the marker only reflects the bean's state at bind
 * time. Icons are shown or hidden on every bind, so reused rows do not keep the previous member's
 * icons.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.user.model.UserInfo;

/**
 * @Description 送礼成员列表项
 */
public class GiftMemberBinder extends ItemBinder<GiftUsersMember, GiftMemberBinder.ViewHolder> implements View.OnClickListener {

    public int avatarRadius;

    /**
     * The 6 dp corner radius is turned into pixels once, using the application instance, and
     * reused for every avatar.
     */
    public GiftMemberBinder() {
        this.avatarRadius = DeviceUtils2.dpToPx(ApplicationBase.instance, 6.0F);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, GiftUsersMember giftUserBean) {
        // The listener is set again on each bind, unlike the other binders that set it once in the
        // view holder; the effect is the same.
        viewHolder.rootLayout.setOnClickListener(this);
        viewHolder.rootLayout.setTag(giftUserBean);
        viewHolder.selectView.setBackgroundResource(giftUserBean.isSelected() ? R.drawable.ms_dynamic_photo_choice : R.drawable.ms_dynamic_photo_choice_1);
        viewHolder.nameView.setText(StringUtils.nullToEmpty(giftUserBean.getNickname()));
        // Only gender "1" gets the male badge. Any other value, including null, gets the female
        // badge.
        viewHolder.sexLayout.setBackgroundResource("1".equals(giftUserBean.getGender()) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
        viewHolder.ageView.setText(StringUtils.nullToEmpty(giftUserBean.getAge()));

        // An empty level or "0" hides the icon. Any other level string is passed unchanged to
        // loadAvatarImage.
        if (StringUtils.isEmpty(giftUserBean.getNobility_level()) || giftUserBean.getNobility_level().equals("0")) {
            viewHolder.nobleIcon.setVisibility(View.GONE);
        } else {
            viewHolder.nobleIcon.setVisibility(View.VISIBLE);
            CommonUtils.loadAvatarImage(viewHolder.nobleIcon.getContext(), viewHolder.nobleIcon, giftUserBean.getNobility_level());
        }

        // The grade icon needs honor, its level and toInt(level) above 0. For example, level "3"
        // shows the icon and "0" hides it.
        if (giftUserBean.getHonor() != null && giftUserBean.getHonor().getLevel() != null && StringUtils.toInt(giftUserBean.getHonor().getLevel()) > 0) {
            viewHolder.wealthIcon.setVisibility(View.VISIBLE);
            //富豪 魅力图标
            if (UserInfo.MAN.equals(giftUserBean.getGender())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(viewHolder.wealthIcon.getContext(), new WealthGrade().getWealthUrl(giftUserBean.getHonor().getLevel()), viewHolder.wealthIcon, 0);
            } else {
                ImageLoaderManager.getInstance().displayWithPlaceholder(viewHolder.wealthIcon.getContext(), new CharmGrade().getCharmUrl(giftUserBean.getHonor().getLevel(), "2"), viewHolder.wealthIcon, 0);
            }
        } else {
            viewHolder.wealthIcon.setVisibility(View.GONE);
        }

        // The square default header is the placeholder here, and a null avatar is sent as an empty
        // string.
        ImageLoaderManager.getInstance().displayRoundedWithRadius(viewHolder.itemView.getContext(), StringUtils.nullToEmpty(giftUserBean.getAvatar()), viewHolder.avatarView, avatarRadius, R.drawable.common_def_image_header_square);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_gift_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // The listener is checked before the tag is read, so with no listener the tap is dropped
        // without touching the bean.
        switch (v.getId()) {
            case R.id.cl_root:
                if (onItemClickListener != null) {
                    GiftUsersMember usersMember = (GiftUsersMember) v.getTag();
                    onItemClickListener.OnItemClick(v, usersMember);
                }
                break;
            default:break;
        }
    }

    /**
     * Static holder. The click listener is attached in onBindViewHolder, not here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public ImageView selectView, avatarView, wealthIcon, nobleIcon;
        public TextView nameView, ageView;
        public RelativeLayout sexLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            selectView = itemView.findViewById(R.id.iv_select);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nobleIcon = itemView.findViewById(R.id.iv_noble);
            wealthIcon = itemView.findViewById(R.id.iv_tuhao_charm);
            nameView = itemView.findViewById(R.id.tv_member_name);
            sexLayout = itemView.findViewById(R.id.ll_user_sex);
            ageView = itemView.findViewById(R.id.tv_user_age);
        }
    }
}
