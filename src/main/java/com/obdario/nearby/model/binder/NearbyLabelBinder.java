/*
 * Binds UserBaseInfo.TabBean items to rounded text labels in a multitype RecyclerView list. Each
 * ViewHolder builds one rounded-rectangle GradientDrawable and keeps it. On each bind, the label
 * gets a 1dp border in the item's border colour and a text colour from the item, but only when
 * both colour strings are present. The text is always set, and a missing text becomes an empty
 * label.
 */
package com.obdario.nearby.model.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.DensityUtils;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 标签 item
 */
public class NearbyLabelBinder extends ItemViewBinder<UserBaseInfo.TabBean, NearbyLabelBinder.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * One drawable per holder, reused on every bind, so a stroke set for one item stays on the
         * drawable when the holder is recycled for another.
         */
        public GradientDrawable background = new GradientDrawable();
        public TextView         label;

        public ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
            //圆角矩形
            background.setShape(GradientDrawable.RECTANGLE);
            // The 90dp radius is converted to pixels once, when the holder is created, using the
            // application context.
            background.setCornerRadius(DensityUtils.dp2px(ApplicationBase.appContext, 90.0F));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_nearby_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyLabelBinder.ViewHolder holder, @NonNull UserBaseInfo.TabBean item) {

        // 动态配置标签样式
        Context context = holder.itemView.getContext();
        // When either colour is empty, neither the background nor the text colour is touched, so
        // the label keeps whatever style this holder last had. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, such as a colour name it does not
        // know.
        if (!TextUtils.isEmpty(item.getColor()) && !TextUtils.isEmpty(item.getBorder())) {
            holder.background.setStroke(DensityUtils.dp2px(ApplicationBase.appContext, 1.0F), Color.parseColor(item.getBorder()));
            holder.label.setBackground(holder.background);
            holder.label.setTextColor(Color.parseColor(item.getColor()));
        }
        // Null or empty text is shown as an empty string.
        holder.label.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());
    }

    /**
     * Sets the label background from a drawable resource id and the text colour from a colour
     * resource id, looked up through the given context.
     */
    private void applyLabelStyle(@NonNull ViewHolder holder, Context context, int bgLabelHeight, int textColorRes) {
        holder.label.setBackgroundResource(bgLabelHeight);
        holder.label.setTextColor(context.getResources().getColor(textColorRes));
    }
}
