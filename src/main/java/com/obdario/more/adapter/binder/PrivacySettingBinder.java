/*
 * Shows privacy setting rows for ConfigData items, each with a name, an optional tip line and a
 * checkbox that reflects item.isChecked(). Binding never touches the checkbox listeners. Instead,
 * the binder's touch and checked-change listeners are handed to each ViewHolder when it is
 * created, so the setters must be called before any rows are created. The checkbox tag holds the
 * bound item, so those outside listeners can tell which setting a change belongs to.
 */
package com.obdario.more.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.model.bean.ConfigData;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class PrivacySettingBinder extends ItemBinder<ConfigData, PrivacySettingBinder.ViewHolder> {

    public View.OnTouchListener touchListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ConfigData item) {
        holder.nameView.setText(StringUtils2.nullToEmpty(item.getName()));
        holder.tipsView.setText(StringUtils2.nullToEmpty(item.getMsg()));
        // The tag is set before setChecked, so a listener callback triggered by this programmatic
        // change on a recycled row reads the item being bound, not the previous one.
        holder.checkBox.setTag(item);
        holder.checkBox.setChecked(item.isChecked());
        // With a null or empty msg the tip view is set to GONE rather than cleared, so it takes no
        // space in the row.
        if (StringUtils2.isNotEmpty(item.getMsg())) {
            holder.tipsView.setVisibility(View.VISIBLE);
        } else {
            holder.tipsView.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_privacy_setting, parent, false);
        // The listeners are captured here, at creation time; holders created earlier keep whatever
        // listeners were set when they were built.
        return new ViewHolder(itemView, checkedChangeListener, touchListener);
    }

    /**
     * Affects only ViewHolders created after this call.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
        public TextView tipsView;
        public ImageView dividerView;

        /**
         * A null listener is simply not attached. dividerView is looked up here, but nothing in
         * this binder configures it.
         */
        public ViewHolder(View itemView, CompoundButton.OnCheckedChangeListener checkedChangeListener, View.OnTouchListener touchListener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_check);
            tipsView = itemView.findViewById(R.id.tv_tips);
            dividerView = itemView.findViewById(R.id.divider);
            if (checkedChangeListener != null) {
                checkBox.setOnCheckedChangeListener(checkedChangeListener);
            }
            if (touchListener != null) {
                checkBox.setOnTouchListener(touchListener);
            }
        }
    }
}
