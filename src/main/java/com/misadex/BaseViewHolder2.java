package com.misadex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * Views shared by every chat row (time, retract notice, avatar, bubble and send state); the
 * message type's own content layout, when given, is inflated into the bubble.
 */
public class BaseViewHolder2 {
    public View itemView;
    public boolean isSelf;
    public TextView textView;
    public TextView retractView;
    public View itemContainer;
    public ImageView avatarImage;
    public ViewGroup bubbleLayout;
    public ImageView statusImage;
    public TextView statusText;
    public TextView timeText;
    /** The sending spinner of an own message (sent rows only). */
    public ImageView progressImage;
    /** The received row's tips line under the bubble (icon and text). */
    public LinearLayout messageTipsLayout;
    public ImageView messageTipsIcon;
    public TextView messageTipsText;

    public BaseViewHolder2(View itemView, boolean isSelf, int contentLayoutId) {
        this.itemView = itemView;
        this.isSelf = isSelf;
        // textView is the time line above the row (tv_chat_time), separate from timeText
        // (tv_time).
        textView = itemView.findViewById(R.id.tv_chat_time);
        retractView = itemView.findViewById(R.id.retract);
        itemContainer = itemView.findViewById(R.id.item_container);
        avatarImage = itemView.findViewById(R.id.head_image);
        bubbleLayout = itemView.findViewById(R.id.bubble_layout);
        statusImage = itemView.findViewById(R.id.iv_send_status);
        statusText = itemView.findViewById(R.id.tv_send_status);
        timeText = itemView.findViewById(R.id.tv_time);
        // Each lookup answers null when the row layout lacks that id, so every field may be null.
        progressImage = itemView.findViewById(R.id.progress_icon);
        messageTipsLayout = itemView.findViewById(R.id.message_tips);
        messageTipsIcon = itemView.findViewById(R.id.message_tips_icon);
        messageTipsText = itemView.findViewById(R.id.message_tips_text);
        // 0 means no content layout. A row without bubble_layout also skips inflating. Otherwise
        // the content is attached to the bubble as its last child.
        if (contentLayoutId != 0 && bubbleLayout != null) {
            LayoutInflater.from(itemView.getContext()).inflate(contentLayoutId, bubbleLayout, true);
        }
    }
}
