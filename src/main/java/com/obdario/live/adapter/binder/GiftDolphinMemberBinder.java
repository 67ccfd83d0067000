/*
 * Binds microphone-user entries to rows that show an avatar and nickname and are highlighted when
 * selected. The binder listens for clicks on every row it creates. Binding stores the entry as the
 * row's tag, and a click passes that tag to the item click listener.
 */
package com.obdario.live.adapter.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils;
import com.makx.liv.R;
import com.obdario.live.entity.MultiUserListBean;

/**
 * 礼物 - 海豚 - 选人
 */
public class GiftDolphinMemberBinder extends ItemBinder<MultiUserListBean.MikeUserlistBean, GiftDolphinMemberBinder.ViewHolder>
	implements View.OnClickListener {

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, MultiUserListBean.MikeUserlistBean data) {
		ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(holder.itemView.getContext(), StringUtils.toAbsoluteUrl(data.getAvatar()), holder.avatar, R.drawable.ic_live_empty_user_gift);
		holder.nameText.setText(data.getNickname());
		// Selected rows get a pink name and others get white at 0x99 alpha. The select group
		// follows the same flag.
		holder.nameText.setTextColor(Color.parseColor(data.isSelected() ? "#FF99B7" : "#99FFFFFF"));
		holder.selectGroup.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
		// onClick hands this tag to the listener, so it has to be refreshed on every bind as the
		// holder moves to other entries.
		holder.itemView.setTag(data);
	}

	@NonNull
	@Override
	public GiftDolphinMemberBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.binder_gift_member_select, parent, false);
		itemView.setOnClickListener(this);
		return new GiftDolphinMemberBinder.ViewHolder(itemView);
	}

	@Override
	public void onClick(View v) {
		// Only clicks whose view id is cl_root are forwarded, so the inflated root must carry that
		// id. Clicks that arrive while no listener is set are dropped.
		if (v.getId() == R.id.cl_root) {
			Object o = v.getTag();
			if (onItemClickListener != null) {
				onItemClickListener.OnItemClick(v,o);
			}
		}
	}

	/**
	 * Looks up the three views once per inflated row, so binding does not repeat findViewById.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView avatar;
		TextView nameText;
		Group selectGroup;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			avatar = itemView.findViewById(R.id.iv_avatar);
			nameText = itemView.findViewById(R.id.tv_name);
			selectGroup = itemView.findViewById(R.id.group_select);
		}
	}

}
