/*
 * Shows a filtered search screen whose query mode comes from the launching intent: contacts,
 * matching chat conversations, or the messages exchanged with one user. readIntentExtras must run
 * before initView, because initView prefills the box with the passed query, and that text change
 * already starts the first search through the watcher. Each search builds a fresh item list on an
 * IO thread, then on the main thread diffs it into the shared items list that the adapter
 * displays. The searching and searchPending flags keep one query running at a time and fold
 * keystrokes typed meanwhile into one later search on the current text.
 */
package com.obdario.chat.activity;

import android.content.Intent;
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
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.chat.model.bean.SearchMsgTitleBean;
import com.obdario.chat.model.binder.SearchEmptyBinder;
import com.obdario.chat.model.binder.SearchItemInfoBinder;
import com.obdario.chat.model.binder.SearchMoreBinder;
import com.obdario.chat.model.binder.SearchMsgBinder;
import com.obdario.chat.model.binder.SearchMsgItemInfoBinder;
import com.obdario.chat.model.binder.SearchMsgTitleBinder;
import com.obdario.chat.model.binder.SearchTitleBinder;
import com.obdario.common.util.DiffCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.misadex.OrientationHelper;
import com.misadex.KeyboardUtil;
import com.misadex.SimpleTextWatcher;
import com.misadex.MessageSearchDao;
import com.misadex.UserInfoDao;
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

public class MessageMoreSearchActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Selects the query in startSearch: 1 searches contacts, 2 chat conversations, and 3 the
     * messages of the user given by userId. Any other value, including the -1 default when the
     * extra is absent, matches no branch.
     */
    public int                     searchType;
    /**
     * Query passed by the caller; when non-empty, initView writes it into the box, and that starts
     * the first search.
     */
    public String                  searchField;
    public EditText                searchEdit;
    public RecyclerView            recyclerView;
    public View                    statusBarView;
    public ImageView               clearButton;
    public TextView                cancelButton;
    public MultiTypeAdapter        adapter;
    /**
     * Same list object the adapter was built with, so results are copied into it in place rather
     * than assigned.
     */
    public Items                   items        = new Items();
    /**
     * True from startSearch until a result reaches the main thread; while it is set, new text only
     * marks searchPending.
     */
    public boolean                 searching;
    /**
     * Records that the text changed during a running search; runPendingSearch clears it before
     * searching again.
     */
    private boolean                searchPending;
    public String                  userId;
    /**
     * Looked up only when userId is non-empty; searchUserMessages uses it for the title row and
     * omits that row when this is null.
     */
    public UserInfo                chatUser;
    public UserInfoDao userManager = new UserInfoDao();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 锁定屏幕方向
        OrientationHelper.lockOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_more_search);
        StatusBarUtil.setStatusBarTransparent(this);
        // Must run before initView: the prefilled text set there fires the watcher, and
        // startSearch reads searchType, userId and chatUser filled in here.
        readIntentExtras();
        initView();
    }

    /**
     * Any call to this method is dropped while onCreate's orientation lock is on, so the screen
     * keeps the locked orientation.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //如果设置了锁定,就禁止修改
        if (OrientationHelper.isOrientationLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 初始化view
     */
    public final void initView() {
        statusBarView = findViewById(R.id.statusBarTintView);
        StatusBarUtil.setBarHeight(statusBarView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_search);
        // The adapter wraps items itself; each registered class maps one kind of list entry to its
        // row binder, and plain String entries render as section titles.
        adapter = new MultiTypeAdapter(items);
        adapter.register(String.class, new SearchTitleBinder());
        adapter.register(SearchItemInfoBean.class, new SearchItemInfoBinder());
        adapter.register(SearchMsgItemInfoBean.class, new SearchMsgItemInfoBinder());
        adapter.register(SearchMsgBean.class, new SearchMsgBinder());
        adapter.register(SearchMsgTitleBean.class, new SearchMsgTitleBinder());
        adapter.register(SearchMoreBean.class, new SearchMoreBinder());
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        adapter.register(SearchEmptyBean.class, new SearchEmptyBinder());
        recyclerView.setAdapter(adapter);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_search);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        // Registered before the prefill below, so setting the text already starts a search.
        addSearchWatcher();
        if (!TextUtils.isEmpty(searchField)) {
            searchEdit.setText(searchField);
            searchEdit.setSelection(searchField.length());
        }
    }

    public final void readIntentExtras() {
        searchField = getIntent().getStringExtra("searchField");
        searchType = getIntent().getIntExtra("searchType", -1);
        userId = getIntent().getStringExtra("userid");
        if (!TextUtils.isEmpty(userId)) {
            chatUser = userManager.getUserById(userId);
        }
    }

    public final void addSearchWatcher() {
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // A keystroke that arrives while a query is running is remembered, and the search
                // runs again with the current text once the running query returns.
                if (!searching) {
                    startSearch(editable);
                } else {
                    searchPending = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 搜索内容最多20个字
                if (s.length() > 20) {
                    // Setting the cut text re-enters this watcher with 20 characters, and that
                    // nested call updates the clear button, so this pass returns early. Example:
                    // pasting 25 characters leaves the first 20 with the cursor at the end.
                    try {
                        searchEdit.setText(s.toString().substring(0, 20));
                        searchEdit.setSelection(20);
                    } catch (Exception e) {
                    }
                    return;
                }

                // The clear button shows only while the box holds text.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Marks a search as running before it dispatches on searchType; the chosen search clears the
     * flag when its result arrives on the main thread.
     */
    private void startSearch(Editable editable) {
        searching = true;
        if (searchType == 1) {
            searchContacts(editable);
        } else if (searchType == 2) {
            searchChatRecords(editable);
        } else if (searchType == 3) {
            searchUserMessages(editable);
        }
    }

    /**
     * Searches the box's current text, not the text of the deferred keystroke, so several edits
     * during one query collapse into one search. Example: while a search for "a" runs, typing "b"
     * and "c" sets the flag twice, and then one search for "abc" follows.
     */
    private void runPendingSearch() {
        if (searchPending) {
            searchPending = false;
            startSearch(searchEdit.getText());
        }
    }

    /**
     * 搜索联系人
     */
    public final void searchContacts(final Editable editable) {
        // Contacts of chat type "1" and then "2" are fetched with no limit, and each non-empty
        // group appears under its own title.
        Observable.create(new ObservableOnSubscribe<Items>() {
            @Override
            public void subscribe(ObservableEmitter<Items> emitter) {
                Items itemList = new Items();
                if (!TextUtils.isEmpty(editable.toString())) {
                    appendSearchResults(itemList, editable, "1", "好友");
                    appendSearchResults(itemList, editable, "2", "关注的人");
                }
                // The empty-result row appears only for non-empty text with no matches; empty text
                // yields an empty list, which clears the screen.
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
                        // Receives the old items and the new result, so it runs before items is
                        // overwritten; items stays the same object the adapter holds.
                        DiffCallback.dispatchDiff(items, result, adapter);
                        items.clear();
                        items.addAll(result);
                        // Cleared only after the list update, and then any text typed meanwhile
                        // gets searched.
                        searching = false;
                        runPendingSearch();
                    }
                });
    }

    /**
     * 搜索聊天记录
     */
    public final void searchChatRecords(final Editable editable) {
        Observable.create(new ObservableOnSubscribe<Items>() {
            @Override
            public void subscribe(ObservableEmitter<Items> emitter) {
                Items itemList = new Items();
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Candidate conversations are kept only when countMatchingMessages finds at
                    // least one matching message in them, and every kept one is listed with no
                    // cap.
                    List<SearchMsgItemInfoBean> searchMsgItemInfoBeans = MessageSearchDao.searchMsgItems(editable.toString());
                    List<SearchMsgItemInfoBean> realSeachItems = new ArrayList<>();
                    for (int i = 0; i < searchMsgItemInfoBeans.size(); i++) {
                        SearchMsgItemInfoBean searchMsgItemInfoBean = searchMsgItemInfoBeans.get(i);
                        int resultCount = MessageSearchDao.countMatchingMessages(searchMsgItemInfoBean, searchMsgItemInfoBean.getUserid(), editable.toString());
                        if (resultCount > 0) {
                            realSeachItems.add(searchMsgItemInfoBean);
                        }
                        // Logs each conversation's match count, including zero.
                        AppLogs.e("Morgan", "getMsgCountByField==" + resultCount);
                    }

                    if (realSeachItems.size() > 0) {
                        itemList.add("聊天记录");
                        itemList.addAll(realSeachItems);
                    }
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
                        DiffCallback.dispatchDiff(items, result, adapter);
                        items.clear();
                        items.addAll(result);
                        searching = false;
                        runPendingSearch();
                    }
                });
    }

    /**
     * 搜索某人的聊天记录
     */
    public final void searchUserMessages(final Editable editable) {
        // Without a user id there is nothing to search, so no query is started.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Items>() {
            @Override
            public void subscribe(ObservableEmitter<Items> emitter) {
                Items itemList = new Items();
                if (!TextUtils.isEmpty(editable.toString())) {
                    List<SearchMsgBean> messages = MessageSearchDao.searchMessages(userId, editable.toString());
                    if (messages.size() > 0 && chatUser != null) {
                        StringBuilder title = new StringBuilder();
                        // The title quotes the user's remark, else the nickname, else an empty
                        // string, followed by a fixed suffix. Example: with no remark and nickname
                        // X, the title is “X” plus the suffix.
                        title.append("“").append(TextUtils.isEmpty(chatUser.getRemark()) ? (TextUtils.isEmpty(chatUser.getNickname())?"" : chatUser.getNickname()) : chatUser.getRemark()).append("”").append("的聊天记录");
                        itemList.add(new SearchMsgTitleBean(title.toString(), chatUser.getAvatar()));
                    }
                    // Messages are added even when chatUser is null; only the title row depends on
                    // it.
                    itemList.addAll(messages);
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
                        DiffCallback.dispatchDiff(items, result, adapter);
                        items.clear();
                        items.addAll(result);
                        searching = false;
                        runPendingSearch();
                    }
                });
    }

    /**
     * Adds one group for the given chat type with no result limit (-1): the title string, every
     * match, then a 7 dp spacer in the default background color. A type with no matches adds
     * nothing.
     */
    public final void appendSearchResults(Items itemList, Editable editable, String chatType, String title) {
        List<SearchItemInfoBean> searchResults = MessageSearchDao.searchItems(chatType, editable.toString(), -1);
        if (searchResults.size() > 0) {
            itemList.add(title);
            itemList.addAll(searchResults);
            itemList.add(new SpaceBean(DeviceUtils2.dpToPx(ApplicationBase.instance, 7.0F), ApplicationBase.instance.getResources().getColor(R.color.default_background)));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Emptying the box fires the watcher, which searches empty text, clears the list
                // and hides this button.
                searchEdit.setText("");
                break;
            case R.id.tv_cancel:
                // Cancel opens the main tab screen before closing this one.
                startActivity(new Intent(this, MainTabActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press anywhere hides the keyboard; the event is still dispatched normally, so views
        // receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(this, searchEdit);
        }
        return super.dispatchTouchEvent(ev);
    }
}
