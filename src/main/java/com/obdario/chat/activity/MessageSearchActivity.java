/*
 * Runs the combined search screen: each change of the query text looks up contacts and chat
 * conversations on an IO thread and shows a short preview of each. A section holds at most three
 * rows; when a fourth match exists, a "more" row is appended that carries the query text and a
 * section code, 1 for contacts and 2 for chat records. The result is diffed into the adapter's
 * shared items list on the main thread. The searching and searchPending flags keep one query
 * running and fold later edits into a rerun on the current text.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.makx.liv.R;
import com.obdario.chat.model.bean.SearchEmptyBean;
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.chat.model.bean.SearchMoreBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.chat.model.binder.SearchEmptyBinder;
import com.obdario.chat.model.binder.SearchItemInfoBinder;
import com.obdario.chat.model.binder.SearchMoreBinder;
import com.obdario.chat.model.binder.SearchMsgItemInfoBinder;
import com.obdario.chat.model.binder.SearchTitleBinder;
import com.obdario.common.util.DiffCallback;
import com.obdario.control.init.ApplicationBase;
import com.misadex.OrientationHelper;
import com.misadex.KeyboardUtil;
import com.misadex.SimpleTextWatcher;
import com.misadex.MessageSearchDao;
import com.misadex.DeviceUtils2;
import com.misadex.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MessageSearchActivity extends FragmentActivity implements View.OnClickListener {

    public EditText          searchEdit;
    public ImageView         clearButton;
    public TextView          cancelButton;
    public RecyclerView      recyclerView;
    public MultiTypeAdapter  adapter;
    /**
     * Set before a query starts and cleared when its result reaches the main thread.
     */
    public boolean           searching;
    private boolean          searchPending;
    /**
     * Shared with the adapter, so results are copied in rather than assigned.
     */
    public Items             items = new Items();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 锁定屏幕方向
        OrientationHelper.lockOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_search);
        StatusBarUtil.applyStatusBar(this, R.color.statusbar_bg, true);
        initView();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //如果设置了锁定,就禁止修改
        if (OrientationHelper.isOrientationLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public final void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_search);
        adapter = new MultiTypeAdapter(items);
        adapter.register(String.class, new SearchTitleBinder());
        adapter.register(SearchItemInfoBean.class, new SearchItemInfoBinder());
        adapter.register(SearchMoreBean.class, new SearchMoreBinder());
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        adapter.register(SearchEmptyBean.class, new SearchEmptyBinder());
        adapter.register(SearchMsgItemInfoBean.class, new SearchMsgItemInfoBinder());
        recyclerView.setAdapter(adapter);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setHint("搜索聊天消息或好友");
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        addSearchWatcher();
        // Focuses the box when the screen opens.
        searchEdit.requestFocus();
    }

    public final void addSearchWatcher() {
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
                // Keystrokes that arrive while a search is running are searched again once it
                // finishes. Keystrokes are dropped when a failed query leaves the flag set, because
                // there is no error handler to clear it.
                if (!searching) {
                    searching = true;
                    Observable.create(new ObservableOnSubscribe<Items>() {
                        @Override
                        public void subscribe(ObservableEmitter<Items> emitter) {
                            Items itemList = new Items();
                            if (!TextUtils.isEmpty(editable.toString())) {
                                // Contacts go first, so appendChatRecords can tell from a
                                // non-empty list whether a spacer is needed.
                                appendContacts(itemList, editable);
                                appendChatRecords(itemList, editable);
                            }
                            if (itemList.size() <= 0 && editable.length() > 0) {
                                itemList.add(new SearchEmptyBean());
                            }
                            emitter.onNext(itemList);
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Items>() {
                                @Override
                                public void accept(Items result) {
                                    // Gets the old and new lists, so it must run before items is
                                    // replaced.
                                    DiffCallback.dispatchDiff(items, result, adapter);
                                    items.clear();
                                    items.addAll(result);
                                    searching = false;
                                    if (searchPending) {
                                        searchPending = false;
                                        // Re-enters this watcher with the box's current text, so
                                        // edits made during the query become one new search.
                                        afterTextChanged(searchEdit.getText());
                                    }
                                }
                            });
                } else {
                    searchPending = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 搜索内容最多20个字
                if (s.length() > 20) {
                    // Setting the cut text re-enters the watcher at 20 characters, and that nested
                    // call updates the clear button, so this pass returns early.
                    try {
                        searchEdit.setText(s.toString().substring(0, 20));
                        searchEdit.setSelection(20);
                    } catch (Exception e) {
                    }
                    return;
                }

                if (TextUtils.isEmpty(searchEdit.getText())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks for four contacts of chat types 1 and 2 to learn whether more than three exist.
     * Example: four found gives the title, three rows and a "more" row with code 1; three found
     * gives the title and those three.
     */
    public final void appendContacts(Items itemList, Editable editable) {
        // 多取一条,用来判断是否显示"更多"
        List<SearchItemInfoBean> searchResults = MessageSearchDao.searchItems("1,2", editable.toString(), 4);
        if (searchResults.size() > 0) {
            itemList.add("联系人");
            if (searchResults.size() > 3) {
                searchResults.remove(searchResults.size() - 1);
                itemList.addAll(searchResults);
                itemList.add(new SearchMoreBean(editable.toString(), "更多联系人", 1));
            } else {
                itemList.addAll(searchResults);
            }
        }
    }

    public final void appendChatRecords(Items itemList, Editable editable) {
        // Scans candidate conversations and keeps those with at least one matching message,
        // stopping at the fourth kept one. The trim below then works like appendContacts, with
        // code 2.
        List<SearchMsgItemInfoBean> searchMsgItemInfoBeans = MessageSearchDao.searchMsgItems(editable.toString());
        List<SearchMsgItemInfoBean> realSeachItems = new ArrayList<>();
        for (int i = 0; i < searchMsgItemInfoBeans.size(); i++) {
            SearchMsgItemInfoBean searchMsgItemInfoBean = searchMsgItemInfoBeans.get(i);
            int resultCount = MessageSearchDao.countMatchingMessages(searchMsgItemInfoBean, searchMsgItemInfoBean.getUserid(), editable.toString());
            if (resultCount > 0) {
                realSeachItems.add(searchMsgItemInfoBean);
                if (realSeachItems.size() > 3) {
                    break;
                }
            }
        }
        if (realSeachItems.size() > 0) {
            // The spacer separates this section from the contacts above and is skipped when
            // contacts found nothing.
            if (itemList.size() > 0) {
                itemList.add(new SpaceBean(DeviceUtils2.dpToPx(ApplicationBase.instance, 7.0F), ApplicationBase.instance.getResources().getColor(R.color.default_background)));
            }
            itemList.add("聊天记录");
            if (realSeachItems.size() > 3) {
                realSeachItems.remove(realSeachItems.size() - 1);
                itemList.addAll(realSeachItems);
                itemList.add(new SearchMoreBean(editable.toString(), "查看更多聊天记录", 2));
            } else {
                itemList.addAll(realSeachItems);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Emptying the box runs an empty search, which clears the list and hides this
                // button.
                searchEdit.setText("");
                break;
            case R.id.tv_cancel:
                // Cancel only closes this screen.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every press hides the keyboard and is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(this, searchEdit);
        }
        return super.dispatchTouchEvent(ev);
    }
}
