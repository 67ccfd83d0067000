/*
 * Shows an empty-state row in a list: onCreateViewHolder inflates common_empty_binder, ViewHolder
 * caches its icon and description views, and onBindViewHolder fills them from an EmptyBean. The
 * bean's text is decoded before display, and an icon id of 0 falls back to a default drawable.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.Base64Utils;
import com.misadex.ItemBinder;

public class CommonEmptyBinder extends ItemBinder<CommonEmptyBinder.EmptyBean, CommonEmptyBinder.ViewHolder>
        implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmptyBean item) {
        // Text goes through Base64Utils.decode, so callers store the encoded form in EmptyBean
        // rather than the display string.
        holder.desc.setText(Base64Utils.decode(item.getText()));
        // 0 is the int default left by the one-argument EmptyBean constructor, so such beans show
        // common_fans_blank_icon; any other value is used as a drawable resource id.
        holder.icon.setImageResource(item.getIconResId()==0?R.drawable.common_fans_blank_icon:item.getIconResId());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.common_empty_binder, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon; // 图片
        public TextView desc; // 文案

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            desc = view.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Carries one empty-state row; both fields are public, so they can also be changed after
     * construction.
     */
    public static class EmptyBean {
        public String text;
        public int iconResId;

        public EmptyBean(String text) {
            this.text = text;
        }

        public EmptyBean(int iconResId, String text) {
            this.text = text;
            this.iconResId = iconResId;
        }

        public String getText() {
            return text;
        }


        public int getIconResId() {
            return iconResId;
        }
    }

}
