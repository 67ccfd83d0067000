/*
 * Holds the child views of a chat tip row so binding code can reach them as fields instead of
 * repeating lookups. The constructor passes the row view, the mine flag and a content layout id to
 * BaseViewHolder2, then finds each child by id once.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;

public class ChatTipViewHolder extends BaseViewHolder2{

    public RelativeLayout allLayout;
    public  RensaVioEmojiTextView contentText;
    public  TextView buttonText;
    public  TextView tipsText;
    public  TextView leftTimeText;
    public ImageView topLogoIcon;
    public ImageView topImage;


    public ChatTipViewHolder(View itemView, boolean isMine, int contentLayout) {
        super(itemView, isMine,contentLayout);
        allLayout = itemView.findViewById(R.id.all_layout);
        // messageTipsLayout, messageTipsText and messageTipsIcon are not declared in this class,
        // so these lines fill fields inherited from BaseViewHolder2.
        messageTipsLayout = itemView.findViewById(R.id.message_tips);
        contentText = itemView.findViewById(R.id.tv_content);
        buttonText = itemView.findViewById(R.id.tv_bnt);
        tipsText = itemView.findViewById(R.id.tv_tips);
        messageTipsText = itemView.findViewById(R.id.message_tips_text);
        messageTipsIcon = itemView.findViewById(R.id.message_tips_icon);
        leftTimeText = itemView.findViewById(R.id.left_time);
        topLogoIcon = itemView.findViewById(R.id.iv_top_logo);
        topImage = itemView.findViewById(R.id.iv_top_image);
    }
}
