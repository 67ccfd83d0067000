/*
 * Feeds a list of daily tasks to an Android list, one row per task with a name, a reward button
 * and a finished marker. getView reuses row views through a ViewHolder stored as the view tag,
 * fills the text from the task and styles the button by task status. It also binds a click handler
 * that reports the task to the CheckListener with action 101.
 */
package com.misadex;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class DailyTaskAdapter extends BaseAdapter {

    public Context context;

    public List<Task> tasks = new ArrayList();

    public CheckListener listener;

    public DailyTaskAdapter(Context context, List<Task> tasks, CheckListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Task getItem(int i) {
        return tasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so an id changes when the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder finalHolder;

        if (view == null) {
            finalHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_daily_task_item, null);
            finalHolder.rlDailyTask = view.findViewById(R.id.rl_daily_task);
            finalHolder.tvName = view.findViewById(R.id.tv_name);
            finalHolder.btnGoldcoin = view.findViewById(R.id.btn_goldcoin);
            finalHolder.ivFinish = view.findViewById(R.id.iv_finish_get);
            // The button's layout background is saved once per inflated row so that status 0 can
            // restore it after other statuses have replaced it.
            finalHolder.defaultBg = finalHolder.btnGoldcoin.getBackground();
            view.setTag(finalHolder);
        } else {
            // Recycled rows keep the previous task's state, so every attribute that varies by task
            // must be set again below.
            finalHolder = (ViewHolder) view.getTag();
        }

        final Task task = getItem(i);

        if (task != null) {
            // An empty name is written as empty text so a recycled row does not keep the previous
            // task's name.
            if (!StringUtils.isEmpty(task.getName())) {
                finalHolder.tvName.setText(task.getName());
            } else {
                finalHolder.tvName.setText("");
            }
            // A missing reward falls back to a default zero-amount label instead of keeping the
            // old row's value.
            if (!StringUtils.isEmpty(task.getGoldcoin())) {
                finalHolder.btnGoldcoin.setText(task.getGoldcoin());
            } else {
                finalHolder.btnGoldcoin.setText("0钻石");
            }
            // Status 0 restores the enabled button with its layout background, 1 enables the
            // button, 2 greys it out, 3 also shows the finished marker; any other value, or an
            // empty one, keeps the previous row's look. A non-numeric status
            // throws NumberFormatException.
            if (!StringUtils.isEmpty(task.getStatus())) {
                if (Integer.parseInt(task.getStatus()) == 1) {
                    finalHolder.ivFinish.setVisibility(View.GONE);
                    finalHolder.btnGoldcoin.setEnabled(true);
                    finalHolder.btnGoldcoin.setBackgroundResource(R.drawable.finish_task_bg);
                    finalHolder.btnGoldcoin.getBackground().setAlpha(255);
                } else if (Integer.parseInt(task.getStatus()) == 2) {
                    finalHolder.ivFinish.setVisibility(View.GONE);
                    finalHolder.btnGoldcoin.setEnabled(false);
                    finalHolder.btnGoldcoin.setBackgroundResource(R.drawable.ms_prices_button_grey);
                } else if (Integer.parseInt(task.getStatus()) == 3) {
                    finalHolder.ivFinish.setVisibility(View.VISIBLE);
                    finalHolder.btnGoldcoin.setEnabled(false);
                    finalHolder.btnGoldcoin.setBackgroundResource(R.drawable.ms_gold_coins_button_get);
                } else if (Integer.parseInt(task.getStatus()) == 0) {
                    finalHolder.ivFinish.setVisibility(View.GONE);
                    finalHolder.btnGoldcoin.setEnabled(true);
                    finalHolder.btnGoldcoin.setBackground(finalHolder.defaultBg);
                }
            }
        }

        // A new listener is bound on every call so it captures the task and holder of the current
        // position, not those from when the row was first created.
        finalHolder.btnGoldcoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_goldcoin:
                        if (finalHolder.btnGoldcoin.isEnabled()) {
                            // Only a status-0 task is switched to 1 here, with its background
                            // cleared; the row takes the status-1 look on the next getView. The
                            // listener is called with 101 after this check in either case.
                            if ("0".equals(task.getStatus())) {
                                finalHolder.btnGoldcoin.setBackgroundResource(0);
                                task.setStatus("1");
                            }
                        }
                        listener.onItemChecked(101, task);
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Caches one row's child views and the button's original background so rows skip repeated
     * lookups.
     */
    public class ViewHolder {
        public RelativeLayout rlDailyTask;
        public TextView tvName;
        public Button btnGoldcoin;
        public ImageView ivFinish;
        public Drawable defaultBg;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in getCount and
     * getItem.
     */
    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

}
