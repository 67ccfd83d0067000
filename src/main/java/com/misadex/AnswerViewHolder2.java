/*
 * Chat view holder that finds the answer text view and, if the layout has one, prepares a vertical
 * button list inside the message bubble.
 */
package com.misadex;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.view.SpacesItemDecoration;
import com.obdario.control.init.ApplicationBase;

public class AnswerViewHolder2 extends ChatViewHolder {

    public TextView answerView;
    public RecyclerView buttonRecycler;

    public AnswerViewHolder2(View view,boolean isLeft,int viewId) {
        super(view,isLeft,viewId);
        answerView = view.findViewById(R.id.answer_tv);

        buttonRecycler = view.findViewById(R.id.buttom_recycler);
        // The button list is optional in the layout, so it is set up only when the view exists;
        // fixed size means adapter changes are assumed not to resize the list itself.
        if (buttonRecycler != null && buttonRecycler.getContext() != null) {
            buttonRecycler.setHasFixedSize(true);
            buttonRecycler.setNestedScrollingEnabled(false);
            // The 10 dp item spacing is converted to pixels with the application instance, not
            // with the view's own context.
            buttonRecycler.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(ApplicationBase.instance,10)));
            buttonRecycler.setLayoutManager(new LinearLayoutManager(buttonRecycler.getContext()));
        }
    }
}
