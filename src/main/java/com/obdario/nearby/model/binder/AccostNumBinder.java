/*
 * Renders a row of count options and moves the selection through each bean's "1"/"0" selected
 * string. Binding styles each option and records the selected one in selectedBean. A tap clears
 * the old selection, toggles the tapped bean and rebinds every row, which refreshes selectedBean.
 * It then warns when the coin balance is positive but below the chosen count.
 */
package com.obdario.nearby.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.nearby.asynctask.BatchAccostAsyncTaskNew;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.AccostRepository;
import com.misadex.ItemBinder;
import com.misadex.CommonUtils;

public class AccostNumBinder extends ItemBinder<BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean, AccostNumBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Assigned only in onBindViewHolder when a bean whose selected value is "1" is bound; it is
     * never reset to null.
     */
    public BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean selectedBean;

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_accost_num, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean item) {
        Context context = viewHolder.itemView.getContext();
        // Shows the count followed by 人; for example, num "20" gives "20人".
        viewHolder.numView.setText(item.getNum() + "人");
        if ("1".equals(item.getSelected())) {
            viewHolder.numView.setBackgroundResource(R.drawable.shape_accost_num_selected_bg);
            viewHolder.numView.setTextColor(context.getResources().getColor(com.makx.liv.R.color.white));
            selectedBean = item;
        } else {
            viewHolder.numView.setBackgroundResource(R.drawable.shape_accost_num_bg);
            viewHolder.numView.setTextColor(context.getResources().getColor(R.color.default_window_line));
        }
        viewHolder.numView.setTag(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView numView;

        public ViewHolder(View itemView) {
            super(itemView);
            numView = itemView.findViewById(R.id.tv_accost_num);
            numView.setOnClickListener(AccostNumBinder.this);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_accost_num) {
            BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean bean = (BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean) view.getTag();
            // Tapping the option that is already selected does nothing, so tapping it again cannot
            // clear the selection.
            if (bean == selectedBean) {
                return;
            }
            if (selectedBean != null && "1".equals(selectedBean.getSelected())) {
                selectedBean.setSelected("0");
            }
            if ("1".equals(bean.getSelected())) {
                bean.setSelected("0");
            } else {
                bean.setSelected("1");
            }
            // Rebinding every row applies the new styles and lets onBindViewHolder point
            // selectedBean at the newly selected bean.
            getAdapter().notifyDataSetChanged();

            float goldCoinFloat = CommonUtils.getGoldCoinFloat();
            // For example, a balance of 30 with a count of 50 shows the toast with "30.0", while a
            // balance of 0 or 60 shows nothing. The warning leaves the selection in place.
            if (goldCoinFloat < StringUtils.parseInt(bean.getNum()) && goldCoinFloat > 0) {
                ErrorToast.show("金币余额不足，继续心动仅可心动" + goldCoinFloat+ "人");
            }
        }
    }
}
