/*
 * Shows one intimacy tip. The first character of the text is displayed as the qmd_mark drawable,
 * sized 12sp square, through an AnimatedImageSpan; the rest stays as plain text.
 */
package com.obdario.chat.adapter.binder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.AnimatedImageSpan;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppTool;

/**
 * 亲密度提示文字
 */
public class KXQIntmacyTipsBinder extends ItemBinder<String, KXQIntmacyTipsBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String tips) {
        // Clears the view so a recycled row does not keep an old tip. Non-blank text has at least
        // one character, so the span range 0 to 1 used below is always inside the string.
        if (StringUtils2.isBlank(tips)) {
            holder.descText.setText("");
            return;
        }
        try {
            SpannableString spannable = new SpannableString(tips);
            Drawable d = holder.descText.getContext().getResources().getDrawable(R.drawable.qmd_mark); //获得资源图片
            // 12sp converted to pixels for both width and height.
            d.setBounds(0, 0, AppTool.sp2px(ApplicationBase.instance, 12), AppTool.sp2px(ApplicationBase.instance, 12));
            AnimatedImageSpan animatedImageSpan = new AnimatedImageSpan(d);
            // The span covers only the first character; for example, in "*Chat daily" the "*" is
            // drawn as the image.
            spannable.setSpan(animatedImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.descText.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.kxq_binder_intimacy_tips, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView descText;

        public ViewHolder(View view) {
            super(view);
            descText = view.findViewById(R.id.tv_intimacy_desc);
        }
    }
}
