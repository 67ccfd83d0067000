/*
 * Shows one ranking list in a pull-to-refresh list, 20 rows per page, and plays a user's recorded
 * audio signature from a row. loadCachedRanking first fills the adapter from a stored copy of the
 * last first page and then calls refreshRanking. rankingCallback either replaces the rows (offset
 * 0) or appends them, advances pageOffset by 20 and clears the shared loading flag. Pull gestures,
 * bus event 1000 and the cache loader all check that flag before starting a request. Playback runs
 * requestSignSound, then optionally checkSignSound (answered in doAfterAscTask), then
 * playSignSound; stopSignPlayback undoes it, and both redraw only the affected visible rows
 * through refreshItemViews.
 */
package com.obdario.ranking.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.view.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AsyncCallbacks;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BaseListAdapter;
import com.misadex.BroadcastActions;
import com.misadex.CommonUtils;
import com.misadex.ConfigManager2;
import com.misadex.DataLoadTask;
import com.misadex.DeviceUtils2;
import com.misadex.DownloadManager2;
import com.misadex.GsonHolder;
import com.misadex.ImageUtils;
import com.misadex.JsonUtils3;
import com.misadex.NoUserCacheStore;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.ProximitySensorManager;
import com.misadex.RankingRequest;
import com.misadex.ResponseParser;
import com.misadex.RxEventBus;
import com.misadex.StringUtils;
import com.misadex.ActivityNavigator;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements AsyncTaskCallback2 so the result of the DataLoadTask started in checkSignSound comes
 * back through doAfterAscTask.
 */
public class RankingListFragment extends BaseRankingListFragment implements AsyncTaskCallback2 {

    /**
     * Offset of the next page to request. It is reset to 0 before a full reload and raised by 20
     * after each successful page, matching the page size "20" sent in refreshRanking. After the
     * first and second pages arrive it is 40.
     */
    public int pageOffset;

    public RankingListAdapter adapter;
    /**
     * Created in onCreateView through registerRefreshReceiver; onDestroyView unregisters it from
     * the activity and sets it to null.
     */
    public RefreshReceiver refreshReceiver;
    /**
     * Becomes BOTH once any load finishes or a busy pull is closed. onPageVisibilityChanged checks
     * it to decide whether a refresh indicator may still need closing.
     */
    public PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.DISABLED;
    /**
     * Kept so onDestroyView can unregister this exact stream from the bus.
     */
    public Observable<EventMsg> eventObservable;
    /**
     * Set on every visibility change; bus event 1000 is ignored while it is false.
     */
    public boolean visibleToUser;
    /**
     * Keeps ranking requests one at a time. It is set true just before refreshRanking and cleared
     * only in the finally block of rankingCallback. While it is true, pull gestures only close
     * their indicator through refreshWithDelay.
     */
    public boolean loading = false;
    /**
     * Saved together with playPosition by requestSignSound, so doAfterAscTask can start playback
     * once the asynchronous check allows it.
     */
    public String signSoundUrl;
    public int playPosition;

    /**
     * Reacts only to RANKING_SECOND_CLICK. It puts the list into its refreshing state 100 ms
     * later, posted on the list view.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastActions.RANKING_SECOND_CLICK)) {
                //单击排行界面
                getPullRefreshListView().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getPullRefreshListView().setRefreshing(true);
                    }
                }, 100);
            }
        }
    }

    public final void subscribeEvents() {
        // The key is this class's name, so every message posted under that name reaches this
        // consumer.
        eventObservable = RxEventBus.getInstance().observe(RankingListFragment.class.getName());
        Consumer<EventMsg> consumer = new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg message) {
                // Only type 1000 is handled; any other type is ignored.
                switch (message.getType()) {
                    case 1000:
                        // The event is dropped when the page is hidden or a load is already
                        // running. Otherwise the loading flag is claimed before the request
                        // starts, so a repeated event arriving meanwhile is dropped too.
                        if (!visibleToUser) {
                            return;
                        }
                        if (loading) {
                            return;
                        }
                        loading = true;
                        // Shows the pull-from-start indicator so the user sees the reload. Then
                        // the offset is reset so the returned page replaces the rows instead of
                        // appending.
                        getPullRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        getPullRefreshListView().setRefreshing(true);
                        pageOffset = 0;
                        refreshRanking();
                        break;
                }
            }
        };
        eventObservable.subscribe(consumer);
    }

    /**
     * 停止播放签名声音
     */
    public final void stopSignPlayback() {
        // The listener is removed before the sensor stops, so a late onNear or onFar cannot switch
        // the speaker after playback has ended.
        ProximitySensorManager.getInstance().setDistanceListener(null);
        ProximitySensorManager.getInstance().stopListening();
        // getActivity is null once the fragment is detached, so the headset receiver is only
        // unregistered while an activity is attached.
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).unRegisterHearset();
        }
        DownloadManager2.getInstance().release();
        if (null != adapter) {
            // The old playing row is read before it is cleared, so that row can be redrawn with
            // its play icon again. When nothing was playing the value is -1, which
            // refreshItemViews skips.
            int preIndex = adapter.getPlayingPosition();
            adapter.setPlayingPosition(-1);
            refreshItemViews(preIndex);
        }
    }

    /**
     * Rankings request callback.
     */
    public AsyncCallbacks.Callback<Void, JSONObject> rankingCallback = new AsyncCallbacks.Callback<Void, JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            try {
                // Success requires errno 0. A missing errno counts as -1, so it and a null
                // response both fall to the failure toast.
                if (jsonObject != null && jsonObject.optInt("errno", -1) == 0) {
                    String data = jsonObject.optString("data");
                    Gson gson = GsonHolder.gson;
                    // The "data" field is parsed as a JSON array of RankingUser. If it yields null
                    // the method returns early, but the finally block still runs, closing the
                    // indicator and clearing loading.
                    List<RankingUser> list = gson.fromJson(data, new TypeToken<List<RankingUser>>() {}.getType());
                    if (list == null) {
                        return;
                    }

                    // Records the time of the last successful load; onResume compares against it
                    // to decide whether to reload.
                    PrefsUtils.putString("_time_isRankinglist", "" + System.currentTimeMillis());
                    // Offset 0 means a fresh first page: the rows are replaced and the raw JSON is
                    // stored under "ranklist_" plus rankingTypeName, the key loadCachedRanking
                    // reads. Later pages are only appended and are never stored.
                    if (pageOffset == 0) {
                        if (adapter != null) {
                            adapter.setData(list);
                        }

                        // The getSp_optimize flag picks the store. loadCachedRanking uses the same
                        // flag to pick where it reads, so both places must agree.
                        if (ApplicationBase.getAfterBean().getSp_optimize()) {
                            NoUserCacheStore.getInstance().saveAsync("ranklist_" + rankingTypeName, data);
                        } else {

                            PrefsUtils.putStringPlain("ranklist_" + rankingTypeName, data);
                        }
                    } else {
                        if (adapter != null) {
                            adapter.appendData(list);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The offset advances by the full page size whatever the list length. After
                    // page zero the next pull-up asks for offset 20.
                    pageOffset += 20;
                    PullToRefreshListView.loadState = 2;
                } else {
                    showShortToast(R.string.loading_failed);
                }
            } finally {
                // Runs after success, failure and the early return alike. It stamps the label with
                // the current time, closes the indicator, enables both pull directions and clears
                // loading.
                if (getPullRefreshListView() != null) {
                    String label = formatTime(System.currentTimeMillis());
                    getPullRefreshListView().getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    getPullRefreshListView().onRefreshComplete();

                    getPullRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
                }
                refreshMode = PullToRefreshBase.Mode.BOTH;
                loading = false;
            }
        }
    };

    @Override
    public void onPageVisibilityChanged(boolean isFirstCreate, boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        // When the page becomes visible and a load has already finished, any indicator still
        // showing is closed, and both pull directions are enabled. Hiding the page stops any
        // signature playback.
        if (visibleToUser) {
            if (getPullRefreshListView() != null) {
                if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                    getPullRefreshListView().onRefreshComplete();
                }
                getPullRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            stopSignPlayback();
        }
        // On first creation the cached page is shown and a network reload is started.
        if (isFirstCreate) {
            loadCachedRanking();
        }
    }

    @Override
    public void doAfterAscTask(int requestID, Map<String, Object> result) {
        // 8601 is the request id passed in checkSignSound, so only that check's result is handled
        // here.
        if (requestID == 8601) {
            String jsonResult = (String) result.get("result");
            JSONObject json = null;
            try {
                // An empty result ends the method without playback.
                if (StringUtils.isEmpty(jsonResult)) {
                    return;
                } else {
                    json = JsonUtils3.parseJsonObject(jsonResult, false);

                    if (json != null) {
                        int errno = json.optInt("errno");
                        // errno 0 plays the URL and row saved by requestSignSound. Any other errno
                        // parses the "dialog" object; if one is present, the "playUserVoice"
                        // preference is set to false and a popup is shown instead of playing.
                        // Parse exceptions are printed and swallowed.
                        if (errno == 0) //可以播放
                        {
                            playSignSound(signSoundUrl, playPosition);
                        } else {
                            Gson gson = new Gson();
                            DialogButton dialogButton = gson.fromJson(json.optString("dialog"),
                                    DialogButton.class);
                            if (null != dialogButton) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                                PopupDialog pDialog = new PopupDialog();
                                pDialog.showDialog(getActivity(), 0, "", dialogButton);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            loading = true;
            pageOffset = 0;
            refreshRanking();
        } else {
            refreshWithDelay();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            loading = true;
            refreshRanking();
        } else {
            refreshWithDelay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView, so it exists when the list view is bound. The
        // same adapter and its rows survive when the view is recreated.
        adapter = new RankingListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView builds the pull-to-refresh list; getPullRefreshListView is used only
        // after it returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        getPullRefreshListView().setAdapter(adapter);

        // Both registrations are made for each view and removed in onDestroyView, which keeps them
        // paired.
        registerRefreshReceiver();
        subscribeEvents();

        return v;
    }

    @Override
    public void onDestroyView() {
        // Tears down the receiver, proximity sensor, headset receiver, player and bus stream. The
        // playing position is cleared, but no rows are redrawn because the view is being
        // destroyed.
        super.onDestroyView();
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        ProximitySensorManager.getInstance().setDistanceListener(null);
        ProximitySensorManager.getInstance().stopListening();
        ((BaseFragmentActivity) getActivity()).unRegisterHearset();
        DownloadManager2.getInstance().release();
        if (null != adapter) {
            adapter.setPlayingPosition(-1);
        }
        if (eventObservable != null) {
            RxEventBus.getInstance().unregister(RankingListFragment.class.getName(), eventObservable);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The instanceof check drops any position whose item is null or not a RankingUser.
        Object item = adapterView.getAdapter().getItem(position);
        if (item == null || !(item instanceof RankingUser)) {
            return;
        }
        stopSignPlayback();
        RankingUser rankingUser = (RankingUser) item;
        // The detail screen opens for entries with ranking_invisible "0", and for "1" only when
        // the entry is the current user's own. Other hidden entries and other values do nothing.
        if ((rankingUser.getRanking_invisible().equals("1") && SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(rankingUser.getUserid()))
                || rankingUser.getRanking_invisible().equals("0")) {
            UserBaseInfo userBaseInfo = new UserBaseInfo();
            userBaseInfo.setUserid(rankingUser.getUserid());
            userBaseInfo.setAge(rankingUser.getAge());
            userBaseInfo.setAvatar(rankingUser.getAvatar());
            userBaseInfo.setGender(rankingUser.getGender());
            userBaseInfo.setNickname(rankingUser.getNickname());
            userBaseInfo.setSignsound(rankingUser.getSignsound());
            // The row's duration is copied into the detail info as the signature sound time.
            userBaseInfo.setSignsoundtime(rankingUser.getDuration());
            userBaseInfo.setSigntext(rankingUser.getSigntext());
            ActivityNavigator.openUserDetail(getActivity(),rankingUser.getUserid(),userBaseInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String timeStr = PrefsUtils.getString("_time_isRankinglist");
        // Reloads when more than 60,000 ms have passed since the last successful load. A load
        // stamped 90,000 ms ago gives 90,000 > 60,000 and reloads; one 30,000 ms ago does not. A
        // reload also resets ApplicationBase.isLoginChecked.
        if (System.currentTimeMillis() - StringUtils.parseLong(timeStr) > 60 * 1000) {
            loadCachedRanking();//加载缓存数据
            ApplicationBase.isLoginChecked = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * 播放签名录音
     */
    public final void playSignSound(String url, final int preIndex) {
        // Audio is routed by the proximity sensor: near turns the speaker off, and far turns it on
        // unless a headset is connected. The sensor and headset receiver start before playback,
        // and both onError and onFinish undo everything through stopSignPlayback.
        showFirstPlayToast();
        ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {

            @Override
            public void onNear() {
                ((BaseFragmentActivity) getActivity()).setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!ConfigManager2.getInstance().isHeadsetConnected()) {
                    ((BaseFragmentActivity) getActivity()).setSpeakOn(true);
                } else {
                    ((BaseFragmentActivity) getActivity()).setSpeakOn(false);
                }
            }
        });

        ProximitySensorManager.getInstance().startListening();
        ((BaseFragmentActivity) getActivity()).registerHeadsetPlugReceiver();
        DownloadManager2.getInstance().playUrl(url, new DownloadManager2.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int what) {
                stopSignPlayback();
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onFinish() {
                stopSignPlayback();
            }

            @Override
            public void onPlaying() {
            }
        });
        if (adapter != null) {
            // The previous playing row is captured before the new one is set, so both are redrawn.
            // With row 2 playing and row 5 tapped, the position becomes 5 and refreshItemViews(2,
            // 5) updates both rows.
            int position = adapter.getPlayingPosition();
            adapter.setPlayingPosition(preIndex);
            refreshItemViews(position, preIndex);
        }
    }

    /**
     * Binds ranking rows. The constructor passes the child view ids of ranking_list_item, and
     * bindView receives a row's child view with its item and switches on the view's id.
     */
    public class RankingListAdapter extends BaseListAdapter<RankingUser> {

        public DisplayImageOptions displayOptions = null;
        public final SparseIntArray crownResIds;
        public Map<String, String> medalIcons = null;
        public final SparseIntArray orderBgResIds;
        public int playingPosition;

        public RankingListAdapter(Context context) {
            super(context, R.layout.ranking_list_item, new int[] { R.id.user_noble, R.id.imageView, R.id.imageViewMask, R.id.crownImageView,
                    R.id.orderTextView, R.id.nameTextView, R.id.ll_user_sex, R.id.tv_user_age, R.id.audioSignTextView, R.id.giftPointsTextView,
                    R.id.audioSignLayout, R.id.playImageView, R.id.playingImageView, R.id.user_vip, R.id.medal_img,
                    R.id.user_gold, R.id.user_purple, R.id.user_red, R.id.yourself_photo_point, R.id.signTextView, R.id.iv_live_zhouxing });
            // Crowns exist only for positions 0 to 2. Any other position reads 0 from the
            // SparseIntArray, which bindView treats as no crown.
            crownResIds = new SparseIntArray();
            crownResIds.append(0, R.drawable.ms_rankings_crown_one);
            crownResIds.append(1, R.drawable.ms_rankings_crown_two);
            crownResIds.append(2, R.drawable.ms_rankings_crown_three);

            // The three top positions use the orange background. Positions 3 to 9 fall back to the
            // grey default given in bindView.
            orderBgResIds = new SparseIntArray();
            orderBgResIds.append(0, R.drawable.ms_rankings_order_orange_bj);
            orderBgResIds.append(1, R.drawable.ms_rankings_order_orange_bj);
            orderBgResIds.append(2, R.drawable.ms_rankings_order_orange_bj);

            // -1 means nothing is playing, since no row position is negative.
            playingPosition = -1;

            // medalIcons maps a medal id to its icon URL for the medal and name bindings. The
            // privilege images are loaded here but not kept by the adapter.
            ResponseParser responseParser = new ResponseParser();
            // 加载认证ICON
            medalIcons = responseParser.loadMedalIcons();
            // 加载特权说明图片
            responseParser.loadPrivilegeImages();

            // These options are used only for hidden avatars loaded through loadImage, which are
            // then blurred and rounded by hand.
            displayOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }

        public int getPlayingPosition() {
            return playingPosition;
        }

        public void setPlayingPosition(int playingPosition) {
            this.playingPosition = playingPosition;
        }

        @Override
        public void bindView(final int position, View v, final RankingUser item) {
            switch (v.getId()) {
                case R.id.orderTextView:
                    // The rank number shows only for the top ten. Position 0 shows "1" on orange,
                    // position 5 shows "6" on grey, and position 10 gives order 11 and is hidden.
                    int order = position + 1;
                    if (order > 10 || order < 1) {
                        v.setVisibility(View.GONE);
                    } else {
                        v.setVisibility(View.VISIBLE);
                        int rankingBgId = orderBgResIds.get(position, R.drawable.ms_rankings_order_grey_bj);
                        // The rank drawable becomes a bitmap at its own size, and the
                        // rounded-corner shape is drawn at that same size. Both go to fuseBitmap,
                        // and the shape bitmap then becomes the background.
                        Bitmap bitmapRanking = ImageUtils.drawableToBitmap(context.getResources().getDrawable(rankingBgId), 0, 0);
                        Bitmap bitmapCornor = ImageUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_round_rect), bitmapRanking.getWidth(), bitmapRanking.getHeight());
                        Resources res = context.getResources();

                        ImageUtils.fuseBitmap(bitmapRanking, bitmapCornor);
                        BitmapDrawable bd = new BitmapDrawable(res, bitmapCornor);

                        v.setBackgroundDrawable(bd);
                        setViewText((TextView) v, "" + order);
                    }
                    break;
                case R.id.imageView:
                    // The item is stored as the tag so the asynchronous load below can tell
                    // whether this view has since been reused for another row.
                    v.setTag(item);
                    // Hidden entries: the user's own row shows the normal avatar. Other rows load
                    // the avatar, blur it with radius 30 and round its corners by 10 dp, and apply
                    // it only if the view still carries this item.
                    if (item.getRanking_invisible().equals("1")) { // 隐身
                        if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())) {
                            //设置头像
                            GsonHolder.imageLoader.displayImage(item.getAvatar(), (ImageView) v);
                        } else {
                            GsonHolder.imageLoader.loadImage(item.getAvatar(), displayOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    if (v.getTag() != item) {
                                        return;
                                    }
                                    ((ImageView) v).setImageBitmap(ImageUtils.getRoundedCornerBitmap2(ImageUtils.fastBlur(ApplicationBase.instance, loadedImage, 30), DeviceUtils2.dpToPx(ApplicationBase.instance, 10.0F)));
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                    } else {
                        //设置头像
                        GsonHolder.imageLoader.displayImage(item.getAvatar(), (ImageView) v);
                    }
                    break;
                case R.id.imageViewMask:
                    // The overlay appears only on hidden entries, with one icon for the user's own
                    // row and another for everyone else; visible entries hide it.
                    if (item.getRanking_invisible().equals("1")) { // 隐身
                        v.setVisibility(View.VISIBLE);
                        if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())) {
                            ((ImageView) v).setImageResource(R.drawable.stealth_icon);
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.noble_mysterious_icon);
                        }
                    } else {
                        v.setVisibility(View.GONE);
                    }
                    break;
                case R.id.crownImageView:
                    // The crown shows only when the lookup is nonzero, which is only positions 0
                    // to 2.
                    int crownResId = crownResIds.get(position);
                    v.setVisibility(crownResId != 0 ? View.VISIBLE : View.GONE);
                    ((ImageView) v).setImageResource(crownResId);
                    break;
                case R.id.medal_img:
                    // Only the first medal id is shown. The image is cleared when hidden so a
                    // reused view does not keep another row's medal.
                    if (medalIcons != null && medalIcons.size() > 0
                            && item.getMedal_id() != null && item.getMedal_id().size() > 0) {
                        String medalUrl = medalIcons.get(item.getMedal_id().get(0));
                        ((ImageView) v).setVisibility(View.VISIBLE);
                        GsonHolder.imageLoader.displayImage(medalUrl, (ImageView) v);
                    } else {
                        ((ImageView) v).setVisibility(View.GONE);
                        ((ImageView) v).setImageBitmap(null);
                    }
                    break;
                case R.id.nameTextView:
                    // Each of a shown medal and a verified avatar adds one to star, and star picks
                    // the name's maximum width in ems.
                    int star = 0;
                    if (medalIcons != null && medalIcons.size() > 0
                            && item.getMedal_id() != null && item.getMedal_id().size() > 0) {
                        star++;
                    }

                    if (item.getAvatar_verify().equals("1")) {
                        star++;
                    }
                    if (star == 4) {
                        ((TextView) v).setMaxEms(8);
                    } else if (star == 5) {
                        ((TextView) v).setMaxEms(7);
                    } else if (star > 5) {
                        ((TextView) v).setMaxEms(6);
                    } else {
                        ((TextView) v).setMaxEms(10);
                    }

                    // Another user's hidden entry shows a fixed placeholder name in purple; the
                    // user's own hidden entry shows the real nickname.
                    if (item.getRanking_invisible().equals("1")) { // 隐身
                        if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())) {
                            setViewText((TextView) v, item.getNickname());
                            ((TextView) v).setTextColor(Color.BLACK);
                        } else {
                            setViewText((TextView) v, "神秘人");
                            ((TextView) v).setTextColor(Color.parseColor("#b785ea"));
                        }
                    } else {
                        setViewText((TextView) v, item.getNickname());
                        ((TextView) v).setTextColor(Color.BLACK);
                    }
                    // This runs after the colour chosen above, so the colour set here is the one
                    // that remains: a nobility level other than empty or "0" goes through
                    // setTextColorByState, anything else is black.
                    if (!StringUtils.isEmpty(item.getNobility_level()) && !item.getNobility_level().equals("0")) {
                        CommonUtils.setTextColorByState("#000000", (TextView) v, item.getNobility_level());
                    } else {
                        ((TextView) v).setTextColor(Color.parseColor("#000000"));
                    }
                    break;
                case R.id.ll_user_sex:
                    // Gender "1" gets the male icon; any other value, including null, gets the
                    // female icon.
                    v.setBackgroundResource("1".equals(item.getGender()) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
                    break;
                case R.id.user_noble://贵族
                    if (!StringUtils.isEmpty(item.getNobility_level()) && !item.getNobility_level().equals("0")) {
                        ((ImageView) v).setVisibility(View.VISIBLE);
                        CommonUtils.loadAvatarImage(context, (ImageView) v, item.getNobility_level());
                    } else {
                        ((ImageView) v).setVisibility(View.GONE);
                    }
                    break;
                /**########################################特权Start########################################*/
                case R.id.user_vip: //普通VIP
                    ((ImageView) v).setImageBitmap(null);
                    ((ImageView) v).setVisibility(View.GONE);
                    break;
                case R.id.user_gold: //金色VIP
                    ((ImageView) v).setImageBitmap(null);
                    ((ImageView) v).setVisibility(View.GONE);
                    break;
                case R.id.user_red: //红色VIP
                    ((ImageView) v).setImageBitmap(null);
                    ((ImageView) v).setVisibility(View.GONE);
                    break;
                case R.id.user_purple://紫色VIP
                    ((ImageView) v).setImageBitmap(null);
                    ((ImageView) v).setVisibility(View.GONE);
                    break;

                case R.id.tv_user_age:
                    setViewText((TextView) v, item.getAge());
                    break;
                case R.id.audioSignTextView:
                    setViewText((TextView) v, context.getString(R.string.format_audio_sign_text, item.getDuration()));
                    break;
                case R.id.giftPointsTextView:
                    setViewText((TextView) v, item.getDescription());
                    break;
                // An empty duration counts as "0", which hides the layout and removes its click
                // listener. A nonzero duration shows it and makes a tap call onAudioSignClick for
                // this row.
                case R.id.audioSignLayout:
                    String timeLabel = item.getDuration();
                    if (StringUtils.isEmpty(timeLabel)) {
                        timeLabel = "0";
                    }
                    int signTime = Integer.parseInt(timeLabel);
                    boolean hasSign = signTime != 0;
                    v.setVisibility(hasSign ? View.VISIBLE : View.GONE);
                    // The listener is set to null for rows without a signature, so a reused view
                    // cannot keep another row's handler.
                    v.setOnClickListener(hasSign ? new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onAudioSignClick(position, v, item);
                        }
                    } : null);

                    // The width depends on the duration's character count: "45" keeps the normal
                    // width and "120" takes the expanded width.
                    String sign = item.getDuration();
                    if (StringUtils.isEmpty(sign)) {
                        sign = "0";
                    }

                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.width = context.getResources().getDimensionPixelSize(sign.length() < 3 ? R.dimen.list_view_sound_sign_layout_width : R.dimen.list_view_sound_sign_layout_expand_width);
                    v.setLayoutParams(layoutParams);
                    break;
                case R.id.playImageView:
                    // The play icon and the playing animation are complementary: on each row
                    // exactly one is visible, chosen by playingPosition. INVISIBLE keeps the row
                    // layout steady.
                    v.setVisibility(playingPosition != position ? View.VISIBLE : View.INVISIBLE);
                    break;
                case R.id.playingImageView:
                    boolean isPlaying = playingPosition == position;
                    v.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);

                    // The animation runs only on the playing row and is stopped on every other
                    // row, so a reused view does not keep animating.
                    AnimationDrawable animationDrawable = (AnimationDrawable) v.getBackground();
                    if (isPlaying) {
                        animationDrawable.start();
                    } else {
                        animationDrawable.stop();
                    }
                    break;
                case R.id.yourself_photo_point://真人认证
                    // The verified badge shows only for "1"; "0" and any other value hide it.
                    if (item.getAvatar_verify().equals("0")) {
                        ((ImageView) v).setVisibility(View.GONE);
                    } else if (item.getAvatar_verify().equals("1")) {
                        ((ImageView) v).setVisibility(View.VISIBLE);
                        ((ImageView) v).setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
                    } else {
                        ((ImageView) v).setVisibility(View.GONE);
                    }
                    break;
                case R.id.signTextView:
                    setViewText((TextView) v, item.getSigntext());
                    break;
            }
        }
    }

    /**
     * Sends the type name, the current pageOffset and the page size 20 as strings; the result goes
     * to rankingCallback.
     */
    public final void refreshRanking() {
        RankingRequest request = new RankingRequest();
        request.setCallback(rankingCallback);
        request.execute(new String[] {rankingTypeName, "" + pageOffset, "20"});
    }

    /**
     * Format a timestamp into string.
     *
     * @param timeStamp Timestamp.
     * @return Return a formatted string.
     */
    public final String formatTime(long timeStamp) {
        // Uses a two-digit month, day, 24-hour hour and minute. A timestamp of 0 returns an empty
        // string.
        final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

        return 0 == timeStamp ? "" : sdf.format(new Date(timeStamp));
    }

    /**
     * 请求签名声音是否可以播放
     */
    public final void checkSignSound(String touserid) {
        // The result arrives in doAfterAscTask under request id 8601.
        DataLoadTask dataLoadTask = new DataLoadTask(this, 8601);
        dataLoadTask.execute(new String[] { touserid });
    }

    public final void loadCachedRanking() {
        String cache;
        // Reads from the same store that rankingCallback writes to, chosen by the same
        // getSp_optimize flag.
        if (ApplicationBase.getAfterBean().getSp_optimize()) {
            cache = NoUserCacheStore.getInstance().getJsonSync("ranklist_" + rankingTypeName);
        } else {
            cache = PrefsUtils.getStringWithDefault("ranklist_" + rankingTypeName, "");
        }
        List<RankingUser> list = null;
        boolean hasCache = false;

        // An empty string means nothing is cached. The cache is shown first, and a network request
        // follows once the list view exists and no other load is in flight.
        if (!"".equals(cache)) {
            list = GsonHolder.gson.fromJson(cache, new TypeToken<List<RankingUser>>() {}.getType());
            // Only a non-empty parsed list counts as a cache, so an empty JSON array leaves the
            // adapter's rows as they are.
            hasCache = (list != null) && !list.isEmpty();
        }

        if (hasCache) {
            if (adapter != null) {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }

        // Starts the network request for the first page under the loading flag, so the page that
        // comes back replaces the rows.
        if (getPullRefreshListView() != null && !loading) {
            loading = true;
            pageOffset = 0;
            refreshRanking();
        }
    }

    /**
     * 点击音频签名背景
     */
    public void onAudioSignClick(final int position, View v, final RankingUser item) {
        // Only taps on the signature layout act. Tapping the row that is playing stops it; tapping
        // any other row requests playback for that row.
        int id = v.getId();

        if (R.id.audioSignLayout == id) {
            if (adapter != null && adapter.getPlayingPosition() == position) { // 当前正在播放录音，点击即停止播放
                stopSignPlayback();
            } else {
                requestSignSound(item.getSignsound(), position, item.getUserid());
            }
        }
    }

    /**
     * 音频签名声音播放请求
     */
    public void requestSignSound(final String url, final int position, String userid) {
        // An empty URL does nothing. Otherwise the URL and row are saved for the asynchronous
        // path. The server check runs only when the "check_signsound" preference is exactly "1";
        // its default "0" plays at once.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        signSoundUrl = url;
        playPosition = position;
        String checkSignsound = PrefsUtils.getStringWithDefault("check_signsound", "0");
        if (StringUtils.isNumeric(checkSignsound) && checkSignsound.equals("1")) {
            checkSignSound(userid);
        } else {
            playSignSound(url, position);
        }
    }

    /**
     * Rebinds given adapter positions in place instead of notifying the whole list. On the UI
     * thread, each visible list index is matched against a position plus the header count, and the
     * existing child is passed to getView. With one header and first visible index 3, position 5
     * becomes index 6, child 3, then getView(5, child, list). Negative positions are skipped.
     */
    public final void refreshItemViews(final int... views) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (getPullRefreshListView() == null) {
                    return;
                }
                ListView listView = getPullRefreshListView().getRefreshableView();
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                for (int i = first; i <= last; i++) {
                    for (int view : views) {
                        if (view < 0) {
                            continue;
                        }
                        view += listView.getHeaderViewsCount();
                        if (view >= 0 && view == i) {
                            View causedView = listView.getChildAt(i - first);
                            if (adapter != null) {
                                adapter.getView(i - listView.getHeaderViewsCount(), causedView, listView);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Used when a pull arrives during a load. After 200 ms it stamps the label, closes the
     * indicator and enables both directions, without touching loading or sending a request.
     */
    public final void refreshWithDelay() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getPullRefreshListView() != null) {
                    String label = formatTime(System.currentTimeMillis());
                    getPullRefreshListView().getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    getPullRefreshListView().onRefreshComplete();
                    getPullRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
                }
                refreshMode = PullToRefreshBase.Mode.BOTH;
            }
        }, 200);
    }

    /**
     * Listens only for RANKING_SECOND_CLICK. The receiver is registered on the activity, so
     * onDestroyView must unregister it there.
     */
    public final void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.RANKING_SECOND_CLICK);
        refreshReceiver = new RefreshReceiver();
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }
}
