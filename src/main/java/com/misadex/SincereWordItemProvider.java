/*
 * Binds question-and-answer chat messages: the question text is shown with face spans and the
 * answers become buttons in a list. A tapped answer goes to the presenter with result code 12
 * unless the question was already answered, so the presenter handles the reply.
 */
package com.misadex;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.adapter.SincereWordAnswerAdapter;
import com.obdario.common.constants.UserConstants;
import com.obdario.model.entity.QuestionMessageEntity;

import java.util.HashMap;
import java.util.Map;

public class SincereWordItemProvider extends ChatMessageAdapter<AnswerViewHolder2> {
    public FaceGifHelper faceHelper;

    public SincereWordItemProvider(ResultCallback4 presenter, FaceGifHelper faceHelper) {
        super(presenter);
        this.faceHelper = faceHelper;
    }

    @Override
    public AnswerViewHolder2 createViewHolder(View itemView, boolean isSelf) {
        // Own messages use the right-hand layout and the other side's messages the left-hand one.
        final int resId = isSelf ? R.layout.item_chat_heart_word_right : R.layout.item_chat_heart_word_left;
        return new AnswerViewHolder2(itemView, isSelf, resId);
    }

    @Override
    public void bindViewHolder(AnswerViewHolder2 holder, ChatMessage message, int pos) {
        // Messages that fail the type check or whose body does not parse are left unbound, so a
        // reused holder keeps what it showed before.
        if (!MessageUtils.isCommType11(message)) return;
        final QuestionMessageEntity entity = new ResponseParser().parseQuestionMessage(message.getBody());
        if (entity == null) {
            return;
        }
        faceHelper.displayFaceWithSpans(message.getMsgID(), holder.answerView, entity.getQuestion().getQcontent(), null, null, true);

        if (ObjectUtils.isNotEmpty(entity.getAnswer())) {
            holder.buttonRecycler.setVisibility(View.VISIBLE);
            boolean isClick = false;
            // A question counts as answered when its qaid is a key in the shared questionAsAnswer
            // map; a null map means none is answered.
            if (UserConstants.questionAsAnswer != null) {
                isClick = UserConstants.questionAsAnswer.containsKey(entity.getQaid());
            }
            final SincereWordAnswerAdapter answerAdapter = new SincereWordAnswerAdapter(R.layout.adapter_sincere_word_answer, entity.getAnswer());
            holder.buttonRecycler.setAdapter(answerAdapter);
            answerAdapter.setClick(isClick);
            answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (presenter != null && !StringUtils.isEmpty(message.getMsgID())) {
                        // The click flag is read at tap time, so an answered question sends
                        // nothing.
                        if (answerAdapter.getClick()) return;
                        Map<String, Object> map = new HashMap<String, Object>();
                        // The map carries the original message under "item" and the tapped answer
                        // index under "answer".
                        map.put("item", message);
                        map.put("answer", position);
                        presenter.onResult(12, map);
                    }
                }
            });
        } else {
            holder.buttonRecycler.setVisibility(View.GONE);
        }

    }
}
