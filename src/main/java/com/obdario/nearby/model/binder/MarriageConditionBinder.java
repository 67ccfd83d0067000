/*
 * Binds condition rows that each show a title and a value, and reports a tapped row through an
 * ItemClickListener. Each bind stores the row's data in the item view's tag and registers this
 * binder as its click handler. onClick then passes that data to the listener given to
 * setOnItemClickListener.
 */
package com.obdario.nearby.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.nearby.model.MarriageConditionListData;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class MarriageConditionBinder extends ItemBinder<MarriageConditionListData, MarriageConditionBinder.ViewHolder> implements View.OnClickListener{

    public interface ItemClickListener {
        void OnItemClick(MarriageConditionListData bean);
    }
    public ItemClickListener listener;

    @Override
    @NonNull
    public MarriageConditionBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.item_marriage_condition, parent, false);
        return new MarriageConditionBinder.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MarriageConditionBinder.ViewHolder viewHolder, @NonNull MarriageConditionListData item) {
        viewHolder.titleView.setText(item.getTitle());
        // A blank name is shown as 未设置 in colour 0xff969ba7; any other name is shown unchanged in
        // colour 0xff1a1a1a.
        if (StringUtils2.isBlank(item.getName())){
            viewHolder.valueView.setText("未设置");
            viewHolder.valueView.setTextColor(0xff969ba7);
        }else {
            viewHolder.valueView.setText(item.getName());
            viewHolder.valueView.setTextColor(0xff1a1a1a);
        }

        viewHolder.itemView.setTag(item);
        viewHolder.itemView.setOnClickListener(this);
        // Hides the divider only on the last row: with 5 items, position 4 hides it and positions
        // 0 to 3 show it. The else branch restores it on recycled holders that were hidden by an
        // earlier bind.
        if (viewHolder.getAdapterPosition() == getAdapter().getItems().size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView valueView;
        public TextView titleView;
        public View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_value);
            titleView = itemView.findViewById(R.id.tv_title);
            lineView = itemView.findViewById(R.id.line);

        }
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not a row's data are skipped, and when no listener has been set the
        // tap does nothing.
        if (v.getTag() instanceof MarriageConditionListData) {
            if (listener != null) {
                listener.OnItemClick((MarriageConditionListData) v.getTag());
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
}
