/*
 * Binds a GiftUsersMember to a row that shows only the member's avatar. The avatar is loaded as a
 * rounded image from the URL built by StringUtils.toImageUrl, with a circular default header
 * drawable as the placeholder. No click listener is attached to the created rows, and onClick does
 * nothing.
 */
package com.obdario.gift.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.family.entity.GiftUsersMember;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;

public class GiftCommonMemberAvatarBinder extends ItemBinder<GiftUsersMember, GiftCommonMemberAvatarBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Only the avatar is drawn; every other member field is ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GiftUsersMember item) {
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(
                holder.itemView.getContext(),
                StringUtils.toImageUrl(item.getAvatar()),
                holder.avatar,
                R.drawable.common_def_image_header_circle);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.binder_gift_common_member_avatar, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Required by View.OnClickListener. The rows never register this binder as their listener, so
     * nothing here calls it.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Looks up the avatar view once per created row, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
