/*
 * Holds the views of a red packet chat row: after BaseChatHolder takes the row view, send
 * direction and type, the constructor looks up the layout, icon, content and tips views by id
 * once, for binding code to set.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;

public class RedPacketViewHolder extends BaseChatHolder {
    public ConstraintLayout redPacketLayout;
    public ImageView redPacketIcon;
    public TextView contentText,tipsText;

    public RedPacketViewHolder(View view,boolean isSend,int type) {
        super(view,isSend,type);
        redPacketLayout = view.findViewById(R.id.rel_redpacket);
        redPacketIcon = view.findViewById(R.id.iv_redpacket_icon);
        contentText = view.findViewById(R.id.tv_redpacket_content);
        tipsText = view.findViewById(R.id.tv_redpacket_tips);
    }
}
