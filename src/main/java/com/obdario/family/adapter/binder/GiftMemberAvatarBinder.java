/*
 * Shows each gift member as an avatar image loaded from its URL, with a round default header as
 * the placeholder. onClick does nothing, and the view holder registers no click listener, so taps
 * on these rows are not handled by this binder.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.makx.liv.R;
import com.obdario.family.entity.GiftUsersMember;

/**
 * @Description 送礼成员头像
 */
public class GiftMemberAvatarBinder extends ItemBinder<GiftUsersMember, GiftMemberAvatarBinder.ViewHolder> implements View.OnClickListener {


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, GiftUsersMember giftUserBean) {
        // A null avatar is passed as an empty string, so the placeholder drawable is what appears
        // for members without one.
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(viewHolder.itemView.getContext(), StringUtils.nullToEmpty(giftUserBean.getAvatar()), viewHolder.avatarView, R.drawable.common_def_image_header_circle);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_gift_member_avatar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {}

    /**
     * Static holder, so it keeps no reference to the binder. It only looks up the root layout and
     * the avatar view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public ImageView avatarView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
