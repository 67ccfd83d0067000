/*
 * Renders each pay-mode string as a tappable icon row in a RecyclerView list driven by
 * ItemBinder's adapter. Binding picks the icon from the string and installs a click handler. The
 * handler first records a statistics event and then passes the mode to the registered listener.
 * The spacer is hidden on the final row so the list ends flush.
 */
package com.obdario.common.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ItemBinder;
import com.misadex.StatisticsUtil;

public class PayModeBinder extends ItemBinder<String,PayModeBinder.ViewHolder> {
    public OnPayModeClickListener itemClickListener;
    public Context mContext;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view =  inflater.inflate(R.layout.item_pay_mode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final String  payMode) {
        int position = holder.getLayoutPosition();
        mContext = holder.itemView.getContext();
        // Only the two literals get an icon; any other value sets no image during this bind.
        if ("wxpay".equals(payMode)){
            holder.iconView.setImageResource(R.drawable.kxq_icon_pay_wx);
        }else if ("alipay".equals(payMode)){
            holder.iconView.setImageResource(R.drawable.kxq_icon_pay_apliy);
        }
        // A fresh listener is attached on every bind, replacing the one from the row's previous
        // item, so the captured payMode always matches what the row now shows.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("wxpay".equals(payMode)){
                    StatisticsUtil.onEvent(StatisticsUtil.tcPayWx);
                }else if ("alipay".equals(payMode)){
                    StatisticsUtil.onEvent(StatisticsUtil.tcPayZfb);
                }
                // With no listener set, or with an empty mode, the tap is still counted but no
                // selection is reported.
                if (itemClickListener != null && !TextUtils.isEmpty(payMode)){
                    itemClickListener.onPayModeSelected(payMode);
                }
            }
        });

        // hide the spacer below the last pay mode
        if (holder.getAdapterPosition() == getAdapter().getItems().size() - 1) {
            holder.spaceView.setVisibility(View.GONE);
        }else {
            holder.spaceView.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 定义控件
         */
        public ImageView iconView;
        public View spaceView;

        /**
         * Views are looked up once per inflated row and reused across later binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.play_model_iv);
            spaceView =  itemView.findViewById(R.id.space_view);
        }
    }

    public void setOnItemClickListener(OnPayModeClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnPayModeClickListener {
        void onPayModeSelected(String payMode);
    }

}
