/*
 * The layout is built in code as a white vertical column: sender, message, tips, then a reply
 * link. Callers fill it through setBean and setMessage, in either order, and each one updates only
 * its own views. openChat reads the stored message, so setMessage must run before the reply is
 * tapped or no chat opens.
 */
package com.misadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.entity.AbcBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

/**
 * The pop-up a new private message raises over the current screen (AnalyticsHelper.showDialog):
 * the sender and the message, the configured tip for the user's sex, and a reply button that
 * opens the chat with the sender.
 */
public class GlobalMessageDialog extends Dialog {
    public final Activity activity;
    public AbcBean.Config.MsgCfgBean.MsgCfgDataBean bean;
    public ChatMessage message;
    public final TextView senderView;
    public final TextView messageView;
    public final TextView tipsView;

    public GlobalMessageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16 dp to pixels with the screen density; at density 2.0 each side gets 32 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        senderView = text(18, Color.BLACK);
        messageView = text(15, 0xFF333333);
        tipsView = text(13, 0xFF888888);
        TextView replyView = text(16, Color.BLUE);
        replyView.setText("回复");
        replyView.setGravity(Gravity.END);
        // Tapping the reply text opens the chat when a sender is known, and the dialog closes in
        // every case.
        replyView.setOnClickListener(v -> openChat());
        root.addView(senderView);
        root.addView(messageView);
        root.addView(tipsView);
        root.addView(replyView);
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sizes the text in scaled pixels, so the user's font-size setting enlarges it.
     */
    private TextView text(int sp, int color) {
        TextView view = new TextView(activity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    public void setBean(AbcBean.Config.MsgCfgBean.MsgCfgDataBean bean) {
        this.bean = bean;
        UserInfo me = ApplicationBase.getUserInfo();
        // Only a user whose gender equals UserInfo.MAN counts as a man. No user, or any other
        // gender, gets the girl tips.
        boolean man = me != null && UserInfo.MAN.equals(me.getGender());
        String tips = bean == null ? "" : (man ? bean.getBoy_tips() : bean.getGirl_tips());
        // A null bean or a null tip empties the tips view instead of leaving earlier text.
        tipsView.setText(tips == null ? "" : tips);
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
        // A null message is stored, but the sender and body views keep their previous text.
        if (message != null) {
            senderView.setText(message.getShowName());
            messageView.setText(message.getBody());
        }
    }

    public final void openChat() {
        // A chat starts only for a message with a non-empty sender id; dismiss below runs either
        // way.
        if (message != null && StringUtils2.isNotEmpty(message.getFromUserid())) {
            activity.startActivity(new Intent(activity, NewChatActivity.class)
                    .putExtra("userid", message.getFromUserid()));
        }
        dismiss();
    }
}
