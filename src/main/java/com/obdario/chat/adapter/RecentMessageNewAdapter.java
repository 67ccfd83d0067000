/*
 * Shows one list row per conversation, with an optional header view at the top. When a header is
 * set, every adapter position is shifted by one before reading the data list, and that same
 * shifted index is what the click and long-click listeners receive. The row holder looks up its
 * views once, and binding fills them from a RecentMessage. Stranger mode changes only the unread
 * badge.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.chat.entity.RecentMessage;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioViewHolder;
import com.misadex.ImageLoaderManager;

import java.util.List;

/**
 * The conversation list: one row a conversation (avatar, name, last message, time, unread
 * count), under an optional header view. Taps reach the listeners set on the adapter.
 */
public class RecentMessageNewAdapter extends BaseRensaVioAdapter<RecentMessage, BaseRensaVioViewHolder> {
    /**
     * A header is reported only at position 0 and only while a header view is set, so every other
     * position is a row.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 0;
    /** Stranger conversations are listed without the unread badge. */
    public final boolean strangerMode;

    public RecentMessageNewAdapter(List<RecentMessage> data, Context context, boolean strangerMode) {
        super(data, context);
        this.strangerMode = strangerMode;
    }

    /**
     * Swaps in the single header view the adapter reads, then rebinds everything because all row
     * positions move by one.
     */
    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseRensaVioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // the header spans the list, as its rows do
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The same view instance is used each time, so the list can show only one header.
            return new HeaderHolder(headerView);
        }
        return new RecentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_recent_message_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRensaVioViewHolder holder, int position) {
        // The header has nothing to bind, so its content stays whatever the caller put in it.
        if (!(holder instanceof RecentHolder)) {
            return;
        }
        // Converts the adapter position to a data index. With a header, position 3 reads data item
        // 2; without one, it reads item 3.
        final int index = headerView == null ? position : position - 1;
        RecentMessage message = data.get(index);
        RecentHolder row = (RecentHolder) holder;
        row.nameView.setText(message.getShowName());
        row.contentView.setText(message.getMessage());
        // A time of 0 or less leaves the field empty. Otherwise it is read as milliseconds and
        // shown relative to now at minute resolution, for example "5 minutes ago".
        row.timeView.setText(message.getCreateTime() > 0
                ? DateUtils.getRelativeTimeSpanString(message.getCreateTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                : "");
        int unread = message.getNewNum();
        // The badge is hidden in stranger mode or when the count is 0. Its text is still set, and
        // any count above 99 shows as "99+", so 150 becomes "99+".
        row.unreadView.setVisibility(!strangerMode && unread > 0 ? View.VISIBLE : View.GONE);
        row.unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        ImageLoaderManager.getInstance().display(context, message.getLogoUrl(), row.avatarView);
        // The listener is looked up at click time, so one set after binding still gets taps. The
        // index is fixed when the row is bound.
        row.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(RecentMessageNewAdapter.this, v, index);
            }
        });
        // With no listener this returns false, so the long press is not consumed.
        row.itemView.setOnLongClickListener(v -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(RecentMessageNewAdapter.this, v, index));
    }

    public static class HeaderHolder extends BaseRensaVioViewHolder {
        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class RecentHolder extends BaseRensaVioViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView contentView;
        public final TextView timeView;
        public final TextView unreadView;

        public RecentHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.chat_recent_avatar);
            nameView = itemView.findViewById(R.id.chat_recent_name);
            contentView = itemView.findViewById(R.id.chat_recent_content);
            timeView = itemView.findViewById(R.id.chat_recent_time);
            unreadView = itemView.findViewById(R.id.chat_recent_unread);
        }
    }
}
