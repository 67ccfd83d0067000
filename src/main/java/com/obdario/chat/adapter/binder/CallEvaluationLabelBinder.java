/*
 * Shows call-evaluation labels as plain TextViews built in code. Their background drawable and
 * text colour selectors follow each label's selected flag. Every created view shares this binder
 * as its click listener. The bound bean is stored in the view's tag, so the single onClick can
 * report which label was tapped.
 */
package com.obdario.chat.adapter.binder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.entity.CallEvaluationLabelBean;
import com.misadex.ItemBinder;
import com.misadex.MessageTypeConstants;

/**
 * 通话评价标签
 *
 */
public class CallEvaluationLabelBinder extends ItemBinder<CallEvaluationLabelBean, CallEvaluationLabelBinder.ViewHolder> implements View.OnClickListener {


    public CallEvaluationLabelBinder() {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CallEvaluationLabelBean item) {
        // A null item leaves the recycled view showing whatever it last displayed.
        if (item == null) {
            return;
        }
        if (holder.getLabel() != null) {
            holder.getLabel().setText(item.getDesc());
            // setSelected drives both the background selector and the text colour state list that
            // were set when the view was created.
            holder.getLabel().setSelected(item.isSelected());
            // onClick reads the tag back, so it is set on every bind to keep it in step with
            // recycling.
            holder.getLabel().setTag(item);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textView.setBackgroundResource(R.drawable.selector_call_evaluation_label_bg);
        textView.setTextColor(ContextCompat.getColorStateList(parent.getContext(),R.color.selector_call_evaluation_label_text));
        // Label padding: 12dp left/right, 5dp top/bottom (value chosen for this build; the original
        // constants were not kept).
        textView.setPadding(MessageTypeConstants.TYPE_12, MessageTypeConstants.TYPE_5, MessageTypeConstants.TYPE_12, MessageTypeConstants.TYPE_5);
        // One listener instance serves all labels; the clicked view identifies the label.
        textView.setOnClickListener(this);
        return new ViewHolder(textView);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Passes the tag stored at bind time, so the callback receives the
            // CallEvaluationLabelBean bound to that view.
            onItemClickListener.OnItemClick(v, v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView label;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The check always passes for views made by onCreateViewHolder. For any other view,
            // label stays null and onBindViewHolder skips the label setup.
            if (itemView instanceof TextView){
                label = (TextView) itemView;
            }
        }

        public TextView getLabel() {
            return label;
        }
    }
}
