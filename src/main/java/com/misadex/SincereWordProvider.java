/*
 * Binds sincere-words chat messages in a chat room list. An unanswered message shows its question
 * text and a row of answer buttons, and an answered one shows only the answer. The message's qaid
 * is looked up in a JSON list of ids stored under chat_quesition_list to decide whether its
 * buttons count as already clicked. A tap on a not-yet-clicked answer goes to the callback with
 * code 22.
 */
package com.misadex;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.adapter.SincereWordAnswerAdapter;
import com.obdario.model.entity.QuestionMessageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SincereWordProvider extends ChatDelegateBase<AnswerViewHolder3> {

    public CommentsPresenter messageSender;


    public SincereWordProvider(ChatActionListener callback, CommentsPresenter messageSender) {
        super(callback);
        this.messageSender = messageSender;
    }

    @Override
    public void bindViewHolder(final AnswerViewHolder3 holder, final ChatMessage chatMessage, final int position) {
        // Other message types are skipped, so the holder is left untouched.
        if (!MessageUtils.isSincerewordsChatMessage(chatMessage)) {
            return;
        }
        final QuestionMessageEntity sincerewordMsgEntity = chatMessage.getUserExt().getSincerewords();

        if (sincerewordMsgEntity == null) {
            return;
        }
        // An empty answer content means the question is still open, so the question text and
        // answer buttons are shown.
        if (TextUtils.isEmpty(sincerewordMsgEntity.getAnswerContent())) {
            messageSender.displayFaceWithSpans(chatMessage.getMsgID(), holder.answerText, sincerewordMsgEntity.getQuestion().getQcontent(), null, null, true);
            holder.buttonsRecycler.setVisibility(View.VISIBLE);
            boolean isClick = false;
            // The stored id list is read once per bind to preset the adapter's clicked state.
            String questionIds = PreferenceManager2.getInstance().getString4("chat_quesition_list");
            if (ListUtil.isNotEmpty(sincerewordMsgEntity.getAnswer())) {
                if (!TextUtils.isEmpty(questionIds)) {
                    List<String> question = (List<String>) new JsonParser().fromJsonType(questionIds
                            , new TypeToken<ArrayList<String>>() {
                            }.getType());
                    // Example: a stored list ["a","b"] with qaid "b" marks the buttons as clicked.
                    isClick = question != null && question.contains(sincerewordMsgEntity.getQaid());
                }
                // A new adapter is built on every bind, replacing the one left on a recycled
                // holder.
                final SincereWordAnswerAdapter mAdapter = new SincereWordAnswerAdapter(R.layout.adapter_sincere_word_answer, sincerewordMsgEntity.getAnswer());
                holder.buttonsRecycler.setAdapter(mAdapter);
                mAdapter.setClick(isClick);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The list is read again here, so the check uses the stored ids as of the
                        // tap rather than as of binding.
                        String questionIds = PreferenceManager2.getInstance().getString4("chat_quesition_list");
                        boolean isClick = false;
                        if (!TextUtils.isEmpty(questionIds)) {
                            List<String> question = (List<String>) new JsonParser().fromJsonType(questionIds
                                    , new TypeToken<ArrayList<String>>() {
                                    }.getType());
                            isClick = question != null && question.contains(sincerewordMsgEntity.getQaid());
                        }
                        // Taps are ignored once the qaid is stored, when there is no callback, or
                        // when the message has no id.
                        if (callback != null && !StringUtils.isEmpty(chatMessage.getMsgID()) && !isClick) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("item", chatMessage);
                            // This position is the tapped answer's index in the adapter, shadowing
                            // the row position.
                            result.put("answer", position);
                            callback.onResult(22, result);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            // Answered messages show only the answer text, and the buttons are hidden.
            messageSender.displayFaceWithSpans(chatMessage.getMsgID(), holder.answerText, sincerewordMsgEntity.getAnswerContent(), null, null, true);
            holder.buttonsRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public AnswerViewHolder3 createViewHolder(View itemView, boolean self) {
        // self selects the right-side layout, otherwise the left one.
        int layoutId = self ? R.layout.item_chat_room_sicere_word_right : R.layout.item_chat_room_sicere_word_left;
        return new AnswerViewHolder3(itemView, self, layoutId);
    }
}
