/*
 * Binds chat items for video-call messages. The text depends on the message state and on whether
 * the message is the user's own, and own messages get the right layout while others get the left.
 * A click on the item root passes the message to the presenter.
 */
package com.misadex;

import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;

import java.util.HashMap;
import java.util.Map;

public class VideoCallItemProvider extends BaseChatDelegate<ChatItemHolder2> implements View.OnClickListener {
    public VideoCallItemProvider(ChatActionListener chatDetailPresenter) {
        super(chatDetailPresenter);
    }

    @Override
    public void bindViewHolder(ChatItemHolder2 holder, ChatMessage item, int position) {

        // Other messages return before any view is touched, so a recycled holder keeps the tag,
        // listener and text from its earlier bind.
        if (!MessageUtils.isCommType16(item)) {
            return;
        }
        // The tag carries the message to onClick, which reads it back from the clicked view.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);

        if (holder.isSelf) {
            // Only own messages hide timeTv; the other branch leaves its visibility as it was.
            if (holder.timeTv != null) {
                holder.timeTv.setVisibility(View.GONE);
            }

            // On the own side, states 5, 6, 12, 13 and 21 all read as cancelled; 16 appends the
            // message body to the call-duration label, and unlisted states clear the text.
            switch (item.getState()) {
                case 5:
                case 6:
                case 12:
                case 13:
                case 21:
                    holder.textView.setText("已取消");
                    break;
                case 15:
                    holder.textView.setText("对方已拒绝");
                    break;
                case 16:
                    holder.textView.setText("通话时长：" + item.getBody());
                    break;

                case 17:
                    holder.textView.setText("暂无人接听");
                    break;
                case 18:
                    holder.textView.setText("对方暂时不方便接听");
                    break;
                default:
                    holder.textView.setText("");
            }
        } else {
            switch (item.getState()) {
                case 5:
                    holder.textView.setText("未接来电");
                    break;
                case 6:
                    // State 6 depends on audioVideoState: with 5 it shows a missed call, with any
                    // other value it shows that the other party cancelled; states 17, 18 and 21
                    // have no case on this side and show empty text.
                    if (item.getAudioVideoState() == 5){
                        holder.textView.setText("未接来电");
                    } else {

                    holder.textView.setText("对方已取消");
                    }
                    break;
                case 12:
                case 13:
                    holder.textView.setText("对方已取消");
                    break;
                case 15:
                    holder.textView.setText("已拒绝");
                    break;
                case 16:
                    holder.textView.setText("通话时长：" + item.getBody());
                    break;
                default:
                    holder.textView.setText("");
            }

        }


    }

    @Override
    public ChatItemHolder2 createViewHolder(View view, boolean isSelf) {
        int layoutRes = isSelf ? R.layout.item_chat_video_call_right : R.layout.item_chat_video_call_left;
        return new ChatItemHolder2(view, isSelf, layoutRes);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks count only when the view with this listener has the id cl_video_root, so itemView
        // itself must carry that id for taps to do anything.
        if (id == R.id.cl_video_root) {
            ChatMessage chatMessage = (ChatMessage) v.getTag();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("item", chatMessage);
            if (presenter != null) {
                // The statistics event is logged only when a presenter exists, right after the
                // call with result code 1.
                presenter.onResult(1, paramsMap);
                StatisticsManager.getInstance().onEvent("chat_message_video_call", "私聊");
            }

        }
    }
}
