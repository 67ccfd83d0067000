/*
 * Fills chat rows for messages that carry a question with answer options, and reports which option
 * the user tapped. bindViewHolder sets the question, title and icon and builds one TextView per
 * option. Options accept taps only when the entity allows answering, and onClick sends the message
 * and the tapped text to the presenter.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TacitQuestionProvider extends ChatMessageAdapter<TacitQuestionViewHolder> implements View.OnClickListener {

    /**
     * 配置文件--图标地址前缀
     */
    public String iconUrlPrefix;

    public TacitQuestionProvider(ResultCallback4 resultCallback) {
        super(resultCallback);
        // Read once at construction, so later changes to this preference are not picked up by this
        // instance.
        iconUrlPrefix = PreferenceHelper2.getInstance().getString4("common_key_kits_icon_url_prefix");
    }

    @Override
    public void bindViewHolder(TacitQuestionViewHolder holder, ChatMessage data, int position) {

        // For other messages, or when no kits info is found, the method returns before any view is
        // changed.
        if (!MessageUtils.isType12KitMessage(data)) {
            return;
        }

        KitsInfoEntity kitsInfoEntity = MessageUtils.getKitsInfo(data);

        if (ObjectUtils.isEmpty(kitsInfoEntity)) {
            return;
        }

        holder.questionView.setText(kitsInfoEntity.getQuestion());
        holder.titleView.setText(kitsInfoEntity.getTitle());
        // Holders are reused, so the old option views must be removed first or new ones would pile
        // up under them.
        holder.optionsLayout.removeAllViews();

        List<String> options = kitsInfoEntity.getAnlist();

        Context context = holder.optionsLayout.getContext();

        // Plain concatenation of the configured prefix and the icon title.
        String iconUrl = iconUrlPrefix + kitsInfoEntity.getIcon_title();

        ImageLoaderManager.getInstance().display(context, iconUrl, holder.iconView);


        if (ObjectUtils.isNotEmpty(options)) {
            for (int i = 0; i < options.size(); i++) {
                // Each option is 218 by 40 dp, and every option after the first gets a 10 dp top
                // margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtils.dp2px(context, 218),
                        DensityUtils.dp2px(context, 40));
                if (i > 0) {
                    layoutParams.topMargin = DensityUtils.dp2px(context, 10);
                }
                TextView optionTv = new TextView(context);
                optionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                optionTv.setBackgroundResource(com.makx.liv.R.drawable.shape_tacit_options_bg);
                optionTv.setText(options.get(i));
                // The message is stored on the view so onClick can recover it without a row
                // position.
                optionTv.setTag(data);
                optionTv.setGravity(Gravity.CENTER);
                holder.optionsLayout.addView(optionTv, layoutParams);

                if (kitsInfoEntity.isTacitAnswerClick()){
                    optionTv.setOnClickListener(TacitQuestionProvider.this);
                    optionTv.setTextColor(ContextCompat.getColor(context,com.kwad.sdk.R.color.black));
                }else {
                    // #80000000 is black at about half opacity (alpha 0x80 = 128 of 255), and no
                    // click listener is set in this branch.
                    optionTv.setTextColor(Color.parseColor("#80000000"));
                }
            }
        }

        if (kitsInfoEntity.isTacitAnswerClick()){
            holder.questionView.setTextColor(ContextCompat.getColor(context,com.kwad.sdk.R.color.black));
        }else {
            holder.questionView.setTextColor(Color.parseColor("#80000000"));
        }

    }

    @Override
    public TacitQuestionViewHolder createViewHolder(View itemView, boolean left) {
        int layoutId = left ? com.makx.liv.R.layout.item_chat_tacit_question_right : com.makx.liv.R.layout.item_chat_tacit_question_left;
        return new TacitQuestionViewHolder(itemView, left, layoutId);
    }

    @Override
    public void onClick(View view) {
        // Only reached from option views bound with this listener, and their tag is always the
        // message.
        ChatMessage chatMessage = (ChatMessage) view.getTag();
        Map<String, Object> resultData = new HashMap<>();
        resultData.put("message",chatMessage);
        resultData.put("text",((TextView)view).getText().toString());
        presenter.onResult(25, resultData);
    }
}
