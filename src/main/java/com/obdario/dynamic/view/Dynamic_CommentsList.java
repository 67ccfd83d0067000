/*
 * Shows one post's comments, praises or mentions in a pull-to-refresh list, and lets the user
 * reply, delete a comment or open a profile or post. onCreate reads the intent extras, builds the
 * views and the list, shows the cached first page, then asks the server for it. Every list
 * response passes through parseComments into commentList, and a handler message hands that list to
 * the adapter. Paging is driven by pageIndex, with an offset of pageIndex times 20, while
 * isLoading keeps loads from overlapping. Publishing and deleting update the local list and count,
 * and broadcasts keep other screens in step.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AccostRepository;
import com.misadex.ApiRequests;
import com.misadex.AppInfo2;
import com.misadex.CallActionConstants;
import com.misadex.CheckListener;
import com.misadex.CommentsAdapter;
import com.misadex.CustomObdarioDialog;
import com.misadex.HttpNet;
import com.misadex.ItemBinder;
import com.misadex.JsonUtils3;
import com.misadex.KeyboardUtil;
import com.misadex.ListDialog;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.misadex.CommonUtils;

/**
 * @ClassName: Dynamic_CommentsList
 * @Description: 评论列表（评论、赞、@）
 */

public class Dynamic_CommentsList extends BaseActivity {

    /**
     * Inner list of pullListView, taken from it in initList; the adapter and touch listener are
     * attached here.
     */
    private ListView listView;

    /**
     * Reply bar; made visible by setInputVisible when type is 3, or by the reply action and reply
     * menu item.
     */
    private LinearLayout inputLayout;
    /**
     * Created in initList from type, dyUid, commentList and checkListener; nulled in onDestroy,
     * which is why the handler checks it before use.
     */
    private CommentsAdapter commentAdapter;
    /**
     * Sent as blog_id by list and publish requests and used in the cache key blogId + type; a
     * reply replaces it with the replied comment's blog id.
     */
    private String blogId;// 动态id
    /**
     * Chooses the endpoint (1 uses praises_list), the replyto parameter, the title, whether a
     * published comment is inserted locally (3) and whether the menu offers delete (0).
     */
    private int type; // 0 所有评论，1 所有赞，2 所有@，3 可回复的评论列表
    /**
     * 0 while the input is at most 140 chars, otherwise 140 minus the length, e.g. 150 chars gives
     * -10; the send button only publishes when this is not negative.
     */
    private int textOverflow = 0;
    /**
     * Volatile; set by the pull listeners and requestComments, cleared only in onRequestFinished.
     */
    private volatile boolean isLoading = false;
    private PullToRefreshListView pullListView;
    private Handler handler;
    /**
     * Same list instance the adapter was given; the first page clears and refills it, later pages
     * append, publishes insert at its head and deletes remove from it.
     */
    private LinkedList<CommentsInfo> commentList;
    public EditText inputEditText;// 输入框
    private Button leftButton; // 返回
    private TextView sendButton; // 发表
    private TextView textLengthView;
    private ScrollView emptyLayout;// 无数据布局
    /**
     * commentCount is kept as text and compared with the server's count string; replyToUserId and
     * replyToNickname hold the current reply target and are cleared after a local insert.
     */
    private String currentUserId, currentNickname, currentAvatar, currentAvatarVerify, replyToUserId, replyToNickname, commentCount, dyUid;
    private CommentActionReceiver commentReceiver;// 广播
    /**
     * Used only by formatDate for the last-updated label of the refresh header.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");//日期格式
    /**
     * Holds only the latest list request so onDestroy can cancel it; publish and delete requests
     * are not kept.
     */
    private Callback.Cancelable requestCall = null;
    /**
     * Reused for each row parsed in parseComments.
     */
    private CommentsInfo tempComment;
    /**
     * Blocks a second publish while one is in flight; cleared by the publish callbacks.
     */
    private boolean isSending = false;//是否正在发送评论
    private String commentContent = "";//评论内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_list);
        // Created on the thread running onCreate, so message 1 refreshes the adapter from
        // commentList on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (commentAdapter != null) {
                            commentAdapter.updateComments(commentList);//设置评论Adapter
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Extras must be read first because initTitle uses type and initList passes type and dyUid
        // to the adapter; the list must exist before loadInitialData fills it.
        readIntentExtras();
        initView();// 初始化界面
        initList();
        loadInitialData();
        // Registered after the first load and unregistered in onDestroy.
        commentReceiver = new CommentActionReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(CallActionConstants.DYNAMIC_NEW_OPERATE_COMMENTLIST_ACTION);
        registerReceiver(commentReceiver, filter);
    }

    /**
     * 接收评论相关的广播
     */
    public class CommentActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CallActionConstants.DYNAMIC_NEW_OPERATE_COMMENTLIST_ACTION.equals(intent.getAction())) {
                // Only index values 2, 3 and 4 trigger a reload; a missing extra gives -1 and is
                // ignored.
                int index = intent.getIntExtra("index", -1);
                if (index == 2 || index == 3 || index == 4) {
                    //重新刷新第一页
                    requestComments(0);
                }
            }
        }
    }

    /**
     * 加载数据
     */
    public void loadInitialData() {
        // --------加载本地缓存
        parseComments(null, null, 0);
        // --------请求网络
        if (AppInfo2.isNetworkAvailable()) {
            // Without a network the cached page stays as it is.
            requestComments(0);
        }
    }

    /**
     * 接收上一个界面传递过来的数据
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);// 0:所有评论 1：所有赞 2:所有@ 3:可回复的评论列表
        blogId = intent.getStringExtra("dy_id");
        commentCount = intent.getStringExtra("dy_comments");
        dyUid = intent.getStringExtra("dy_uid");
        // The short video list's comment popup (DynamicCommentsPopActivity) hands the post itself:
        // its comments, open to replies.
        if (intent.getSerializableExtra("entity") instanceof BlogEntity) {
            // The entity's id, comment count and owner replace the separate extras read above, and
            // type is forced to 3.
            BlogEntity entity = (BlogEntity) intent.getSerializableExtra("entity");
            type = 3;
            blogId = entity.getId();
            commentCount = entity.getComments();
            dyUid = entity.getUserid();
        }
        // Identity of the signed-in user, used to build the local entry after a successful
        // publish.
        SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        currentUserId = sharePreferenceHelp.getStringValue("userid");
        if (ApplicationBase.getUserInfo() != null) {
            currentNickname = ApplicationBase.getUserInfo().getNickname();
            currentAvatar = ApplicationBase.getUserInfo().getAvatar();
            currentAvatarVerify = ApplicationBase.getUserInfo().getAvatar_verify();
        }
    }

    /**
     * 下拉刷新、加载更多
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The guard stops a second request while one is running; the mode limits the refresh
            // indicator to the pulled end until onRequestFinished restores BOTH.
            if (!isLoading) {
                isLoading = true;
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                pullListView.setRefreshing(true);
                requestComments(0);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!isLoading) {
                isLoading = true;
                // Pull-up asks for the next page with state 1, which keeps the current pageIndex.
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                pullListView.setRefreshing(true);
                requestComments(1);
            }
        }
    };

    /**
     * 加载更多
     */
    PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            // Same path as pull-up: reaching the last row loads the next page unless a load is
            // already running.
            if (!isLoading) {
                isLoading = true;
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                pullListView.setRefreshing(true);
                requestComments(1);
            }
        }
    };
    /**
     * 当前页数
     */
    private int pageIndex;
    /**
     * 当前页签条目数
     */
    private int itemCount;

    /**
     * 发起页面请求数据
     */
    @SuppressWarnings("deprecation")
    private void requestComments(final int state) {
        // Sets the flag for callers that skip the listeners, such as the receiver, loadInitialData
        // and the empty-layout click.
        if (!isLoading) {
            isLoading = true;
        }
        StringBuilder url = new StringBuilder();
        // Type 1 lists praises; every other type lists comments from the same host.
        if (type != 1) {
            url.append("https://blognew.").append(ApiRequests.getBaseHost()).append("/comment_list.php");
        } else {
            url.append("https://blognew.").append(ApiRequests.getBaseHost()).append("/praises_list.php");
        }
        final RequestParams params = new RequestParams(url.toString());
        HttpNet.configureXutilsParams(params);
        /**
         *  blog_id: 动态id
         offset: 评论的游标（开始位置）
         limit: 每次加载的评论数
         */
        params.addBodyParameter("blog_id", blogId);
        // State 0 restarts from the first page; state 1 leaves pageIndex alone, and parseComments
        // raises it only after a non-empty page from the server.
        if (state == 0) {
            pageIndex = state;
        }
        params.addBodyParameter("offset", String.valueOf(pageIndex * 20));
        params.addBodyParameter("limit", "20");

        // Type 2 sends replyto=1 and type 0 sends replyto=0, while types 1 and 3 send no replyto
        // at all.
        if (type == 2) {
            //回复列表
            params.addBodyParameter("replyto", "1");
        } else if (type == 0) {
            params.addBodyParameter("replyto", "0");
        }
        // refreshState is a static field on PullToRefreshListView: 1 on failure paths and 2 after
        // a successful response.
        requestCall = x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                // xUtils calls onFinished after onSuccess, onError or onCancelled, so
                // onRequestFinished runs again there; it only resets flags and views, so the
                // repeat is harmless.
                PullToRefreshListView.refreshState = 1;
                onRequestFinished(0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                PullToRefreshListView.refreshState = 1;
                // State 1 is passed only on error, so onRequestFinished can reconsider the input
                // bar when the first page fails.
                onRequestFinished(1);
                HttpNet.getXutilsErrorCode(arg0);
            }

            @Override
            public void onFinished() {
                PullToRefreshListView.refreshState = 1;
                onRequestFinished(0);
            }

            @Override
            public void onSuccess(String arg0) {
                // An empty body or one that does not parse is treated as a failure, and the list
                // is left as it was.
                if (StringUtils.isEmpty(arg0)) {
                    PullToRefreshListView.refreshState = 1;
                    onRequestFinished(0);
                    return;
                }
                JSONObject jsonObject = JsonUtils3.parseJsonObject(arg0, false);
                if (jsonObject == null) {
                    PullToRefreshListView.refreshState = 1;
                    onRequestFinished(0);
                    return;
                }

                int errno = jsonObject.optInt("errno");

                // On errno 0 the raw first-page body is cached under blogId + type before parsing
                // raises pageIndex, so the next visit can show it at once.
                if (errno == 0) {
                    PullToRefreshListView.refreshState = 2;
                    if (pageIndex == 0) {
                        PrefsUtils.putString(blogId + type, arg0);
                    }
                    // The parsed object is passed on so it is not parsed twice; state 1 marks data
                    // fresh from the server.
                    parseComments(arg0, jsonObject, 1);
                } else {
                    // A nonzero errno leaves the list and pageIndex unchanged.
                    PullToRefreshListView.refreshState = 1;
                }
                onRequestFinished(0);
            }
        });
    }

    /**
     * 请求结束后重置加载状态
     */
    private void onRequestFinished(int state) {
        // Clears the loading flag, hides the progress bar if one exists and completes the refresh
        // animation.
        isLoading = false;
        if (loadProgressBar != null) {
            loadProgressBar.setVisibility(View.GONE);
        }
        completeRefresh();
        // Only a failed first-page request reaches this; setInputVisible ignores its argument and
        // shows the bar only for type 3.
        if (pageIndex == 0 && state == 1) {
            setInputVisible(itemCount == 0 ? 1 : 0);
        }
        if (pullListView != null) {
            // Restores both pull directions after the listeners narrowed the mode.
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 解析请求结果
     */
    private void parseComments(String jsonData, JSONObject obj, int state) {
        // With no data, only the first page falls back to the cache; a later page with nothing
        // returns without change.
        if (StringUtils.isEmpty(jsonData)) {
            if (pageIndex == 0) {
                jsonData = PrefsUtils.getString(blogId + type);
            }
        }
        if (StringUtils.isEmpty(jsonData)) {
            return;
        }

        // Records whether this is the first page before pageIndex is raised below, so the first
        // page replaces the list and later pages append.
        boolean emptyLastPageSize = pageIndex == 0;
        JSONObject jsonObject = obj;
        if (jsonObject == null) {
            jsonObject = JsonUtils3.parseJsonObject(jsonData, false);
        }
        // Only server data can change the count; a new value is stored and broadcast so the detail
        // screen updates, e.g. stored "5" and server "6" sends "6".
        if (state == 1) {
            String count = jsonObject.optString("count");
            if (StringUtils.isNotEmpty(count) && !count.equals(commentCount)) {
                commentCount = count;
                sendCountBroadcast(String.valueOf(count));
            }
        }
        // A response with no data array stops here and leaves the list unchanged.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray == null) {
            return;
        }
        itemCount = jsonArray.length();
        // An empty first page from the server clears the list and pushes the empty list to the
        // adapter, while an empty cached page only updates the input bar; an empty later page
        // keeps pageIndex, so the next pull asks for the same offset.
        if (itemCount <= 0) {
            if (pageIndex == 0) {
                if (state == 1) {
                    if (emptyLastPageSize && commentList != null) {
                        try {
                            commentList.clear();
                        } catch (Exception e) {
                        }
                    }
                    handler.sendEmptyMessage(1);
                }
                setInputVisible(1);
            }
            return;
        }
        // Raised only for server pages, even short ones; e.g. a first page of 20 rows makes
        // pageIndex 1, so the next request uses offset 20.
        if (state == 1) {
            pageIndex++;
        }
        // The first page replaces whatever the list held, including rows shown from the cache.
        if (emptyLastPageSize) {
            if (commentList != null) {
                try {
                    commentList.clear();
                } catch (Exception e) {
                }
            }
        }

        JSONObject subObj;
        for (int i = 0; i < itemCount; i++) {
            subObj = jsonArray.optJSONObject(i);
            // Null entries and rows without an id are skipped but still count in itemCount.
            if (subObj == null) {
                continue;
            }
            tempComment = new CommentsInfo();
            tempComment.id = subObj.optString("id");
            if (!StringUtils.isNotEmpty(tempComment.id)) {
                continue;
            }
            tempComment.content = subObj.optString("content");
            tempComment.userid = subObj.optString("userid");
            tempComment.blog_id = subObj.optString("blog_id");
            tempComment.dateline = subObj.optString("dateline");
            tempComment.avatar = subObj.optString("avatar");
            tempComment.avatar_verify = subObj.optString("avatar_verify");
            tempComment.nickname = subObj.optString("nickname");
            tempComment.vip_level = subObj.optString("vip_level");
            tempComment.replyto_userid = subObj.optString("replyto_userid");
            tempComment.replyto_nickname = subObj.optString("replyto_nickname");
            tempComment.dynamicPicUrl = subObj.optString("picture");
            commentList.add(tempComment);
        }
        setInputVisible(0);
        // The adapter update goes through the handler instead of being called here.
        handler.sendEmptyMessage(1);
    }


    /**
     * The state argument is not read: for type 3 the input bar is made visible, and no path here
     * hides it.
     */
    private void setInputVisible(int state) {
        if (type == 3) {
            if (inputLayout != null) {
                inputLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shown when the send button is pressed with more than 140 characters; the OK listener takes
     * no action.
     */
    public void showTextOverflowDialog() {
        CustomObdarioDialog dialog = new CustomObdarioDialog(
                this);
        dialog.setMessageWithService("你输入的文字超过了规定的字数,请重新编辑");
        dialog.setCancelable(true);
        dialog.setButtonTexts(
                this.getString(R.string.dialog_ok),
                null,
                null);
        dialog.setButtons(DialogEnum.DialogType.ok,
                new CustomObdarioDialog.DialogEventListener() {

                    @Override
                    public void EventActivated(DialogEnum.DialogPick pick,
                                               CustomObdarioDialog source,
                                               Object context1, Object context2) {
                        if (DialogEnum.DialogPick.ok.equals(pick)) {
                        }

                    }
                });
        dialog.show();
    }


    /**
     * 初始化列表
     */
    private void initList() {
        // Starts in PULL_FROM_START mode; onRequestFinished and completeRefresh later switch it to
        // BOTH.
        pullListView = (PullToRefreshListView) findViewById(R.id.lv_comments_list);
        listView = pullListView.getRefreshableView();
        pullListView.setShowIndicator(false);
        pullListView.setOnRefreshListener(refreshListener);
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullListView.setOnLastItemVisibleListener(this.loadMoreListener);

        commentList = new LinkedList<>();
        // The adapter keeps a reference to commentList, so later updateComments calls pass the
        // same list back.
        commentAdapter = new CommentsAdapter(this, type, dyUid, commentList, checkListener);// 全部评论
        listView.setAdapter(commentAdapter);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setFadingEdgeLength(0);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setDivider(null);
        // A drag on the list hides the keyboard; returning false lets the list still scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    KeyboardUtil.hideKeyboard(Dynamic_CommentsList.this, inputEditText);//隐藏键盘
                }
                return false;
            }
        });
    }

    /**
     * 接收所有评论adapter的所有动作
     */
    private CheckListener checkListener = new CheckListener() {
        // State codes sent by the adapter: 0 reply, 1 open the commenter's profile, 2 open the
        // reply target's profile, 3 show the action menu, 4 open the post's detail screen.
        @Override
        public void onItemChecked(int state, Object object) {
            //回复
            if (state == 0) {
                final CommentsInfo commentInfo = (CommentsInfo) object;
                if (commentInfo == null) {
                    return;
                }
                // Stores the reply target and shows "回复@nickname:" as a hint; blogId is set to the
                // comment's blog id, so the next publish goes to that post.
                replyToUserId = commentInfo.userid;
                replyToNickname = commentInfo.nickname;
                String replyMessage = "回复@".concat(replyToNickname).concat(":");
                inputEditText.setHint(replyMessage);
                KeyboardUtil.showKeyboard(Dynamic_CommentsList.this, inputEditText);//显示键盘
                blogId = commentInfo.getBlog_id();
                if (inputLayout.getVisibility() == View.GONE) {
                    inputLayout.setVisibility(View.VISIBLE);
                }
            } else if (state == 1) {
                CommentsInfo commentInfo = (CommentsInfo) object;
                if (commentInfo == null) {
                    return;
                }
                if (StringUtils.isNotEmpty(commentInfo.userid)) {
                    Intent intent = new Intent(Dynamic_CommentsList.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", commentInfo.userid);
                    Dynamic_CommentsList.this.startMyActivity(intent);
                }

            } else if (state == 2) {
                CommentsInfo commentInfo = (CommentsInfo) object;
                if (commentInfo == null) {
                    return;
                }
                if (StringUtils.isNotEmpty(commentInfo.replyto_userid)) {
                    Intent intent = new Intent(Dynamic_CommentsList.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", commentInfo.replyto_userid);
                    Dynamic_CommentsList.this.startMyActivity(intent);
                }
            } else if (state == 3) {
                CommentsInfo commentInfo = (CommentsInfo) object;
                if (commentInfo == null) {
                    return;
                }
                //弹出选择框
                showCommentMenu(commentInfo);

            } else if (state == 4) {
                CommentsInfo commentInfo = (CommentsInfo) object;
                if (commentInfo == null) {
                    return;
                }
                Intent intent = new Intent(Dynamic_CommentsList.this, Dynamic_Details_Activity.class);
                intent.putExtra("blogid", commentInfo.getBlog_id());
                startActivity(intent);
            }
        }

        @Override
        public void onItemChanged(int state, Object object, Object object2, Object object3) {

        }
    };

    /**
     * 初始化界面
     */
    private void initView() {
        initTitle();
        inputLayout = (LinearLayout) findViewById(R.id.layout_input);
        leftButton = (Button) findViewById(R.id.leftButton);
        textLengthView = (TextView) findViewById(R.id.tv_textlength);
        sendButton = (TextView) findViewById(R.id.sendbutton);
        // The send button starts disabled and is enabled by the text watcher once text exists.
        sendButton.setClickable(false);
        sendButton.setPressed(false);
        sendButton.setBackgroundResource(R.drawable.btn_text_color_canot_select);
        leftButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        inputEditText = (EditText) findViewById(R.id.et_input_text);
        emptyLayout = (ScrollView) findViewById(R.id.ll_null_layout);
        emptyLayout.setVisibility(View.GONE);

        inputEditText.addTextChangedListener(new TextWatcher() {

                                                 @Override
                                                 public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                                     // Non-empty text enables send; over 140 chars shows
                                                     // the negative excess, e.g. 145 chars shows -5;
                                                     // empty text disables send and resets textOverflow.
                                                     int length = 0;
                                                     if (charSequence != null && charSequence.length() > 0) {
                                                         length = charSequence.length();
                                                         sendButton.setClickable(true);
                                                         sendButton.setPressed(true);
                                                         sendButton
                                                                 .setBackgroundResource(R.drawable.btn_text_bg);
                                                         if (length > 140) {
                                                             textLengthView
                                                                     .setVisibility(View.VISIBLE);
                                                             textOverflow = 140 - length;
                                                             textLengthView.setText(""
                                                                     + textOverflow);
                                                         } else {
                                                             textOverflow = 0;
                                                             textLengthView.setVisibility(View.GONE);
                                                         }
                                                     } else {
                                                         textOverflow = 0;
                                                         textLengthView.setVisibility(View.GONE);
                                                         sendButton.setClickable(false);
                                                         sendButton.setPressed(false);
                                                         sendButton.setBackgroundResource(R.drawable.btn_text_color_canot_select);
                                                     }
                                                 }

                                                 @Override
                                                 public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                                                 }

                                                 @Override
                                                 public void afterTextChanged(Editable editable) {

                                                 }
                                             }
        );
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // Type 3 sets no text here, so the layout's own title stays.
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        if (type == 0) {
            titleTextView.setText("所有评论");
        } else if (type == 1) {
            titleTextView.setText("所有赞");
        } else if (type == 2) {
            titleTextView.setText("所有@");
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftButton:
                    finish();
                    break;
                // Tapping the empty layout shows the refresh header and reloads from the first
                // page.
                case R.id.ll_null_layout:
                    if (pullListView != null) {
                        pullListView.setRefreshing(true);
                    }
                    requestComments(0);
                    break;
                case R.id.sendbutton:
                    // Zero or more means the text is within 140 characters.
                    if (textOverflow >= 0) {
                        publishComment();
                    } else {
                        showTextOverflowDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发表评论
     */
    private void publishComment() {
        String input = inputEditText.getText().toString();
        // Empty input, or a publish still in flight, sends nothing.
        if (!StringUtils.isNotEmpty(input) || isSending) {
            return;
        }
        isSending = true;
        String message = null;
        String message1 = null;
        // message and message1 are the reply prefix with and without a colon; input equal to
        // either one counts as empty.
        if (StringUtils.isNotEmpty(replyToNickname)) {
            message = "@" + replyToNickname + ":";
            message1 = "@" + replyToNickname;
        }
        if (((!StringUtils.isEmpty(message) && message.equals(input)) || (!StringUtils.isEmpty(message1) && message1.equals(input)))) {
            ToastUtil.showToast(this, "请填写评论内容", 1);
            isSending = false;
            return;
        }
        // The colon form is tried first so the colon goes with it; replace removes every
        // occurrence, e.g. "@Ann:hi" becomes "hi".
        if (StringUtils.isNotEmpty(replyToNickname) && input.indexOf("@" + replyToNickname + ":") > -1) {
            commentContent = input.replace("@" + replyToNickname + ":", "");
        } else if (StringUtils.isNotEmpty(replyToNickname) && input.indexOf("@" + replyToNickname) > -1) {
            commentContent = input.replace("@" + replyToNickname, "");
        } else {
            commentContent = input;
        }
        // Stripping can leave nothing, e.g. "@Ann:@Ann:" with target Ann becomes an empty string.
        if (StringUtils.isEmpty(commentContent)) {
            ToastUtil.showToast(this, "请填写评论内容", 1);
            isSending = false;
            return;
        }

        StringBuilder url = new StringBuilder();
        url.append("https://blognew.").append(ApiRequests.getBaseHost())
                .append("/comment_publish.php");
        final RequestParams params = new RequestParams(url.toString());
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("blog_id", blogId);
        params.addBodyParameter("content", commentContent);
        params.addBodyParameter("replyto_userid", replyToUserId);
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                // Clearing isSending here and in onFinished lets the user send again after any
                // outcome.
                isSending = false;
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                HttpNet.getXutilsErrorCode(arg0);
                // A failed post shows "发送失败(1)" and keeps the typed text for another try.
                GetToast(true).setShowIcon(true);
                ToastUtil toast = GetToast(true);
                toast.setText("发送失败(1)");
                toast.show(3);
            }

            @Override
            public void onFinished() {
                isSending = false;
            }

            @Override
            public void onSuccess(String arg0) {
                isSending = false;
                if (!StringUtils.isNotEmpty(arg0)) {
                    return;
                }
                JSONObject jsonObject = JsonUtils3.parseJsonObject(arg0, false);
                // A missing or unparsable errno reads as -1, which falls through to the
                // server-message toast.
                int errno = JsonUtils3.optInt(jsonObject, "errno", -1);
                String content2 = JsonUtils3.optString(jsonObject, "content");
                // On success the comment is added locally, the keyboard is hidden and
                // SEND_BLOG_GIFT_ACTION is broadcast.
                if (errno == 0) {// 发表成功
                    String commentId = JsonUtils3.optString(jsonObject, "comment_id");
                    String dateline = JsonUtils3.optString(jsonObject, "dateline");
                    String city = JsonUtils3.optString(jsonObject, "city");
                    // --------添加评论
                    addReplyComment(commentId, dateline, city);

                    KeyboardUtil.hideKeyboard(Dynamic_CommentsList.this,
                            inputEditText);//隐藏键盘
                    Dynamic_CommentsList.this.sendBroadcast(new Intent(
                            CallActionConstants.SEND_BLOG_GIFT_ACTION));
                } else if (errno == 409) {
                    CommonUtils.showBindMobileDialog(Dynamic_CommentsList.this);
                } else {
                    if (StringUtils.isNotEmpty(content2)) {
                        ToastUtil2.showDefault(content2);
                    }
                }
            }
        });
    }

    /**
     * 删除评论后更新评论数量
     */
    private void removeCommentById(String commentId) {
        // Finds the first entry whose id matches and removes it, then recomputes the count.
        if (null == commentList || commentList.size() <= 0) {
            return;
        }

        CommentsInfo commentsInfo = null;
        for (int i = 0, len = commentList.size(); i < len; i++) {
            commentsInfo = commentList.get(i);
            if (null == commentsInfo) {
                continue;
            }
            if (commentsInfo.getId().equals(commentId)) {
                try {
                    commentList.remove(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        // After a delete, the count becomes the previous total less one.
        int total;
        // The stored count minus one, e.g. "12" gives 11; a count that is not a number falls back
        // to the list size after removal, and the result is clamped at 0.
        try {
            total = Integer.valueOf(commentCount) - 1;
        } catch (Exception e) {
            total = commentList.size();
        }
        final String length = String.valueOf(Math.max(total, 0));

        // The count is broadcast only when it changed.
        if (!commentCount.equals(length)) {
            commentCount = length;
            sendCountBroadcast(String.valueOf(length));
        }
        //广播转发至主界面更新数量
        sendCommentBroadcast(commentsInfo, 3);
        if (null != commentAdapter) {
            commentAdapter.updateComments(commentList);
        }
        // An emptied list may show the input bar, which again happens only for type 3.
        if (commentList.size() == 0) {
            setInputVisible(1);
        }
    }

    /**
     * 评论成功后添加评论数据到列表
     */
    private void addReplyComment(String commentId, String dateline, String city) {
        // Clears the input, restores the "写评论" hint and shows the success toast for every type.
        if (inputEditText != null) {
            inputEditText.setText("");
            inputEditText.setHint("写评论");
            GetToast(true).setShowIcon(true);
            ToastUtil toast = GetToast(true);
            toast.setText("回复成功");
            toast.show(2);
        }
        // Only type 3 inserts the new comment at the head of the list, built from the server's id,
        // date and city plus the current user's profile.
        if (type == 3) {
            CommentsInfo commentBeans = new CommentsInfo();
            commentBeans.id = commentId;
            commentBeans.content = commentContent;
            commentBeans.userid = currentUserId;
            commentBeans.nickname = currentNickname;
            commentBeans.avatar = currentAvatar;
            commentBeans.avatar_verify = currentAvatarVerify;
            commentBeans.replyto_userid = replyToUserId;
            commentBeans.replyto_nickname = replyToNickname;
            commentBeans.dateline = dateline;
            commentBeans.blog_id = blogId;
            commentBeans.city = city;
            int commentSize = 0;
            commentList.add(0, commentBeans);

            try {
                // A count that is not a number is treated as 0, so "7" becomes "8" and an
                // unparsable value becomes "1".
                commentSize = Integer.valueOf(commentCount);
            } catch (Exception e) {
                commentSize = 0;
            }
            //通知主界面刷新数量
            commentCount = String.valueOf(commentSize + 1);
            sendCountBroadcast(commentCount);
            //通知前面动态列表操作 -- 添加评论
            sendCommentBroadcast(commentBeans, 2);
            commentAdapter.updateComments(commentList);
            //清空属性值
            replyToNickname = "";
            replyToUserId = "";
            commentContent = "";
            //显示输入框
            setInputVisible(0);
        }
    }

    /**
     * 广播到主界面更新评论数
     *
     * @param num 评论数量
     */
    public void sendCountBroadcast(String num) {
        // Event tag 1 carries only the new count, under dynamic_nums.
        Intent receiver = new Intent(CallActionConstants.DYNAMIC_DETAILS_ACTION);
        receiver.putExtra("event_tag", 1);
        receiver.putExtra("dynamic_nums", num);
        sendBroadcast(receiver);
    }

    /**
     * 广播到主界面动态列表更新评论数据
     *
     * @param commentsInfo 评论
     * @param eventTag     2 添加评论  3 删除评论
     */
    public void sendCommentBroadcast(CommentsInfo commentsInfo, int eventTag) {
        // Event tags 2 and 3 carry the whole comment under blog_info; nothing is sent for null.
        if (null != commentsInfo) {
            Intent intent = new Intent(CallActionConstants.DYNAMIC_DETAILS_ACTION);
            intent.putExtra("event_tag", eventTag);
            intent.putExtra("blog_info", commentsInfo);
            sendBroadcast(intent);
        }
    }


    /**
     * 完成刷新 ：主要再次修改可加载的模式
     */
    private synchronized void completeRefresh() {
        // Sets the last-updated label, e.g. "03-14 09:05"; a pull from the end completes at once,
        // other modes complete after 1200 ms and recheck pullListView, which onDestroy may have
        // nulled.
        if (pullListView != null) {
            String label = formatDate(System.currentTimeMillis());
            pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            PullToRefreshListView.refreshState = 2;
            if (pullListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                pullListView.onRefreshComplete();
            } else {
                pullListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pullListView != null) {
                            pullListView.onRefreshComplete();
                        }
                    }
                }, 1200);
            }
            // Mode goes back to BOTH straight away, before any delayed completion.
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 格式化日期
     */
    private String formatDate(long time) {
        // A time of 0 gives an empty label instead of a formatted date.
        if (0L == time)
            return "";
        return this.dateFormat.format(new Date(time));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending list request, drops the view and list references and unregisters the
        // receiver.
        super.onDestroy();
        blogId = null;
        inputEditText = null;
        leftButton = null;
        sendButton = null;
        pageIndex = 0;
        listView = null;
        commentAdapter = null;
        pullListView = null;
        isLoading = false;
        commentList = null;
        commentContent = null;
        loadProgressBar = null;
        if (requestCall != null && !requestCall.isCancelled()) {
            requestCall.cancel();
        }
        requestCall = null;

        if (null != commentReceiver) {
            unregisterReceiver(commentReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without repeat finishes the screen and returns false; repeated presses and other
        // keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 删除评论
     */
    private void deleteComment(final String cmtId) {
        // An empty id sends nothing; only a reply with errno 0 removes the comment from the list,
        // and other results leave the list unchanged.
        if (!StringUtils.isNotEmpty(cmtId)) {
            return;
        }

        StringBuilder url = new StringBuilder();
        url.append("https://blognew.").append(ApiRequests.getBaseHost()).append("/comment_delete.php");
        final RequestParams params = new RequestParams(url.toString());
        HttpNet.configureXutilsParams(params);
        /*
        请求参数：
        comment_id: 评论ID
        return:
        errno: 错误号
         */
        params.addBodyParameter("comment_id", cmtId);
        x.http().get(params, new CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                HttpNet.getXutilsErrorCode(arg0);
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isNotEmpty(result)) {
                    return;
                }
                JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                int errno = JsonUtils3.optInt(jsonObject, "errno", -1);
                if (errno == 0) {
                    // --------删除评论成功
                    removeCommentById(cmtId);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Menu ids 0 reply and 1 view always appear; 2 delete is added only for type 0, and the chosen
     * id selects the action below.
     */
    private void showCommentMenu(final CommentsInfo commentInfo) {
        if (commentInfo == null) {
            return;
        }
        final ArrayList<ListDialogBinder.ListDialogBean> data = new ArrayList<>(4);
        ListDialogBinder.ListDialogBean bean;
        bean = new ListDialogBinder.ListDialogBean(0, "回复");
        data.add(bean);
        bean = new ListDialogBinder.ListDialogBean(1, "查看");
        data.add(bean);
        if (type == 0) {
            bean = new ListDialogBinder.ListDialogBean(2, "删除");
            data.add(bean);
        }
        final ListDialog menuDialog;
        menuDialog = new ListDialog(this);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setItems(data);
        menuDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean info) {
                CommentsInfo itemInfo = commentInfo;
                switch (info.getMenuId()) {
                    case 0://回复
                        // Reuses the adapter's reply path, then makes sure the input bar is
                        // visible.
                        checkListener.onItemChecked(0, itemInfo);
                        if (inputLayout.getVisibility() == View.GONE) {
                            inputLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1://查看
                        Intent myintent = new Intent(Dynamic_CommentsList.this,
                                Dynamic_Details_Activity.class);
                        myintent.putExtra("blogid", itemInfo.getBlog_id());
                        Dynamic_CommentsList.this.startActivity(myintent);
                        break;
                    case 2://删除
                        // Deletion changes the list and the count only after the server confirms
                        // it.
                        deleteComment(itemInfo.getId());
                        break;
                    default:
                        break;
                }
            }


        });
        menuDialog.show();
    }

    /**
     * Finishes the screen for a view with id rl_leftButton; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_leftButton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Hidden in onRequestFinished only when not null, and nulled in onDestroy.
     */
    private RefreshLoadProcessBar loadProgressBar = null;
}
