/*
 * Holds the views of an info-card chat row, choosing which ids to look up by whether the message
 * was sent by this user.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;

public class InfoCardViewHolder extends BaseViewHolder2 {

    public View allLayout;
    public ImageView giftIcon;
    public TextView infoText;
    public Barrier barrier;
    public RensaVioEmojiTextView actionText;
    public InfoCardViewHolder(View view, boolean isMySend, int type) {
        super(view, isMySend, type);
        // Both branches bind the same three views; only received rows also bind barrier and
        // actionText, so those two stay null for sent messages.
        if (isMySend) {
            allLayout = view.findViewById(R.id.all_layout);
            giftIcon = (ImageView) view.findViewById(R.id.iv_gift);
            infoText = (TextView) view.findViewById(R.id.tv_infos);
        } else {
            allLayout = view.findViewById(R.id.all_layout);
            giftIcon = (ImageView) view.findViewById(R.id.iv_gift);
            infoText = (TextView) view.findViewById(R.id.tv_infos);
            barrier = view.findViewById(R.id.bar_view);
            actionText = (RensaVioEmojiTextView) view.findViewById(R.id.tv_bnt);
        }
    }
}
