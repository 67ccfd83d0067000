/*
 * Binds a ConfigData row that is either a toggle with a checkbox or, when has_arrow is "1", a
 * navigation row with right text and an arrow. Navigation rows forward taps to
 * onItemClickListener. The checked and touch listeners are passed into each ViewHolder when it is
 * created, so the setters must be called before holders are made; holders created earlier keep
 * whatever listeners were set at that time. The checkbox's tag holds the bound item, so a shared
 * listener can tell which setting changed.
 */
package com.obdario.more.adapter.binder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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

public class MoreSettingBinder extends ItemBinder<ConfigData, MoreSettingBinder.ViewHolder> {
    /**
     * Captured only in onCreateViewHolder; changing it later does not reach holders that already
     * exist.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public View.OnTouchListener touchListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_common_setting, parent, false);
        return new ViewHolder(root, checkedListener, touchListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ConfigData item) {
        holder.nameView.setText(StringUtils2.nullToEmpty(item.getName()));
        holder.tipsView.setText(StringUtils2.nullToEmpty(item.getMsg()));
        // setChecked fires the checked listener when the state changes, so the tag is updated
        // first to hand that callback the item being bound.
        holder.checkBox.setTag(item);
        holder.checkBox.setChecked(item.isChecked());
        // For the user_feature key, tapping the box does not toggle it. Clickable is set in both
        // branches because a recycled holder may carry the other state.
        if ("user_feature".equals(item.getKey())) {
            holder.checkBox.setClickable(false);
        } else {
            holder.checkBox.setClickable(true);
        }

        if (StringUtils2.isNotEmpty(item.getMsg())) {
            holder.tipsView.setVisibility(View.VISIBLE);
        } else {
            holder.tipsView.setVisibility(View.GONE);
        }
        holder.settingRightView.setText(StringUtils2.nullToEmpty(item.getDesc()));
        // TextUtils.equals handles a null value, and only exactly "1" makes an arrow row.
        if (TextUtils.equals("1", item.getHas_arrow())) {
            holder.checkBox.setVisibility(View.GONE);
            holder.settingRightView.setVisibility(View.VISIBLE);
            holder.nextArrowView.setVisibility(View.VISIBLE);
            // A new listener is created on each bind and captures this item, so a tap reports the
            // row's current setting rather than an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, item);
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.settingRightView.setVisibility(View.GONE);
            holder.nextArrowView.setVisibility(View.GONE);
            // The click listener is cleared for toggle rows so a recycled holder does not keep a
            // previous arrow row's navigation.
            holder.itemView.setOnClickListener(null);
        }

    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView dividerView;
        public CheckBox checkBox;
        public TextView tipsView;
        public TextView settingRightView;
        public ImageView nextArrowView;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(View itemView, CompoundButton.OnCheckedChangeListener checkedListener, View.OnTouchListener touchListener) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
            dividerView = (ImageView) itemView.findViewById(R.id.divider);
            settingRightView = (TextView) itemView.findViewById(R.id.tv_setting_right);
            nextArrowView = (ImageView) itemView.findViewById(R.id.iv_setting_next);

            // Null listeners are skipped, leaving the checkbox without a callback.
            if (checkedListener != null) {
                checkBox.setOnCheckedChangeListener(checkedListener);
            }
            if (touchListener != null) {
                checkBox.setOnTouchListener(touchListener);
            }
        }
    }
}
