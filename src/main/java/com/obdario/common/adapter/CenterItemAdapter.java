/*
 * Shows a list of dialog options, each row an icon and a text, and reports the tapped row's Option
 * to a listener. onBindViewHolder stores the Option itself as the row's tag and makes the adapter
 * the click handler, so onClick reads the tag back instead of looking up a position. The listener
 * is set separately, and clicks do nothing until it is non-null.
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
import com.obdario.common.dialog.CenterOptionDialog;
import com.misadex.StringUtils2;

import java.util.List;

public class CenterItemAdapter extends RecyclerView.Adapter<CenterItemAdapter.ViewHolder> implements View.OnClickListener {

    public Context context;

    public List<CenterOptionDialog.Option> options;

    /**
     * Null until setOnSelectedItemListener is called; the adapter never clears it.
     */
    public CenterOptionDialog.OptionSelectedListener listener;

    public CenterItemAdapter(Context context, List<CenterOptionDialog.Option> options) {
        this.context = context;
        this.options = options;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_center, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CenterOptionDialog.Option option = options.get(position);
        // onClick casts this tag back to an Option, so it must be set on every bind; otherwise a
        // recycled row would report the option it showed before.
        holder.itemView.setTag(option);
        holder.itemView.setOnClickListener(this);
        ViewHolder.getIcon(holder).setImageResource(option.getIcon());
        ViewHolder.getText(holder).setText(StringUtils2.nullToEmpty(option.getText()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder, which reads the list without a null
        // check, is never reached for it.
        return options == null ? 0 : options.size();
    }

    @Override
    public void onClick(View v) {
        // The instanceof check ignores clicks on any view whose tag is not an Option.
        if(v.getTag() instanceof CenterOptionDialog.Option){
            if(listener != null){
                listener.onOptionSelected((CenterOptionDialog.Option)v.getTag());
            }
        }
    }

    public void setOnSelectedItemListener(CenterOptionDialog.OptionSelectedListener listener) {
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
