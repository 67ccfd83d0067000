package com.obdario.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.DeleteBlogBean;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.UserOperationDialog;
import com.misadex.BroadcastActions;
import com.misadex.WaitDialog;
import com.misadex.KeyboardUtil;
import com.misadex.UserInfoLoader2;
import com.misadex.ConnectionUtils;
import com.misadex.AccostManager;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CommentAdapter;
import com.misadex.KeyboardChangeListener;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.JsonUtils3;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.HttpNet;
import com.misadex.ClickUtils;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.SofaTipsPopup;
import com.misadex.ResultListener4;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;
import com.misadex.AnimPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@TypeMarker2
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends BaseActivity implements View.OnClickListener, AsyncTaskCallback,
		AsyncTaskCallback2, AccostManager.AccostCallback, ExpressPanelFragment.ExpressItemListener, KeyboardChangeListener,
		EmojiFragment.EmojiActionListener {

	/**
	 * Eight dp converted to pixels once, when the class loads, using the application context
	 * rather than any activity.
	 */
	public static final int defaultPaddingPx = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0F);

	public long blogId;
	// 用户id
	public String userId;

	public BlogEntity blogEntity;

	// 帖子 id
	public String blogId2;

	public int indexOfTab = 0;//点击tab


	public boolean isAutoScroll = true;
	public String commentDraft = "";
	public String soundUrl;
	public String localAudioPath;
	public MessageSoundManager animHelper = null;

	// 文本模式输入框
	public EditText commentInput = null;
	public LinearLayout editBottomLayout;
	public CheckBox anonymousCheckBox;
	public boolean checkBoxWasChecked;

	public FrameLayout videoContainer;

	// 监听用户信息的更改
	public UserInfoDao keyboardHelper = new UserInfoDao();
	public int[] inputLocation = new int[2];


	public final void initPageLoader() {
		commentAdapter = new WaitDialog(this);
		commentAdapter.init();
		commentAdapter.load();
	}

	public final void downloadAudio() {
		// 下载语音留言
		if (!StringUtils.isEmpty(localAudioPath)) {
			return;
		}

		if (StringUtils.isEmpty(soundUrl)) {
			return;
		}

		RequestParams params = new RequestParams(this.soundUrl);
		HttpNet.addCommonParams(params);
		// The file is saved under the dynamic audio directory using the simple file name taken
		// from the URL.
		params.setSaveFilePath(StorageManager.dynamicAudiosDir + "/" + MediaManager.getSimpleFileName(this.soundUrl));
		x.http().get(params, new Callback.CommonCallback<File>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				HttpNet.handleError(arg0);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(File file) {
				if (file != null) {
					String localPath = file.getPath();
					if (StringUtils.isNotEmpty(localPath)) {
						Dynamic_Details_Activity.setUserName(Dynamic_Details_Activity.this, localPath);
						// The local path is stored under the blog id so later visits can read it
						// back instead of downloading again.
						PrefsUtils.saveAudioPath(Dynamic_Details_Activity.getBlogId(Dynamic_Details_Activity.this), localPath);
					}
				}
			}
		});
	}

	public final void showOperationMenu() {
		if (ClickUtils.isFastClick()) {
			return;
		}


		if (blogEntity == null) {
			return;
		}

		List<KXQUserInfoOperationBean> list = new ArrayList<>();
		KXQUserInfoOperationBean report = new KXQUserInfoOperationBean("举报", R.drawable.kxq_ms_operation_report, "report");
		KXQUserInfoOperationBean operationFocus;
		if (followState) {
			operationFocus = new KXQUserInfoOperationBean("取消关注", R.drawable.kxq_ms_operation_cancel_focus, "cancel_focus");
		} else {
			operationFocus = new KXQUserInfoOperationBean("关注", R.drawable.kxq_ms_operation_focus, "focus");
		}
		// The follow or unfollow item appears only on another user's blog. Report is always added.
		if (!ApplicationBase.getUserInfo().getUserid().equals(blogEntity.getUserid())) {
			list.add(operationFocus);
		}

		list.add(report);
		UserOperationDialog operationDialog = new UserOperationDialog(this);
		operationDialog.setOperationItems(list);
		operationDialog.setOperationListener(new ResultListener4() {
			@Override
			public void onResult(int resultCode, Map map) {
				if (map.get("key_user_info_operation_type") instanceof KXQUserInfoOperationBean) {
					KXQUserInfoOperationBean item = (KXQUserInfoOperationBean) map.get("key_user_info_operation_type");
					// Focus and cancel_focus share one branch. The value passed is 2 when
					// getVipFlag is true and 1 otherwise.
					switch (item.getType()) {
						//关注
						case "focus":
						case "cancel_focus":
							refreshPanel(Dynamic_Details_Activity.this);
							if (getVipFlag(Dynamic_Details_Activity.this)) {
								loadCommentPage(Dynamic_Details_Activity.this, getRemarkName(Dynamic_Details_Activity.this), 2);
							} else {
								loadCommentPage(Dynamic_Details_Activity.this, getRemarkName(Dynamic_Details_Activity.this), 1);
							}
							break;

						//举报
						case "report":
							reportBlog();

							break;
					}
				}
			}
		});
		if (operationDialog.getTitleView() != null) {
			operationDialog.getTitleView().setVisibility(View.GONE);
		}
		operationDialog.show();
	}


	/**
	 * 打招呼回调
	 */
	@Override
	public void onAccost(AccostInfoBean accostInfoBean) {
		//关闭打招呼对话框
		if (ConnectionUtils.isConnected()) {
			// The accost dialog is closed only when a network connection is present.
			closeAccostDialog();
		}

		// The accost goes ahead only when the bean carries a BlogEntity together with non-null
		// data.
		if (accostInfoBean.getObject() instanceof BlogEntity && accostInfoBean.getData() != null) {
			BlogEntity blogEntity = (BlogEntity) accostInfoBean.getObject();
			accostUser(accostInfoBean.getData(), blogEntity.getUserid(), blogEntity.getId(), blogEntity.getGender());
		}
	}

	/**
	 * Treats blogId as a count of seconds and formats it as minutes ' seconds ". For example, 125
	 * gives 2'5", 60 gives 1', and 45 gives 45". Zero or negative values come back as the bare
	 * number.
	 */
	public final String formatDuration() {
		if (blogId > 0) {
			StringBuffer buff = new StringBuffer();
			// Exactly 60 is special-cased so it shows 1' instead of 1'0".
			if (blogId == 60) {
				buff.append("1'");
			} else if (blogId > 60) {
				buff.append(blogId / 60);
				buff.append("'");
				buff.append(blogId % 60);
				buff.append("\"");
			} else {
				buff.append(blogId);
				buff.append("\"");
			}
			return buff.toString();
		}

		return String.valueOf(blogId);
	}

	public void reportBlog() {
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(blogId2)) {
			ReportParamsBean reportParamsBean = new ReportParamsBean(Dynamic_Details_Activity.this);
			reportParamsBean.setUserid(userId);
			reportParamsBean.setReportScene("blog");
			reportParamsBean.setBlogId(StringUtils.toInt(blogId2));
			CommonUtils.startReportActivity(reportParamsBean);
		}
	}

	public final void loadBlogDetail(final String bId, final int way) {
		String url = "https://blognew." + ApiRequests.getBaseHost() + "/blog_detail.php";
		RequestParams params = new RequestParams(url);
		HttpNet.addCommonParams(params);
		params.addBodyParameter("blog_id", bId);
		params.setCacheMaxAge(0);

		// The cancelable handle is kept in commentRequest so the request can be cancelled later.
		commentRequest = x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				setLoadingState(Dynamic_Details_Activity.this, false);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				setLoadingState(Dynamic_Details_Activity.this, false);
				HttpNet.handleError(arg0);
				StatisticsUtil.trackButtonEvent(75);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// The loading state is set to true as soon as any response arrives, even if errno
				// later turns out to be non-zero.
				setLoadingState(Dynamic_Details_Activity.this, true);
				if (StringUtils.isNotEmpty(result)) {

					final JSONObject json = JsonUtils3.parse(result, false);
					// The response is handled only when it parses and errno is 0. The tracking
					// event 74 is sent for any non-empty body.
					if (json != null && json.optInt("errno") == 0) {
						handleResponse(Dynamic_Details_Activity.this, result, json, way);
					}

					StatisticsUtil.trackButtonEvent(74);
				}
			}
		});
	}

	/**
	 * 播放点赞的 SVGA 动画
	 */
	public final void playLikeAnimation(ImageView praiseActionBtn) {
		// The shared SVGA parser needs a context before it can parse the asset.
		SVGAParser.Companion.shareParser().init(this);
		SVGAParser.Companion.shareParser().o("dynamic_like.svga", new SVGAParser.ParseCompletion() {

			@Override
			public void onComplete(@NonNull SVGAVideoEntity videoItem) {
				// The static like button is hidden while the animation plays and shown again from
				// onFinished.
				praiseActionBtn.setVisibility(View.INVISIBLE);
				getPraiseAnimView(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
				getPraiseAnimView(Dynamic_Details_Activity.this).setVideoItem(videoItem);
				getPraiseAnimView(Dynamic_Details_Activity.this).startAnimation();
				getPraiseAnimView(Dynamic_Details_Activity.this).setCallback(new SvgaCallback() {
					@Override
					public void onFinished() {
						praiseActionBtn.setVisibility(View.VISIBLE);
					}
					@Override
					public void onRepeat() {
					}

					@Override
					public void onStep(int currentFrame, double percentage) {

					}
					@Override
					public void onPause() {
					}
				});
			}

			@Override
			public void onError() {

			}
		});
	}

	@Override
	public void onFollowResult(AddFollowBean addFollowBean) {
		// A non-zero errno shows the server message and leaves the follow state unchanged.
		if (addFollowBean.getErrno() != 0) {
			ToastUtil2.show2(addFollowBean.getContent());
			return;
		}
		if (addFollowBean.getObj() instanceof BlogEntity) {
			BlogEntity blogEntity2 = (BlogEntity) addFollowBean.getObj();

			if (addFollowBean.getErrno() == 0) {
				// On success the blog author's follow state flips. The follow label is hidden only
				// when the new state is following.
				followState = followState ? false : true;
			}
			if (followState) {
				followTextView.setVisibility(View.GONE);
			}

		} else if (addFollowBean.getObj() instanceof CommentsInfo) {

			CommentsInfo commentsInfo = (CommentsInfo) addFollowBean.getObj();
			// For a comment author, "2" is written into the follow flag and the list is redrawn to
			// show it.
			commentsInfo.setIsfollowed("2");
			commentAdapter2.notifyDataSetChanged();

		}

	}

	public View contentView;
	public WaitDialog commentAdapter;
	public int pageIndex;

	public int pageCount;
	public String currentUserId;
	public String currentNickname;
	public String currentAvatar;
	public String currentAvatarVerify;
	public int commentPage;
	public int praisePage;
	public UserPhotos userPhotos = null;
	public boolean isLoading = false;
	public int listPosition = -1;

	// 异步源
	public org.xutils.common.Callback.Cancelable blogRequest = null;
	public org.xutils.common.Callback.Cancelable commentRequest = null;
	public CommentAdapter commentAdapter2 = null;
	public View headerView;

	public ImageView accostIcon;
	public Fragment currentFragment;
	public Boolean followState = false;
	public TextView followTextView;
	public ImageView iconView;
	public TextView infoTextView;

	public void initData2() {
		Intent intent = getIntent();

		// The tab index, the entity and the auto-scroll flag are read before the entity check. Ids
		// come from the entity when it is present and from the blogid and userid extras otherwise.
		indexOfTab = intent.getIntExtra("indexOfTab", 0);
		intent.getIntExtra("indexOfShow", 0);
		blogEntity = (BlogEntity) intent.getSerializableExtra("entity");
		isAutoScroll = intent.getBooleanExtra("boolean", true);

		if (blogEntity != null) {
			userId = blogEntity.getUserid();
			listPosition = intent.getIntExtra("position", 0);
			commentDraft = intent.getStringExtra("type");
			isLoading = Boolean.valueOf(intent.getBooleanExtra("list_playing", false));
			blogId2 = blogEntity.getId();
		} else {
			blogId2 = intent.getStringExtra("blogid");
			userId = intent.getStringExtra("userid");
		}


		if (ApplicationBase.getUserInfo() != null) {
			currentUserId = ApplicationBase.getUserInfo().getUserid();
			currentNickname = ApplicationBase.getUserInfo().getNickname();
			currentAvatar = ApplicationBase.getUserInfo().getAvatar();
			currentAvatarVerify = ApplicationBase.getUserInfo().getAvatar_verify();
		}

		userPhotos = new UserPhotos();
		// Any previously downloaded voice file for this blog is restored from preferences by blog
		// id.
		localAudioPath = PrefsUtils.getAudioPath(blogId2);
		animHelper = new MessageSoundManager();
		animHelper.listener = recorderListener;
	}

	public void stopAnimation() {
		if (animHelper != null) {
			// Playback is stopped and the speaker is turned off together, and only when the helper
			// exists.
			animHelper.stopPlay();
			animHelper.setSpeakerOn(false);
		}
	}

	/**
	 * Tab 0 requests the comment list and any other tab requests the praise list. Each tab keeps
	 * its own page counter.
	 */
	public final void loadComments(final int way) {
		String url = indexOfTab == 0 ? "https://blognew.".concat(ApiRequests.getBaseHost()).concat("/comment_list.php") :
				"http://blognew.".concat(ApiRequests.getBaseHost()).concat("/praises_list.php");
		RequestParams params = new RequestParams(url);
		HttpNet.addCommonParams(params);
		params.addBodyParameter("blog_id", blogId2);
		if (indexOfTab == 1) {
			// A way of 0 means reload from the start, so that tab's page counter is reset before
			// the offset is computed.
			if (way == 0) {
				praisePage = 0;
			}

			// The offset is the page times the page size of 20. For example, page 3 requests items
			// 60 to 79.
			params.addBodyParameter("offset", String.valueOf(praisePage * 20));
		} else {
			if (way == 0) {
				commentPage = 0;
			}

			params.addBodyParameter("offset", String.valueOf(commentPage * 20));
		}

		params.addBodyParameter("limit", "20");

		blogRequest = x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				setPageState(Dynamic_Details_Activity.this, 1);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				setPageState(Dynamic_Details_Activity.this, 1);
				HttpNet.handleError(arg0);
			}

			// onFinished also sets page state 1, and it runs after success as well as failure.
			@Override
			public void onFinished() {
				setPageState(Dynamic_Details_Activity.this, 1);
			}

			@Override
			public void onSuccess(String result) {
				if (StringUtils.isNotEmpty(result)) {

					JSONObject json = JsonUtils3.parse(result, false);
					if (json != null) {
						int errno = json.optInt("errno");
						if (errno != 0) {
							setPageState(Dynamic_Details_Activity.this, 1);
						} else {
							// The raw response is cached under the blog id plus tab mode only when
							// the comment total or the reply count is zero. Otherwise the previous
							// cache is kept.
							if (getCommentTotal(Dynamic_Details_Activity.this) == 0) {
								PrefsUtils.saveCommentCache(getBlogId(Dynamic_Details_Activity.this) + getTabMode(Dynamic_Details_Activity.this), result);
							} else {
								if (getReplyCount(Dynamic_Details_Activity.this) == 0) {
									PrefsUtils.saveCommentCache(getBlogId(Dynamic_Details_Activity.this) + getTabMode(Dynamic_Details_Activity.this), result);
								}
							}
							// Tab mode 1 parses the result with sendCommentRequest, and every
							// other mode uses requestComments. The page state becomes 2 only after
							// parsing.
							if (getTabMode(Dynamic_Details_Activity.this) == 1) {
								sendCommentRequest(Dynamic_Details_Activity.this, result, json, 1, way);
							} else {
								requestComments(Dynamic_Details_Activity.this, result, json, 1, way);
							}
							setPageState(Dynamic_Details_Activity.this, 2);
						}
					} else {
						setPageState(Dynamic_Details_Activity.this, 1);
					}
				} else {
					setPageState(Dynamic_Details_Activity.this, 1);
				}
			}
		});
	}

	public final void switchFragment(Class<? extends Fragment> newClss) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The old fragment is detached rather than removed, so its instance survives in the
		// manager and can be attached again later.
		if (currentFragment != null) {
			transaction.detach(currentFragment);
		}
		// The class name is used as the tag, so each panel type has at most one instance that is
		// found again and reused.
		Fragment fragment = fragmentManager.findFragmentByTag(newClss.getName());
		if (fragment == null) {
			fragment = Fragment.instantiate(this, newClss.getName());
			transaction.add(R.id.toolPanel, fragment, newClss.getName());
		} else {
			transaction.attach(fragment);
		}
		// The emoji panel always receives KEY_OPEN_EXPRESS set to false, replacing any arguments
		// it had before.
		if (EmojiFragment.class == newClss) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("KEY_OPEN_EXPRESS", false);
			fragment.setArguments(bundle);
		}
		// State loss is allowed so switching does not throw after the state has been saved.
		// Executing pending transactions at once makes the new fragment live before
		// currentFragment points at it.
		transaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
		currentFragment = fragment;
	}

	/**
	 * 键盘隐藏处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is handled, and the event is always passed on to super, so child views
		// still receive every touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			SofaTipsPopup.getInstance().dismissPopup();
			if (headerView.getVisibility() != View.VISIBLE) {
				// The input bar's screen position is measured only while the cached y is still
				// zero or less, so it is read once after layout and then reused.
				if (inputLocation[1] <= 0) {
					editBottomLayout.getLocationOnScreen(inputLocation);
				}
				// Only vertical bounds are checked. A touch above or below the input bar hides the
				// keyboard, while a touch anywhere within its height keeps it open.
				if (ev.getRawY() < inputLocation[1] || ev.getRawY() > inputLocation[1] + editBottomLayout.getHeight()) {
					KeyboardUtil.hideKeyboard(this, commentInput);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void doAfterAscTask(BaseBean baseBean) {
		if (baseBean != null) {
			// A successful delete tells blog lists to refresh and then closes this screen. A
			// failed delete leaves the screen open.
			if (baseBean instanceof DeleteBlogBean) {
				DeleteBlogBean deleteBlogBean = (DeleteBlogBean) baseBean;
				if (deleteBlogBean.getErrno() == 0) {
					ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.BLOGLIST_REFRESH_ACTION));
					finish();
				}
			}else if (baseBean instanceof UserInfo) {
				UserInfo userInfo = (UserInfo) baseBean;
				keyboardHelper.save(userInfo);
				// The accost animation runs only when the returned user has an id and the icon
				// view exists. When it finishes, the header image is set to its final frame.
				if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
					if (accostIcon != null) {
						AnimPlayer.play(R.drawable.list_accosted, accostIcon, null, new Runnable() {
							@Override
							public void run() {
								if (getHeaderImage(Dynamic_Details_Activity.this) != null) {
									getHeaderImage(Dynamic_Details_Activity.this).clearAnimation();
									getHeaderImage(Dynamic_Details_Activity.this).setImageResource(R.drawable.accosted_icon_00086);
								}
							}
						});
					}
				}
			}

		}
	}

	public void shareBlog(String shareURL) {
		UserInfoLoader2 userinfoLoader = new UserInfoLoader2(this);
		userinfoLoader.load(new String[]{shareURL});
	}

	public final void updateListEntity(BlogEntity blogEntity) {
		if ("hot".equals(commentDraft) && (DynamicListActivityNew.hotBlogs != null)) {
			try {
				BlogEntity entity = DynamicListActivityNew.hotBlogs.get(listPosition);
			} catch (Exception e) {
			}
		} else {
			if (DynamicListActivityNew.newBlogs != null) {
				try {
					BlogEntity entity = DynamicListActivityNew.newBlogs.get(listPosition);
				} catch (Exception e) {
				}
			}
		}
		// The update broadcast is sent whatever the list lookup above finds, including when no
		// list is loaded.
		Intent collectIntent = new Intent(BroadcastActions.UPDATE_BLOG_INFO_ACTION);
		sendBroadcast(collectIntent);

	}

	/**
	 * 键盘弹起监听
	 */
	@Override
	public void onResult(boolean visible, int height) {
		if (visible) {
			// When the keyboard opens, a checked anonymous box is unchecked and the fact is
			// remembered in checkBoxWasChecked.
			if (anonymousCheckBox != null && anonymousCheckBox.isChecked()) {
				checkBoxWasChecked = true;
				anonymousCheckBox.setChecked(false);
			}
			AppLog.debugTag(TAG, "onKeyboardChange==" + checkBoxWasChecked);
		} else {
			// When the keyboard closes with only blank text in the input, the hint is restored and
			// the whitespace is cleared.
			if (commentInput != null && StringUtils2.isEmpty(commentInput.getText().toString().trim())) {
				commentInput.setHint("请输入评论");
				commentInput.setText("");
			}

		}
	}
}
