/*
 * Shows each ClazzTagBean as one text label, styled through applyStyle with a fixed background
 * drawable and text color before its name is set.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.ClazzTagBean;
import com.misadex.StringUtils;
import com.misadex.ItemBinder;

public class LabelBinderNew3 extends ItemBinder<ClazzTagBean, LabelBinderNew3.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ClazzTagBean bean) {
        // The style is applied on every bind rather than once in the holder, so a recycled label
        // always ends up with this background and color.
        applyStyle(holder, R.drawable.kxq_shape_user_details_label_bg, R.color.common_c_ff1556);
        holder.label.setText(StringUtils.safeString(bean.getName()));
    }

    /**
     * Takes resource ids, not resolved values, and resolves the color through the label's own
     * context resources; being final, subclasses cannot change how the style is applied.
     */
    public final void applyStyle(@NonNull ViewHolder holder, int drawableResId, int textColorResId) {
        holder.label.setBackgroundResource(drawableResId);
        holder.label.setTextColor(holder.label.getContext().getResources()
                .getColor(textColorResId));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_label_new3, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
        }
    }
}
