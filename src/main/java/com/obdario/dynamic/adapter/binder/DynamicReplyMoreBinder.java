/*
 * Binds the expand or collapse row under a comment's replies. A reply_type of 2 shows the collapse
 * text with an up arrow, 1 shows the expand-more text with a down arrow, and a click hands the
 * bound item to onItemClickListener.
 */
package com.obdario.dynamic.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.makx.liv.R;
import com.obdario.dynamic.entity.CommentsInfo;

public class DynamicReplyMoreBinder extends ItemBinder <CommentsInfo, DynamicReplyMoreBinder.ViewHolder> implements View.OnClickListener {

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public TextView upDownText;
        public ImageView upDownIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_up_down);
            upDownText = itemView.findViewById(R.id.tv_up_down);
            upDownIcon = itemView.findViewById(R.id.iv_up_down);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CommentsInfo item) {
        // Any other reply_type sets neither text nor icon, so the row keeps whatever its reused
        // holder last displayed.
        if (2 == item.getReply_type()) {
            holder.upDownText.setText("—— 收起");
            holder.upDownIcon.setImageResource(R.drawable.kxq_reply_up);
        } else if (1 == item.getReply_type()) {
            holder.upDownText.setText("—— 展开更多回复");
            holder.upDownIcon.setImageResource(R.drawable.kxq_reply_down);
        }

        // Set on each bind so the click reports the item bound now; with no listener registered,
        // the click does nothing.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener){
                    onItemClickListener.OnItemClick(v, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        View rootView = inflater.inflate(R.layout.binder_dynamic_reply_more, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
