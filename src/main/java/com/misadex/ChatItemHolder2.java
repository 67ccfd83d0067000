package com.misadex;

import android.view.View;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * A chat row whose content is a call record: the record's text (textView) sits in the content
 * layout, its duration/time line (timeTv) under it.
 */
public class ChatItemHolder2 extends BaseViewHolder2 {
    public TextView timeTv;

    public ChatItemHolder2(View itemView, boolean isSelf, int contentLayoutId) {
        super(itemView, isSelf, contentLayoutId);
        TextView callText = itemView.findViewById(R.id.tv_video_call_text);
        // Replaces the shared textView only when the call text view exists, so other layouts keep
        // the default.
        if (callText != null) {
            textView = callText;
        }
        timeTv = itemView.findViewById(R.id.tv_video_call_time);
    }
}
