/*
 * Binds burn-after-reading image messages to AudioCallViewHolder2 rows. It picks the icon, caption
 * and colors from who sent the message and from its ack value or state. For the sender, the ack
 * value decides between burned and not yet viewed. For the receiver, state 5 shows a prompt whose
 * text depends on NewChatActivity.burnCountdownMap, and state 6 shows burned. Presses are reported
 * to the presenter as result codes: 9 when a viewable received row is pressed down, 8 with the
 * position on long press, and 1 from onClick on the audio root view.
 */
package com.misadex;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅后即焚图片消息的绑定器
 * */
public class BurnAfterReadImageBinder extends ChatMessageAdapter<AudioCallViewHolder2>
        implements View.OnClickListener {

    public BurnAfterReadImageBinder(ResultCallback4 resultCallback) {
        super(resultCallback);
    }

    @Override
    public void bindViewHolder(AudioCallViewHolder2 holder, ChatMessage item, int position) {
        // Messages that fail MessageUtils.isCommType9 return here. Such a row keeps whatever views
        // and listeners an earlier bind of the recycled holder left.
        if (!MessageUtils.isCommType9(item)) return;
        if (holder.isSelf) {
            // An ack of 1 shows the burned icon and half-transparent white text. Any other ack
            // shows the picture icon, white text and "未查看".
            if (item.getAck() == 1) {
                ImageLoaderManager.getInstance().displayResource(holder.imageView.getContext(), com.makx.liv.R.drawable.kxq_xiaoxi_yuehoujifen_fenhui, holder.imageView);
                holder.textView3.setText("对方查看后自动焚毁");
                holder.textView3.setTextColor(Color.parseColor("#80ffffff"));
                holder.hintTextView.setText("已焚毁");
                holder.hintTextView.setTextColor(Color.parseColor("#80ffffff"));
            }else {
                ImageLoaderManager.getInstance().displayResource(holder.imageView.getContext(), com.makx.liv.R.drawable.kxq_xiaoxi_yuehoujifen_tupian, holder.imageView);
                holder.textView3.setText("对方查看后自动焚毁");
                holder.textView3.setTextColor(ContextCompat.getColor(holder.textView3.getContext(),com.makx.liv.R.color.white));
                holder.hintTextView.setTextColor(ContextCompat.getColor(holder.hintTextView.getContext(), com.makx.liv.R.color.white));
                holder.hintTextView.setText("未查看");
            }
        } else {
            //不是自已发的就显示这个bind
            if (item.getState() == 5) {
                ImageLoaderManager.getInstance().displayResource(holder.imageView.getContext(), com.makx.liv.R.drawable.kxq_xiaoxi_yuehoujifen_tupian, holder.imageView);
                holder.textView3.setText("查看后自动焚毁");
                holder.textView3.setTextColor(ContextCompat.getColor(holder.textView3.getContext(),com.makx.liv.R.color.white));
                holder.hintTextView.setTextColor(ContextCompat.getColor(holder.hintTextView.getContext(), com.makx.liv.R.color.white));
                NewChatActivity.BurnCountdown burnCountdown = NewChatActivity.burnCountdownMap.get(item.getMsgID());
                // With no countdown entry for this message id the row reads "点击查看". Otherwise it
                // shows the entry's seconds, except that 0 is shown as 10: seconds 7 gives "按住查看
                // 7''".
                if (burnCountdown == null) {
                    holder.hintTextView.setText("点击查看");
                } else {
                    String auditText = burnCountdown.seconds == 0 ? " 10''" : " " + burnCountdown.seconds + "''";
                    holder.hintTextView.setText("按住查看" + auditText);
                }
            }
            if (item.getState() == 6) {
                ImageLoaderManager.getInstance().displayResource(holder.imageView.getContext(), com.makx.liv.R.drawable.kxq_xiaoxi_yuehoujifen_fenhui, holder.imageView);
                holder.textView3.setText("查看后自动焚毁");
                holder.textView3.setTextColor(Color.parseColor("#80ffffff"));
                holder.hintTextView.setText("已焚毁");
                holder.hintTextView.setTextColor(Color.parseColor("#80ffffff"));
            }
        }
        // The touch listener reads the item's state when touched, not at bind time, so a state
        // change on the same object takes effect without a rebind.
        holder.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!holder.isSelf && item.getState() == 5) {
                    // Only ACTION_DOWN reports code 9. Returning true for every event of the
                    // gesture consumes it, so the long-click listener below does not fire on such
                    // rows.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("item", item);
                        presenter.onResult(9, params);
                    }
                    return true;
                }
                // All other rows return false, so normal touch handling, including long press,
                // goes on.
                return false;
            }
        });
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // The position is the value this bind received.
                params.put("position", position);
                if (presenter != null) {
                    presenter.onResult(8, params);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public AudioCallViewHolder2 createViewHolder(View view, boolean isSelf) {

        // Own messages use the right-aligned layout and others the left-aligned one. The holder
        // gets both the layout id and the flag.
        int layoushow;
        if (isSelf) {
            layoushow = com.makx.liv.R.layout.item_chat_private_image_right;
        } else {
            layoushow = com.makx.liv.R.layout.item_chat_private_image_left;
        }

        return new AudioCallViewHolder2(view, isSelf, layoushow);
    }

    @Override
    public void onClick(View v) {
        // Only the view with id cl_audio_root is handled. Its tag must hold a ChatMessage, or the
        // cast throws ClassCastException.
        if (v.getId() == com.makx.liv.R.id.cl_audio_root) {
            ChatMessage message = (ChatMessage) v.getTag();
            Map<String, Object> params = new HashMap<>();
            params.put("item", message);
            if (presenter != null) {
                presenter.onResult(1, params);
            }
        }
    }
}
