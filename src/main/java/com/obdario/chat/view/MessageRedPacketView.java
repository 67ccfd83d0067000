/*
 * Shows a chat red-packet message as a left or a right bubble, both inflated from one layout and
 * looked up once in the constructor. A caller hides both bubbles with hideBubbles and then binds
 * the side it needs. Each bind call makes its side visible and, for a non-null packet, sets the
 * content text and picks the background, icon and tip from the packet's status.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;
import com.obdario.chat.entity.RedPacket;
import com.misadex.StringUtils;

public class MessageRedPacketView extends FrameLayout {
    /**
     * The left bubble and its children. These public fields are filled by initViews, so they are
     * set as soon as the constructor returns.
     */
    public ConstraintLayout leftLayout;
    public TextView leftTips;
    public ImageView leftIcon;
    public TextView leftContent;
    public ConstraintLayout rightLayout;
    public ImageView rightIcon;
    public TextView rightTips;
    public TextView rightContent;

    public MessageRedPacketView(@NonNull Context context) {
        this(context, null);
    }

    public MessageRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's views to this FrameLayout, which
        // is what lets initViews find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_message_redpacket, this);
        initViews();
    }

    public final void initViews(){
        leftLayout = findViewById(R.id.rel_left_redpacket);
        leftTips = findViewById(R.id.tv_left_redpacket_tips);
        leftIcon = findViewById(R.id.iv_left_redpacket_icon);
        leftContent = findViewById(R.id.tv_left_redpacket_content);
        rightLayout = findViewById(R.id.rel_right_redpacket);
        rightIcon = findViewById(R.id.iv_right_redpacket_icon);
        rightTips = findViewById(R.id.tv_right_redpacket_tips);
        rightContent = findViewById(R.id.tv_right_redpacket_content);
    }

    /**
     * Neither bind method hides the other side, so calling this before a bind keeps a reused view
     * from showing both bubbles at once.
     */
    public void hideBubbles(){
        leftLayout.setVisibility(GONE);
        rightLayout.setVisibility(GONE);
    }

    /**
     * The bubble is made visible even for a null packet, and then nothing else changes, so a null
     * packet shows whatever text, tip and icon an earlier bind left there.
     */
    public void bindLeftPacket(RedPacket redPacket){
        leftLayout.setVisibility(VISIBLE);
        if(redPacket != null){
            leftContent.setText(StringUtils.toDisplayText(redPacket.getContent()));
            // Status 0 hides the tip and uses the normal left background with the closed icon.
            // Statuses 1 and 2 show the tip with different texts and share the highlighted
            // background and the opened icon. Any other status keeps the previous look.
            switch (redPacket.getStatus()){
                case 0:
                    leftTips.setVisibility(GONE);
                    leftLayout.setBackgroundResource(R.drawable.hb_chat_bubbles_left_n);
                    leftIcon.setImageResource(R.drawable.chat_hongbao_icon);
                    break;
                case 1:
                    leftTips.setVisibility(VISIBLE);
                    leftTips.setText("已领取");
                    leftLayout.setBackgroundResource(R.drawable.hb_chat_bubbles_left_h);
                    leftIcon.setImageResource(R.drawable.chat_hongbao_open_icon);
                    break;
                case 2:
                    leftTips.setVisibility(VISIBLE);
                    leftTips.setText("已过期");
                    leftLayout.setBackgroundResource(R.drawable.hb_chat_bubbles_left_h);
                    leftIcon.setImageResource(R.drawable.chat_hongbao_open_icon);
                    break;
            }
        }
    }

    /**
     * Mirrors bindLeftPacket with the right-side views and the right-side backgrounds, and keeps
     * the same status cases and null handling.
     */
    public void bindRightPacket(RedPacket redPacket){
        rightLayout.setVisibility(VISIBLE);
        if(redPacket != null){
            rightContent.setText(StringUtils.toDisplayText(redPacket.getContent()));
            switch (redPacket.getStatus()){
                case 0:
                    rightTips.setVisibility(GONE);
                    rightLayout.setBackgroundResource(R.drawable.hb_chat_bubbles_right_n);
                    rightIcon.setImageResource(R.drawable.chat_hongbao_icon);
                    break;
                case 1:
                    rightTips.setVisibility(VISIBLE);
                    rightTips.setText("已领取");
                    rightLayout.setBackgroundResource(R.drawable.hb_chat_bubbles_right_h);
                    rightIcon.setImageResource(R.drawable.chat_hongbao_open_icon);
                    break;
                case 2:
                    rightTips.setVisibility(VISIBLE);
                    rightTips.setText("已过期");
                    rightLayout.setBackgroundResource(R.drawable.hb_chat_bubbles_right_h);
                    rightIcon.setImageResource(R.drawable.chat_hongbao_open_icon);
                    break;
            }
        }
    }
}
