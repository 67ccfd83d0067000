/*
 * Binds a GiftUsersMember to a selectable row with an avatar, a nickname and a selection marker
 * group. onBindViewHolder stores the member as the row's tag, and onClick, registered on every
 * created row, reads that tag back to pass the click to onItemClickListener. The selected flag
 * only changes how the row is drawn. Toggling it is left to the click listener, which must update
 * the item and rebind the row.
 */
package com.obdario.gift.adapter.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.family.entity.GiftUsersMember;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;

public class GiftMemberSelectBinder extends ItemBinder<GiftUsersMember, GiftMemberSelectBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GiftUsersMember item) {
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(
                holder.itemView.getContext(),
                StringUtils.toImageUrl(item.getAvatar()),
                holder.avatar,
                R.drawable.ic_live_empty_user_gift);
        holder.nickname.setText(item.getNickname());
        // Selected members get pink "#FF99B7" nickname text. Others get "#99FFFFFF", which is
        // white with partial alpha.
        holder.nickname.setTextColor(Color.parseColor(item.isSelected() ? "#FF99B7" : "#99FFFFFF"));
        // The marker group is shown only for selected members.
        holder.selectGroup.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // The tag is refreshed on every bind, so a recycled row reports the member it currently
        // shows, not one it showed earlier.
        holder.itemView.setTag(item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_gift_member_select, parent, false);
        // One binder instance serves as the click listener for all rows.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Only a view with id cl_root is handled. The listener sits on the inflated root, so
        // clicks pass this check only if the layout's root carries that id.
        if (v.getId() == R.id.cl_root) {
            Object object = v.getTag();
            // The instanceof check also rejects a null tag on a row that has not been bound yet.
            if (object instanceof GiftUsersMember) {
                if (null != onItemClickListener) {
                    onItemClickListener.OnItemClick(v, (GiftUsersMember) object);
                }
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nickname;
        public Group selectGroup;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_name);
            selectGroup = itemView.findViewById(R.id.group_select);
        }
    }
}
