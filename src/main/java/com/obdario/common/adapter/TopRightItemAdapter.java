/*
 * Shows the options of a top-right menu as icon-and-text rows and forwards the tapped row's Option
 * to a listener. A selected option gets a highlight drawable chosen by where its row sits, so the
 * first and last rows use their own top or bottom variants, and unselected rows have their
 * background removed. The adapter never changes which option is selected; that comes from each
 * Option's isSelected value.
 */
package com.obdario.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.dialog.TopRightOptionDialog;
import com.misadex.StringUtils2;

import java.util.List;

public class TopRightItemAdapter extends RecyclerView.Adapter<TopRightItemAdapter.ViewHolder> implements View.OnClickListener {

    public Context context;

    public List<TopRightOptionDialog.Option> options;

    public TopRightOptionDialog.OnSelectedItemListener listener;

    public TopRightItemAdapter(Context context, List<TopRightOptionDialog.Option> options) {
        this.context = context;
        this.options = options;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_top_right, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopRightOptionDialog.Option option = options.get(position);
        // onClick casts this tag back to an Option, so the tag must be refreshed on every bind.
        holder.itemView.setTag(option);
        holder.itemView.setOnClickListener(this);
        ViewHolder.getIcon(holder).setImageResource(option.getIcon());
        ViewHolder.getText(holder).setText(StringUtils2.nullToEmpty(option.getText()));
        if(option.isSelected()){
            int resId;
            // Position 0 is checked first, so a single item gets the top variant; with three
            // items, rows 0, 1 and 2 get top, middle and bottom.
            if(position == 0){
                resId = R.drawable.top_right_item_top_selected_bg;
            } else if(position == getItemCount() - 1){
                resId = R.drawable.top_right_item_bottom_selected_bg;
            } else {
                resId = R.drawable.top_right_item_selected_bg;
            }
            holder.itemView.setBackgroundResource(resId);
        } else {
            // Resource id 0 clears the background, so a recycled row that was highlighted before
            // does not keep the highlight.
            holder.itemView.setBackgroundResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks on a view whose tag is not an Option, or made while no listener is set, do
        // nothing.
        if(v.getTag() instanceof TopRightOptionDialog.Option){
            if(listener != null){
                listener.onItemSelected((TopRightOptionDialog.Option)v.getTag());
            }
        }
    }

    public void setOnSelectedItemListener(TopRightOptionDialog.OnSelectedItemListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            text = itemView.findViewById(R.id.tv_text);
        }

        public static ImageView getIcon(ViewHolder holder) {
            return holder.icon;
        }

        public static TextView getText(ViewHolder holder) {
            return holder.text;
        }
    }
}
