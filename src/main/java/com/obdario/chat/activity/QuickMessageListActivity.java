/*
 * Shows the user's saved quick phrases in a list and sends a tapped phrase to the open chat.
 * onCreate wires the adapter and first fills it from the JSON list cached under the
 * "quick_message" preference, and each onResume starts a QuickMessageQueryTask with the current
 * keyword and filter. Results from async tasks come back through doAfterAscTask: a successful type
 * 1 result reloads the cached list, and a type 2 result either shows a delete-failed toast or
 * queries again. A long press on a phrase of type "0" opens a dialog whose delete action starts a
 * QuickMessageTask.
 */
package com.obdario.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.misadex.AsyncTaskCallback;
import com.misadex.BaseDialog;
import com.misadex.GsonHolder;
import com.misadex.ListActionDialog;
import com.misadex.PrefsUtils;
import com.misadex.QuickMessageQueryTask;
import com.misadex.QuickMessageTask;
import com.misadex.StatisticsUtil;
import com.misadex.TextUtil2;
import com.misadex.ToastUtil2;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.QuickMessage;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetNewQuickMessageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快捷短语列表界面
 */
public class QuickMessageListActivity extends BaseActivity implements AsyncTaskCallback {

    /**
     * Holds the most recently created list screen; it is assigned in onCreate.
     */
    public static QuickMessageListActivity instance = null;

    public QuickMessageAdapter adapter;
    public ListView            listView;
    public TextView            rightText;

    /**
     * Both filters start empty and are not changed in this class; they are passed as they are to
     * every QuickMessageQueryTask run.
     */
    public String              filterType = "";
    public String              keyword    = "";

    @Override
    public void doAfterAscTask(int type, Map<String, Object> result) {
        // Type 1 carries a Boolean under "result"; only true triggers a reload from the cached
        // preference, so on false the rows on screen stay as they were.
        if (type == 1) {
            Boolean bool = (Boolean) result.get("result");
            if (bool) {
                loadQuickMessages();
            }
        } else if (type == 2) {
            // Type 2: false shows "删除失败" (delete failed), while true re-runs the query with the
            // same keyword and filter, as onResume does.
            Boolean bool = (Boolean) result.get("result");
            if (!bool) {
                ToastUtil2.showDefault("删除失败");
            } else {
                new QuickMessageQueryTask(QuickMessageListActivity.this, keyword, filterType).execute();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickmessage_list);
        instance = this;
        listView = (ListView) findViewById(R.id.messagelist);
        rightText = (TextView) findViewById(R.id.rightButton);
        // The adapter must exist before loadQuickMessages, which hands the parsed list to it.
        adapter = new QuickMessageAdapter(this);
        listView.setAdapter(adapter);
        loadQuickMessages();
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QuickMessageListActivity.this, SetNewQuickMessageActivity.class));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The screen closes before the text is sent, and when no chat is active the tap
                // only closes the list. The position arg2 indexes the adapter's current list
                // directly.
                finish();
                if (NewChatBaseActivity.activeChat != null) {
                    NewChatBaseActivity.activeChat.sendText(adapter.getMessages().get(arg2).getContent());
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
                ListDialogBinder.ListDialogBean sendItem = new ListDialogBinder.ListDialogBean(1, "发送");
                ListDialogBinder.ListDialogBean deleteItem = new ListDialogBinder.ListDialogBean(0, "删除");
                // Only phrases whose type is the string "0" get a menu entry, and that entry is
                // delete; for any other type the list stays empty and the press is consumed
                // without a dialog.
                if (adapter.getMessages().get(position).getType().equals("0")) {
                    items.add(deleteItem);
                }
                if (items.size() == 0) {
                    // Returning true marks the long press as handled, so no item click follows it.
                    return true;
                }
                ListActionDialog listActionDialog = new ListActionDialog(QuickMessageListActivity.this);
                listActionDialog.setItems(items);
                listActionDialog.setCanceledOnTouchOutside(true);
                listActionDialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onSelect(int p) {

                    }

                    @Override
                    public void onConfirm(int actionId, Object data) {
                        // The action is read from data cast to Integer: 0 starts the delete task
                        // for the pressed phrase's id, and 1 closes the screen and sends its
                        // content like a normal tap.
                        if (data instanceof Integer) {
                            final int action = (Integer) data;
                            switch (action) {
                                case 0:
                                    // Passes "3", the pressed phrase's id and an empty string;
                                    // position is the final value captured from the long press.
                                    new QuickMessageTask(QuickMessageListActivity.this).execute("3",
                                            adapter.getMessages().get(position).getId(), "");
                                    break;
                                case 1:
                                    finish();
                                    if (NewChatBaseActivity.activeChat != null) {
                                        NewChatBaseActivity.activeChat.sendText(QuickMessageListActivity.this.adapter.getMessages().get(position).getContent());
                                    }
                                    break;
                            }
                        }
                    }
                });
                listActionDialog.show();
                return true;
            }
        });

        // Records an analytics event named "liaotian_cyy" each time the screen is created.
        StatisticsUtil.onEvent("liaotian_cyy");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen comes to the foreground, including right after onCreate and
        // after returning from SetNewQuickMessageActivity.
        new QuickMessageQueryTask(QuickMessageListActivity.this, keyword, filterType).execute();
    }

    /**
     * Reads the phrase list cached as JSON under "quick_message" and parses it with Gson into
     * QuickMessage objects. An empty or missing preference, or a parsed list that is null or
     * empty, leaves the adapter's current list untouched; for example, a cached "[]" parses to an
     * empty list and the rows already shown stay.
     */
    public final void loadQuickMessages() {
        String json = PrefsUtils.getString("quick_message", "");
        if (!TextUtil2.isEmpty(json)) {
            List<QuickMessage> localList = GsonHolder.gson.fromJson(json, new TypeToken<List<QuickMessage>>() {
            }.getType());
            if (localList != null && localList.size() > 0) {
                adapter.setMessages(localList);
            }
        }
    }

    /**
     * Keeps the phrases as a plain list and renders one row per phrase; each position doubles as
     * its item id.
     */
    public class QuickMessageAdapter extends BaseAdapter {

        public List<QuickMessage> messages = new ArrayList<QuickMessage>();

        public final Context      context;

        public QuickMessageAdapter(Context context) {
            this.context = context;
        }

        public List<QuickMessage> getMessages() {
            return messages;
        }

        /**
         * Keeps the given list reference itself, then asks the ListView to redraw.
         */
        public void setMessages(List<QuickMessage> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows are recycled: a new view is inflated only when none is passed in, and its
         * ViewHolder is kept in the tag so later calls skip findViewById.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_quickmessage_list, viewGroup, false);
                holder = new ViewHolder();
                holder.contentView = view.findViewById(com.makx.liv.R.id.content);
                holder.divider = view.findViewById(R.id.divider_line);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Strips anything shaped like a markup tag before display, so "<b>Hi</b> there"
            // becomes "Hi there".
            String content = messages.get(i).getContent().replaceAll("<[^>]+>", "");
            holder.contentView.setText(content);
            // Hides the divider under the last row only; with three phrases, row 2 has none while
            // rows 0 and 1 show it. Because views are reused, both branches must set the
            // visibility.
            if (i == messages.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return view;
        }

        public class ViewHolder {
            public TextView  contentView;
            public ImageView divider;
        }

    }
}
