/*
 * Holds the views of a question-and-answer chat item, looked up once per item view so binding code
 * can reuse them.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

public class QuestionViewHolder extends ChatViewHolder
{
    public TextView questionText;
    public TextView answerText;
    public TextView hintText;
    public ImageView tacitTitleImage;
    public TextView tacitQuestionTitleText;
    public ImageView questionImage;
    public ImageView answerImage;

    public QuestionViewHolder(View view, boolean isMine, int viewType)
    {
        super(view, isMine, viewType);
        // Each lookup searches the given view by id; an id missing from the inflated layout leaves
        // its field null.
        questionText = (TextView) view.findViewById(R.id.question_tv);
        answerText = (TextView) view.findViewById(R.id.answer_tv);
        hintText = (TextView) view.findViewById(R.id.hint_tv);
        tacitTitleImage = (ImageView) view.findViewById(R.id.tacit_title_iv);
        tacitQuestionTitleText = (TextView) view.findViewById(R.id.tacit_question_title_tv);
        questionImage = (ImageView) view.findViewById(R.id.question_iv);
        answerImage = (ImageView) view.findViewById(R.id.answer_iv);
    }
}
