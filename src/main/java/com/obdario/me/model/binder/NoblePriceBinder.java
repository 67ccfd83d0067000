/*
 * Binds a NoblePriceBean to a price option row that shows its money description, its price text
 * and an optional badge. The badge image and text are hidden on every bind and shown only when
 * text_icon is non-blank, with one of two badge drawables chosen by the text's length. Taps on the
 * row root go through mOnClick, which reads the bean from the tag and calls
 * OnNoblePriceListener.Onlistener if both are present.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.NoblePriceBean;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class NoblePriceBinder extends ItemBinder<NoblePriceBean, NoblePriceBinder.ViewHolder> {

    public OnNoblePriceListener onNoblePriceListener;
    public Context mContext;

    public NoblePriceBinder() {

    }

    /**
     * Can be called before or after holders exist, because mOnClick reads the field at click time.
     */
    public void setOnNoblePriceListener(OnNoblePriceListener onNoblePriceListener){
        this.onNoblePriceListener = onNoblePriceListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NoblePriceBean item) {
        mContext = holder.itemView.getContext();

        holder.cl_price_root.setTag(item);
        holder.tv_title.setText(StringUtils2.nullToEmpty(item.getDesc_money()));
        holder.tv_price.setText(StringUtils2.nullToEmpty(item.getPrice_text()));
        // Hidden first because holders are recycled; a row without text_icon must not keep a
        // previous row's badge.
        holder.iv_give_as_present.setVisibility(View.GONE);
        holder.tv_give_as_present.setVisibility(View.GONE);
        if(!StringUtils2.isNullOrBlank(item.getText_icon())) {
            holder.iv_give_as_present.setVisibility(View.VISIBLE);
            holder.tv_give_as_present.setVisibility(View.VISIBLE);
            holder.tv_give_as_present.setText(item.getText_icon());
            // Length counts chars: up to 6 uses noble_money_give6, and 7 or more uses
            // noble_money_give7. For example, a 7-character label gets the give7 image.
            if (item.getText_icon().length() <= 6) {
                holder.iv_give_as_present.setImageResource(R.drawable.noble_money_give6);
            } else {
                holder.iv_give_as_present.setImageResource(R.drawable.noble_money_give7);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_noble_price, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout cl_price_root;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_give_as_present;
        public ImageView iv_give_as_present;

        public ViewHolder(View itemView) {
            super(itemView);
            cl_price_root = itemView.findViewById(R.id.cl_price_root);
            // mOnClick is a field initialised while the binder is being constructed, before any
            // holder exists, so it is non-null here.
            cl_price_root.setOnClickListener(mOnClick);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_give_as_present = itemView.findViewById(R.id.tv_give_as_present);
            iv_give_as_present = itemView.findViewById(R.id.iv_give_as_present);
        }
    }

    public View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cl_price_root: {
                    NoblePriceBean noblePriceBean = (NoblePriceBean) v.getTag();
                    // A null tag or a missing listener means the tap is ignored.
                    if(noblePriceBean != null && onNoblePriceListener != null){
                        onNoblePriceListener.Onlistener(noblePriceBean);
                    }
                }
                break;
            }
        }
    };

    /**
     * Callback for the chosen price option; it receives the tapped row's bean.
     */
    public interface OnNoblePriceListener {
        void Onlistener(NoblePriceBean item);
    }
}
