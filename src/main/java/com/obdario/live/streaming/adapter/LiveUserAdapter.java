/*
 * List adapter for a ranked row of live users. DiffUtil matches entries by userid and compares
 * their contents with equals. Each row shows an avatar, a medal and a colored badge for the first
 * three positions, and a gift-gold badge. Medals depend on position rather than content, so
 * onCurrentListChanged rebinds every position whose user changed. Row taps go to an optional
 * CheckListener.
 */
package com.obdario.live.streaming.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.live.entity.LiveUsersEntity;
import com.misadex.CheckListener;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;
import com.misadex.StringUtils;
import com.misadex.CommonUtils;

import java.util.List;

public class LiveUserAdapter extends ListAdapter<LiveUsersEntity, LiveUserAdapter.LiveUserViewHolder> {
    /**
     * Identity is the userid, compared with TextUtils.equals, so two null ids also match. Content
     * sameness is whatever LiveUsersEntity.equals defines, and rows redraw only when that reports
     * a difference.
     */
    public static final DiffUtil.ItemCallback<LiveUsersEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<LiveUsersEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull LiveUsersEntity oldItem, @NonNull LiveUsersEntity newItem) {
            return TextUtils.equals(oldItem.getUserid(), newItem.getUserid());
        }

        @Override
        public boolean areContentsTheSame(@NonNull LiveUsersEntity oldItem, @NonNull LiveUsersEntity newItem) {
            return oldItem.equals(newItem);
        }
    };
    /**
     * Null until setItemClickListener is called; taps are ignored while it is null.
     */
    public CheckListener itemClickListener;

    public LiveUserAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public LiveUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_user_adapter, parent, false);
        return new LiveUserViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveUserViewHolder holder, int position) {
        LiveUsersEntity entity = getItem(position);
        // A null entry returns early, leaving whatever a recycled holder showed before.
        if (entity == null) {
            return;
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.headImage.getContext(), entity.getAvatar(), holder.headImage, R.drawable.empty_use_live);
        // Reset to visible first, because a recycled holder may have been hidden while showing a
        // row below third place.
        holder.bgView.setVisibility(View.VISIBLE);
        // Positions 0, 1 and 2 get their own medal and badge backgrounds. Position 3 onward gets
        // the normal badge and an INVISIBLE medal, which still takes up its space.
        if (position == 0) {
            holder.bgView.setBackgroundResource(R.drawable.live_first);
            holder.infoText.setBackgroundResource(R.drawable.live_first_bg);
        } else if (position == 1) {
            holder.bgView.setBackgroundResource(R.drawable.live_secend);
            holder.infoText.setBackgroundResource(R.drawable.live_secend_bg);
        } else if (position == 2) {
            holder.bgView.setBackgroundResource(R.drawable.live_thrid);
            holder.infoText.setBackgroundResource(R.drawable.live_thrid_bg);
        } else {
            holder.infoText.setBackgroundResource(R.drawable.live_normal_bg);
            holder.bgView.setVisibility(View.INVISIBLE);
        }
        // Shown only for numeric values other than "0"; e.g. "1500" is displayed through
        // CommonUtils.formatDecimal, while "0" hides the badge.
        if (StringUtils.isNumber(entity.getGiftgold()) && !TextUtils.equals(entity.getGiftgold(), "0")) {
            holder.infoText.setText(CommonUtils.formatDecimal(entity.getGiftgold()));
            holder.infoText.setVisibility(View.VISIBLE);
        } else {
            holder.infoText.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on each bind and replaces the one from the holder's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Passes 101 as the event code with the entity and its bind-time position
                    // (a row whose position changes is bound again).
                    itemClickListener.onItemChanged(101, entity,position,0);
                }
            }
        });
    }

    @Override
    public void onCurrentListChanged(@NonNull List<LiveUsersEntity> previousList, @NonNull List<LiveUsersEntity> currentList) {
        // The medal follows the position, which the diff does not compare: a position now held by
        // another user is bound again, so a moved but unchanged entry gets its new rank's medal.
        for (int i = 0; i < currentList.size(); i++) {
            // An index past the old list's end has no previous entry, so it counts as changed.
            LiveUsersEntity before = i < previousList.size() ? previousList.get(i) : null;
            // Null entries are skipped. A position still held by the same userid is left to the
            // diff's own content check.
            if (currentList.get(i) != null && (before == null || !DIFF_CALLBACK.areItemsTheSame(before, currentList.get(i)))) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 设置列表点击事件
     *
     * @param listener
     */
    public void setItemClickListener(CheckListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up the three views once when the holder is created, so binding does not search the
     * layout again.
     */
    public static class LiveUserViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public ImageView bgView;
        public TextView infoText;

        public LiveUserViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.user_head);
            bgView = itemView.findViewById(R.id.bg_view);
            infoText = itemView.findViewById(R.id.tv_info);
        }
    }
}
