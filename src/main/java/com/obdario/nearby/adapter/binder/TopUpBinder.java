/*
 * Binds one rights entry to a row with an icon, a title and a body text, and hides the title or
 * the body when its text is empty. The public compactPadding flag is read on every bind, so the
 * owner sets it before rows are bound and it then applies to each row bound afterwards.
 */
package com.obdario.nearby.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.MessageTypeConstants;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.nearby.entity.TopUpBean;

/**
 * Description:权益项数据绑定
 */
public class TopUpBinder extends ItemBinder<TopUpBean.DataBean.PopupInfoBean.RightsInfoBean.RightsListBean, TopUpBinder.ViewHolder> {

    /**
     * Chooses between the two bottom paddings applied in onBindViewHolder; the other three sides
     * are the same either way.
     */
    public boolean compactPadding = false;

    public TopUpBinder(){
        super();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TopUpBean.DataBean.PopupInfoBean.RightsInfoBean.RightsListBean item) {
        ImageLoaderManager.getInstance().display(holder.iconView.getContext(), item.getIcon(), holder.iconView);
        // Visibility is set on every bind, so a recycled row whose last title was hidden shows
        // again when the new title is not empty.
        holder.titleView.setVisibility(StringUtils2.isNotEmpty(item.getTitle()) ? View.VISIBLE : View.GONE);
        holder.contentView.setVisibility(StringUtils2.isNotEmpty(item.getText()) ? View.VISIBLE : View.GONE);
        // nullToEmpty keeps setText from receiving null when the title is null; the row is already
        // hidden in that case.
        holder.titleView.setText(StringUtils2.nullToEmpty(item.getTitle()));
        holder.contentView.setText(StringUtils2.nullToEmpty(item.getText()));

        // Padding is written in both branches, so a recycled container never keeps the padding
        // from a row bound under the other setting.
        if (compactPadding){
            holder.containerLayout.setPadding(MessageTypeConstants.TYPE_15, MessageTypeConstants.TYPE_10, MessageTypeConstants.TYPE_15, MessageTypeConstants.TYPE_5);
        }else{
            holder.containerLayout.setPadding(MessageTypeConstants.TYPE_15, MessageTypeConstants.TYPE_10, MessageTypeConstants.TYPE_15, MessageTypeConstants.TYPE_15);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_top_up, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView contentView;
        private ImageView iconView;
        private LinearLayout containerLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            iconView = itemView.findViewById(R.id.iv_image);
            containerLayout = itemView.findViewById(R.id.ll_layout);

        }
    }
}
