/*
 * Runs an exact-match user search screen: the user types a query, a presenter searches, and
 * matching users are listed with actions to open a profile, open a chat, request a blind date or
 * accost them. Past queries are kept newest first, capped at ten, and saved as a JSON string list
 * under the cache key KEY_ACCURATE_SEARCH on every change. Presenter results come back through the
 * AccostView4 callbacks, which update the shared searchResults list, switch between the history
 * and result panels, and start the gift or dialog flows. Accost taps play an SVGA animation on the
 * tapped row and then set that row's icon from a stored per-user timestamp.
 */
package com.obdario.nearby.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.nearby.adapter.AccurateSearchResultAdapter;
import com.obdario.nearby.adapter.KXQSearchHistoryAdapter;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AccostPresenter2;
import com.misadex.AccostTask;
import com.misadex.AccostView4;
import com.misadex.ApiError;
import com.obdario.nearby.view.dialog.KXQVerifyDialog;
import com.misadex.CacheManager;
import com.misadex.ClickUtils;
import com.misadex.CommonUtils;
import com.misadex.ConnectionUtils;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.GsonParser;
import com.misadex.InviteCodePresenterImpl;
import com.misadex.KeyboardUtil;
import com.misadex.ListUtils;
import com.misadex.ObjectUtils;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserDao2;
import com.misadex.UserSession;
import com.misadex.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen activity that doubles as the presenter's view; the two panels, historyLayout and
 * resultRecycler, are toggled so that usually only one of them is visible.
 */
@TypeMarker2
public class KXQAccurateSearchActivity extends BaseActivity implements AccostView4 {

    /**
     * Query history, newest first and at most ten entries; it is the list historyAdapter displays,
     * so every change is followed by a notify call and a save to the cache.
     */
    public List<String> searchHistory = new ArrayList<>();

    public KXQSearchHistoryAdapter historyAdapter;

    public EditText searchInput;

    public ImageView clearIcon;

    public RecyclerView resultRecycler;

    /**
     * Adapter over searchResults; its empty view shows when a search returns nothing and its
     * footer is always added below the list.
     */
    public AccurateSearchResultAdapter resultAdapter;

    /**
     * Assigned only in setPresenter; search, accost and blind-date calls all go through it, and
     * onDestroy detaches it.
     */
    public AccostPresenter2 presenter;

    /**
     * Backing list for resultAdapter; each successful search clears and refills it in place so the
     * adapter keeps the same list reference.
     */
    public List<UserBaseInfo> searchResults = new ArrayList<>();

    public RecyclerView historyRecycler;

    public TextView cleanHistoryText;

    public RelativeLayout historyLayout;

    /**
     * Runs after initView because loadSearchHistory touches historyAdapter and historyLayout,
     * which initView creates and looks up.
     */
    public final void initData() {
        // 初始化数据
        new InviteCodePresenterImpl(this);

        // 从缓存中获取历史搜索记录
        loadSearchHistory();
    }

    /**
     * Looks up the views, wires the history list, search box, clear button and result list, then
     * asks for the soft keyboard after a delay.
     */
    public final void initView() {
        historyRecycler = findViewById(R.id.historyRv);
        searchInput = findViewById(R.id.search_et);
        clearIcon = findViewById(R.id.clear_edit_iv);
        cleanHistoryText = findViewById(R.id.clean_history_data_tv);
        resultRecycler = findViewById(R.id.searchResultRV);
        historyLayout = findViewById(R.id.historyLayout);

        // 取消，关闭页面
        findViewById(R.id.cancel_tv).setOnClickListener(v -> finish());

        // 历史记录
        historyAdapter = new KXQSearchHistoryAdapter(R.layout.kxq_adapter_search_history, searchHistory);
        // The flow layout places history entries side by side and wraps them onto new rows.
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        historyRecycler.setLayoutManager(layoutManager);

        historyRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each history entry gets a 15 dp gap on its right and 12 dp below it, with no gap
                // on the top or left.
                int right = ViewUtils.dp2px(15f);
                int bottom = ViewUtils.dp2px(12f);
                outRect.right = right;
                outRect.top = 0;
                outRect.bottom = bottom;
                outRect.left = 0;
            }
        });
        historyRecycler.setAdapter(historyAdapter);

        // Only taps on the delete_iv child are handled here; taps elsewhere on the row go to the
        // item click listener below.
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                int id = view.getId();
                if (id == R.id.delete_iv) {
                    // 删除单个
                    searchHistory.remove(i);
                    historyAdapter.notifyDataSetChanged();

                    // 隐藏历史搜索Layout
                    if (searchHistory.size() == 0) {
                        // Once the last entry is deleted the whole history panel is hidden instead
                        // of showing an empty header.
                        historyLayout.setVisibility(View.GONE);
                    }

                    // 保存搜索记录
                    String json = new GsonParser().toJson(searchHistory);
                    // The same KEY_ACCURATE_SEARCH key is written in three places and read in
                    // loadSearchHistory, so a rename has to change all four.
                    CacheManager.getInstance().put("KEY_ACCURATE_SEARCH", json);
                }
            }
        });

        // Tapping a history entry only fills the search box and moves the cursor to the end; no
        // search is run until the keyboard search action.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                List<String> data = baseQuickAdapter.getData();
                String item = data.get(i);
                if (!TextUtils.isEmpty(item)) {
                    searchInput.setText(item);
                    searchInput.setSelection(item.length());
                }
            }
        });

        // 搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Returns true for an empty box, which consumes the action so nothing is searched; for
            // a non-empty box only IME_ACTION_SEARCH does any work.
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String s = searchInput.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    return true;
                }
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理搜索事件
                    // 将搜索记录添加到历史记录中
                    searchHistory.remove(s);
                    // Removing the query first and then trimming index 9 keeps the list at ten:
                    // with ten entries and a new query, index 9 is dropped and the new one makes
                    // ten again; with a repeated query, its removal leaves nine, so nothing is
                    // trimmed.
                    if (searchHistory.size() > 9) {
                        searchHistory.remove(9);
                    }
                    searchHistory.add(0, s);
                    historyAdapter.notifyDataSetChanged();
                    resultRecycler.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);

                    // 保存搜索记录
                    String json = new GsonParser().toJson(searchHistory);
                    CacheManager.getInstance().put("KEY_ACCURATE_SEARCH", json);

                    // 执行搜索操作
                    showCustomizeDialog();
                    // The loading dialog shown just before this is closed in showSearchUser on
                    // success or in attachView on error.
                    presenter.search(s);
                    return false;
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box hides the results and brings back the history panel, but only
                // when there is at least one saved query.
                if (editable.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                    resultRecycler.setVisibility(View.GONE);
                    if (searchHistory.size() > 0) {
                        historyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 清除文字
        clearIcon.setOnClickListener(v -> searchInput.setText(""));
        // 清除历史搜索记录
        cleanHistoryText.setOnClickListener(v -> {
            // A clear tap with no history returns early, so nothing is written to the cache.
            if (searchHistory.size() == 0) {
                return;
            }
            searchHistory.clear();
            historyAdapter.notifyDataSetChanged();

            // 缓存数据
            String json = new GsonParser().toJson(searchHistory);
            CacheManager.getInstance().put("KEY_ACCURATE_SEARCH", json);
            historyLayout.setVisibility(View.GONE);
        });

        // 搜索结果
        resultAdapter = new AccurateSearchResultAdapter(R.layout.kxq_adapter_accurate_search_result, searchResults);
        // The results list uses a vertical linear layout, unlike the flow layout of the history
        // list.
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setAdapter(resultAdapter);

        View footerView = View.inflate(this, R.layout.kxq_layout_accurate_search_bottom, null);
        resultAdapter.addFooterView(footerView);

        // 暂无数据View
        View emptyView = View.inflate(this, R.layout.kxq_layout_blind_date_request_empty, null);
        // The adapter shows this empty view when searchResults is empty, as after a 404 search
        // error.
        resultAdapter.setEmptyView(emptyView);

        resultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Fast repeated taps are ignored so one row cannot start two accosts or chat
                // screens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                UserBaseInfo baseInfo = (UserBaseInfo) baseQuickAdapter.getData().get(i);

                // When getAccost_type() is "2", the row's accost_expired flag alone decides
                // between accosting and opening the chat, and xq_status is not checked.
                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                    // An expired row plays the animation and sends the accost; the presenter's
                    // answer comes back through showAccostInfo or attachView.
                    if (baseInfo.isAccost_expired()) {
                        // 播放动画
                        playAccostAnimation(i, view, baseQuickAdapter);

                        // 发起搭讪
                        String userid = StringUtils2.nullToEmpty(baseInfo.getUserid());
                        presenter.accost(userid, "", "", "nearlist", baseInfo);
                    } else {
                        // 进入聊天页面
                        Intent intent = new Intent(KXQAccurateSearchActivity.this, NewChatActivity.class);
                        intent.putExtra("userid", baseInfo.getUserid());
                        intent.putExtra("friendShowName", baseInfo.getNickname());
                        startActivity(intent);
                    }
                    // The return keeps the xq_status branch below from running when the accost
                    // type is "2".
                    return;
                }

                // With xq_status "0" a blind-date request is sent; "3" or "4" opens the chat; any
                // other status does nothing on tap.
                if ("0".equals(baseInfo.getXq_status())) {
                    presenter.requestBlindDate(StringUtils2.nullToEmpty(baseInfo.getUserid()), "nearlist", baseInfo);
                } else if ("3".equals(baseInfo.getXq_status()) || "4".equals(baseInfo.getXq_status())) {
                    // 进入聊天页面
                    Intent intent = new Intent(KXQAccurateSearchActivity.this, NewChatActivity.class);
                    intent.putExtra("userid", baseInfo.getUserid());
                    intent.putExtra("friendShowName", baseInfo.getNickname());
                    startActivity(intent);
                }
            }
        });

        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // A tap on the row itself, rather than on a child view, opens the profile screen
                // and passes the user id, status and avatar, using an empty avatar when it is
                // null.
                UserBaseInfo userBaseInfo = (UserBaseInfo) baseQuickAdapter.getData().get(i);
                if (userBaseInfo == null) {
                    return;
                }
                Intent intent = new Intent(KXQAccurateSearchActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", userBaseInfo.getUserid());
                intent.putExtra("key_xq_status", userBaseInfo.getXq_status());
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.emptyIfNull(userBaseInfo.getAvatar()));
                startActivity(intent);
            }
        });

        // The keyboard request is delayed by 500 ms so that it runs after the screen has been laid
        // out rather than during onCreate.
        searchInput.postDelayed(new Runnable() {

            @Override
            public void run() {
                //强制弹出键盘
                KeyboardUtil.showSoftInput(KXQAccurateSearchActivity.this, searchInput);
            }
        }, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_accurate_search);

        // Sets the status bar color to white.
        setStatusBar(Color.parseColor("#ffffff"));
        // The shared SVGA parser needs a context before decodeFromAssets is used in
        // playAccostAnimation.
        SVGAParser.Companion.shareParser().init(this);

        // initView must come first: initData's history loading uses the adapter and layout that
        // initView sets up.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter stays null if setPresenter was never called, hence the check before detaching.
        if (presenter != null) {
            presenter.detach();
        }
    }

    //播放点击动画
    public final void playAccostAnimation(final int position, View view, BaseQuickAdapter adapter) {
        // Plays the accost click animation over one result row, hides the row's chat icon while it
        // runs, and afterwards shows the icon again with an image chosen by the accost timer.
        if (adapter == null) {
            return;
        }

        //数据为空则返回
        if (ListUtils.isEmpty(adapter.getData())) {
            return;
        }

        // Reads the row's item directly from the adapter, so the position must be in range of
        // adapter.getData().
        final UserBaseInfo info = (UserBaseInfo) adapter.getData().get(position);
        if (info == null) {
            return;
        }

        // getViewByPosition finds a view only in a row that is currently bound, so a row scrolled
        // off screen makes the method return without animating.
        final RensaVioSVGAImageView svgaView = (RensaVioSVGAImageView) adapter.getViewByPosition(resultRecycler, position, R.id.svga_accost_click);
        final ImageView chatUpIcon = (ImageView) adapter.getViewByPosition(resultRecycler, position, R.id.chat_up_iv);

        if (svgaView == null || chatUpIcon == null) {
            return;
        }

        if (svgaView != null) {
            //先关闭之前的动画,再播放新的动画
            if (svgaView.isAnimating()) {
                // Stopping and clearing first lets a second tap restart the animation from its
                // first frame instead of stacking on the running one.
                svgaView.stopAnimation();
                svgaView.clear();
            }
            svgaView.setVisibility(View.VISIBLE);
            SVGAParser.Companion.shareParser().init(this);
            // Decoding runs asynchronously; only onComplete sets the drawable, starts playback and
            // hides the chat icon.
            SVGAParser.Companion.shareParser().decodeFromAssets("svga_accost_click.svga", new SVGAParser.ParseCompletion() {

                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    //svga解析填充
                    SVGADrawable drawable = new SVGADrawable(videoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    chatUpIcon.setVisibility(View.INVISIBLE);
                    svgaView.setCallback(new SvgaCallback() {

                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onFinished() {
                            // When playback ends the animation view is hidden and the chat icon is
                            // shown again with an image chosen by elapsed time.
                            svgaView.setVisibility(View.GONE);
                            // The value stored by UserDao2 for this user, under the logged-in
                            // user's id, is used as a start time in milliseconds.
                            long startCountTime = UserDao2.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserCount(info.getUserid());
                            // The limit comes from PrefsUtils under accost_expired, defaulting to
                            // 12 hours (43,200,000 ms); a start time 13 hours ago exceeds it,
                            // marks the item expired and shows the kxq_shouye_dazhaohu image,
                            // while 2 hours ago shows kxq_shouye_liaotian.
                            if (System.currentTimeMillis() - startCountTime > PrefsUtils.getLong("accost_expired", (long) 1000 * 60 * 60 * 12)) {
                                info.setAccost_expired(true);
                                // The icon is looked up again by position at finish time, so if
                                // the row is no longer bound nothing is changed apart from the
                                // item's flag.
                                ImageView chatIcon = (ImageView) adapter.getViewByPosition(resultRecycler, position, R.id.chat_up_iv);
                                if (chatIcon != null) {
                                    chatIcon.setVisibility(View.VISIBLE);
                                    chatIcon.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                                }
                            } else {
                                info.setAccost_expired(false);
                                ImageView chatIcon = (ImageView) adapter.getViewByPosition(resultRecycler, position, R.id.chat_up_iv);
                                if (chatIcon != null) {
                                    chatIcon.setVisibility(View.VISIBLE);
                                    chatIcon.setImageResource(R.drawable.kxq_shouye_liaotian);
                                }
                            }
                        }

                        @Override
                        public void onStep(int frame, double percentage) {
                        }

                    });
                    // The device vibrates when decoding completes and playback starts, not when
                    // the animation finishes.
                    ConnectionUtils.vibrateOnAccost();
                }
            });
        }
    }

    /**
     * The presenter hands itself to the view here; this is the only place the field is set.
     */
    @Override
    public void setPresenter(AccostPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachView(ApiError result) {
        // Every error closes the loading dialog first, whichever branch handles it below.
        dismissCustomizeDialog();

        // Code 999 opens the shared common dialog and skips all other handling.
        if (result.getCode() == 999) {
            CommonUtils.startCommonDialog(this);
            return;
        }

        // 处理盲聊搭讪的错误
        if (result.getData() instanceof BlindDataAccstBean) {
            // Errors with blind-date data pick a dialog by code: 434 verification, 435 the set
            // popup, 619 recharge; each code returns even when its payload is null, so no toast
            // appears in that case.
            BlindDataAccstBean info = (BlindDataAccstBean) result.getData();

            // 实名认证弹窗
            if (result.getCode() == 434) {
                if (info.getAuthentication() != null) {
                    KXQVerifyDialog authenticationDialog = new KXQVerifyDialog(this);
                    authenticationDialog.setVerifyBean(info.getAuthentication());
                    authenticationDialog.show();
                }
                return;
            }

            // 设置弹窗
            if (result.getCode() == 435) {
                if (info.getSet_popup() != null) {
                    CommonUtils.showSetPopup(this, info.getSet_popup());
                }
                return;
            }

            // 充值
            if (result.getCode() == 619) {
                if (info.getPayment() != null) {
                    CommonUtils.showRechargeFragment(this, info.getPayment(), null);
                }
                return;
            }

            // Any other code with blind-date data shows only the server message.
            ToastUtil2.show2(result.getMsg());
            return;
        }

        if (result.getData() instanceof SearchUserBean) { // 处理精准搜索的错误
            // A 404 from search is not treated as a toast-worthy error: the result panel is shown
            // with an empty list, which brings up the adapter's empty view.
            if (result.getCode() == 404) {
                resultRecycler.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                return;
            }
        }

        // Errors of any other kind, including non-404 search errors, show the server message as a
        // toast.
        ToastUtil2.show2(result.getMsg());
    }

    @Override
    public void showBlindData(BlindDataAccstBean info) {
        // Called after a blind-date request; with no user data there is nothing to match or show.
        if (info == null || info.getUserBaseInfo() == null) {
            return;
        }
        // Finds the result row with the same user id, stores the new status on it, and stops at
        // the first match.
        if (ObjectUtils.isNotEmpty(searchResults)) {
            for (int i = 0; i < searchResults.size(); i++) {
                UserBaseInfo baseInfo = searchResults.get(i);
                if (StringUtils2.nullToEmpty(baseInfo.getUserid()).equals(info.getUserBaseInfo().getUserid())) {
                    // An empty status from the response is stored as "1", so the row no longer
                    // holds "0" and a second tap will not send the request again.
                    String xq_status = info.getXq_status();
                    if (TextUtils.isEmpty(xq_status)) {
                        xq_status = "1";
                    }
                    baseInfo.setXq_status(xq_status);
                    // The list is refreshed only when the accost type is not "2", since in that
                    // mode the row's action does not depend on xq_status.
                    if (resultAdapter != null && !"2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                        resultAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
        if (info.getUserBaseInfo() != null) {
            // A waiting screen opens with the target's nickname, avatar and show time, each
            // replaced by an empty string when null.
            Intent intent = new Intent(this, KXQWaitingBlindDataDialogActivity.class);
            intent.putExtra("KEY_NICKNAME", StringUtils2.nullToEmpty(info.getUserBaseInfo().getNickname()));
            intent.putExtra("KEY_AVATAR", StringUtils2.nullToEmpty(info.getUserBaseInfo().getAvatar()));
            intent.putExtra("KEY_SHOW_TIME", StringUtils2.nullToEmpty(info.getShow_times()));
            startActivity(intent);
        }
    }

    //发起礼物搭讪
    public void sendGiftAccost(AccostInfo accostInfo, UserBaseInfo userBaseInfo) {
        // The gift and message ids are read before the balance check, so accostInfo must carry
        // both gift_info and msg_info.
        String giftId = accostInfo.getGift_info().getId();
        String msgId = accostInfo.getMsg_info().getId();
        // 余额不足，弹出充值
        if (CommonUtils.getGoldCoinFloat() < 1.0f * StringUtils.toInt(accostInfo.getGift_info().getPrice())) {
            // The balance is compared with the gift price parsed as an integer: a price of "30"
            // with a balance of 20.5 opens the recharge dialog and sends nothing.
            CommonUtils.showRechargeDialogWithText(this, "");
            return;
        }
        // The gift service always starts once the balance suffices; the separate accost message is
        // skipped when the target is the logged-in user.
        startGiftService(accostInfo.getMessage_tips(), accostInfo.getMsg_info(), accostInfo.getGift_info(), userBaseInfo);
        if (!StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getUserid()).equals(userBaseInfo.getUserid())) {
            sendAccostMessage(userBaseInfo, giftId, msgId, accostInfo.getMsg_info());
        }
    }

    //发起礼物搭讪
    public final void sendAccostMessage(final UserBaseInfo userBaseInfo, String giftId, String accostId, AccostMessage message) {
        // Sends the accost message in a background task, tagged with the same "nearlist" source
        // used by the row actions.
        AccostTask task = new AccostTask(null, userBaseInfo.getUserid(), giftId, accostId, message, "nearlist");
        task.executeTask(new String[0]);
    }

    //检查是否需要弹出提示
    public final void checkAccostTips(final UserBaseInfo userBaseInfo, final AccostInfo accostInfo) {
        // Decides whether the one-time explanation dialog must be shown before the first gift
        // accost.
        if (userBaseInfo == null || accostInfo == null) {
            return;
        }
        // The "seen" flag is stored per logged-in user id, so each account sees the dialog once.
        if (!PrefsUtils.getBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), false)) {
            // 首次发起搭讪
            final ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
            // The header image depends on the target's gender, with "1" choosing the man image;
            // getGender() must not be null here.
            tipsDialog.setHeaderBackground(userBaseInfo.getGender().equals("1") ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
            tipsDialog.setDescription(accostInfo == null ? "" : accostInfo.getDialog().getContent());
            tipsDialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {

                @Override
                public void onEnsure(String id) {
                    tipsDialog.dismiss();

                    // The flag is set only on confirm; cancelling leaves it unset, so the dialog
                    // returns on the next accost and no gift is sent.
                    PrefsUtils.putBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), true);
                    // 首次发起搭讪提示一次性
                    sendGiftAccost(accostInfo, userBaseInfo);
                }

                @Override
                public void cancel() {
                    // 点击取消按钮，不发起搭讪
                }
            });
            // The dialog is shown through a new fragment transaction under a fixed tag.
            tipsDialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
        } else {
            // 非首次发起搭讪，直接赠送聊天礼物.
            sendGiftAccost(accostInfo, userBaseInfo);
        }

    }

    @Override
    public void showSearchUser(SearchUserBean bean) {
        // A successful search closes the loading dialog and shows the result panel instead of the
        // history.
        dismissCustomizeDialog();
        resultRecycler.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        // Old results are cleared even when the response is empty, so an empty response leaves the
        // adapter's empty view showing.
        searchResults.clear();
        if (bean != null && bean.getData() != null) {
            searchResults.addAll(bean.getData());
        }
        resultAdapter.notifyDataSetChanged();

        // 缓存在数据库中
        cacheSearchUsers(bean);
    }

    @Override
    public void showAccostInfo(AccostInfoBean bean) {
        //再判断接口返回的信息是否为空，避免空指针
        if (bean.getUserBaseInfo() != null && bean.getData() != null) {
            // Only a response with both the target user and accost data goes on to the dialog
            // check and the gift send.
            checkAccostTips(bean.getUserBaseInfo(), bean.getData());
        }
    }

    @Override
    @EventSubscriber
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        // Only the EVENT_CODE_00114 key is handled; any other key is ignored.
        switch (eventMessage.getKey()) {
            case "EVENT_CODE_00114":
                // The value must be a photo id string; anything else is dropped.
                if (!(eventMessage.getValue() instanceof String)) {
                    return;
                }
                String praiseId = (String) eventMessage.getValue();
                // Every result user is scanned, and within each user the loop stops at the first
                // photo whose id matches.
                for (int i = 0; i < searchResults.size(); i++) {
                    UserBaseInfo baseInfo = searchResults.get(i);
                    if (baseInfo != null) {
                        ArrayList<UserInfoPhotoBean> photos = baseInfo.getPhotos();
                        if (ObjectUtils.isNotEmpty(photos)) {
                            for (UserInfoPhotoBean user : photos) {
                                if (user != null && StringUtils.emptyIfNull(praiseId).equals(user.getId())) {
                                    user.setIs_praise("1");
                                    // The photo is marked as praised and its count goes up by one,
                                    // for example "7" to "8", followed by a refresh of the result
                                    // list.
                                    user.setPraise(String.valueOf(StringUtils.toLong(user.getPraise()) + 1));
                                    resultAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    // 加载历史搜索记录
    public final void loadSearchHistory() {
        // Reads the saved JSON list of queries; a missing or empty string hides the history panel.
        String json = CacheManager.getInstance().getString("KEY_ACCURATE_SEARCH");
        if (!TextUtils.isEmpty(json)) {
            List<String> allHistories = (List<String>) new GsonParser().fromJsonType(json, new TypeToken<List<String>>() {
            }.getType());
            // A parsed list with entries replaces the in-memory history in place, keeping the
            // adapter's list reference valid.
            if (ObjectUtils.isNotEmpty(allHistories)) {
                searchHistory.clear();
                searchHistory.addAll(allHistories);
                historyAdapter.notifyDataSetChanged();
            } else {
                // A stored value that parses to an empty list also hides the panel.
                historyLayout.setVisibility(View.GONE);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each search result into the local user store of the logged-in account, one record per
     * user id.
     */
    public final void cacheSearchUsers(SearchUserBean bean) {
        // The store is picked by the logged-in user id, so cached users stay apart between
        // accounts.
        UserDao2 userDao = UserDao2.getInstance(UserSession.getInstance().getLoginUserId());
        if (bean != null && bean.getData() != null && userDao != null) {
            List<UserBaseInfo> data = bean.getData();
            for (UserBaseInfo baseInfo : data) {
                // Any existing record is deleted first, then a fresh one is always inserted.
                userDao.deleteUser(baseInfo.getUserid());
                {
                    // A new UserInfo is built from the result fields, so any field not copied here
                    // is absent from the stored record.
                    UserInfo info = new UserInfo();
                    info.setUserid(baseInfo.getUserid());
                    info.setAvatar_verify(baseInfo.getAvatar_verify());
                    info.setVip(baseInfo.getVip());
                    info.setXq_status(baseInfo.getXq_status());
                    info.setUsername(baseInfo.getUsername());
                    info.setNickname(baseInfo.getNickname());
                    // avatar_large receives the value of getAvatar_verify(), not an avatar URL
                    // field.
                    info.setAvatar_large(baseInfo.getAvatar_verify());
                    info.setAvatar(baseInfo.getAvatar());
                    info.setGender(baseInfo.getGender());
                    info.setLocation(baseInfo.getLocation());
                    // Deleting the old record before this insert means a repeated search leaves a
                    // single record per user.
                    userDao.insertNewUser(info);
                }
            }
        }
    }

    //发起礼物
    public void startGiftService(UserInfo.MessageTips messageTips, AccostMessage message, Gift gift, UserBaseInfo blogUserInfo) {
        // The gift is sent by a background service as a single item, with mBlog_id set to 0.
        Intent intent = new Intent(this, SendGiftIntentService.class)
                .putExtra("gift", gift)
                .putExtra("userId", blogUserInfo.getUserid())
                .putExtra("mBlog_id", 0)
                .putExtra("accost_message", message)
                .putExtra("gift_number", "1");
        //如果搭讪信息是文本搭讪并且和后台约定可以显示文本搭讪，就把数据传入
        if (messageTips != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
            // Text accost tips are added as JSON only when they exist and getText_accost_status()
            // is "1".
            intent.putExtra("message_tips", new GsonParser().toJson(messageTips));
        }

        // startService returns at once; the gift is sent in the service.
        startService(intent);
    }

}
