/*
 * Looks up the views of one chat message row, first those both sides share, then those only one
 * side has. An optional extra layout is inflated into the child container, so each message kind
 * supplies its own content inside the common frame.
 */
package com.misadex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;

public class ChatViewHolder extends BaseViewHolder2 {

    public TextView leftTime;
    public TextView rightTime;

    public LinearLayout contentLayout;
    public FrameLayout childLayout;

    public ImageView headImage;

    public ImageView sendFailIcon;
    public ImageView progressIcon;
    public TextView readState;
    public LinearLayout messageTips;
    public ImageView messageTipsIcon;
    public TextView messageTipsText;

    public ChatViewHolder(View itemView, boolean isSelf, int selfLayoutId) {
        super(itemView, isSelf, 0);

        textView = itemView.findViewById(com.makx.liv.R.id.text);
        retractView = itemView.findViewById(R.id.retract);
        contentLayout = itemView.findViewById(R.id.content_layout);
        headImage = itemView.findViewById(R.id.head_image);
        childLayout = itemView.findViewById(R.id.child_layout);
        // A layout id of 0 means no extra content; otherwise the inflated view is attached to
        // childLayout at once, since attachToRoot is true.
        if (selfLayoutId != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(selfLayoutId, childLayout, true);

        }
        // Own messages get read state, progress, send-failure and right-side time views, and the
        // other side gets the tips views and left-side time, so the opposite side's fields stay
        // null.
        if (isSelf) {
            readState = itemView.findViewById(R.id.read_state);
            progressIcon = itemView.findViewById(R.id.progress_icon);
            sendFailIcon = itemView.findViewById(R.id.send_fail_iv);
            rightTime = itemView.findViewById(R.id.right_time);
        } else {
            messageTips = itemView.findViewById(R.id.message_tips);
            messageTipsIcon = itemView.findViewById(R.id.message_tips_icon);
            messageTipsText = itemView.findViewById(R.id.message_tips_text);
            leftTime = itemView.findViewById(R.id.left_time);
        }
    }
}
