/*
 * Shows one tab of live rooms (the tab is `liveName`) as a grid, pages it from the server and lets
 * a tap open a room after a join check. At first creation, a cached list from `CacheManager` and a
 * cached ad from `PrefsUtils` are drawn. A forced `LiveRoomListTask` request then runs. Each
 * result comes back through `doAfterAscTask`, which replaces the list when `pageOffset` is 0 and
 * appends to it otherwise. Refreshes come from pull-down, load-more, broadcasts, RxEventBus and
 * event-bus messages and lifecycle calls, and `loading`, `fragmentVisible` and a per-tab timestamp
 * in `PrefsUtils` decide which ones run. A single muted player container is moved into whichever
 * card the video binder reports, and the play URL and position fields stop it from reloading the
 * same stream. Visibility and lifecycle callbacks pause and resume that player, and `onDestroy`
 * releases it together with the receiver and the subscriptions.
 */
package com.obdario.find.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.makx.liv.R;
import com.obdario.chat.entity.RecommendVideoRoomBean;
import com.obdario.common.entity.IntimacyConfigBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.find.adapter.binder.LiveIdolRoomBinder;
import com.obdario.find.adapter.binder.LiveVideoListBinder;
import com.obdario.find.entity.AdLiveBean;
import com.obdario.find.entity.LiveIdolRoomBean;
import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.find.entity.LiveRoomListBean;
import com.obdario.find.entity.LiveRoomListEntity;
import com.obdario.live.activity.LiveRoomClosedActivity;
import com.obdario.live.entity.LiveUserRedPacketBean;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.live.entity.WealthGrade;
import com.obdario.live.entity.YXVideoBean;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.model.entity.HBaseBean;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.view.NearByActivityNew;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppUtils;
import com.misadex.AppLog;
import com.misadex.ImMsgTypes;
import com.misadex.BuglyHelper;
import com.misadex.BroadcastActions;
import com.misadex.LiveStreamController;
import com.misadex.FaceGifHelper;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.ImageLoaderManager;
import com.misadex.UrlStringTask;
import com.misadex.TypeMarker2;
import com.misadex.BaseLiveEngine2;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.YXVideoListener;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.ChatModuleManager;
import com.misadex.LivePlayerManager;
import com.misadex.BeautyConfigLoader;
import com.misadex.MultiLiveModeUtils;
import com.misadex.LiveRoomHelper;
import com.misadex.CommonUtils;
import com.misadex.LiveStreamManager;
import com.misadex.TabInfoTask;
import com.misadex.CacheManager;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.StatisticsUtil;
import com.misadex.RoomJoinCheckTask;
import com.misadex.GsonParser;
import com.misadex.VideoTextureHelper;
import com.misadex.StatisticsManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.FontScaleManager;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback2;
import com.misadex.LiveRoomListTask;
import com.misadex.MessageTypeConstants;
import com.misadex.RefreshLoadListener;
import com.misadex.StringUtils2;
import com.misadex.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 直播列表页
 */
@TypeMarker2
public class LiveListFragment extends BaseLiveListFragment implements AsyncTaskCallback2, View.OnClickListener, AsyncTaskCallback {
    public static BeautyConfig beautyConfig;
	/**
	 * Backing list of the adapter, which is built on this same instance in `setupRecyclerView`, so
	 * changes here only show after a notify call. It can hold a `LiveIdolRoomBean` at index 0 next
	 * to ordinary rooms. It is also handed to `LiveRoomHelper` when a room is joined.
	 */
	public List<LiveRoomListBean> liveRoomList = new ArrayList<>();
	public RecyclerView recyclerView;
	public MultiTypeAdapter adapter;
	public WealthGrade wealthGrade;
	/**
	 * Offset sent with each list request. Every refresh path resets it to 0, and each non-empty
	 * page adds `pageSize` to it. `doAfterAscTask` treats 0 as "replace the list" and anything
	 * else as "append". For example: refresh sends 0 and ends at 20, then load-more sends 20 and
	 * ends at 40.
	 */
	public int pageOffset = 0;
	public int pageSize  = 20;
	public LiveVideoListBinder videoListBinder;

	/**
	 * 是否正在加载数据
	 */
	public boolean loading = false;
	public List<AdInfo> adInfoList = new ArrayList<AdInfo>();
	/**
	 * Stops a second `TabInfoTask` from starting while one is outstanding. It is set when a
	 * request starts and cleared only when an `AdLiveBean` result arrives in
	 * `doAfterAscTask(BaseBean)`.
	 */
	public boolean tabInfoRequested = false;

	public Gson gson = new Gson();
	/**
	 * Keeps the first inflated root view, so a later `onCreateView` reuses it instead of building
	 * the list, receiver and subscriptions again.
	 */
	public View rootView2;

	/**
	 * FaceGif辅助类
	 */
	public FaceGifHelper emptyTipsView;

	/**===================视频播放=========================================*/

	// ---------------- 播放器组件 ----------------
	public View playerViewContainer;           // 播放器容器 View
	public TextureView playerTextureView;              // 视频纹理渲染 View

	public LiveStreamManager playerManager = null;  // 播放引擎实例
	public VideoTextureHelper videoPlayerHelper;   // 纹理尺寸适配工具类

	// ---------------- 播放状态 ----------------
	public String currentPlayUrl = "";              // 当前视频源地址
	/**
	 * -1 means no item is bound. It is compared with `currentPlayUrl` in `bindPlayerToItem` to
	 * skip switching when the same item asks again.
	 */
	public int currentPosition = -1;              // 当前播放的列表项位置
	/**
	 * After the first stream, which goes through `setDataSourceAndPrepare`, each later URL uses
	 * `switchUrl`.
	 */
	public boolean firstPlay = true;                 // 首次播放标志（首次需 prepare）

	// ---------------- URL 缓存 ----------------
	public HashMap<String, String> coverUrlCache = new HashMap<>();  // 解密后的播放地址缓存（加密URL -> 实际URL）

	/**
	 * Set only by `onLazyLoadVisible` and `onLazyLoadInvisible`. It gates playback, broadcast
	 * refreshes, `scrollToTop`, RxEventBus refreshes and the reload button.
	 */
	public boolean fragmentVisible = false;            // Fragment 是否处于可见状态
	/**
	 * Set by event-bus messages while the fragment is not resumed. `onResume` clears it and forces
	 * a refresh.
	 */
	public boolean needRefreshOnResume;        // onResume 时是否需要刷新数据
	// ---------------- 事件 ----------------
	public Observable<EventMsg> eventSubscription;

	/**
	 * Gson Json解析类
	 */
	public GsonParser jsonParser = new GsonParser();

	public Integer liveShowId = 1;

	/**
	 * 广播接收：列表请求刷新、二次点击当前 Tab
	 */
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Either value of the `index` extra leads to the same steps. If `liveName` is empty,
			// the last tab name saved in `onLazyLoadVisible` is used. Then a request is made only
			// if none is running and the refresh interval has passed.
			if (intent != null && getActivity() != null) {
				if (BroadcastActions.LIVE_REQUEST_LIST.equals(intent.getAction())) {
					if (fragmentVisible) {
						if (intent.getIntExtra("index", 0) == 1) {
							if (StringUtils.isEmpty(liveName)) {
								liveName = PrefsUtils.getString("LIVE_SHOW_TAB_NAME", liveName);
							}
							if (!loading) {
								refreshIfExpired();
							}
						} else {
							if (StringUtils.isEmpty(liveName)) {
								liveName = PrefsUtils.getString("LIVE_SHOW_TAB_NAME", liveName);
							}
							if (!loading) {
								refreshIfExpired();
							}
						}
					}
				} else if (BroadcastActions.LIVE_SECOND_CLICK.equals(intent.getAction())) {
					// A second click on the current tab scrolls to the top and refreshes, but only
					// while this fragment is visible.
					scrollToTop();
				}
			}
		}
	};

	public LiveListFragment() {
		SharePreferenceHelp.getInstance(ApplicationBase.instance);
	}


	/**
	 * 初始化播放器
	 */
	public final void initPlayer() {
		// The stream manager is created once per fragment and survives later `onCreateView` calls.
		// `onDestroy` destroys it and sets it to null.
		if (playerManager == null) {
			playerManager = new LiveStreamManager(ApplicationBase.instance.getApplicationContext(),
					"2", true);
		}
		// A new container is inflated on every call, and `bindPlayerToItem` later moves this
		// container between item cards.
		playerViewContainer = View.inflate(mContext, R.layout.layout_player_view, null);

		playerTextureView = playerViewContainer.findViewById(R.id.video_textureview);
		videoPlayerHelper = new VideoTextureHelper();
		videoPlayerHelper.bindTextureView(playerTextureView);
		// Previews in the list play without sound.
		if(playerManager.getEngine() instanceof LivePlayerManager){
			((LivePlayerManager) playerManager.getEngine()).setMuted(true);
		}
		((BaseLiveEngine2) playerManager.getEngine()).setVideoListener(new YXVideoListener() { // 播放器回调监听
			@Override
			public void onVideoUpdate(YXVideoBean bean) {
				// 视频区域/状态变化回调
				if (bean != null) {
					if ("1".equals(bean.getFirst())) { // 首次数据包忽略

						return;
					}
					if (ObjectUtils.isEmpty(bean.getRegions())) { // 无视频区域信息忽略
						return;
					}
					// When the fragment is hidden, the stream is paused, but the checks below
					// still decide whether the container is shown.
					if (!fragmentVisible) { // 不可见时暂停播放
						controlPlayback(false);
					}
					// The container is shown only when there are 2 or 3 regions, `per_play` is "1"
					// and no mic user has `video_status` "0". For example, 4 regions, or one mic
					// user with status "0", hides it.
					int videoSize = bean.getRegions().size();
					if (videoSize < 2 || videoSize > 3) { // 区域数量非2/3时隐藏播放器
						if (playerViewContainer != null) {
							AppLog.errorTag("LiveListFragment", "mPlayerViewContainer 隐藏3 "+liveName);
							playerViewContainer.setVisibility(View.GONE);
						}
						return;
					}
					YXVideoBean.AppDataLive dataLive = bean.getDataLive();
					if (dataLive == null) {
						return;
					}
					if (!TextUtils.equals("1", dataLive.getPer_play())) { // 不允许播放
						if (playerViewContainer != null) {
							AppLog.errorTag("LiveListFragment", "mPlayerViewContainer 隐藏2 "+liveName);
							playerViewContainer.setVisibility(View.GONE);
						}
						return;
					}
					if (ObjectUtils.isNotEmpty(dataLive.getMike_userlist())) { // 连麦用户列表中包含关闭视频用户
						for (MultiUserListBean.MikeUserlistBean bean1 : dataLive.getMike_userlist()) {
							if (bean1 != null && TextUtils.equals("0", bean1.getVideo_status())) { // 有关闭摄像头的用户
								if (playerViewContainer != null) {
									AppLog.errorTag("LiveListFragment", "mPlayerViewContainer 隐藏1 "+liveName);
									playerViewContainer.setVisibility(View.GONE);
								}
								return;
							}
						}
					}
					//以上条件都不满足才显示播放器
					if (playerViewContainer != null) {
						AppLog.errorTag("LiveListFragment", "mPlayerViewContainer 显示"+liveName);
						playerViewContainer.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onStateChanged(String domain, int width, int height) { // 视频宽高回调
				// Forwards the stream's dimensions so the texture helper can size the view to
				// match.
				if (videoPlayerHelper != null) {
					videoPlayerHelper.setVideoSize(width, height); // 调整纹理显示尺寸
				}
			}
		});
	}

	/**
	 * 加入直播间（先检查是否可加入，成功后启动直播 Activity）
	 * @param item 直播间数据
	 */
	public final void joinRoom(final LiveRoomListBean item) {
		// The room is opened only after `RoomJoinCheckTask` succeeds. A failure goes to
		// `onFailure` instead.
		new RoomJoinCheckTask(item.getRoomid(), item.getUserid(),  item.getType_room(), item.getChild_userid(), new ResultCallback7<HBaseBean<LiveRoomJoinCheckBean>>() {
			@Override
			public void onSuccess(HBaseBean<LiveRoomJoinCheckBean> result) {
				Intent intent = new Intent(mContext, MultiLiveModeUtils.getLiveActivityClass());
				intent.putExtra("videoPath", item.getPlayaddr()); // 播放地址
				intent.putExtra("roomName", item.getRoom_name()); // 房间名
				intent.putExtra("liveRoomId", item.getRoomid()); // 房间ID
				intent.putExtra("liveAnchorId", item.getUserid()); // 主播ID
				intent.putExtra(ImMsgTypes.roomType, item.getType_room()); // 房间类型
				intent.putExtra(ImMsgTypes.childUserid, item.getChild_userid()); // 连麦主播ID
				intent.putExtra("extCapture",false);
				intent.putExtra("orientation", false);

				// The whole current list is shared with `LiveRoomHelper` before the room screen
				// starts.
				LiveRoomHelper.getInstance().setRoomList(liveRoomList);

				// If starting the activity throws, the exception is reported through
				// `BuglyHelper`, and the item's tag is passed to `BeautyConfigLoader.handleUrl`.
				try {
					mContext.startActivity(intent); // 启动直播间页面
					StatisticsManager.getInstance().trackEvent("room_list_card_click", "列表");
				} catch (Exception e) {
					BuglyHelper.reportException("直播页面，Intent过大" + e);
					BeautyConfigLoader.handleUrl(item.getTag(), getContext());
				}
			}
			
			@Override
			public void onFailure(ApiError apiError) {
				// The callback can arrive after the activity has gone, and then it does nothing.
				if (AppUtils.isContextDestroyed(getActivity())) {
					return;
				}
				// For error code 4001, a list of 2 or fewer entries is force-refreshed and
				// `LiveRoomClosedActivity` is opened. The "visit" tab stops there. Other tabs, and
				// all other codes, also go through `handleErrorAction`.
				if (apiError != null && 4001 == apiError.getCode()) {
					//刷新
					if(liveRoomList == null || liveRoomList.size() <= 2){
						refreshOnCondition(true);
					}
					// 不能加入房间
					Intent intent = new Intent(getActivity(),
							LiveRoomClosedActivity.class);
					intent.putExtra("roomid", item.getRoomid());
					intent.putExtra("userId", item.getUserid());
					intent.putExtra("isFromFootPrint", true);
					startActivity(intent);
					if ("visit".equals(liveName)) {
						return;
					}
				}
				handleErrorAction(apiError);
			}
		}).execute();
	}

	/**
	 * 刷新列表数据并通知适配器更新
	 */
	public final void refreshAdapter() {
		// The list is made visible, then fully redrawn. This is used after whole-page changes,
		// while single removals use `notifyItemRemoved`.
		setListVisibility(liveName, View.VISIBLE);
		if (this.adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 控制播放器播放/暂停
	 * @param shouldPlay true=播放，false=暂停
	 */
	public final void controlPlayback(boolean shouldPlay) {
		// Until an item has been bound, or after an empty first page clears the URL, pause and
		// resume do nothing.
		if (StringUtils2.isBlank(currentPlayUrl)) { // 播放地址为空时不操作
			return;
		}
		if (playerManager != null && playerManager.getEngine() instanceof LivePlayerManager) {
			if (shouldPlay) {
				((LivePlayerManager) playerManager.getEngine()).start2(); // 恢复播放
			} else {
				((LivePlayerManager) playerManager.getEngine()).pause(); // 暂停播放
			}
		}
	}

	/**
	 * 预加载图片
	 * @param url 图片URL
	 */
	public final void preloadImage(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Fills Glide's disk cache with the source data and shows nothing. It is called from the
		// idle handler in `onViewCreated`.
		Glide.with(getContext()).load(url)
				.diskCacheStrategy(DiskCacheStrategy.DATA) // 磁盘缓存原始数据
				.preload(); // 预加载
	}

	/**
	 * 滚动列表到顶部并刷新（供二次点击当前 Tab 调用）
	 */
	public void scrollToTop() {
		// 仅当 Fragment 可见时才执行回到顶部和刷新
		if (fragmentVisible) {
			// `autoRefresh` fires the layout's `onRefresh` listener, which leads to
			// `resetAndRefresh` and `requestTabInfo`.
			getRecyclerView().scrollToPosition(0); // RecyclerView 滚动到第一项
			refreshLayout.autoRefresh(); // 触发下拉刷新
		}
	}

	/**
	 * 结束加载状态（重置 loading 标记、结束下拉刷新和上拉加载）
	 */
	public final void finishLoading() {
		// Called after every list result and when a pull-up arrives while a load is running. It
		// clears `loading` so the next request can start.
		loading = false;
		refreshLayout.finishRefresh(); // 结束下拉刷新
		refreshLayout.finishLoadMore(); // 结束上拉加载
	}

	/**
	 * 注册广播接收器（监听列表请求、二次点击等广播）
	 */
	public void registerReceiver5(){
		// Registered on the host activity, and unregistered in `onDestroy`.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.LIVE_REQUEST_LIST); // 列表请求刷新
		intentFilter.addAction(BroadcastActions.LIVE_SECOND_CLICK); // 二次点击当前 Tab
		getActivity().registerReceiver(receiver, intentFilter); // 注册广播
	}

	/**
	 * 订阅 RxEventBus 事件（监听刷新通知）
	 */
	public final void subscribeEvents() {
		// RxEventBus：刷新通知
		eventSubscription = RxEventBus.getInstance().observe(LiveListFragment.class.getName());
		// Only type 1000 is acted on, and only when no load is running and the fragment is
		// visible. Otherwise the message is just logged.
		eventSubscription.subscribe(
				new Consumer<EventMsg>() {
					@Override
					public void accept(@NonNull EventMsg eventMsg) {
						if (eventMsg.getType() == 1000) { // 刷新通知
							AppLog.debugTag("LiveListFragment", "刷新通知");
							// 仅当未加载中且 Fragment 可见时才执行刷新
							if (!loading && fragmentVisible) {
								AppLog.debugTag("LiveListFragment", "刷新");
								getRecyclerView().scrollToPosition(0); // 滚回顶部
								refreshLayout.autoRefresh(); // 显示刷新动画并触发下拉刷新
							}else{
								AppLog.debugTag("LiveListFragment", "不刷新");
							}
						}
					}
				}
		);
	}

	/**
	 * 请求直播列表数据
	 */
	public final void requestRoomList() {
		// The request time is saved before the tab-name check, so it is written even when no
		// request is sent.
		long nowTimeVar = System.currentTimeMillis();
		PrefsUtils.putLong(getLiveRoomListTimeTag(), nowTimeVar); // 记录请求时间

		StringBuilder sb = new StringBuilder(); // 调试日志
		sb.append("更新一次时间:").append(nowTimeVar);
		sb.append(";LiveTypeName:").append(liveName == null ? "" : liveName);
		AppLog.logDetail("LiveListFragment", "直播刷新",sb.toString());

		// The host activity decides the `source` argument: "near" under `NearByActivityNew`, empty
		// otherwise.
		String source = (getActivity() instanceof NearByActivityNew) ? "near" : ""; // 来源标记（near）
		// A blank tab name sends no request. The result of a sent request arrives in
		// `doAfterAscTask(int, Map)`.
		if (StringUtils.isBlank(liveName)) { // Tab 为空不请求
			return;
		}
		// 拉取直播列表（type 为 tab 名称，offset 分页偏移，pagesize 每页大小）
		new LiveRoomListTask(this).execute(liveName, pageOffset + "", pageSize + "", source);
	}

	/**
	 * 按条件刷新列表数据
	 * @param needRefresh true=强制刷新，false=按时间间隔判断
	 */
	public final void refreshOnCondition(boolean needRefresh) {
		// With `needRefresh` false, a request is sent only once more than the refresh interval has
		// passed since the saved time. For example, with an interval of 60000 ms and a last
		// request 50000 ms ago, nothing happens. A missing timestamp reads as 0, so it always
		// passes.
		if (needRefresh || System.currentTimeMillis() - PrefsUtils.getLong(getLiveRoomListTimeTag(), 0) > CommonUtils.getLiveRefreshInterval()) { // 强制刷新 或 超过刷新间隔
			pageOffset = 0;
			loading = true;
			requestRoomList();
			// Rewrites the timestamp that `requestRoomList` has just stored.
			PrefsUtils.putLong(getLiveRoomListTimeTag(), System.currentTimeMillis()); // 更新刷新时间
		}
	}

	/**
	 * PrefsUtils key：用于存储上次刷新请求的时间戳
	 * @return 时间戳 key
	 */
	public final String getLiveRoomListTimeTag() {
		// The key holds the tab name plus the host activity's simple name, except under
		// `FindActivityNew` or with no activity, where the suffix is empty. So the same tab in a
		// different host is throttled separately, for example
		// "hot_live_list_timestampNearByActivityNew".
		String name = "";
		if ((!(getActivity() instanceof FindActivityNew)) && getActivity() != null) {
			name = getActivity().getClass().getSimpleName();
		}

		return liveName + "_live_list_timestamp" + name;
	}

	/**
	 * 超过刷新间隔时刷新
	 */
	public final void refreshIfExpired() {
		// Same test as `refreshOnCondition(false)`, but without rewriting the timestamp
		// afterwards. `requestRoomList` has already stored it.
		if (System.currentTimeMillis() - PrefsUtils.getLong(getLiveRoomListTimeTag(), 0) > CommonUtils.getLiveRefreshInterval()) {
			pageOffset = 0;
			loading = true;
			requestRoomList();
		}
	}

	/**
	 * 设置列表可见性
	 */
	public final void setListVisibility(String liveTypeName, int visible) {
		getRecyclerView().setVisibility(visible);
	}

	/**
	 * RecyclerView 条目中请求绑定播放器（由 Item 视图调用）
	 * @param videoUrl 加密的视频地址
	 * @param position 列表位置
	 * @param itemHolder 列表项 ViewHolder（用于显示播放器容器）
	 */
	public void bindPlayerToItem(String videoUrl, int position, LiveVideoListBinder.ViewHolder itemHolder) {
		// Reached from the video binder's type 110 callback with the encrypted URL, the adapter
		// position and the holder.
		if(AppUtils.isContextDestroyed(getActivity())){
			return;
		}
		if (StringUtils2.isBlank(videoUrl)) { // URL 为空不处理
			return;
		}
		// Decrypted URLs are kept per encrypted string, so each one goes through
		// `decryptServerText` once, unless its decrypted value is blank.
		String decodedUrl = coverUrlCache.get(videoUrl); // 查缓存
		if (StringUtils2.isBlank(decodedUrl)) {
			decodedUrl = DeviceUtils2.decryptServerText(videoUrl); // 解密 URL
			coverUrlCache.put(videoUrl, decodedUrl); // 缓存解密结果
		}

		// 将播放器容器移动到目标 Item
		ViewParent parent = playerViewContainer.getParent(); // 当前父容器
		// The container is taken off its old parent only when that parent is a `CardView`. It is
		// then added at index 0 of the new card, which places it behind the card's other children
		// in drawing order.
		if (parent != null) {
			if (parent instanceof CardView) {
				((ViewGroup) parent).removeView(playerViewContainer);
			}
		}
		if (itemHolder != null && itemHolder.getCardView() != null) {
			itemHolder.getCardView().addView(playerViewContainer, 0); // 插入到 Item 顶部
		}

		// 相同 URL 且相同位置时表示已在播放，无需重复切换
		if (TextUtils.equals(decodedUrl, currentPlayUrl) && position == currentPosition) {
			return;
		}

		// 没有列表项时不切换视频

		if (itemHolder == null) {
			return;
		}

		// Position and URL are stored before the engine call, so a repeat request for the same
		// item returns at the check above.
		currentPosition = position; // 更新当前播放位置
		currentPlayUrl = decodedUrl; // 更新当前播放地址

		// 切换播放地址
		if (playerManager != null) {
			LiveStreamController engine = playerManager.getEngine();
			if(engine instanceof LivePlayerManager) {
				if (firstPlay) { // 首次播放使用 setDataSourceAndPrepare
					((LivePlayerManager) engine).setDataSourceAndPrepare(decodedUrl, playerTextureView, videoPlayerHelper); // 准备数据并开始播放
				} else { // 后续切换使用 switchUrl
					((LivePlayerManager) engine).switchUrl(decodedUrl); // 切换视频源
				}
				// `firstPlay` is cleared only when the engine is a `LivePlayerManager`.
				firstPlay = false;
			}
			// 不可见时不播放
			if (!fragmentVisible) {
				controlPlayback(false);
			}
		}
	}


	/**
	 * Passes the server's `show_packets` value to the binder. The red-packet event case reads it
	 * back and acts only when it is "1".
	 */
	public final void setShowPackets(String show_packets){
		if(videoListBinder != null){
			videoListBinder.setRedIconFlag(show_packets);
		}
	}
	/**
	 * 异步任务完成回调：处理直播列表数据或美颜配置数据
	 * @param taskId 任务ID
	 * @param result 任务返回结果
	 */
	@Override
	public void doAfterAscTask(int taskId, Map<String, Object> result) {
		AppLogs.e("Milo_","data");
		if(getActivity() == null){
			return;
		}
		// Task 101 carries the list JSON. Task 1000 is the `UrlStringTask` that
		// `onLazyLoadVisible` starts with that id.
		if (taskId == 101) { // 直播列表请求成功
			String jsonString = (String) result.get("resultStr");
			loadingDataView.hide(); // 隐藏初始加载动画
			recyclerView.setVisibility(View.VISIBLE); // 显示 RecyclerView

			// An empty response leaves the list unchanged, but loading still finishes below.
			if (!StringUtils.isEmpty(jsonString)) { // 非空才解析
				LiveRoomListEntity entity = jsonParser.fromJson(jsonString, LiveRoomListEntity.class);

				// The play parameters are taken only from a first page.
				if (pageOffset == 0 && entity != null && entity.getPlms() != null) {
					ApplicationBase.liveConfig = entity.getPlms(); // 保存播放参数配置
				}

				// Every refresh path sets `pageOffset` to 0 before requesting, so the list is
				// replaced here. After a load-more it is non-zero, so the page is appended.
				if (pageOffset == 0) { // 第一页数据
					liveRoomList.clear(); // 清空原数据
					// With the position reset, the next bind is switched even if it has the same
					// URL.
					currentPosition = -1; // 重置播放位置

					// An empty first page shows the empty layout with the server's icon and tips,
					// pauses the stream and clears its URL, and turns load-more off.
					if (entity == null || entity.getData() == null || ListUtils.isEmpty(entity.getData().getList())) { // 无数据
						emptyLayout.setVisibility(View.VISIBLE); // 显示空状态
						if (entity != null && entity.getData() != null) {
							ImageLoaderManager.getInstance().displayWithPlaceholder(getContext(), entity.getData().getEmpty_icon(), emptyImage, R.drawable.img_live_room_list_hot_empty); // 加载空状态图标
							emptyTipsView.displayFaceWithSpans("FaceGif_" + liveName, emptyMsgText, entity.getData().getEmpty_tips(), null, null, true);
						}
						reloadText.setVisibility(View.GONE);
						// 暂停后清空当前播放地址
						controlPlayback(false);
						currentPlayUrl = "";
						refreshLayout.setEnableLoadMore(false); // 禁止继续上拉加载
					} else {
						LiveIdolRoomBean idolRoomBean = entity.getData().getIdol_room();
						// The idol room goes first, and the span lookup gives it the full row.
						if (idolRoomBean != null) { // 偶像房间
							liveRoomList.add(idolRoomBean);
						}
						liveRoomList.addAll(entity.getData().getList()); // 添加直播数据
						setShowPackets(entity.getData().getShow_packets());
						// The offset grows by `pageSize` whatever the page's actual count was.
						pageOffset += pageSize;
						emptyLayout.setVisibility(View.GONE); // 隐藏空状态
						refreshLayout.setEnableLoadMore(true); // 允许继续上拉加载
					}
					refreshAdapter(); // 刷新适配器

					// 处理活动入口（显示创建房间图标、悬浮提示等）
					if (entity != null && entity.getData() != null) {
						// `FindActivityNew` is called directly. Other hosts get the create-room
						// value and the red-packet tips as `EventBus2` messages.
						if (getActivity() instanceof FindActivityNew) {
							((FindActivityNew) getActivity()).showCreateIcon(entity.getData().getCreate_room());
							if (entity.getData().getRedpacket_tips() != null) {
								((FindActivityNew) getActivity()).showFloatTips(entity.getData().getRedpacket_tips());
							}
						} else {
							EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0200", entity.getData().getCreate_room())); // 通知创建房间入口
							if (entity.getData().getRedpacket_tips() != null) {
								EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0201", entity.getData().getRedpacket_tips())); // 通知红包提示
							}
						}

						RecommendVideoRoomBean recommendPopBean = entity.getData().getRecommend_pop(); // 推荐视频房间
						if (recommendPopBean != null) {
							EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0204", recommendPopBean)); // 通知推荐视频
						}
					}

				} else { // 加载更多
					emptyLayout.setVisibility(View.GONE); // 隐藏空状态
					// An empty later page turns load-more off and leaves the shown list unchanged.
					if (entity == null || entity.getData() == null || ListUtils.isEmpty(entity.getData().getList())) { // 后续页面无数据
						refreshLayout.setEnableLoadMore(false); // 禁止继续上拉加载
					} else {
						liveRoomList.addAll(entity.getData().getList()); // 追加直播数据
						setShowPackets(entity.getData().getShow_packets());
						pageOffset += pageSize;
						refreshAdapter(); // 刷新适配器
						refreshLayout.setEnableLoadMore(true); // 允许继续上拉加载
					}
				}

				// 关注标签的处理
				if (!"follow".equals(liveName) && entity != null && entity.getData() != null && "1".equals(entity.getData().getShow_follow_red())) { // 显示关注红点
					FindActivityNew context = getActivity() instanceof FindActivityNew ? (FindActivityNew) getActivity() : null;
					if (context != null)
						context.showFollowRedPoint(); // 显示关注红点
				}

				// 记录最后刷新时间
				PrefsUtils.putLong("LiveListFragment_live_list_" + liveName, System.currentTimeMillis());
			}

			// Runs for every list result, including an empty string, so `loading` never stays set
			// after a response.
			finishLoading();

			// Undoes the "loading" text that `onClick` sets on the reload button.
			reloadText.setText("重新加载");
		} else if (taskId == 1000) { // 美颜配置数据
			// The configuration string is passed to `BeautyConfigLoader` as is.
			BeautyConfigLoader.loadConfig((String) result.get("resultStr"), false);
		}
	}

	/** 下拉刷新回调：重置数据并重新拉取列表 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The older pull-to-refresh callback follows the same path as the refresh layout's
		// `onRefresh`.
		resetAndRefresh();
		requestTabInfo();

	}

	/** 上拉加载更多回调：请求下一页直播数据 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// While a load is running, the pull-up indicator is ended instead of sending a second
		// request.
		if (!loading) {
			loading = true;
			AppLogs.e("Milo","onPullUpToRefresh");
			requestRoomList();
		}else {
			finishLoading();
		}
	}

	/**
	 * 点击事件监听：处理“重新加载”按钮点击
	 * @param v 点击的 View
	 */
	@Override
	public void onClick(View v) {
		// Only the reload button is handled. It is ignored while the fragment is hidden or a load
		// is running.
		switch (v.getId()) {
			case R.id.tv_reload: // “重新加载”按钮
				if (!fragmentVisible || loading) { // 不可见或加载中不处理
					return;
				}
				pageOffset = 0;
				AppLogs.e("Milo","onClick");
				loading = true;
				requestRoomList();
				reloadText.setText("正在加载..."); // UI 反馈
				break;
		}
	}

	/**
	 * onCreate：重置最后刷新时间
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This key is separate from the `getLiveRoomListTimeTag()` key that the refresh checks
		// read. Within this fragment, only `doAfterAscTask` writes it again.
		super.onCreate(savedInstanceState);
		// 重置最后刷新时间戳，确保列表能如期刷新
		PrefsUtils.putLong("LiveListFragment_live_list_" + liveName, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused root still belongs to its previous container and must be detached before it is
		// returned. Android does not allow a view to be added to a second parent.
		View rootView = rootView2;

		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// This branch runs only the first time, so the receiver, the RxEventBus subscription
			// and the adapter are set up once.
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			rootView2 = rootView;

			loadingDataView.show(); // 显示初始加载动画

			setupRecyclerView(); // 配置 RecyclerView（布局、刷新加载、适配器等）

			// The cached list is drawn first, and the forced request below then replaces it.
			loadCachedRoomList(); // 加载本地缓存的直播列表数据
			loadCachedAd(); // 加载本地缓存的广告数据

			reloadText.setOnClickListener(this); // 重新加载按钮点击事件

			registerReceiver5(); // 注册广播接收
			subscribeEvents(); // 订阅 RxEventBus 刷新通知
		}

		// --------------- 初始化播放器（每次 onCreateView 都会重新创建）---------------
		initPlayer();

		// Recreated on every call. The previous helper's thread is stopped first.
		initLoadingView(); // 初始化 FaceGif 表情组件

		// Every `onCreateView`, including one that reuses the root, forces a first-page request.
		refreshOnCondition(true); // 强制刷新列表（忽略时间间隔限制）

		return rootView;
	}

	/** Fragment 销毁回调：释放播放器和广播接收器资源 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// After `onDestroy`, `controlPlayback` finds a blank URL and a null manager, so it does
		// nothing.
		if (playerManager != null) { // 释放播放器
			playerManager.destroy();
			playerManager = null;
		}
		currentPlayUrl = ""; // 清空播放地址
		currentPosition = -1; // 重置播放位置
		if (videoPlayerHelper != null) { // 释放纹理资源
			videoPlayerHelper.release();
		}
		if (receiver != null) { // 注销广播接收器
			// The receiver is set to null so it is unregistered only once.
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		if (eventSubscription != null) { // 取消 RxEventBus 订阅
			// Releases the subscription that `subscribeEvents` made under the class-name key.
			RxEventBus.getInstance().unregister(LiveListFragment.class.getName(), eventSubscription);
		}
		if (emptyTipsView != null) { // 释放 FaceGif 资源
			emptyTipsView.clearCache();
			emptyTipsView.stopThread();
		}
	}

	/** ViewPager 隐藏回调：尝试暂停播放 */
	@Override
	public void onLazyLoadInvisible() {
		// The flag is cleared before pausing, so player callbacks that arrive later also pause.
		fragmentVisible = false;
		AppLog.errorTag("LiveListFragment", "onLazyLoadInvisible" + liveName);
		controlPlayback(false); // 暂停视频
	}

	/** ViewPager 可见回调：检查刷新间隔/加载数据，尝试恢复播放 */
	@Override
	public void onLazyLoadVisible() {
		// The flag is set first, because the refresh checks and the resume below read it.
		fragmentVisible = true;
		if (!loading) { // 非加载中
			AppLogs.e("Milo","onLazyLoadVisible");
			// Forced when the list is empty or on the "follow" tab. Otherwise only after the
			// refresh interval has passed.
			refreshOnCondition(liveRoomList.isEmpty() || "follow".equals(liveName)); // 空列表或关注页才强制刷新
		}
		if (StringUtils.isNotEmpty(liveName)) { // Tab 名称非空
			PrefsUtils.putString("LIVE_SHOW_TAB_NAME", liveName); // 保存当前选中 Tab
		}

		// Until the base class marks `loaded`, each visible call starts `UrlStringTask` with id
		// 1000, which `doAfterAscTask` sends to `BeautyConfigLoader`.
		if (!loaded) {
			new UrlStringTask(this, 1000).execute();
		}
		AppLog.errorTag("LiveListFragment", "onLazyLoadVisible" + liveName);
		requestTabInfo();

		// This is always true at this point, so playback resumes if a URL is bound.
		if (fragmentVisible) {
			controlPlayback(true); // 恢复视频（保持原播放进度/位置）
		}
	}

	/** 事件总线回调：响应各类业务事件 */
	@EventSubscriber(threadMode = ThreadMode.MAIN)
	@Override
	public void onMessageEvent(EventMessage<Object> event) {
		// Event keys are first mapped to small indexes, and the second switch acts on them.
		// Unknown keys stay at -1 and do nothing.
		int eventCodeIndex = -1; // 事件映射为内部 case 编号
		switch (event.getKey()) {
			case "live_EVENT_CODE_002":
				eventCodeIndex = 4;
				break;

			case "EVENT_CODE_0048": {
				eventCodeIndex = 5;
				break;
			}
			case "EVENT_CODE_0076": {
				eventCodeIndex = 0;
				break;
			}
			case "EVENT_CODE_0196": {
				eventCodeIndex = 1;
				break;
			}
			case "EVENT_CODE_0197": {
				eventCodeIndex = 2;
				break;
			}
			case "EVENT_CODE_0205": {
				eventCodeIndex = 3;
				break;
			}
		}

		switch (eventCodeIndex) { // 按事件编号分发处理
			// Only the "follow" tab marks itself, and it refreshes on the next `onResume`.
			case 0: // 关注页：下次 onResume 时刷新
				if ("follow".equals(liveName)) {
					needRefreshOnResume = true; // 下次 onResume 时刷新
				}
				break;
			case 1: // 刷新直播间列表
				// The value must be this tab's name or "all". A resumed fragment refreshes now,
				// and any other fragment waits for `onResume`.
				if (event.getValue() instanceof String && (event.getValue().equals(liveName) || event.getValue().equals("all"))) {
					if (isResumed()) { // 已可见则立即刷新
						refreshOnCondition(true);
					} else { // 不可见则标记需刷新
						needRefreshOnResume = true;
					}
				}
				break;
			case 2: // 按房间ID从列表中移除房间，房间过少时刷新
				// On the "visit" tab, room removal events are ignored.
				if ("visit".equals(liveName)) {
					break;
				}
				if (event.getValue() instanceof String) {
					if (!loading && liveRoomList.size() != 0) {
						if (liveRoomList != null) {
							int count = liveRoomList.size();
							// With 2 or fewer rooms, a refresh replaces the removal. Otherwise the
							// search runs from the end and removes only the last room with a
							// matching id.
							if (count <= 2) {
								refreshOnCondition(true);
							} else {
								String key = (String) event.getValue();
								for (int j = count - 1; j >= 0; j--) {
									if (key.equals(liveRoomList.get(j).getRoomid())) {
										liveRoomList.remove(j);
										adapter.notifyItemRemoved(j);
										break;
									}
								}
							}
						}
					}
				}
				break;
			case 3: // 按连麦用户ID从列表中移除房间
				if (event.getValue() instanceof String) {
					if (!loading && liveRoomList.size() != 0) {
						if (liveRoomList != null) {
							int count = liveRoomList.size();
							// Here the threshold is a single remaining room. Otherwise the last
							// entry whose `child_userid` matches is removed.
							if (count == 1) {
								refreshOnCondition(true);
							} else {
								String key = (String) event.getValue();
								for (int j = count - 1; j >= 0; j--) {
									if (key.equals(liveRoomList.get(j).getChild_userid())) {
										liveRoomList.remove(j);
										adapter.notifyItemRemoved(j);
										break;
									}
								}
							}
						}
					}
				}
				break;
			case 4: // 更新房间红包图标
				if (videoListBinder != null) {
					String redIconFlag = videoListBinder.getRedIconFlag();
					// These checks return from the whole method. The icon is updated only when the
					// red-packet flag is "1", the list is not loading and the list and adapter
					// exist.
					if (!TextUtils.equals(redIconFlag, "1") || liveRoomList == null || adapter == null || loading) {
						return;
					}
					if (event.getValue() instanceof LiveUserRedPacketBean) {
						LiveUserRedPacketBean bean = (LiveUserRedPacketBean) event.getValue();
						for (LiveRoomListBean liveRoomListBean : liveRoomList) {
							if (TextUtils.equals(liveRoomListBean.getRoomid(), bean.getLive_room_id())) {
								liveRoomListBean.setPacket_icon(bean.getPacket_icon());
								// Every room with a matching id is updated. The "upimage" payload
								// lets the binder do a partial rebind at the index that `indexOf`
								// finds.
								adapter.notifyItemChanged(liveRoomList.indexOf(liveRoomListBean), "upimage");
							}
						}
					}
				}
				break;
			case 5: // 关注页重新请求列表
				if ("follow".equals(liveName)) {
					requestRoomList();
				}
				break;
		}
	}

	/** Fragment 暂停回调：暂停视频播放 */
	@Override
	public void onPause() {
		super.onPause();
		AppLog.errorTag("LiveListFragment", "onPause" + liveName);
		// Resets a static state shared by every `PullToRefreshListView`.
		PullToRefreshListView.refreshState = 0; // 重置刷新状态

		controlPlayback(false);
	}

	/** Fragment 恢复回调：处理延迟刷新，恢复视频播放 */
	@Override
	public void onResume() {
		super.onResume();
		AppLog.debugTag("LiveListFragment", "onResume:" + needRefreshOnResume + "    liveName " + liveName + "  fragmentIsVisible" + fragmentVisible);
		if (needRefreshOnResume) { // 标记需要刷新
			needRefreshOnResume = false;
			refreshOnCondition(true); // 强制刷新列表
		} else {
			// Under `FindActivityNew`, resume does no interval refresh. Tab visibility and
			// broadcasts do that there.
			if (!(getActivity() instanceof FindActivityNew)) { // 首页直播 Tab 不在这里刷新
				refreshIfExpired(); // 超过刷新间隔时刷新
			}
		}

		// The fragment can be resumed while its tab is not the one shown, so it stays paused until
		// `onLazyLoadVisible`.
		if (fragmentVisible) { // 可见时恢复播放
			controlPlayback(true); // 恢复播放（保持原进度/位置）
		} else {
			controlPlayback(false); // 隐藏时暂停播放
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		AppLog.errorTag("LiveListFragment", "onStop" + liveName);

		controlPlayback(false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the "hot" tab warms the image cache, and it does so on the first idle moment of the
		// main looper.
		if ("hot".equals(liveName)) {
			wealthGrade = new WealthGrade();
			Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
				@Override
				public boolean queueIdle() {
					// Returning false removes the idle handler, so the preload runs at most once.
					// It also runs nothing if the context is gone.
					if (AppUtils.isContextDestroyed(getContext())) return false; // 取消预加载
					AppLog.debugTag("LiveListFragment", "queueIdle 预加载 视频房标签图片");
					IntimacyConfigBean intimacyConfig = ApplicationBase.getAfterBean().getIntimacy_config();
					if(intimacyConfig != null) {
						preloadImage(intimacyConfig.getBoy_ring_icon());
						preloadImage(intimacyConfig.getGirl_ring_icon());
						preloadImage(intimacyConfig.getGood_num_icon());
						preloadImage(intimacyConfig.getMedal_icon());
					}
					// Wealth grade icons for levels 1 to 50.
					for (int i = 1; i < 51; i++) {
						String url = wealthGrade.getWealthUrl(String.valueOf(i));
						preloadImage(url);
					}
					return false;
				}
			});
		}
	}

	/**
	 * 重置数据并刷新（下拉刷新时调用）
	 */
	public void resetAndRefresh() {
		// A pull-down during a running load sends nothing. The refresh indicator is left for the
		// running load's `finishLoading`.
		if (!loading) {
			pageOffset = 0;
			loading = true;
			requestRoomList();
		}
	}

	/**
	 * 请求Tab信息（未请求时触发）
	 */
	public final void requestTabInfo() {
		// At most one `TabInfoTask` runs at a time. `doAfterAscTask(BaseBean)` clears the flag
		// when its ad result arrives.
		if (!tabInfoRequested) {
			new TabInfoTask(this).execute(liveName);
			tabInfoRequested = true;
		}
	}

	/**
	 * 从本地缓存加载广告数据
	 */
	public final void loadCachedAd() {
		// 尝试从本地缓存加载广告信息
		String adCacheJson = PrefsUtils.getString("live_ad_" + liveName, "");
		// Reads the ad that `doAfterAscTask(BaseBean)` stored for this tab, so the empty-layout
		// margin is right before the network answers.
		if (!TextUtils.isEmpty(adCacheJson)) {
			AdLiveBean cachedAd = gson.fromJson(adCacheJson, AdLiveBean.class);
			if (cachedAd != null) {
				applyAdBanner(cachedAd);
			}
		}
	}

	/**
	 * 从本地缓存加载直播列表数据（打开即显示，然后同步最新数据）
	 */
	public final void loadCachedRoomList() {
		// 尝试从本地缓存加载直播列表数据
		String cachedJson = CacheManager.getInstance().getString("liveListInfo_" + liveName);
		// The recycler is shown whenever a cached string exists. The list, and the hiding of the
		// loading view, happen only when the cached list is non-empty. Cached idol rooms are not
		// restored.
		if (!StringUtils.isEmpty(cachedJson)) {
			LiveRoomListEntity entity = jsonParser.fromJson(cachedJson, LiveRoomListEntity.class);
			if (entity != null && entity.getData() != null) {
				if (ListUtils.isNotEmpty(entity.getData().getList())) {
					emptyLayout.setVisibility(View.GONE);
					liveRoomList.clear();
					liveRoomList.addAll(entity.getData().getList());
					setShowPackets(entity.getData().getShow_packets());
					refreshAdapter();
					loadingDataView.hide();// 隐藏加载动画
				}
			}
			recyclerView.setVisibility(View.VISIBLE);

			// 保存播放配置（即使缓存数据没有列表，也应该保存配置）
			if (entity != null && entity.getPlms() != null) {
				ApplicationBase.liveConfig = entity.getPlms();
			}
		}
	}

	/**
	 * 初始化 Gif 表情组件（用于空列表提示文字中的动画表情）
	 */
	public final void initLoadingView() {
		// Stops the old helper's thread before replacing it, because `onCreateView` calls this
		// each time.
		if (emptyTipsView != null) {
			emptyTipsView.stopThread();
		}
		emptyTipsView = new FaceGifHelper(this.getContext());
		emptyTipsView.setSize(R.color.common_c_ff1556);
		emptyTipsView.setUnderline(false);
		emptyTipsView.setAnimated(ChatModuleManager.getInstance().isDisabled());
		emptyTipsView.startThread();
	}

	/**
	 * 应用广告Banner数据
	 *
	 * @param adLiveBean 广告数据实体（包含错误码和广告信息列表）
	 */
	public final void applyAdBanner(AdLiveBean adLiveBean) {
		// 错误码为 0 表示获取广告成功，可展示广告
		if (adLiveBean.getErrno() == 0) {
			// With `errno` 0 and data present, a non-empty ad list moves the empty layout down 100
			// dp, and an empty one resets it to 0. Null data leaves the margin unchanged.
			if (adLiveBean.getData() != null) {
				// 获取空列表布局的参数，以便动态调整边距
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
				if (adLiveBean.getData().getAd_info() != null && adLiveBean.getData().getAd_info().size() > 0) {
					// 广告列表不为空：保存广告数据并调整空列表布局位置
					adInfoList.clear();
					adInfoList.addAll(adLiveBean.getData().getAd_info());
					// 空列表布局向下偏移 100dp
					if (getActivity() != null) {
						layoutParams.topMargin = DeviceUtils2.dpToPx(getActivity(), 100.0F);
					}
				} else {
					// 广告列表为空：清除广告数据并重置空列表布局位置
					adInfoList.clear();
					layoutParams.topMargin = 0;
				}
				emptyLayout.setLayoutParams(layoutParams);
			}
		} else {
			// 错误码不为 0：广告获取失败，清除广告数据并重置布局
			adInfoList.clear();

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
			layoutParams.topMargin = 0;
			emptyLayout.setLayoutParams(layoutParams);
		}

	}

	@Override
	public void doAfterAscTask(BaseBean baseBean) {
		// Only ad results are handled. They are applied, cached for this tab, and then another tab
		// info request is allowed.
		if (baseBean instanceof AdLiveBean) {
			AdLiveBean adLiveBean = (AdLiveBean) baseBean;
			applyAdBanner(adLiveBean);
			// 利用 PrefsUtils 持久化广告数据，Key 需包含 Tab 名以区分不同 Tab
			PrefsUtils.putString("live_ad_" + liveName, gson.toJson(adLiveBean));

			tabInfoRequested = false; // 可再次刷新

		}

	}

	/**
	 * 配置 RecyclerView（布局、刷新加载回调、适配器和点击事件）
	 */
	public final void setupRecyclerView() {
		recyclerView = getRecyclerView();
		// A column count of 0 from the base class falls back to 2.
		int colNum = super.colNum;
		if(colNum == 0){
			colNum = 2;
		}
		// Switching on a String throws `NullPointerException` when `liveName` is null. Only "hot",
		// "new" and "follow" log a button event.
		switch (liveName) { // 按 Tab 区分埋点
			case "hot":
				StatisticsUtil.trackButtonEvent(82);
				break;
			case "new":
				StatisticsUtil.trackButtonEvent(83);
				break;
			case "follow":
				StatisticsUtil.trackButtonEvent(81);
				break;
		}

		// `onLoadMore` does nothing while a load is running. It relies on that load's
		// `finishLoading` to end the indicator.
		refreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				resetAndRefresh(); // 重置并刷新列表
				requestTabInfo(); // 请求 Tab 信息（未请求时）
			}

			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				if (!loading) {
					loading = true;
					AppLogs.e("Milo", "onPullUpToRefresh");
					requestRoomList();
				}
			}

		});

		"follow".equals(liveName);

		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), colNum);
		final int spanCount = colNum;
		// An idol room takes the full row and every other item takes one column. A position
		// outside the adapter's items counts as one column.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				List<?> items = adapter.getItems();
				if (position >= 0 && position < items.size()) {
					Object item = items.get(position);
					if (item instanceof LiveIdolRoomBean) { // 偶像房间占满一行
						return spanCount;
					}
				}
				return 1;
			}
		});

		recyclerView.setLayoutManager(layoutManager);
		adapter = new MultiTypeAdapter(liveRoomList);
		recyclerView.setAdapter(adapter); // 设置适配器

		// 注册 ItemViewBinder（视频房和偶像房）
		videoListBinder = new LiveVideoListBinder();
		// Of the binder's callbacks, only type 110 with a String, an Integer and a holder is used.
		// It moves the player to that card.
		videoListBinder.setPlayListener(new CheckListener() {
			@Override
			public void onItemChecked(int type, Object o) {

			}

			@Override
			public void onItemChanged(int type, Object o, Object o1, Object o2) {
				if (type == 110) {
					if (o instanceof String && o1 instanceof Integer && o2 instanceof LiveVideoListBinder.ViewHolder) {
						bindPlayerToItem((String) o, (int) o1, (LiveVideoListBinder.ViewHolder) o2);
					}
				}
			}
		});
		videoListBinder.setScale(FontScaleManager.getInstance().getSystemFontScale(getContext()));
		adapter.register(LiveRoomListBean.class, videoListBinder);

		LiveIdolRoomBinder idolRoomBinder = new LiveIdolRoomBinder();
		idolRoomBinder.scale = FontScaleManager.getInstance().getSystemFontScale(getContext());
		adapter.register(LiveIdolRoomBean.class, idolRoomBinder);

		ItemBinder.OnItemClickListener onItemClickListener = new ItemBinder.OnItemClickListener() {
			@Override
			public void OnItemClick(View view, Object data) {
				// Rapid repeat taps are dropped before a join check starts.
				if (DoubleUtils.isFastDoubleClick()) { // 防高频点击
					return;
				}

				// `LiveIdolRoomBean` is stored in a `List<LiveRoomListBean>`, so a tap on an idol
				// card also passes this check and joins that room.
				if (data instanceof LiveRoomListBean) { // 视频房
					joinRoom((LiveRoomListBean) data);
				}
			}
		};
		idolRoomBinder.setOnItemClickListener(onItemClickListener);
		videoListBinder.setOnItemClickListener(onItemClickListener);

		// Spacing depends on the column. `hasIdolItem` is recorded when position 0 is laid out and
		// then sets the parity for the others. Without an idol, even positions are the left
		// column. With an idol at 0, position 1 is left and 2 is right. The parity test assumes
		// two columns.
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			public boolean hasIdolItem = false;
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				int position = parent.getChildAdapterPosition(view);

				if (position == 0) {
					List<?> items = adapter.getItems();

					if (position < items.size()) {
						hasIdolItem = items.get(position) instanceof LiveIdolRoomBean;
					}

					if (!hasIdolItem) {
						outRect.left = MessageTypeConstants.TYPE_10;
						outRect.right = MessageTypeConstants.TYPE_5;
					}
					outRect.bottom = MessageTypeConstants.TYPE_10;
				} else {
					if (position % 2 == (hasIdolItem ? 1 : 0)) {
						outRect.bottom = MessageTypeConstants.TYPE_10;
						outRect.left = MessageTypeConstants.TYPE_10;
						outRect.right = MessageTypeConstants.TYPE_5;
					} else {
						outRect.left = MessageTypeConstants.TYPE_5;
						outRect.bottom = MessageTypeConstants.TYPE_10;
						outRect.right = MessageTypeConstants.TYPE_10;
					}
				}
			}
		});
	}

}
