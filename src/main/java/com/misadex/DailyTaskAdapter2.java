/*
 * Backs a list of daily tasks, showing each task's name, reward label and a claim button whose
 * look follows the task's status string. getView inflates a row once, caches its views in a
 * ViewHolder stored as the view's tag, and rebinds them on every call for recycled rows. Tapping
 * an enabled button on a claimable task reports that task to the CheckListener.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.more.entity.Task;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskAdapter2 extends BaseAdapter {
    public Context context;
    public List<Task> tasks=new ArrayList<>();
    public CheckListener listener;

    public DailyTaskAdapter2(Context context, List<Task> tasks, CheckListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Task getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Only swaps the list reference; the owner must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setTasks(List<Task> tasks){
        this.tasks = tasks;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Task task = getItem(position);
        final ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_daily_task_item, null);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_daily_task);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.goldButton= (Button) convertView.findViewById(R.id.btn_goldcoin);
            holder.finishIcon= (ImageView) convertView.findViewById(R.id.iv_finish_get);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        if (task != null) {
            if (!TextUtil2.isBlankOrNull(task.getName())) {
                holder.nameView.setText(task.getName());
            }else{
                holder.nameView.setText("");
            }
            if (!TextUtil2.isBlankOrNull(task.getGoldcoin())) {
                holder.goldButton.setText(task.getGoldcoin());
            }else{
                // An empty reward falls back to a fixed default label instead of leaving the
                // recycled row's old text.
                holder.goldButton.setText("0钻石");
            }
            // Status 1 enables the button, 2 disables it with a grey background, and 3 disables
            // it, shows the finish icon and greys the name; a blank status or any other value
            // leaves the recycled row's previous look in place.
            if(!TextUtil2.isBlankOrNull(task.getStatus())){
                if (Integer.parseInt(task.getStatus()) == 1) {// 待领取
                    holder.finishIcon.setVisibility(View.GONE);
                    holder.goldButton.setEnabled(true);
                    holder.nameView.setTextColor(Color.parseColor("#000000"));
                    holder.goldButton.setBackgroundResource(R.drawable.finish_task_bg);
                    holder.goldButton.getBackground().setAlpha(255);
                } else if (Integer.parseInt(task.getStatus()) == 2) {// 待完成
                    holder.finishIcon.setVisibility(View.GONE);
                    holder.goldButton.setEnabled(false);
                    holder.nameView.setTextColor(Color.parseColor("#000000"));
                    holder.goldButton
                            .setBackgroundResource(R.drawable.ms_prices_button_grey);
                } else if (Integer.parseInt(task.getStatus()) == 3) {// 已领取
                    holder.finishIcon.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(Color.parseColor("#888888"));
                    holder.goldButton.setEnabled(false);
                    holder.goldButton
                            .setBackgroundResource(R.drawable.ms_gold_coins_button_get);
                }
            }

        }
        // The listener is set again on every bind so the click captures this row's task, not the
        // task the recycled view first showed.
        holder.goldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_goldcoin) {
// Both the enabled state and a status equal to "1" are checked, so only claimable tasks reach
// onItemChecked, always with code 100.
if(holder.goldButton.isEnabled()){
    if ("1".equals(task.getStatus())) {
        listener.onItemChecked(100, task);
    }
}


                }
            }
        });
        return convertView;
    }
    /**
     * Holds the row's looked-up child views so findViewById runs only when a row is first
     * inflated.
     */
    public class ViewHolder {
        public RelativeLayout rootLayout;
        public TextView nameView;
        public Button goldButton;
        public ImageView finishIcon;
    }
}
