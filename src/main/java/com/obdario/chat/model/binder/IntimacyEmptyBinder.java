/*
 * Renders the empty-state row of an intimacy list: a message followed by a clickable, coloured
 * link text. The bean's text replaces the default message when present. The link span opens a
 * fixed scheme URL, and ColorClickableSpan supplies the link colour.
 */
package com.obdario.chat.model.binder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ItemBinder;
import com.misadex.ConfigSaver;
import com.misadex.StringUtils2;

import java.io.Serializable;

public class IntimacyEmptyBinder extends ItemBinder<IntimacyEmptyBinder.IntimacyEmptyBean, IntimacyEmptyBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull IntimacyEmptyBean item) {
        // Falls back to the default prompt when StringUtils2.isNotEmpty rejects the bean's text.
        String message = StringUtils2.isNotEmpty(item.text) ? item.text : "没有亲密的人，";
        // The TextView needs LinkMovementMethod so that taps reach the ClickableSpan.
        holder.emptyView.setMovementMethod(LinkMovementMethod.getInstance());
        String fullText = message + "去聊聊";
        // The suffix is appended last, so its last occurrence starts at message.length(). For example,
        // the 7-character default gives a 10-character string, with the span covering 7 to 10.
        int start = fullText.lastIndexOf("去聊聊");
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

        // start is fullText.length() minus 3, so the test always holds for the built string. With
        // the default text, 7 < 10 - 3 + 1 = 8, so the span is applied.
        if (start < fullText.length() - "去聊聊".length() + 1) {
            builder.setSpan(new ColorClickableSpan() {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    // The URL is opened with the text view's own context, taken from the holder
                    // captured when binding.
                    ConfigSaver.openSchemeUrl("obdario://nearlist", holder.emptyView.getContext());
                }
            }, start, start + "去聊聊".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.emptyView.setText(builder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_intimacy_empty, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyView;
        public TextView chatView;

        public ViewHolder(View itemView) {
            super(itemView);

            emptyView = itemView.findViewById(R.id.tv_empty);
            chatView = itemView.findViewById(R.id.tv_chat);

        }
    }

    @Override
    public void onClick(View v) {

    }

    public static class IntimacyEmptyBean implements Serializable {

        public String text;

        public IntimacyEmptyBean() {
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public IntimacyEmptyBean(String text){
            this.text = text;
        }
    }

    /**
     * Only the colour is set. The base ClickableSpan state, which underlines and applies the link
     * colour, is not applied, so the link shows in common_c_ff1556 without an underline.
     * Subclasses give the click action.
     */
    public static class ColorClickableSpan extends ClickableSpan{

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(ApplicationBase.context, R.color.common_c_ff1556));
        }

    }
}
