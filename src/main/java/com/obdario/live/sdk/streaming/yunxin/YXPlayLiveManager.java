/*
 * Playback-only streaming back end built on NELivePlayer: it initialises the SDK, creates one
 * player, and wires its callbacks into the stream callback. playUrl sets the source and prepares
 * asynchronously; the prepared callback starts playback. Size changes, first-frame info and
 * sync-content layouts are forwarded to getStreamCallback when one is set. Publishing, preview,
 * camera and room methods are left empty, and destroy clears every listener and releases the
 * player.
 */
package com.obdario.live.sdk.streaming.yunxin;

import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import core.common.base.lib.util.CollectionUtil;
import com.misadex.Logger;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import core.common.data.model.user.UserManager;
import core.main.live.sdk.VideoViewHelper;
import com.obdario.chatroom.entity.RoomUser;
import com.misadex.StreamInfo;

import com.obdario.live.entity.YXVideoBean;
import com.obdario.live.sdk.streaming.muti.MultiAbstractStreaming;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;
import com.netease.neliveplayer.sdk.model.NEDataSourceConfig;
import com.netease.neliveplayer.sdk.model.NESDKConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class YXPlayLiveManager extends MultiAbstractStreaming {

	/**
	 * Null before init and after destroy; every method that touches it checks for null first.
	 */
	public NELivePlayer player = null;

	public View videoView;

	public static final String TAG = "TAGTAGTAG YXPlayLiveManager";

	/**
	 * Read once at construction, so a later change of logged-in user is not reflected in the
	 * sync-content filter.
	 */
	public String userId;

	public int bufferStrategy; //播放缓冲策略


	public YXPlayLiveManager(Context context) {
		super(context);
		userId = UserManager.getInstance().getUserId();
		bufferStrategy = 1;
		// Runs after the parent constructors have stored appContext, so getContext() inside
		// initSdk is non-null.
		initSdk();
	}

	private void initSdk() {

		NESDKConfig nesdkConfig = new NESDKConfig();

		nesdkConfig.dataUploadListener = new NELivePlayer.OnDataUploadListener() {
			   @Override
			   public boolean onDataUpload(String data_urlMsg, String data) {
				   Logger.debug(TAG, "onDataUpload url:" + data_urlMsg  + ", data:" + data);
				   return true;
			   }
			   @Override
			   public boolean onDocumentUpload(String fileType, Map<String, String> head, Map<String, String> files) {
				   Logger.debug(TAG, "onDataUpload url:" + fileType  + ", params:" + head + ",filepaths:" + files);
				   return true;
			    }
			};


			// The SDK is initialised before create(), and the listeners are attached to the
			// created instance right after.
			NELivePlayer.init(getContext(), nesdkConfig);

			player = NELivePlayer.create();

			player.setSyncOpen(true);

			initPlayerListeners();

	}

	private void initPlayerListeners() {

		//设置重连
		//重连结果回调函数
		NEAutoRetryConfig config = new NEAutoRetryConfig();
		config.count = 3;            //重连次数
		config.delayDefault = 1000; //重连时间间隔
		long[] delayArray = {100, 500, 3000};
		config.delayArray = delayArray;     //动态时间表

		config.retryListener = new NEAutoRetryConfig.OnRetryListener() {
			@Override
			public void onRetry(int count, int delay) {
			}
		};
		// With these settings up to 3 retries are configured; the retry listener is empty, so
		// retries produce no callback here.
		player.setAutoRetryConfig(config);


		// Pairs with prepareAsync in playUrl: playback starts only once the source is prepared,
		// and the null check covers a destroy that happens while preparing.
		player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
			@Override
			public void onPrepared(NELivePlayer mp) {

				if(player != null){
					player.start();
				}
			}
		});
		player.setOnVideoSizeChangedListener(new NELivePlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sarNum, int sarDen) {

				if(getStreamCallback() != null){
					// The stream id argument is an empty string since this player has a single
					// stream.
					getStreamCallback().onVideoSizeChanged("",width,height);

				}
			}
		});

		player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
			@Override
			public boolean onError(NELivePlayer nePlayer, int what, int extra) {
				Logger.error(TAG, what +"   " + extra);
				return false;
			}
		});
		player.setOnInfoListener(new NELivePlayer.OnInfoListener() {
			@Override
			public boolean onInfo(NELivePlayer nePlayer, int what, int extra) {
				switch (what) {
					case 3: //首帧视频渲染
						// Returns before building the bean when no callback is registered; every
						// path returns false.
						if(getStreamCallback() == null){
							return false;
						}

						YXVideoBean yxVideoBean = new YXVideoBean();
						yxVideoBean.setFirst("1");
						getStreamCallback().onVideoInfo(yxVideoBean);
						break;
				}
				return false;
			}
		});

		/*** 同步内容回调，自己所在的连麦区域不再回调 */
		GsonParse gsonParse = new GsonParse();
		player.setOnCurrentSyncContentListener(new NELivePlayer.OnCurrentSyncContentListener() {
			@Override
			public void onCurrentSyncContent(List<String> list) {

				if(getStreamCallback() == null){
					return ;
				}

				Logger.debug(TAG, " setOnCurrentSyncContentListener " + gsonParse.toJson(list));

				// Only the first list entry is parsed; an empty or null list is ignored.
				if (CollectionUtil.isNotEmpty(list)) {
					String content = list.get(0);
					YXVideoBean bean = gsonParse.fromJson(content, YXVideoBean.class);
					if (bean == null) {
						return;
					}
					// app_data is a JSON string inside the outer JSON, so it is parsed a second
					// time and attached to the same bean.
					YXVideoBean.AppDataLive appDataLive = gsonParse.fromJson(bean.getApp_data(), YXVideoBean.AppDataLive.class);
					bean.setDataLive(appDataLive);

					// If any region uid, turned into a string, equals userId, such as uid 1001
					// when userId is "1001", the layout is dropped and onVideoInfo is not called.
					for(YXVideoBean.RegionsBean regionsBean:bean.getRegions()){
						if(TextUtils.equals(userId,""+regionsBean.getUid())){
							return;
						}
					}

					getStreamCallback().onVideoInfo(bean);
				}
			}
		});


	}

	/**
	 * super.destroy clears appContext, so getContext returns null afterwards; the player is
	 * released last and nulled so later calls become no-ops.
	 */
	@Override
	public void destroy() {
		super.destroy();
		setSourceListener(null);
		setStreamCallback(null);
		setRoomStreamUpdateListener(null);
		setPublishStreamStateListener(null);
		setPlayStreamStateListener(null);
		setVideoSizeChangeListener(null);
		if(videoView instanceof TextureView){
			videoView = null;
		}

		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void startPreview(Object videoCanvas) {

	}

	@Override
	public void stopPreview() {

	}

	@Override
	public void startPublishingStream(StreamInfo streamInfo) {

	}

	@Override
	public void stopPublishingStream() {

	}

	@Override
	public void startPlayingStream(StreamInfo streamInfo, Object videoCanvas) {

	}

	@Override
	public void stopPlayingStream(StreamInfo streamInfo) {

	}

	@Override
	public void configStream(LiveConfig liveConfig, boolean isEncrypt) {

	}

	/**
	 * Overrides the base StreamingHelper route: audio is muted or restored by setting player
	 * volume to 0 or 1, and nothing happens once the player is released.
	 */
	@Override
	public void setAudioEnabled(boolean audioEnable) {
		if (player != null) {
			if (audioEnable) {
				player.setVolume(1F);
			} else {
				player.setVolume(0F);
			}
		}
	}

	@Override
	public void setVideoMirror(boolean videoMirror) {

	}

	@Override
	public boolean isFrontCamera() {
		return false;
	}

	@Override
	public void switchCamera() {

	}

	@Override
	public void loginRoom(RoomUser agoraRoomSystemProperty) {

	}

	@Override
	public void logoutRoom() {

	}

	@Override
	public void configBeauty(BeautyConfig beautyConfig) {

	}

	/**
	 * Does nothing before init or after destroy. On IOException the trace is printed, and the
	 * helper still attaches the player when the view is a TextureView.
	 */
	public void playUrl(String url,View videoView,VideoViewHelper videoViewHelper){
		if(player == null){
			return;
		}

		player.setBufferStrategy(bufferStrategy);

		NEDataSourceConfig config = new NEDataSourceConfig();

		try {
			player.setDataSource(url, config);
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(videoView instanceof TextureView){
			if(videoViewHelper != null){
				videoViewHelper.attachPlayer(player);
			}

		}


	}
}
