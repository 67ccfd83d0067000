/*
 * A RecyclerView adapter for a single-choice list of exchange amounts. Each bound row carries its
 * position as a view tag and uses this adapter as its click listener. onClick reads that tag and
 * stores it as selectedPosition. It then redraws all rows so only that row has the selected
 * background, and reports the position to the listener. getSelectedItem maps the stored position
 * back to its data.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.more.entity.ExchangeDataBean;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ExchangeMoneyAdapter extends RecyclerView.Adapter<ExchangeMoneyAdapter.ViewHolder> implements View.OnClickListener {

    public Context context;
    public List<ExchangeDataBean.MoneyData> moneyList;
    /**
     * -1 means nothing is selected. getSelectedItem returns null for -1 and for any position past
     * the end of the list.
     */
    public int selectedPosition = -1;
    public OnSelectedListener selectedListener;

    public interface OnSelectedListener{
        void onSelected(int selectedPosition);
    }

    public ExchangeMoneyAdapter(Context context, List<ExchangeDataBean.MoneyData> moneyList) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and getSelectedItem never see null.
        if (moneyList == null) {
            moneyList = new ArrayList<>();
        }
        this.moneyList = moneyList;
    }

    public ExchangeDataBean.MoneyData getSelectedItem() {
        if(selectedPosition >= 0 && selectedPosition < moneyList.size()) {
            return moneyList.get(selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position tag is refreshed on every bind, so a recycled view reports its current
        // position when tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.exchange_money_item_selected_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.exchange_money_item_normal_bg);
        }
        ExchangeDataBean.MoneyData moneyData = moneyList.get(position);
        ViewHolder.getTitleView(holder).setText(StringUtils2.nullToEmpty(moneyData.getTitle()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_exchange_money, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * This does not redraw the rows; notifyDataSetChanged must follow for the selected background
     * to clear.
     */
    public void clearSelection()  {
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return moneyList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_money);
        }

        public static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }
    }

    @Override
    public void onClick(View v) {
        int nextSelectedPosition = -1;
        // Only Integer tags, which onBindViewHolder sets, count as a selection. Tapping the
        // selected row again selects it again and notifies the listener again.
        if (v.getTag() instanceof Integer) {
            nextSelectedPosition = (int)v.getTag();
            selectedPosition = nextSelectedPosition;
            notifyDataSetChanged();
            if (selectedListener != null) {
                selectedListener.onSelected(selectedPosition);
            }
        }
    }

    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}
