/*
 * Shows a profile condition row in a multitype RecyclerView list. onCreateViewHolder inflates the
 * row layout, and ViewHolder keeps its two text views. onBindViewHolder fills those views from a
 * BaseInfoBean and wires the row click to the registered listener. The listener is read when the
 * click happens, so a listener set after binding still gets later clicks.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.BaseInfoBean;
import com.misadex.StringUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A profile condition row: its name and the chosen value; a tap hands the row to the listener,
 * which opens its picker.
 */
public class BaseInfoBinder extends ItemViewBinder<BaseInfoBean, BaseInfoBinder.ViewHolder> {
    /**
     * Stays null until setOnItemClickListener is called; until then row clicks are ignored.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_userbaseinfo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoBean item) {
        holder.nameText.setText(StringUtils.nullToEmpty(item.getName()));
        holder.valueText.setText(StringUtils.nullToEmpty(item.getValue()));
        // Each bind sets a new click listener, so a recycled row reports the item it now shows,
        // not the one it was first bound to.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(item);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView valueText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            valueText = itemView.findViewById(R.id.tv_value);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(BaseInfoBean bean);
    }
}
