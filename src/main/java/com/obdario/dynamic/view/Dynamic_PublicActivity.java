/*
 * Lets the user compose a post from text, up to nine images or one video, an optional recorded
 * voice clip, a location and share choices, then publish it. onCreate wires the views and loads
 * state into imageEntities, videoPath and voicePath, from the intent or the stored draft. It also
 * registers a receiver for images added or removed elsewhere, and each later edit is written back
 * through DynamicDraftStore. Recorder callbacks are turned into Handler messages, so recording and
 * playback UI changes all go through updateRecordUi on the main thread. submitPublish takes one of
 * three paths: a video upload task, an image-and-voice record written to local tables and
 * announced by broadcast, or a text-only task whose answer returns through onSuccess or onFailure.
 */
package com.obdario.dynamic.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.utils.RensaVioItemDragAndSwipeCallback;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.ScrollViewEditText;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureLibraryCallBack;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.dialog.KXQCommon1Title2BtnDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.adapter.DynamicMultilImageAdapter;
import com.obdario.dynamic.bean.PublishOnlyTextDynamicResult;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.BlogPosterInitEntity;
import com.obdario.dynamic.entity.DynamicImageEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.user.model.UserPhotos;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.WaitDialog;
import com.misadex.ApiError;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BaseDialog;
import com.misadex.BasePresenter;
import com.misadex.BitmapLoader;
import com.misadex.BitmapUtils;
import com.misadex.BlogDao;
import com.misadex.BlogPosterInitListener;
import com.misadex.BlogPosterPresenter;
import com.misadex.BroadcastActions;
import com.misadex.BuglyHelper;
import com.misadex.CustomObdarioDialog;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.DynamicPositionStore;
import com.misadex.ChatMessageSender;
import com.misadex.DynamicDraftCache;
import com.misadex.DynamicDraftStore;
import com.misadex.DynamicPresenter;
import com.misadex.DynamicVideoPublishTask;
import com.misadex.ObjectUtils;
import com.misadex.ErrorToast;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.FileUtils2;
import com.misadex.ImageSize2;
import com.misadex.ImageViewInfoUtil;
import com.misadex.JsonUtils3;
import com.misadex.MessageTypeConstants;
import com.misadex.MessageSoundManager;
import com.misadex.PermissionCompat;
import com.misadex.PermissionUtils;
import com.misadex.PhotoNavigator;
import com.misadex.PicSizeUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.ProximitySensorManager;
import com.misadex.PublishTextDynamicTask;
import com.misadex.ResourceUtils;
import com.misadex.ResultCallback7;
import com.misadex.Router;
import com.misadex.ScreenInfo;
import com.misadex.StorageManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TimeFormatter;
import com.misadex.ToastUtil2;
import com.misadex.ToastUtil;
import com.misadex.UploadTaskDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布新鲜事
 */

@Route(path = "/app/Dynamic_PublicActivity")
public class Dynamic_PublicActivity extends BaseActivity implements View.OnClickListener, AsyncTaskCallback2, PictureLibraryCallBack, MultiImageView.OnItemClickListener, BlogPosterInitListener, ResultCallback7 {

	private static final String TAG = "Dynamic_PublicActivity";
	/** intent传递过来的参数 **/
	public UserPhotos albumPhotos = null;
	/**
	 * Images shown in the grid, in display order. refreshImageList turns entries with an empty
	 * local path into the add-slot item type. removeImageAt relies on this list having the same
	 * index order as albumPhotos' album list. Adding a tenth image replaces the last entry, so it
	 * holds at most nine.
	 */
	public List<BlogImageEntity> imageEntities = null;
	/** 控件列表 **/
	public ScrollViewEditText contentEdit;//帖子内容输入框
	public TextView cancelButton;//取消button
	public TextView publishButton;//发布button
	public TextView picIntroText;//图片介绍信息

	//声音录制相关的控件和变量
	public RecyclerView multiImageRecycler;
	/**
	 * Passed to setSpeakerOn before each playback; releaseRecorder always turns the speaker back
	 * on afterwards.
	 */
	public boolean recordEnabled = true;
	/**
	 * Last recorder thread reported by RecordEventActivated; its wav path becomes voicePath when
	 * the recording is kept.
	 */
	public MessageSoundManager.RecordThread recordSession = null;
	public MessageSoundManager voiceRecorder = null;
	/**
	 * Empty until handler case 1 stores a finished recording or restoreDraft restores one;
	 * non-empty means there is a clip to play, publish and save.
	 */
	public String voicePath = "";
	/**
	 * Set true while the saved clip plays (RECORDING_ON, or TrackEventActivated event 1) and
	 * cleared by releaseRecorder or when playback ends.
	 */
	public boolean isRecording = false;
	/**
	 * Holds milliseconds while recording, as written by RecordTimerChange, and whole seconds once
	 * handler case 1 divides by 1000; drafts and the blog row get the seconds value.
	 */
	public long voiceSeconds;//录音时长
	/**
	 * True between the start and the stop of a recording through message 12;
	 * publishDynamicAndFinish waits while it is true and voicePath is still blank.
	 */
	public boolean needSaveVoice = false;

	/**
	 * RecordTimerChange posts message 12 to stop recording once the elapsed whole seconds reach
	 * this value.
	 */
	public long maxVoiceSeconds = 180;//最多录制180秒

	public ImageView audioStartButton = null;//录音开始按钮
	public ImageView recordImage = null;//录音状态图标
	public ImageView whiteAnimationImage = null; //白色扩散动画
	public ImageView audioPlayButton = null;//语音按钮
	public ImageView audioingLeft = null;//录制中左边波动
	public ImageView audioingRight = null;//录制中右边波动
	public AnimationDrawable audioingLeftAnim = null;
	public AnimationDrawable audioingRightAnim = null;
	public RoundProgressBar progressBar = null;//自定义圆形进度
	public TextView audioTimeText;//音频时长
	public LinearLayout reaudioLayout = null;//重新录制布局
	public TextView reaudioText = null;//重新录制
	public LinearLayout publicLayout = null;//发布布局
	public TextView publicAudioText;//发布文字
	public RelativeLayout audioPlayLayout = null;
	/**
	 * Set by updateRecordUi: 0 idle, 1 recording, 2 clip ready or playing, 3 playback finished.
	 * The record layout click starts or stops recording only in states 0 and 1 and toggles
	 * playback otherwise.
	 */
	public int recordState = 0;

	public RelativeLayout leftButtonLayout;

	/**
	 * When set, saveDraftToDb flags the image with this path as the first one; when null or empty,
	 * the image at index 0 gets the flag.
	 */
	public String firstPicPath = null;
	/**
	 * Millisecond timestamp assigned in saveDraftToDb. It is the local id linking the blog row,
	 * its upload tasks and the saved position, and is sent in the BLOG_TASK_EVENT broadcast.
	 */
	public long blogTaskId = 0;

	public ImageView videoPlayButton;
	public RelativeLayout videoPlayBox;
	public ImageView coverImage;
	public ImageView videoDelButton;
	public VideoView videoPlayView;
	public RelativeLayout tipsBox;

	/**
	 * Assigned through setPresenter and detached in onDestroy; initFromIntent uses it to request
	 * topic init data.
	 */
	public BlogPosterPresenter presenter;
	/**
	 * Non-null only while the saving-voice dialog from showSavingDialog is on screen.
	 */
	public WaitDialog loadingDialog3;

	/**
	 * Time of the last message let through by sendThrottledMessage; zero means none yet.
	 */
	public long lastClickTime = 0;
	/**
	 * Filled in submitPublish from the second '#' field of videoPath.
	 */
	public long videoDuration;//视频时长ms
	/**
	 * Either a plain file path or a '#'-separated string whose second field is a duration in ms
	 * and whose third is the file path; empty means no video is attached.
	 */
	public String videoPath = "";//视频地址
	/**
	 * Path of the image file written by applyCoverBitmap, passed to the video publish task.
	 */
	public String coverPath;
	/**
	 * Filled by updateDefStates from the video's metadata, with width and height swapped for
	 * rotation 90 or 270 so they describe the picture as shown.
	 */
	public int videoHeight;
	public int videoWidth;
	public int rotation;
	public int videoBitrate;

	/**
	 * Topic init data, from the intent or from onBlogPosterInit; in topic mode its limits override
	 * textMax and videoMaxMs.
	 */
	public BlogPosterInitEntity posterInitEntity;

	/**
	 * Video limits from ChatMessageSender; passed to the picker for its multi-result call and used
	 * for videoMaxMs.
	 */
	public VideoConfig videoConfig;
	/**
	 * Character cap used by lengthFilter and the text watcher, read on each edit. onBlogPosterInit
	 * and topic init data may replace the default of 140.
	 */
	public int textMax = 140;
	/**
	 * Video length cap in ms for submitPublish. It is 60000 unless videoConfig or topic init data
	 * supplies a value in seconds, which is multiplied by 1000.
	 */
	public int videoMaxMs = 60000;


	/**
	 * 播放或停止播放录音
	 */
	private final int RECORDING_ON = 13;

	/**
	 * 清除录音并重置录音界面
	 */
	private final int RECORDING_VIDEO = 14;

	public TextView playTipsText;
	/**
	 * Zero when the text fits, otherwise textMax minus the length. For example, textMax 140 and
	 * 145 characters give -5. A negative value makes submitPublish show showTextTooLongDialog
	 * instead of publishing images.
	 */
	public int remainingChars = 0;
	public LinearLayout editLayout;
	public View linePadding;
	/**
	 * Backing list of the grid adapter, rebuilt from imageEntities by refreshImageList. Drag
	 * reordering changes this list directly, and onItemDragEnd copies the new order back into
	 * imageEntities and albumPhotos.
	 */
	public List<DynamicImageEntity> dynamicImages = new ArrayList<DynamicImageEntity>();

	public NestedScrollView scrollContent;

	/**
	 * Minimum height in px of the spacer below the grid. onCreate converts 32 dp, and
	 * adjustScrollHeight raises it to 132 dp when three or fewer images are shown.
	 */
	public int footerHeight = 32;

	/**
	 * Request code of the last permission result. checkPendingRecordPermission reads it once in
	 * onResume and resets it to -1.
	 */
	public int permissionRequestCode = -1;

	/**
	 * Recording and playback state machine. Each msg.what is posted either by recordListener or by
	 * clicks, so every recorder UI change runs here on the thread that created the Activity.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// Timer text for an ongoing recording, already formatted by RecordTimerChange.
				case 0:
					if (msg.obj != null) {
						String timeText = (String) msg.obj;
						if (audioTimeText != null) {
							audioTimeText.setText(timeText);
						}
					}

					break;

				// Recording kept. obj holds the wav path and the length in ms, and integer
				// division drops the remainder, so 4999 ms becomes voiceSeconds 4. If a publish
				// was waiting for this file it continues now, and the clip is then saved to the
				// draft.
				case 1:
					if (msg.obj != null) {
						Object[] obj = (Object[]) msg.obj;
						voicePath = obj[0].toString();
						voiceSeconds = (int) ((Long) obj[1] / 1000);
						updateRecordUi(1, true);

						if (pendingPublish && StringUtils.isNotEmpty(voicePath)) {
							publishDynamicAndFinish();
						}
						// 保存语音
						DynamicDraftStore.saveVoice(voicePath, voiceSeconds);
					}

					break;

				// Posted with TRUE when the recording reaches one second; the negation makes
				// updateRecordUi draw the recording-in-progress state again.
				case 2:
					if (msg.obj != null) {
						boolean fromTimer = ((Boolean) msg.obj);
						updateRecordUi(1, !fromTimer);
					}
					break;

				// Playback ended. TrackEventActivated posts FALSE, so auto is true and
				// updateRecordUi shows the finished-playback state with the redo and publish
				// buttons.
				case 3:
					if (msg.obj != null) {
						boolean fromAuto = ((Boolean) msg.obj);
						updateRecordUi(2, !fromAuto);
					}
					break;

				// Recording failed: the message is shown and the UI returns to idle. A waiting
				// publish then proceeds without voice; clearing needSaveVoice first keeps
				// publishDynamicAndFinish from waiting again.
				case 6: {
					String strMsg = (String) msg.obj;
					if (strMsg != null) {
						GetToast(Boolean.TRUE).setCustomStyle(true);
						ToastUtil toast = GetToast(Boolean.TRUE);
						toast.setText(strMsg);
						toast.show(3);
					}
					updateRecordUi(0, false);
					if (pendingPublish) {
						needSaveVoice = false;
						publishDynamicAndFinish();
					}
					break;
				}

				// obj TRUE stops any playback before starting a recording; FALSE only stops
				// recording.
				case 7: {
					if (msg.obj != null) {
						Boolean isPrepare = (Boolean) msg.obj;
						if (isPrepare) {
							if (isRecording) {
								releaseRecorder();
							}
							if (voiceRecorder != null) {
								voiceRecorder.startRecord();
							}

						} else {
							if (voiceRecorder != null) {
								voiceRecorder.stopRecord();
							}
						}
					}
					break;
				}
				// obj TRUE plays voicePath, or shows a toast when it is empty; FALSE stops
				// playback.
				case 8:
					if (msg.obj != null) {
						Boolean isPrepare = (Boolean) msg.obj;
						if (isPrepare) {
							if (!StringUtils.isEmpty(voicePath)) {
								prepareRecorder(voicePath);
							} else {
								isRecording = false;
								GetToast(Boolean.TRUE).setCustomStyle(true);
								ToastUtil toast = GetToast(Boolean.TRUE);
								toast.setText("录音播放失败");
								toast.show(3);
							}
						} else {
							releaseRecorder();
						}
					}
					break;

				// Playback position in ms from TrackTimerChange, turned into progress and time
				// text.
				case 9:
					if (msg.obj != null) {
						long position = (Long) msg.obj;
						updateRecordTime(position);
					}
					break;

				// Recording too short: it is dropped, the UI returns to idle and the recorder is
				// stopped. Any waiting publish then goes on without voice.
				case 10: {
					needSaveVoice = false;
					updateRecordUi(0, false);
					if (voiceRecorder != null) {
						voiceRecorder.stopRecord();
					}
					if (msg.obj != null) {
						String strMsg = (String) msg.obj;
						if (strMsg != null) {
							GetToast(Boolean.TRUE).setCustomStyle(true);
							ToastUtil toast = GetToast(Boolean.TRUE);
							toast.setText(strMsg);
							toast.show(3);
						}
					}
					if (pendingPublish) {
						publishDynamicAndFinish();
					}
					break;
				}

				case 11:
					releaseRecorder();
					break;

				// Toggles recording. needSaveVoice true means a recording is under way: stop it,
				// let the screen sleep again and draw the recorded state. Otherwise start
				// recording, keep the screen on and start the wave animation. The result comes
				// back through RecordEventActivated as message 1, 6 or 10.
				case 12:
					if (needSaveVoice) {
						needSaveVoice = false;

						//停止录制
						if (voiceRecorder != null) {
							voiceRecorder.stopRecord();
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						}
						updateRecordUi(1, true);
					} else {
						needSaveVoice = true;

						if (voiceRecorder != null) {
							voiceRecorder.startRecord();
							getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						}
						//播放正在录制的动画
						updateRecordUi(1, false);
					}
					break;

				// Toggles playback of the saved clip. When voicePath is empty it stays stopped and
				// only shows the failure toast.
				case RECORDING_ON:

					if (isRecording) {
						isRecording = false;
						//结束播放
						if (voiceRecorder != null) {
							voiceRecorder.stopRecord();
						}
						releaseRecorder();
						updateRecordUi(2, true);
					} else {
						isRecording = true;
						if (!StringUtils.isEmpty(voicePath)) {
							prepareRecorder(voicePath);
							updateRecordUi(2, false);
						} else {
							isRecording = false;
							updateRecordUi(2, false);
							GetToast(Boolean.TRUE).setCustomStyle(true);
							ToastUtil toast = GetToast(Boolean.TRUE);
							toast.setText("录音播放失败");
							toast.show(3);
						}
					}

					break;

				// Stops recording and playback and returns the recorder UI to idle, since state 4
				// shares the state 0 branch. Callers clear voicePath and voiceSeconds before
				// posting this.
				case RECORDING_VIDEO:
					if (voiceRecorder != null) {
						voiceRecorder.stopRecord();
					}
					releaseRecorder();
					updateRecordUi(4, false);

					break;
				default:
					break;
			}
		}
	};

	/**
	 * The add-photo cell. It is inflated once by showAddPhotoFooter and attached as the adapter
	 * footer only while there are fewer than nine images and no video.
	 */
	public View footerView;

	public PicUpdateReceiver picReceiver;

	/**
	 * 封面地址
	 */
	public final void loadCoverImage() {
		// The bitmap for the video file is passed to applyCoverBitmap. When the server option
		// dynamic_cover_option is "1" it is loaded asynchronously; otherwise it is loaded on the
		// calling thread.
		String realPath = getVideoFilePath();

		if ("1".equals(ApplicationBase.getAfterBean().getDynamic_cover_option())) {
			BitmapLoader.loadBitmapAsync(realPath, bitmap -> {
				applyCoverBitmap(bitmap, realPath);
			});
		} else {
			applyCoverBitmap(BitmapLoader.loadBitmap(realPath), realPath);
		}

	}

	/**
	 * Unregisters from the picture library callbacks and stops playback and the proximity
	 * listener. It detaches the recorder listener so later recorder callbacks no longer reach this
	 * screen, then drops the image state, unregisters the receiver and detaches the presenter.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		PictureLibraryCallBack.PictureLibraryCallBacks.clear();

		releaseRecorder();
		ProximitySensorManager.getInstance().stopListening();
		ProximitySensorManager.getInstance().setDistanceListener(null);

		if (voiceRecorder != null) {
			voiceRecorder.listener = null;
		}
		voiceRecorder = null;

		albumPhotos = null;
		if (imageEntities != null) {
			imageEntities.clear();
			imageEntities = null;
		}
		if (picReceiver != null) {
			unregisterReceiver(picReceiver);
			picReceiver = null;
		}
		System.gc();
		BasePresenter basePresenter = presenter;
		if (basePresenter != null) {
			basePresenter.detach();
		}
	}

	/**
	 * Call order matters. initFromIntent may call presenter.requestTopicInit, so it comes after
	 * the presenter is created. initView needs topicType and videoPath, restoreDraft needs the
	 * views, and initMultiImageList needs the grid and triangle views from initView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamicpublic);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.common_c_f2f3f5));
		}

		new DynamicPresenter(this);
		videoConfig = ChatMessageSender.getInstance().buildVideoConfig();
		if (videoConfig != null) {
			// The config gives seconds, so 30 becomes 30000 ms.
			videoMaxMs = videoConfig.getDurationMax() * 1000;
		}
		// Lets the picture library call back into this screen, for example showDialog from the
		// video player; onDestroy clears the list.
		PictureLibraryCallBack.PictureLibraryCallBacks.add(this);

		// 32 dp in px; at density 3 this gives 96.
		footerHeight = DensityUtils.dp2px(this, 32);
		initMicIfNeed();
		initFromIntent();
		initView();
		bindShareButtons();
		initRecorder();
		restoreDraft();
		initMultiImageList();
		// Registered as not exported, so only broadcasts from inside this app reach the receiver.
		picReceiver = new PicUpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.DYNAMIC_PIC_CHOOSE_ACTION);
		ContextCompat.registerReceiver(this, picReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		// The cover needs the video box sized from initView, so it is loaded last; without a video
		// the box is hidden.
		if (!StringUtils.isEmpty(videoPath)) {
			loadCoverImage();
		} else {
			videoPlayBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles only result 1 of an async task. The JSON body's errno "0" means success:
	 * DYNAMIC_PUBLISH_SUCCESS is broadcast and the screen closes. Any other code, including a
	 * missing one, since optString then returns an empty string, shows the returned content. A
	 * null map or empty resultStr is ignored.
	 */
	@Override
	public void doAfterAscTask(int what, Map<String, Object> map) {
		if (what != 1) {
			return;
		}
		if (map == null) {
			return;
		}
		String resultStr = (String) map.get("resultStr");
		if (!StringUtils.isNotEmpty(resultStr)) {
			return;
		}
		JSONObject object = JsonUtils3.parseJsonObject(resultStr, false);
		if (object != null) {
			String errno = object.optString("errno");//错误码
			String content = object.optString("content");
			if (errno.equals("0")) {
				ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.DYNAMIC_PUBLISH_SUCCESS));
				finish();
			} else {
				ErrorToast.show(content);
			}

		}
	}

	@Override
	public void setPresenter(BlogPosterPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void attachView(ApiError error) {
		handleErrorAction(error);
	}

	/**
	 * Closes the loading dialog opened for a text-only publish before reporting the error.
	 */
	@Override
	public void onFailure(ApiError error) {
		dismissCustomizeDialog();
		if (error != null) {
			handleErrorAction(error);
		}
	}

	/**
	 * Ignored once the screen is finishing or destroyed. Otherwise it shows the server's message
	 * for a text-only result and posts EVENT_CODE_0023. It deletes the first stored draft so it is
	 * not offered on the next visit, then closes.
	 */
	@Override
	public void onSuccess(Object result) {
		if (!isFinishing() && !isDestroyed()) {
			dismissCustomizeDialog();
			if (result instanceof PublishOnlyTextDynamicResult) {
				BaseBean bean = (PublishOnlyTextDynamicResult) result;
				if (StringUtils2.isNotEmpty(bean.getContent())) {
					ToastUtil2.showDefault(bean.getContent());
				}
			}
			EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0023", Boolean.TRUE));
			DynamicDraftEntity draftEntity = DynamicDraftCache.getInstance().getFirstDraft();
			if (draftEntity != null) {
				DynamicDraftCache.getInstance().deleteDraft(draftEntity);
			}
			finish();
		}
	}

	/**
	 * text_max arrives as a string; a non-numeric value makes parseInt throw
	 * NumberFormatException. The new cap applies to the next edit, because lengthFilter reads
	 * textMax each time.
	 */
	@Override
	public void onBlogPosterInit(BlogPosterInitEntity data) {
		posterInitEntity = data;
		if (data != null) {
			textMax = Integer.parseInt(data.getText_max());
		}
	}

	/**
	 * Keeps imageEntities and albumPhotos in step with images added (event_tag 1) or deleted
	 * (event_tag 2) elsewhere, matched by file path. A broadcast with an empty path, or one that
	 * arrives after imageEntities is cleared, is ignored.
	 */
	public class PicUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BroadcastActions.DYNAMIC_PIC_CHOOSE_ACTION.equals(action)) { //添加照片的广播
				int eventTag = intent.getIntExtra("event_tag", -1);
				String item_path = intent.getStringExtra("pic_path");

				if (!StringUtils.isNotEmpty(item_path) || imageEntities == null) {
					return;
				}

				if (eventTag == 1) {
					BlogImageEntity blogImageEntity = new BlogImageEntity("", item_path, item_path);

					// At nine images the last one is replaced, so the grid never holds more than
					// nine. For example, nine images plus a new one drops index 8 and appends the
					// new image.
					if (imageEntities.size() == 9) {
						imageEntities.remove(8);
						imageEntities.add(blogImageEntity);
					} else {
						// Appends at the end, which keeps the same order as the album list.
						imageEntities.add(blogImageEntity);
					}
					refreshImageList();

					// albumPhotos may still be null, in which case only the grid list changes.
					if (albumPhotos != null) {
						DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
						userAlbumInfo.m_saveName = item_path;
						albumPhotos.getAlbumInfos().add(userAlbumInfo);
					}
				} else if (eventTag == 2) { //删除出相册的广播
					// Only the first image whose large path matches is removed; a later entry with
					// the same path stays.
					int total = imageEntities.size();
					if (total > 0) {
						for (int i = 0; i < total; i++) {
							BlogImageEntity imageEntity = imageEntities.get(i);
							if (imageEntity != null && imageEntity.getLarge().equals(item_path)) {
								imageEntities.remove(i);
								refreshImageList();
								break;
							}
						}
					}

					// Likewise, only the first album entry with a matching save name is removed.
					if (albumPhotos != null && albumPhotos.getAlbumInfos().size() > 0) {
						ArrayList<DragUserAlbumInfo> list = albumPhotos.getAlbumInfos();
						if (list != null) {
							int size = list.size();
							if (size > 0) {
								DragUserAlbumInfo albumInfo;
								for (int i = 0; i < size; i++) {
									albumInfo = list.get(i);
									if (albumInfo != null) {
										if (StringUtils.isNotEmpty(albumInfo.m_saveName)) {
											if (albumInfo.m_saveName.equals(item_path)) {
												list.remove(i);
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Installed as the edit's only filter in initView. For example, with textMax 140, 138
	 * characters and 5 pasted with nothing selected, 138 - 0 + 5 = 143 exceeds 140. The paste is
	 * dropped entirely and a toast is shown.
	 */
	public InputFilter lengthFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Rejects a whole insertion that would push the length past textMax, rather than
			// truncating it; the replaced range dstart..dend does not count.
			if (dest.toString().length() - (dend - dstart) + source.toString().length() > textMax) {
				ToastUtil2.showCenter("输入文字已达上限");
				source = "";
			}
			return source;
		}
	};

	/**
	 * Chooses video mode or image mode. A video path from the intent's videPath extra wins over
	 * the draft's; when one exists, its metadata is read and the path is saved back. Otherwise the
	 * photos come from the intent or the draft and are saved back, and each album entry with a
	 * save name becomes a grid entry. imageEntities stays null when the album exists but is empty.
	 */
	public void initFromIntent() {
		Intent intent = getIntent();
		topicType = intent.getStringExtra("topic_type");
		// Topic init data from the intent is used as is; only when it is absent is it requested,
		// and the answer arrives in onBlogPosterInit.
		if (isTopicModeActive()) {
			posterInitEntity = (BlogPosterInitEntity) getIntent().getSerializableExtra("topic_init");
			if (posterInitEntity == null) {
				presenter.requestTopicInit(topicType);
			}
		}

		String videoPathLocal = intent.getStringExtra("videPath");
		if (StringUtils.isEmpty(videoPathLocal)) {
			videoPathLocal = DynamicDraftStore.getVideoPath();
		}

		if (!StringUtils.isEmpty(videoPathLocal)) {
			updateDefStates(videoPathLocal);
			// Saves videoPath, which updateDefStates has just set to videoPathLocal.
			DynamicDraftStore.saveVideoPath(videoPath);
		} else {
			albumPhotos = (UserPhotos) intent.getSerializableExtra("userPhotos");

			if (albumPhotos == null) {
				albumPhotos = DynamicDraftStore.getPhotos();
			}

			if (albumPhotos != null && albumPhotos.getAlbumInfos() != null) {
				DynamicDraftStore.savePhotos(albumPhotos);
				if (albumPhotos.getAlbumInfos().size() > 0) {
					ArrayList<DragUserAlbumInfo> list = albumPhotos.getAlbumInfos();
					if (list != null) {
						int size = list.size();
						if (size > 0) {
							if (imageEntities == null) {
								imageEntities = new ArrayList<>();
							}
							DragUserAlbumInfo albumInfo;
							BlogImageEntity imageEntity;
							for (int i = 0; i < size; i++) {
								albumInfo = list.get(i);
								// Null entries and empty paths are skipped, so imageEntities can
								// end up shorter than the album list.
								if (albumInfo == null || !StringUtils.isNotEmpty(albumInfo.m_saveName)) {
									continue;
								}
								imageEntity = new BlogImageEntity("", albumInfo.m_saveName, albumInfo.m_saveName);
								imageEntities.add(imageEntity);
							}
						}
						if (size < 9) {
							new BlogImageEntity("", "", "");
						}
					}
				}
			} else {
				if (imageEntities == null) {
					imageEntities = new ArrayList<>();
				}
				new BlogImageEntity("", "", "");
			}
		}
	}

	/**
	 * With at least three '#' fields the third is the file path; otherwise videoPath is returned
	 * unchanged. For example, "a#15000#/x/v.mp4" gives "/x/v.mp4", while "a#b" stays as it is.
	 */
	public final String getVideoFilePath() {
		String realPath = videoPath;
		if (realPath.contains("#")) {
			String[] split = realPath.split("#");
			if (split.length >= 3) {
				realPath = split[2];
			}
		}
		return realPath;
	}

	/**
	 * Appends one digit per enabled share target, 1, 2 and 3 in that order, and stores the result
	 * so bindShareButtons restores the choice next time. For example, the first and third on gives
	 * "13"; none on gives an empty string.
	 */
	public final String buildShareFlags() {
		StringBuilder share = new StringBuilder();
		if (sharePyq) {
			share.append("1");
		}
		if (shareQq) {
			share.append("2");
		}
		if (shareWeibo) {
			share.append("3");
		}
		PrefsUtils.putString("dynamic_share_total", share.toString());
		return share.toString();
	}

	/**
	 * With a stored draft, a dialog asks whether to keep this edit: onSelect deletes that draft
	 * and closes, while onConfirm closes and leaves it. Without a draft, a plain confirmation,
	 * worded for topic or regular posts, closes the screen only on OK.
	 */
	public final void showExitConfirm() {
		final DynamicDraftEntity firstDraft = DynamicDraftCache.getInstance().getFirstDraft();
		if (firstDraft != null) {
			final KXQCommon1Title2BtnDialog dialog = new KXQCommon1Title2BtnDialog(this);
			KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean bean = new KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean();
			bean.setTitle("将此次编辑保留？");
			bean.setOk("保留");
			bean.setCancel("不保留");

			dialog.setBean(bean);
			dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
				@Override
				public void onSelect(int select) {
					dialog.dismiss();
					DynamicDraftCache.getInstance().deleteDraft(firstDraft);
					Dynamic_PublicActivity.this.finish();
				}

				@Override
				public void onConfirm(int select, Object object) {
					dialog.dismiss();
					Dynamic_PublicActivity.this.finish();
				}
			});
			dialog.show();
			return;
		}

		CustomObdarioDialog exitDialog = new CustomObdarioDialog(Dynamic_PublicActivity.this);
		exitDialog.setTitle("提示");
		if (isTopicModeActive()) {
			exitDialog.setMessageWithService("要放弃发布话题吗？");
		} else {
			exitDialog.setMessageWithService("要放弃发布日常吗？");
		}
		exitDialog.setCancelable(true);
		exitDialog.setButtonTexts("确定", "取消", null);
		exitDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
			@Override
			public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object object1, Object object2) {
				if (DialogEnum.DialogPick.ok.equals(pick)) {
					Dynamic_PublicActivity.this.finish();
				}
			}
		});
		exitDialog.show();
	}

	/**
	 * Stores false under the tip key so refreshImageList never shows the drag tip again, then
	 * hides it now.
	 */
	public final void hideDragTips() {
		PreferenceHelper2.getInstance().putBoolean("dynamic_KEY_DYNAMIC_TIPS_DRAGE", false);
		layoutTips.setVisibility(View.INVISIBLE);
		triangleImage.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds the adapter once, with drag-to-reorder through ItemTouchHelper and listeners for
	 * delete, tap and drag. It then attaches a three-column grid with 5 dp spacing, shows the add
	 * footer and fills the grid from imageEntities.
	 */
	public final void initMultiImageList() {
		ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) triangleImage.getLayoutParams();
		// Places the tip triangle over the grid: screen width minus two TYPE_15 and two TYPE_8
		// margins, divided by 6, which is half the width of one of three columns, minus TYPE_6.
		int leftMargin = (ApplicationBase.screenWidth - MessageTypeConstants.TYPE_15 * 2 - MessageTypeConstants.TYPE_8 * 2) / 6 - MessageTypeConstants.TYPE_6;
		layoutParams.leftMargin = leftMargin;
		triangleImage.setLayoutParams(layoutParams);
		if (imageAdapter == null) {
			imageAdapter = new DynamicMultilImageAdapter(R.layout.dynamic_item_publish_image, dynamicImages, DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0F));
			//拖拽排序
			RensaVioItemDragAndSwipeCallback itemDragAndSwipeCallback = new RensaVioItemDragAndSwipeCallback(imageAdapter);
			ItemTouchHelper helper = new ItemTouchHelper(itemDragAndSwipeCallback);
			helper.attachToRecyclerView(multiImageRecycler);
			imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
					int id = view.getId();
					if (id == R.id.imageDel) {
						removeImageAt(position);
					}
				}
			});
			imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// Items with an empty local path are the add slot and open the picker; any
					// other item opens the full-size viewer.
					BlogImageEntity dynamicImageEntity = (BlogImageEntity) adapter.getData().get(position);
					if (StringUtils2.isEmpty(dynamicImageEntity.getLocal())) {
						if (albumPhotos == null) {
							albumPhotos = new UserPhotos();
							ArrayList<DragUserAlbumInfo> list = new ArrayList<>();
							albumPhotos.setAlbumInfos(list);
						}

						String fromActivity = PictureSelectionConfig.getInstance().fromActivity;
						// With images already present, the picker allows only the rest up to nine
						// and returns with code 188; for example, four images allow five more.
						// With none it allows nine and returns with code 189, passing videoConfig.
						// onActivityResult handles both codes alike.
						if (albumPhotos.getAlbumInfos() != null && albumPhotos.getAlbumInfos().size() > 0) {
							PictureSelector.create(Dynamic_PublicActivity.this)
									.openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
									.theme(R.style.picture_white_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
									.maxSelectNum(9 - albumPhotos.getAlbumInfos().size())// 最大图片选择数量 int
									.minSelectNum(1)// 最小选择数量 int
									.imageSpanCount(4)// 每行显示个数 int
									.selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
									.previewImage(true)// 是否可预览图片 true or false
									.previewVideo(true)// 是否可预览视频 true or false
									.isCamera(false)// 是否显示拍照按钮 ture or false
									.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
									.enableCrop(false)// 是否裁剪 true or false
									.compress(true)// 是否压缩 true or false
									.synOrAsy(true)//同步true或异步false 压缩 默认同步
									.glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
									.selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
									.minimumCompressSize(100)// 小于100kb的图片不压缩
									.fromActivity(fromActivity)
									.forResult(188);//结果回调onActivityResult code
						} else {
							PictureSelector.create(Dynamic_PublicActivity.this)
									.openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
									.theme(R.style.picture_white_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
									.maxSelectNum(9)// 最大图片选择数量 int
									.minSelectNum(1)// 最小选择数量 int
									.imageSpanCount(4)// 每行显示个数 int
									.selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
									.previewImage(true)// 是否可预览图片 true or false
									.previewVideo(true)// 是否可预览视频 true or false
									.isCamera(false)// 是否显示拍照按钮 ture or false
									.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
									.enableCrop(false)// 是否裁剪 true or false
									.compress(true)// 是否压缩 true or false
									.synOrAsy(true)//同步true或异步false 压缩 默认同步
									.glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
									.selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
									.minimumCompressSize(100)// 小于100kb的图片不压缩
									.fromActivity(fromActivity)
									.forMultiResult(189, videoConfig);//结果回调onActivityResult code
						}


					} else {
						// Rebuilds the album list from the grid's current order so the viewer's
						// indexes match the tapped position; every entry carries the tapped view's
						// ImageViewInfo.
						ImageViewInfo imageViewInfo = ImageViewInfoUtil.buildImageViewInfo(view, dynamicImageEntity.getLocal(), 3, MessageTypeConstants.TYPE_8, MessageTypeConstants.TYPE_8);
						//传入ImageViewInfo数组
						albumPhotos.getAlbumInfos().clear();
						for (DynamicImageEntity imageEntity : dynamicImages) {
							DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
							albumInfo.setImageViewInfo(imageViewInfo);
							albumInfo.m_saveName = imageEntity.getLocal();
							albumPhotos.getAlbumInfos().add(albumInfo);
						}
						// Request code 1000 returns the index of an image deleted in the viewer,
						// which removeImageAt then removes here.
						PhotoNavigator.openBigImageForResult(Dynamic_PublicActivity.this, 1000, albumPhotos, position, 2, 0, null);
					}
				}
			});
			imageAdapter.setOnItemDragListener(new OnItemDragListener() {
				@Override
				public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
					AppLog.debugTag(TAG, "POS:" + position);
					viewHolder.itemView.setScaleX(1.1f);
					viewHolder.itemView.setScaleY(1.1f);

					if (!showDelete) {
						showDelete = true;
						setDeleteMode(false);
					}
					hideDragTips();
				}

				@Override
				public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
				}

				// Restores the cell size. dynamicImages already holds the new order, so
				// albumPhotos and imageEntities are rebuilt from it to keep all three lists in the
				// same order before the draft is saved.
				@Override
				public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
					viewHolder.itemView.setScaleX(1.0F);
					viewHolder.itemView.setScaleY(1.0F);
					if (albumPhotos.getAlbumInfos() == null) return;
					albumPhotos.getAlbumInfos().clear();
					imageEntities.clear();
					for (DynamicImageEntity imageEntity : dynamicImages) {
						DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
						albumInfo.m_saveName = imageEntity.getLocal();
						albumPhotos.getAlbumInfos().add(albumInfo);

						BlogImageEntity blogImageEntity = new BlogImageEntity();
						blogImageEntity.setLocal(imageEntity.getLocal());
						blogImageEntity.setLarge(imageEntity.getLocal());
						imageEntities.add(blogImageEntity);
					}
					// 保存操作
					DynamicDraftStore.savePhotos(albumPhotos);
				}
			});
			imageAdapter.enableDragItem(helper);

		}
		// The layout manager and adapter are set on each call, after the adapter exists.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		multiImageRecycler.setLayoutManager(layoutManager);
		multiImageRecycler.setAdapter(imageAdapter);
		multiImageRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 5), false, false));
		// Tapping empty grid space hides the delete icons again; clickView does the same.
		multiImageRecycler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDelete = false;
				setDeleteMode(true);
			}
		});
		// showAddPhotoFooter needs imageAdapter and creates imageEntities when it is null, so it
		// runs before refreshImageList.
		showAddPhotoFooter();
		refreshImageList();
	}


	/**
	 * Binds views and listeners. In topic mode, init data already present overrides textMax and
	 * videoMaxMs, and the edit gets a fixed 105 dp height. The voice tips and location row are
	 * hidden unless their server flags are "1". Video mode hides the grid and tips and shows the
	 * player box.
	 */
	public final void initView() {
		contentEdit = (ScrollViewEditText) findViewById(R.id.dynamic_publish_edit);
		contentEdit.setOnClickListener(this);

		picIntroText = (TextView) findViewById(R.id.tv_pic_intro);
		if (isTopicModeActive()) {
			if (posterInitEntity != null) {
				textMax = Integer.parseInt(posterInitEntity.getText_max());
				// video_time_max is in seconds, so "30" gives 30000 ms.
				videoMaxMs = Integer.parseInt(posterInitEntity.getVideo_time_max()) * 1000;
			}
			contentEdit.setHint("此时的想法...");

			String defaultContent = "点击按钮录音，说说你们的幸福故事";
			picIntroText.setText(defaultContent);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentEdit.getLayoutParams();
			layoutParams.height = DensityUtils.dp2px(this, 105);
			contentEdit.setLayoutParams(layoutParams);
		} else {
			contentEdit.setHint("分享你的日常会增加异性的青睐呐~");
		}


		scrollContent = (NestedScrollView) findViewById(R.id.sl_content);
		editLayout = (LinearLayout) findViewById(R.id.dynamic_edit_layout);
		linePadding = findViewById(R.id.linePadding);
		clickView = findViewById(R.id.viewClick);


		tipsBox = (RelativeLayout) findViewById(R.id.tv_pic_intro_box);
		playTipsText = (TextView) findViewById(R.id.textViewTipsPlay);
		videoPlayBox = (RelativeLayout) findViewById(R.id.video_play_box);
		coverImage = (ImageView) findViewById(R.id.iv_cover);
		videoDelButton = (ImageView) findViewById(R.id.iv_video_del);
		videoDelButton.setOnClickListener(this);
		videoPlayView = (VideoView) findViewById(R.id.video_play);
		videoPlayButton = (ImageView) findViewById(R.id.video_play_button);

		audioTimeText = (TextView) findViewById(R.id.tv_audio_time);
		reaudioLayout = (LinearLayout) findViewById(R.id.layout_reaudio);
		publicLayout = (LinearLayout) findViewById(R.id.layout_public);
		audioPlayLayout = (RelativeLayout) findViewById(R.id.layout_audio_play);

		audioStartButton = (ImageView) findViewById(R.id.tv_audio_start);
		recordImage = (ImageView) findViewById(R.id.imageViewRecord);
		recordLayout = (RelativeLayout) findViewById(R.id.layoutRecord);
		whiteAnimationImage = (ImageView) findViewById(R.id.imageViewWhiteAniamtion);

		multiImageRecycler = (RecyclerView) findViewById(R.id.dynamic_multi_recyclerView);
		triangleImage = (ImageView) findViewById(R.id.iv_triangle);
		audioPlayButton = (ImageView) findViewById(R.id.tv_audio_play);
		audioingLeft = (ImageView) findViewById(R.id.iv_audioing_left);
		audioingRight = (ImageView) findViewById(R.id.iv_audioing_right);
		// Both wave images use animations from the same resource, which updateRecordUi starts and
		// stops together.
		audioingLeftAnim = (AnimationDrawable) this.getResources().getDrawable(R.drawable.dynamic_audioing_list);
		audioingRightAnim = (AnimationDrawable) this.getResources().getDrawable(R.drawable.dynamic_audioing_list);
		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		layoutTips = (RelativeLayout) findViewById(R.id.layoutTips);
		closeImage = (ImageView) findViewById(R.id.imageClose);

		//设置地理位置
		positionLayout = (RelativeLayout) findViewById(R.id.layoutPosition);
		positionText = (TextView) findViewById(R.id.textViewPosition);
		positionImage = (ImageView) findViewById(R.id.iamgePosition);
		positionSelectImage = (ImageView) findViewById(R.id.imagePositionSelect);
		//关闭tips提示
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDragTips();
			}
		});

		// Clears a chosen location and restores the "add location" look; does nothing when no
		// location is set.
		positionSelectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils2.isNotEmpty(positionName)) {
					positionName = "";
					positionImage.setVisibility(View.VISIBLE);
					positionImage.setImageResource(R.drawable.kxq_shape_969ba7_stroke_15);
					positionText.setText("添加位置");
					positionText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_969ba7));
					positionEntity = null;
					positionSelectImage.setVisibility(View.GONE);
					positionLayout.setBackgroundResource(R.drawable.common_shape_white_radius_90_bg);
				}
			}
		});


		// Server flags: anything other than "1" hides the voice section and the location row.
		if (!"1".equals(ApplicationBase.getAfterBean().getShow_push_blog_voice())) {
			tipsBox.setVisibility(View.GONE);
		}
		if (!"1".equals(ApplicationBase.getAfterBean().getShow_push_blog_location())) {
			positionLayout.setVisibility(View.GONE);
		}


		contentEdit.setFilters(new InputFilter[]{lengthFilter});

		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = contentEdit.getText();
				editable.length();
				// In topic mode, overflowing text is cut back to textMax and the cursor is clamped
				// to the new end. In other modes the overflow is only counted in remainingChars.
				// For example, textMax 140 and 143 characters give remainingChars -3.
				if (isTopicModeActive()) {
					if (s == null || s.length() <= 0) {
						remainingChars = 0;
					} else if (s.length() > textMax) {
						remainingChars = textMax - s.length();
						int selEndIndex = Selection.getSelectionEnd(editable);
						String text = editable.toString();
						//截取新字符串
						String newStr = text.substring(0, textMax);
						// setText runs this watcher again with text of exactly textMax characters,
						// which then sets remainingChars to 0.
						contentEdit.setText(newStr);
						editable = contentEdit.getText();
						Selection.setSelection(editable, selEndIndex > editable.length() ? editable.length() : selEndIndex);
					} else {
						remainingChars = 0;
					}
				} else {
					if (s == null || s.length() <= 0) {
						remainingChars = 0;
					} else if (s.length() > textMax) {
						remainingChars = textMax - s.length();
					} else {
						remainingChars = 0;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change is saved to the draft, including the text that restoreDraft puts
				// back.
				DynamicDraftStore.saveText(s.toString());
			}
		});


		cancelButton = (TextView) findViewById(R.id.leftButton);
		cancelButton.setOnClickListener(this);
		leftButtonLayout = (RelativeLayout) findViewById(R.id.rl_leftButton);
		publishButton = (TextView) findViewById(R.id.rightButton);
		cancelButton.setText(ResourceUtils.getString(R.string.dialog_cancel));
		publishButton.setText(ResourceUtils.getString(R.string.dynampic_public));

		publicAudioText = (TextView) findViewById(R.id.tv_audio_public);
		reaudioText = (TextView) findViewById(R.id.tv_reaudio);

		publishButton.setVisibility(View.VISIBLE);
		publishButton.setOnClickListener(this);
		reaudioLayout.setOnClickListener(this);
		// Starts in the idle recorder state; restoreDraft may switch to the recorded state later.
		updateRecordUi(0, false);
		if (!StringUtils.isEmpty(videoPath)) {
			videoPlayBox.setVisibility(View.VISIBLE);
			multiImageRecycler.setVisibility(View.GONE);
			tipsBox.setVisibility(View.GONE);
			bindVideoPlayListeners();
		} else {
			multiImageRecycler.setVisibility(View.VISIBLE);
		}


		positionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestLocationPermissionAndOpen();
			}
		});

		clickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDelete = false;
				setDeleteMode(true);
			}
		});
	}

	public View clickView;
	/**
	 * Turns recorder callbacks into handler messages: 9 for the playback position; 0, 2 and 12 for
	 * the recording timer; 1, 6 or 10 for the recording result; and 3 when playback ends.
	 */
	public MessageSoundManager.SoundListener recordListener = new MessageSoundManager.SoundListener() {
		@Override
		public void TrackTimerChange(MessageSoundManager.PlayThread playThread, long millis, float amplitude) {
			// 播放timer
			handler.sendMessage(handler.obtainMessage(9, Long.valueOf(millis)));
		}

		@Override
		public void RecordTimerChange(MessageSoundManager.RecordThread recordThread, long millis, float amplitude) {
			// 录制timer
			voiceSeconds = millis;
			// voiceSeconds holds milliseconds here, and time is whole seconds. At exactly one
			// second the recording UI is refreshed; at maxVoiceSeconds message 12 stops the
			// recording.
			long time = voiceSeconds / 1000;
			handler.sendMessage(handler.obtainMessage(0, TimeFormatter.formatDuration(time)));
			if (time == 1) {
				handler.sendMessage(handler.obtainMessage(2, Boolean.TRUE));
			} else if (time >= maxVoiceSeconds) {
				handler.sendMessage(handler.obtainMessage(12, Boolean.FALSE));
			}
		}

		@Override
		public void RecordEventActivated(MessageSoundManager.RecordThread thread, boolean successes) {
			recordSession = thread;
			if (successes) {
				// A clip must last more than 1000 ms: 800 ms is dropped with the too-short
				// message, while 1500 ms is kept.
				long time = voiceSeconds;
				if (time > 1000) {
					Object[] obj = new Object[2];
					obj[0] = recordSession.getWavPath();
					obj[1] = time;
					handler.sendMessage(handler.obtainMessage(1, obj));

				} else {
					needSaveVoice = false;
					Message message = new Message();
					message.what = 10;
					message.obj = ResourceUtils.getString(R.string.record_time_too_short);
					handler.sendMessage(message);
				}
			} else {
				Message message = new Message();
				message.what = 6;
				message.obj = ResourceUtils.getString(R.string.chating_recording_text2);
				handler.sendMessage(message);
			}
		}

		@Override
		public void TrackEventActivated(MessageSoundManager.PlayThread playThread, int event) {
			// Events -1 and 2 end playback and post message 3; event 1 marks playback as running;
			// other values change nothing.
			if (event != -1 && event != 2) {
				if (event == 1) {
					isRecording = true;
				}
			} else {
				isRecording = false;
				Message message = new Message();
				message.what = 3;
				message.obj = Boolean.FALSE;
				handler.sendMessage(message);
			}
		}
	};

	/**
	 * A tap opens the video player through onClick; a long press reveals the delete button.
	 */
	public final void bindVideoPlayListeners() {
		videoPlayButton.setOnClickListener(this);
		videoPlayButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				videoDelButton.setVisibility(View.VISIBLE);
				return true;
			}
		});
	}

	/**
	 * Reads rotation, bitrate and size with MediaMetadataRetriever. For example, a 1920x1080 frame
	 * with rotation 90 gives videoWidth 1080 and videoHeight 1920. Any failure, such as a missing
	 * key whose null value makes parseInt throw, is only logged. Fields read before the failure
	 * keep their new values, and the rest keep their old ones.
	 */
	public final void updateDefStates(String videoPathLocal) {
		//如果是视频返回
		videoPath = videoPathLocal;

		try {
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			Uri uriFromFilePath = UriUtil.getUriFromFilePath(AppEnv.appContext, getVideoFilePath(), 2);
			mmr.setDataSource(AppEnv.appContext, uriFromFilePath);
			rotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
			videoBitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
			if (rotation == 90 || rotation == 270) {
				videoWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
				videoHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			} else {
				videoHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
				videoWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			}
			AppLog.debugTag(TAG, "height:" + videoHeight + ",width:" + videoWidth + ",rotation:" + rotation);
		} catch (Exception ex) {
			BuglyHelper.logWithTag("日常", "获取宽高失败:" + ex.getMessage());
		}
	}

	/**
	 * Stops recording and playback whenever the screen closes, including from the publish paths.
	 */
	@Override
	public void finish() {
		super.finish();
		if (voiceRecorder != null) {
			voiceRecorder.stopRecord();
		}
		releaseRecorder();
	}

	/**
	 * 初始化录音控件
	 */
	public void initRecorder() {

		// The listener is set here, before any recording starts, because results come back only
		// through it.
		voiceRecorder = new MessageSoundManager();
		voiceRecorder.setSpeakerOn(recordEnabled);
		voiceRecorder.listener = recordListener;
	}

	/**
	 * 播放录音
	 */
	public void prepareRecorder(String voicePath) {
		// Plays the file with the current speaker setting, starts the proximity sensor and listens
		// for headset plugging; does nothing once the recorder is gone.
		if (voiceRecorder != null) {
			voiceRecorder.setSpeakerOn(recordEnabled);
			voiceRecorder.playFile(voicePath);
			ProximitySensorManager.getInstance().startListening();
			registerHeadsetPlugReceiver();
		}
	}

	/**
	 * 停止播放
	 */
	public void releaseRecorder() {

		// Clears isRecording even when the recorder is gone. Otherwise it stops playback, turns
		// the speaker back on and stops the sensor and headset listening.
		isRecording = false;
		if (voiceRecorder != null) {
			voiceRecorder.stopPlay();
			voiceRecorder.setSpeakerOn(true);
			ProximitySensorManager.getInstance().stopListening();
			unRegisterHearset();
		}

	}

	/**
	 * Handles clicks on views registered with this listener. Recorder actions go through
	 * sendThrottledMessage, so repeated taps within 500 ms are dropped.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.leftButton:
				showExitConfirm();
				break;
			case R.id.rightButton:
				submitPublish();
				break;

			case R.id.dynamic_publish_edit:
				contentEdit.setCursorVisible(true);
				break;

			case R.id.tv_audio_play:
			case R.id.imageViewRecord:
			case R.id.layout_audio_play:
				sendThrottledMessage(handler.obtainMessage(RECORDING_ON));
				break;

			case R.id.layoutRecord:
				// recordState 2 or 3 means a clip exists, so the tap plays or stops it; states 0
				// and 1 start or stop recording.
				if (recordState != 0 && recordState != 1) {
					//录制完成后点击播放或停止播放
					sendThrottledMessage(handler.obtainMessage(RECORDING_ON));
					break;
				}
				//开始录制和录制完后等待状态
				if (Build.VERSION.SDK_INT > 22) {
					// On API 23 and above the combined check runs first, and failing it opens the
					// permission screen. The runtime checks then request whichever of storage and
					// audio is missing, with request code 1. Only with both granted does message
					// 12 toggle recording; the answer is handled in onResume.
					if (!PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO")) {
						Router.getInstance().build("/app/PermissionsActivity")
								.withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO")
								.navigation();
						return;
					}
					if (PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && PermissionCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
						PermissionCompat.requestPermissions(Dynamic_PublicActivity.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
					} else if (PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						PermissionCompat.requestPermissions(Dynamic_PublicActivity.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
					} else if (PermissionCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
						PermissionCompat.requestPermissions(Dynamic_PublicActivity.this,
								new String[]{Manifest.permission.RECORD_AUDIO}, 1);
					} else {
						sendThrottledMessage(handler.obtainMessage(12));
					}
				} else {
					sendThrottledMessage(handler.obtainMessage(12));
				}
				break;

			// Same permission gate as the record layout, without the recordState check.
			case R.id.tv_audio_start:
				//开始录制
				if (Build.VERSION.SDK_INT > 22) {
					if (!PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO")) {
						Router.getInstance().build("/app/PermissionsActivity")
								.withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO")
								.navigation();
						return;
					}
					if (PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && PermissionCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
						PermissionCompat.requestPermissions(Dynamic_PublicActivity.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
					} else if (PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						PermissionCompat.requestPermissions(Dynamic_PublicActivity.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
					} else if (PermissionCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
						PermissionCompat.requestPermissions(Dynamic_PublicActivity.this,
								new String[]{Manifest.permission.RECORD_AUDIO}, 1);
					} else {
						sendThrottledMessage(handler.obtainMessage(12));
					}
				} else {
					sendThrottledMessage(handler.obtainMessage(12));
				}
				break;

			case R.id.video_play_button:
				//点击播放视频
				if (!TextUtils.isEmpty(videoPath) && videoPath.split("#").length > 2) {
					Intent intent = new Intent(this, PictureVideoPlayActivity.class);
					intent.putExtra("video_path", videoPath.split("#")[2]);
					intent.putExtra("show_delete", true);
					startActivityForResult(intent, 2000);
				}

				break;

			case R.id.iv_video_del:
				resetVideo();
				break;

			case R.id.layout_reaudio:
			case R.id.tv_reaudio:
				//重录一段声音
				voicePath = "";
				voiceSeconds = 0;

				handler.sendMessage(handler.obtainMessage(RECORDING_VIDEO));

				DynamicDraftStore.saveVoice(voicePath, voiceSeconds);
				break;

			case R.id.layout_public:
			case R.id.tv_audio_public:
				//发布录音
				AppLogs.logError("========点击发布了=========");
				// updateRecordUi state 3 only calls submitPublish.
				updateRecordUi(3, false);
				break;
			default:
				break;
		}

	}

	/**
	 * On API 23 and above without coarse location permission, opens the permission screen with
	 * code 9911 and stops. Otherwise opens the location picker, whose result arrives with request
	 * code 1.
	 */
	public final void requestLocationPermissionAndOpen() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				Router.getInstance().build("/app/PermissionsActivity")
						.withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION)
						.withString("KEY_PERMISSION_DESC", getResources().getString(R.string.dynamic_location_permission_desc))
						.navigation(this, 9911);
				return;
			}
		}
		Router.getInstance().build("/app/DynamicBaiDuLoactionActivity").navigation(this, 1);
	}

	/**
	 * 发布动态
	 */
	public final void submitPublish() {
		// When the server flag allows text-only posts, this content check is skipped and the
		// text-only branch below checks the text instead. Video posts go straight to a background
		// task and the screen closes. Image posts need a real image and text within textMax before
		// publishDynamicAndFinish runs.
		boolean isBlogOnlyText = ApplicationBase.getAfterBean() != null
				&& "1".equals(ApplicationBase.getAfterBean().getCan_only_text_blog());
		if (!isBlogOnlyText) {
			// Any of text, album images, a video or a voice clip counts as content.
			boolean hasContent = contentEdit.getText().toString().length() != 0
					|| (albumPhotos != null && albumPhotos.getAlbumInfos() != null && albumPhotos.getAlbumInfos().size() > 0)
					|| !TextUtils.isEmpty(videoPath)
					|| !TextUtils.isEmpty(voicePath);
			if (!hasContent) {
				ErrorToast.show("请添加照片或视频");
				return;
			}
		}

		if (!StringUtils.isEmpty(videoPath)) {
			videoPlayView.pause();
			if (videoPath.split("#").length > 1) {
				videoDuration = StringUtils.parseLong(videoPath.split("#")[1]);
			}
			String timeLength = "";
			// The duration sent is capped and given in whole seconds. For example, with videoMaxMs
			// 60000, a 75000 ms clip sends "60" and a 12500 ms clip sends "12".
			if (videoDuration > videoMaxMs) {
				timeLength = videoMaxMs / 1000 + "";
			} else {
				timeLength = videoDuration / 1000 + "";
			}

			if (isTopicModeActive()) {
				ToastUtil2.showDefault("话题发布中，请稍候....");
			} else {
				ToastUtil2.showDefault("日常发布中，请稍候....");
				EventSender.getInstance().sendEvent(new EventMessage<>("dynamic_EVENT_CODE_004", null));
			}
			String realPath = getVideoFilePath();

			DynamicVideoPublishTask dynamicVideoPublishTask = new DynamicVideoPublishTask(topicType, videoWidth, videoHeight, timeLength, contentEdit.getText().toString().trim(), rotation, videoBitrate, realPath, coverPath, positionEntity, null);
			dynamicVideoPublishTask.executeTask(new String[0]);

			//调用刷新列表，日常的
			notifyDynamicListIfNeeded(null);
			finish();
		} else {
			// The size includes add-slot entries, so a single entry with an empty local path means
			// no real image.
			int size = imageEntities != null ? imageEntities.size() : 0;
			if (size > 0) {
				if (size == 1 && TextUtils.isEmpty(imageEntities.get(0).getLocal())) {
					GetToast(Boolean.TRUE).setCustomStyle(true);
					ToastUtil toast = GetToast(Boolean.TRUE);
					toast.setText("请添加照片或视频");
					toast.show(3);
					return;
				}
				// remainingChars is negative only when the text is longer than textMax.
				if (remainingChars >= 0) {
					if (voiceRecorder != null) {
						voiceRecorder.stopRecord();
					}
					releaseRecorder();
					publishDynamicAndFinish();
				} else {
					showTextTooLongDialog();
				}
			} else {
				// With no image list, publishing text only is allowed only when the server flag
				// enables it; a loading dialog stays until the task answers onSuccess or
				// onFailure.
				if (isBlogOnlyText) {
					String textContent = contentEdit.getText().toString();
					if (StringUtils2.isEmpty(textContent)) {
						ToastUtil2.showDefault("请编辑内容");
						contentEdit.requestFocus();
						return;
					}
					showCustomizeDialog();
					PublishTextDynamicTask dynamicPublishtask = new PublishTextDynamicTask(this, textContent, topicType, positionEntity);
					dynamicPublishtask.executeTask(new Void[0]);
				} else {
					GetToast(Boolean.TRUE).setCustomStyle(true);
					ToastUtil toast = GetToast(Boolean.TRUE);
					toast.setText("请添加照片或视频");
					toast.show(3);
				}
			}
		}
	}

	/**
	 * Posted so the heights are read after layout. The spacer fills the scroll area left after the
	 * edit block and 200 dp, or footerHeight when that is larger. For example, 1800 px minus 600
	 * px minus 600 px for 200 dp at density 3 leaves 600 px, which is used when footerHeight is
	 * 96.
	 */
	public final void adjustScrollHeight() {
		scrollContent.post(new Runnable() {
			@Override
			public void run() {
				int h = scrollContent.getMeasuredHeight() - editLayout.getHeight() - DensityUtils.dp2px(Dynamic_PublicActivity.this, 200);
				if (h > footerHeight) {
					linePadding.getLayoutParams().height = h;
				} else {
					// With no images the spacer keeps its previous height.
					if (ObjectUtils.isNotEmpty(imageEntities)) {
						if (imageEntities.size() <= 3) {
							footerHeight = DensityUtils.dp2px(Dynamic_PublicActivity.this, 132);
						}
						linePadding.getLayoutParams().height = footerHeight;
					}
				}
				linePadding.invalidate();
				linePadding.requestLayout();
			}
		});
	}

	/**
	 * true applies showDelete to every item's flag and rebinds the whole list. false makes the
	 * delete icon visible directly on each bound cell, skipping the footer and any cell that is
	 * not currently bound.
	 */
	public final void setDeleteMode(boolean isHide) {
		if (isHide) {
			List<DynamicImageEntity> list = imageAdapter.getData();
			for (DynamicImageEntity imageEntity : list) {
				imageEntity.setShowDel(showDelete);
			}

			imageAdapter.notifyDataSetChanged();
		} else {
			// Item count minus footer count leaves out the add cell.
			for (int i = 0; i < imageAdapter.getItemCount() - imageAdapter.getFooterLayoutCount(); i++) {
				View rtView = imageAdapter.getViewByPosition(multiImageRecycler, i, R.id.imageDel);
				if (rtView != null) {
					rtView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Rebuilds dynamicImages from imageEntities, giving empty-path entries item type 1. The drag
	 * tip shows only with two or more images and until it is dismissed. The add footer is removed
	 * at nine images or with a video. The list is then rebound with delete mode reapplied, and the
	 * spacer is recomputed.
	 */
	public final void refreshImageList() {
		dynamicImages.clear();
		if (ObjectUtils.isNotEmpty(imageEntities)) {
			for (int i = 0; i < imageEntities.size(); i++) {
				BlogImageEntity blogImageEntity = imageEntities.get(i);
				DynamicImageEntity imageEntity = new DynamicImageEntity();
				if (StringUtils2.isEmpty(blogImageEntity.getLocal())) {
					imageEntity.setItemType(1);
				} else {
					imageEntity.setLocal(blogImageEntity.getLocal());
				}

				dynamicImages.add(imageEntity);
			}

			if (imageEntities.size() > 1) {
				if (PreferenceHelper2.getInstance().getBoolean("dynamic_KEY_DYNAMIC_TIPS_DRAGE", true)) {
					layoutTips.setVisibility(View.VISIBLE);
					triangleImage.setVisibility(View.VISIBLE);
				} else {
					layoutTips.setVisibility(View.INVISIBLE);
					triangleImage.setVisibility(View.INVISIBLE);
				}

			} else {
				layoutTips.setVisibility(View.INVISIBLE);
				triangleImage.setVisibility(View.INVISIBLE);
			}
		}

		if (imageAdapter != null) {
			// Relies on imageEntities being non-null; showAddPhotoFooter creates it in
			// initMultiImageList before the adapter is used here.
			if (imageEntities.size() == 9 || !StringUtils.isEmpty(videoPath)) {
				imageAdapter.removeAllFooterView();
			} else {
				showAddPhotoFooter();
			}
			imageAdapter.notifyDataSetChanged();
			if (showDelete) {
				setDeleteMode(true);
			}
		}
		adjustScrollHeight();
	}

	/**
	 * Leaves video mode: clears the path, shows the grid and, depending on the server flag, the
	 * voice tips. It makes sure an image list exists, rebuilds the grid, which restores the add
	 * footer, and saves the empty path to the draft.
	 */
	public final void resetVideo() {
		videoPath = "";
		videoPlayBox.setVisibility(View.GONE);
		multiImageRecycler.setVisibility(View.VISIBLE);
		if (!"1".equals(ApplicationBase.getAfterBean().getShow_push_blog_voice())) {
			tipsBox.setVisibility(View.GONE);
		} else {
			tipsBox.setVisibility(View.VISIBLE);
		}
		if (imageEntities == null) {
			imageEntities = new ArrayList<>();
		}

		refreshImageList();
		DynamicDraftStore.saveVideoPath(videoPath);
	}

	/**
	 * Fills the text and voice fields from the first stored draft, or from an empty draft when
	 * none exists. Voice fields keep their values when the draft has none. The recorder UI moves
	 * to the recorded state only when both a path and a positive length are present.
	 */
	public final void restoreDraft() {
		DynamicDraftEntity draftEntity = DynamicDraftCache.getInstance().getFirstDraft();
		if (draftEntity == null) {
			draftEntity = new DynamicDraftEntity();
		}
		contentEdit.setText(StringUtils.nullToEmpty(draftEntity.getDynamicDesc()));
		if (StringUtils.isNotEmpty(draftEntity.getVoicePath())) {
			voicePath = draftEntity.getVoicePath();
		}
		if (draftEntity.getVoiceTime() > 0) {
			voiceSeconds = draftEntity.getVoiceTime();
		}
		if (StringUtils.isNotEmpty(voicePath) && voiceSeconds > 0) {
			updateRecordUi(1, true);
		}
	}

	/**
	 * Removes the same index from imageEntities and the album list, then refreshes the grid and
	 * saves the draft. An index outside imageEntities is ignored.
	 */
	public final void removeImageAt(int pos) {
		if (imageEntities != null && imageEntities.size() > pos) {
			imageEntities.remove(pos);
			if (albumPhotos.getAlbumInfos() != null && albumPhotos.getAlbumInfos().size() > pos) {
				albumPhotos.getAlbumInfos().remove(pos);
			}
			refreshImageList();
			DynamicDraftStore.savePhotos(albumPhotos);
		}
	}

	/**
	 * 从权限申请返回后，录音权限齐全则开始录音，否则提示去设置中开启
	 */
	public final void checkPendingRecordPermission() {
		// Runs from onResume after a permission answer. For code 1 with storage and audio both
		// granted it starts recording through message 12; otherwise it offers the settings dialog.
		// The code is reset each time, so a result is acted on once.
		if (permissionRequestCode == 1) {
			if (PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& PermissionCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
				sendThrottledMessage(handler.obtainMessage(12));
			} else {
				PermissionCompat.showPermissionSettingDialog(this, 1,
						"会会需要获取麦克风权限，才能录音。\n\n请在设置-应用-会会-权限中开启相关权限",
						new String[]{Manifest.permission.RECORD_AUDIO});
			}
		}
		permissionRequestCode = -1;
	}

	/**
	 * Position 100 acts as the add button and opens the picker with the same limits as the grid's
	 * add slot; any other position opens the full-size viewer with request code 1000.
	 */
	@Override
	public void onItemClick(View view, int position) {
		if (position == 100) {
			if (albumPhotos == null) {
				albumPhotos = new UserPhotos();
				ArrayList<DragUserAlbumInfo> list = new ArrayList<>();
				albumPhotos.setAlbumInfos(list);
			}

			String fromActivity = PictureSelectionConfig.getInstance().fromActivity;
			if (albumPhotos.getAlbumInfos() != null && albumPhotos.getAlbumInfos().size() > 0) {
				PictureSelector.create(Dynamic_PublicActivity.this)
						.openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
						.theme(R.style.picture_white_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
						.maxSelectNum(9 - albumPhotos.getAlbumInfos().size())// 最大图片选择数量 int
						.minSelectNum(1)// 最小选择数量 int
						.imageSpanCount(4)// 每行显示个数 int
						.selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
						.previewImage(true)// 是否可预览图片 true or false
						.previewVideo(true)// 是否可预览视频 true or false
						.isCamera(false)// 是否显示拍照按钮 ture or false
						.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
						.enableCrop(false)// 是否裁剪 true or false
						.compress(true)// 是否压缩 true or false
						.synOrAsy(true)//同步true或异步false 压缩 默认同步
						.glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
						.selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
						.minimumCompressSize(100)// 小于100kb的图片不压缩
						.fromActivity(fromActivity)
						.forResult(188);//结果回调onActivityResult code
			} else {
				PictureSelector.create(Dynamic_PublicActivity.this)
						.openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
						.theme(R.style.picture_white_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
						.maxSelectNum(9)// 最大图片选择数量 int
						.minSelectNum(1)// 最小选择数量 int
						.imageSpanCount(4)// 每行显示个数 int
						.selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
						.previewImage(true)// 是否可预览图片 true or false
						.previewVideo(true)// 是否可预览视频 true or false
						.isCamera(false)// 是否显示拍照按钮 ture or false
						.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
						.enableCrop(false)// 是否裁剪 true or false
						.compress(true)// 是否压缩 true or false
						.synOrAsy(true)//同步true或异步false 压缩 默认同步
						.glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
						.selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
						.minimumCompressSize(100)// 小于100kb的图片不压缩
						.fromActivity(fromActivity)
						.forMultiResult(189, videoConfig);//结果回调onActivityResult code
			}

		} else {
			PhotoNavigator.openBigImageForResult(this, 1000, albumPhotos, position, 2, 0, null);
		}

	}

	/**
	 * The first back press shows the exit confirmation and is consumed; key repeats go to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitConfirm();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * videoPath always takes the extra's value; the video UI, cover and draft update happen only
	 * when that value is non-empty.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		videoPath = intent.getStringExtra("videPath");
		if (!StringUtils.isEmpty(videoPath)) {
			videoPlayBox.setVisibility(View.VISIBLE);
			tipsBox.setVisibility(View.GONE);
			bindVideoPlayListeners();
			loadCoverImage();
			DynamicDraftStore.saveVideoPath(videoPath);
			// refreshImageList removes the add footer now that videoPath is set.
			refreshImageList();
		}
	}

	/**
	 * Only records the code; checkPendingRecordPermission acts on it in onResume.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		this.permissionRequestCode = requestCode;
	}

	@Override
	public void onResume() {
		super.onResume();
		checkPendingRecordPermission();
	}

	/**
	 * Results other than RESULT_OK are ignored. Code 1 applies a chosen location, 1000 removes an
	 * image deleted in the viewer, 2000 handles a video deleted in the player, and 188 and 189 add
	 * picker results.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			//选择地理位置返回
			DynamicPositionEntity position = (DynamicPositionEntity) data.getSerializableExtra("dynamic_KEY_DYNAMIC_POSITION");
			if (position == null) {
				return;
			}
			positionEntity = position;
			positionImage.setVisibility(View.GONE);
			positionSelectImage.setImageResource(R.drawable.kxq_quanju_sanchutupian);
			positionSelectImage.setVisibility(View.VISIBLE);
			// Shown as city and name joined by " • ", for example "A • B".
			positionName = position.getCity() + " • " + position.getName();
			positionText.setText(positionName);
			positionText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_1a1a1a));
			positionLayout.setBackgroundResource(R.drawable.kxq_shape_stoke_radius_90_ff1556_bg);
		} else if (requestCode == 1000) {
			//预览大图中删除了图片
			if (data != null) {
				int currentNum = data.getIntExtra("current_num", -1);
				if (currentNum != -1) {
					removeImageAt(currentNum);
				}
			}
		} else if (requestCode == 2000) {
			//视频播放页中删除了视频
			if (data != null) {
				String deletedPath = data.getStringExtra("video_path");
				// Acts only when the deleted path equals this screen's video file. Any recorded
				// clip is discarded too, before the screen leaves video mode.
				if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(deletedPath) && videoPath.split("#").length > 2
						&& deletedPath.equals(videoPath.split("#")[2])) {
					if (!StringUtils.isEmpty(voicePath)) {
						voicePath = "";
						voiceSeconds = 0;
						handler.sendMessage(handler.obtainMessage(RECORDING_VIDEO));
						DynamicDraftStore.saveVoice(voicePath, voiceSeconds);
					}
					resetVideo();
				}
			}
		} else if (requestCode == 188 || requestCode == 189) {
			List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
			if (list != null && list.size() > 0) {
				// When the first pick is a video, its metadata is read and onNewIntent is reused
				// to switch the screen into video mode.
				if (PictureMimeType.ofVideo() == list.get(0).getMimeType()) {
					updateDefStates(list.get(0).getPath());
					Intent videoIntent = new Intent();
					videoIntent.putExtra("videPath", list.get(0).getPath());
					onNewIntent(videoIntent);
				} else {
					// Each image is compressed into the image directory under its own file name,
					// within screen-size bounds. Only images that compress successfully are added.
					// At nine images the last one is replaced: with eight images and two picks,
					// the first pick makes nine and the second replaces it.
					for (int i = 0; i < list.size(); i++) {
						LocalMedia media = list.get(i);
						String fileName = MediaManager.getFileName(media.getPath());
						String savePath = StorageManager.imageDir + "/" + fileName;
						if (MediaManager.compressImage(media.getPath(), savePath, new ImageSize2(ScreenInfo.width, ScreenInfo.height), 0, 50)
								&& !StringUtils.isEmpty(savePath)) {
							DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
							albumInfo.m_saveName = savePath;
							if (albumPhotos != null && albumPhotos.getAlbumInfos() != null) {
								albumPhotos.getAlbumInfos().add(albumInfo);
							}
							BlogImageEntity blogImageEntity = new BlogImageEntity("", savePath, savePath);
							if (imageEntities != null) {
								if (imageEntities.size() == 9) {
									imageEntities.remove(8);
									imageEntities.add(blogImageEntity);
								} else {
									imageEntities.add(blogImageEntity);
								}
							}
						}
					}
					refreshImageList();
					DynamicDraftStore.savePhotos(albumPhotos);
				}
			}
		}
	}

	/**
	 * Called from the video player through the picture library callback. On OK it returns the
	 * video's file path as a RESULT_OK result, which arrives as request 2000, and closes the
	 * player; cancel leaves the player open.
	 */
	@Override
	public void showDialog(PictureVideoPlayActivity activity) {
		CustomObdarioDialog deleteDialog = new CustomObdarioDialog(activity);
		deleteDialog.setTitle("提示");
		deleteDialog.setMessageWithService("确定删除这段视频吗？");
		deleteDialog.setCancelable(true);
		deleteDialog.setButtonTexts("确定", "取消", null);
		deleteDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
			@Override
			public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object object1, Object object2) {
				if (DialogEnum.DialogPick.ok.equals(pick)) {
					if (!TextUtils.isEmpty(videoPath) && videoPath.split("#").length > 2) {
						Intent intent = new Intent();
						intent.putExtra("video_path", videoPath.split("#")[2]);
						activity.setResult(RESULT_OK, intent);
					}
					activity.finish();
				}
			}
		});
		deleteDialog.show();
	}

	/**
	 * Creates imageEntities if needed and inflates the add cell only once. Removing all footers
	 * before adding it keeps a single add cell. Its tap opens the picker with the same limits as
	 * the grid's add slot, and the grid is made visible.
	 */
	public final void showAddPhotoFooter() {
		if (imageEntities == null) {
			imageEntities = new ArrayList<>();
		}
		//在adapter上创建FooterView
		imageAdapter.setFooterViewAsFlow(true);
		if (footerView == null) {
			footerView = View.inflate(this, R.layout.dynamic_item_publish_image, null);
			View defaultImage = footerView.findViewById(R.id.imageViewDefault);
			defaultImage.setVisibility(View.VISIBLE);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (albumPhotos == null) {
						albumPhotos = new UserPhotos();
						ArrayList<DragUserAlbumInfo> list = new ArrayList<>();
						albumPhotos.setAlbumInfos(list);
					}

					String fromActivity = PictureSelectionConfig.getInstance().fromActivity;
					if (albumPhotos.getAlbumInfos() != null && albumPhotos.getAlbumInfos().size() > 0) {
						PictureSelector.create(Dynamic_PublicActivity.this)
								.openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
								.theme(R.style.picture_white_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
								.maxSelectNum(9 - albumPhotos.getAlbumInfos().size())// 最大图片选择数量 int
								.minSelectNum(1)// 最小选择数量 int
								.imageSpanCount(4)// 每行显示个数 int
								.selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
								.previewImage(true)// 是否可预览图片 true or false
								.previewVideo(true)// 是否可预览视频 true or false
								.isCamera(false)// 是否显示拍照按钮 ture or false
								.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
								.enableCrop(false)// 是否裁剪 true or false
								.compress(true)// 是否压缩 true or false
								.synOrAsy(true)//同步true或异步false 压缩 默认同步
								.glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
								.selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
								.minimumCompressSize(100)// 小于100kb的图片不压缩
								.fromActivity(fromActivity)
								.forResult(188);//结果回调onActivityResult code
					} else {
						PictureSelector.create(Dynamic_PublicActivity.this)
								.openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
								.theme(R.style.picture_white_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
								.maxSelectNum(9)// 最大图片选择数量 int
								.minSelectNum(1)// 最小选择数量 int
								.imageSpanCount(4)// 每行显示个数 int
								.selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
								.previewImage(true)// 是否可预览图片 true or false
								.previewVideo(true)// 是否可预览视频 true or false
								.isCamera(false)// 是否显示拍照按钮 ture or false
								.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
								.enableCrop(false)// 是否裁剪 true or false
								.compress(true)// 是否压缩 true or false
								.synOrAsy(true)//同步true或异步false 压缩 默认同步
								.glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
								.selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
								.minimumCompressSize(100)// 小于100kb的图片不压缩
								.fromActivity(fromActivity)
								.forMultiResult(189, videoConfig);//结果回调onActivityResult code
					}

				}
			});
		}

		imageAdapter.removeAllFooterView();
		imageAdapter.addFooterView(footerView);
		if (multiImageRecycler.getVisibility() != View.VISIBLE) {
			multiImageRecycler.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Restores share choices from the saved digit string. The default "0" turns on only the first
	 * target; otherwise each digit 1 to 3 present turns on its target, and an empty string leaves
	 * all off. Each text view toggles its flag and redraws.
	 */
	public final void bindShareButtons() {
		sharePyqText = (TextView) findViewById(R.id.public_share1);
		shareQqText = (TextView) findViewById(R.id.public_share2);
		shareWeiboText = (TextView) findViewById(R.id.public_share3);
		String asyncShare = PrefsUtils.getString("dynamic_share_total", "0");
		if (StringUtils.isNotEmpty(asyncShare)) {
			if ("0".equals(asyncShare)) {
				sharePyq = true;
			} else {
				sharePyq = asyncShare.indexOf("1") > -1;
			}

			shareQq = asyncShare.indexOf("2") > -1;
			shareWeibo = asyncShare.indexOf("3") > -1;
		}

		refreshShareButton(1);
		refreshShareButton(2);
		refreshShareButton(3);
		sharePyqText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePyq = !sharePyq;
				refreshShareButton(1);
			}
		});
		shareQqText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareQq = !shareQq;
				refreshShareButton(2);
			}
		});
		shareWeiboText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWeibo = !shareWeibo;
				refreshShareButton(3);
			}
		});
	}

	/**
	 * 更新UI界面
	 */
	public void updateRecordUi(int flag, boolean auto) {
		// flag picks the recorder screen: 0 and 4 idle; 1 recording, where auto true means
		// recording stopped and a clip is shown and false means recording is under way; 2
		// playback, where auto true means playback ended and false means playing; 3 publishes.
		// Each branch except 3 also sets recordState, which onClick reads.
		switch (flag) {
			case 0:
			case 4:
				recordState = 0;
				audioTimeText.setText("点击开始录音");
				audioStartButton.setBackgroundResource(R.drawable.ms_selector_recording);
				recordImage.setBackgroundResource(R.drawable.recording_voice_start_icon);
				recordImage.setVisibility(View.VISIBLE);
				audioStartButton.setVisibility(View.VISIBLE);
				whiteAnimationImage.setVisibility(View.GONE);

				audioPlayLayout.setVisibility(View.GONE);
				audioPlayButton.setVisibility(View.GONE);
				audioPlayButton.setBackgroundResource(R.drawable.recording_voice_play_icon);
				playTipsText.setVisibility(View.GONE);
				publicAudioText.setSelected(false);
				publicAudioText.setClickable(false);
				publicAudioText.setVisibility(View.GONE);
				publicLayout.setVisibility(View.INVISIBLE);
				reaudioText.setVisibility(View.GONE);
				reaudioLayout.setVisibility(View.INVISIBLE);

				audioingLeft.setVisibility(View.GONE);
				audioingRight.setVisibility(View.GONE);
				break;
			case 1://录音中
				if (auto) {
					recordState = 2;
					reaudioLayout.setVisibility(View.VISIBLE);
					reaudioText.setVisibility(View.VISIBLE);
					publicLayout.setVisibility(View.VISIBLE);
					publicAudioText.setVisibility(View.VISIBLE);

					audioingLeftAnim.stop();
					audioingRightAnim.stop();
					audioingLeft.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ms_dynamic_tapes_1));
					audioingRight.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ms_dynamic_tapes_1));
					recordImage.setBackgroundResource(R.drawable.recording_voice_play_icon);
					whiteAnimationImage.setVisibility(View.GONE);
					recordImage.setVisibility(View.VISIBLE);
					playTipsText.setVisibility(View.VISIBLE);
					// Without a saved file the publish text stays disabled; otherwise the waves
					// show a still frame, the length is shown and publishing is enabled.
					if (!StringUtils.isNotEmpty(voicePath)) {
						publicAudioText.setSelected(false);
						publicAudioText.setClickable(false);
					} else {
						audioingLeft.setVisibility(View.VISIBLE);
						audioingRight.setVisibility(View.VISIBLE);
						try {
							if (voiceSeconds > 0) {
								audioTimeText.setText(TimeFormatter.formatDuration(voiceSeconds));
							}
						} catch (Exception e) {

						}
						audioPlayButton.setClickable(true);
						publicAudioText.setSelected(true);
						publicAudioText.setClickable(true);
					}
				} else {
					recordImage.setVisibility(View.GONE);
					recordImage.setBackgroundResource(R.drawable.recording_voice_play_icon);
					recordState = 1;
					whiteAnimationImage.setVisibility(View.VISIBLE);
					playTipsText.setVisibility(View.GONE);
					audioPlayButton.setClickable(false);
					publicAudioText.setVisibility(View.GONE);
					publicLayout.setVisibility(View.INVISIBLE);
					reaudioText.setVisibility(View.GONE);
					reaudioLayout.setVisibility(View.INVISIBLE);
					audioingLeft.setImageDrawable(audioingLeftAnim);
					audioingRight.setImageDrawable(audioingRightAnim);
					audioingLeft.setVisibility(View.VISIBLE);
					audioingRight.setVisibility(View.VISIBLE);
					//播放动画
					audioingLeftAnim.start();
					audioingRightAnim.start();
				}
				break;

			case 2://播放中
				// The icon is chosen by auto, but the button stays hidden in both cases.
				audioPlayButton.setBackgroundResource(auto ? R.drawable.btn_dynamic_play_bg : R.drawable.btn_dynamic_playpause_bg);
				audioPlayButton.setVisibility(View.GONE);
				if (auto) {//播放结束
					recordState = 3;
					publicAudioText.setVisibility(View.VISIBLE);
					publicLayout.setVisibility(View.VISIBLE);
					reaudioText.setVisibility(View.VISIBLE);
					reaudioLayout.setVisibility(View.VISIBLE);

					progressBar.setVisibility(View.INVISIBLE);
					recordImage.setVisibility(View.VISIBLE);
					recordImage.setBackgroundResource(R.drawable.recording_voice_play_icon);
					playTipsText.setVisibility(View.VISIBLE);
				} else {//点击播放录制内容
					playTipsText.setVisibility(View.GONE);
					recordImage.setVisibility(View.VISIBLE);
					recordImage.setBackgroundResource(R.drawable.recording_voice_suspend_icon);
					whiteAnimationImage.setVisibility(View.GONE);//也移除动画
					recordState = 2;
					publicAudioText.setVisibility(View.GONE);
					publicLayout.setVisibility(View.INVISIBLE);
					reaudioText.setVisibility(View.GONE);
					reaudioLayout.setVisibility(View.INVISIBLE);
					progressBar.setProgress(0);
					progressBar.setVisibility(View.INVISIBLE);
				}
				break;

			case 3:
				submitPublish();
				break;
			default:
				break;
		}

	}

	/**
	 * While recording is still under way and no file exists yet, shows the saving dialog and sets
	 * pendingPublish; handler cases 1, 6 and 10 call back here once the recording ends. Otherwise
	 * it writes the post to local tables, notifies the list, closes, and broadcasts
	 * BLOG_TASK_EVENT with the new blogTaskId.
	 */
	public final void publishDynamicAndFinish() {
		if (needSaveVoice && StringUtils.isBlank(voicePath)) {
			//录音尚未结束，等录音保存后再发布
			showSavingDialog();
			pendingPublish = true;
			return;
		}
		dismissSavingDialog();
		// saveDraftToDb assigns blogTaskId, so it must run before the broadcast below.
		saveDraftToDb();

		//判断是否是日常列表
		notifyDynamicListIfNeeded(null);

		if (isTopicModeActive()) {
			ToastUtil2.showDefault("话题发布中，请稍候....");
		} else {
			ToastUtil2.showDefault("日常发布中，请稍候....");
			EventSender.getInstance().sendEvent(new EventMessage<>("dynamic_EVENT_CODE_004", null));
		}

		finish();
		Intent task = new Intent(BroadcastActions.BLOG_TASK_EVENT);
		task.putExtra("event_tag", 9);
		task.putExtra("blogTaskId", "" + blogTaskId);
		ApplicationBase.instance.sendBroadcast(task);
	}

	/**
	 * Assigns a fresh blogTaskId first. Only when the album holds images does it write a
	 * BlogEntity with image count, share flags, topic, optional voice and text, plus one upload
	 * TaskEntity per image and one for the voice, all keyed by that id. With no album or an empty
	 * one nothing is written.
	 */
	public final void saveDraftToDb() {
		AppLog.debugTag(TAG, "先写入数据库");
		UploadTaskDao uploadTaskDao = UploadTaskDao.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		BlogDao blogDao = BlogDao.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));

		blogTaskId = System.currentTimeMillis();

		if (albumPhotos == null) {
			return;
		}
		int pic_nums = albumPhotos.getAlbumInfos().size();
		if (pic_nums <= 0) {
			return;
		}
		BlogEntity mBlogEntity = new BlogEntity();
		mBlogEntity.setLocalid(String.valueOf(blogTaskId));
		mBlogEntity.setPic_nums(pic_nums);
		String share = buildShareFlags();

		mBlogEntity.setSharetotal(share);
		mBlogEntity.setIsUploadSuccess(1);
		mBlogEntity.setTopicType(topicType);

		AppLogs.logError("===Pic_nums====" + pic_nums + "  =写声音文件数据voicePath====" + voicePath);

		// The voice task gets filetype 1 and image tasks 0; both carry the blog id in their task
		// type.
		if (StringUtils.isNotEmpty(voicePath)) {//语音文件
			TaskEntity soundTaskEntity = new TaskEntity();
			soundTaskEntity.setTaskType(String.valueOf(blogTaskId));//本地id
			soundTaskEntity.setLocalPath(voicePath);//音频文件
			soundTaskEntity.setFilelengh(String.valueOf(voiceSeconds));//语音时长
			soundTaskEntity.setFiletype(1);
			if (uploadTaskDao != null) {
				uploadTaskDao.insert(soundTaskEntity);
			}
			mBlogEntity.setSoundtime(String.valueOf(voiceSeconds));
			mBlogEntity.setSoundPath(voicePath);
		}

		//只有一张图片时记录其尺寸
		UserAlbumInfo singlePicDesc = null;
		for (int i = 0; i < pic_nums; i++) {
			UserAlbumInfo tmpBlogPicDesc = albumPhotos.getAlbumInfos().get(i);
			if (tmpBlogPicDesc != null) {
				if (StringUtils.isNotEmpty(tmpBlogPicDesc.m_saveName)) {
					TaskEntity uploadPhotoTask = new TaskEntity();
					uploadPhotoTask.setTaskType(String.valueOf(blogTaskId));

					uploadPhotoTask.setLocalPath(tmpBlogPicDesc.m_saveName);
					uploadPhotoTask.setFiletype(0);
					// Only a post with a single image records its pixel size.
					if (pic_nums == 1) {
						singlePicDesc = tmpBlogPicDesc;
					}

					// The first-image flag goes to the entry whose path equals firstPicPath when
					// it is set, else to index 0. For example, with firstPicPath unset and three
					// images, only i == 0 gets 1.
					if (StringUtils.isNotEmpty(firstPicPath)) {
						if (firstPicPath.equals(tmpBlogPicDesc.m_saveName)) {
							uploadPhotoTask.setIsFirstBlog(1);
						} else {
							uploadPhotoTask.setIsFirstBlog(0);
						}
					} else {
						if (i == 0) {
							uploadPhotoTask.setIsFirstBlog(1);
						} else {
							uploadPhotoTask.setIsFirstBlog(0);
						}
					}

					if (uploadTaskDao != null) {
						uploadTaskDao.insert(uploadPhotoTask);
					}
				}
			}
		}
		if (singlePicDesc != null) {
			mBlogEntity.setPicture_size(BitmapUtils.getImageSize(singlePicDesc.m_saveName));
		}
		String msg = contentEdit.getText().toString();
		if (StringUtils.isNotEmpty(msg)) {

			mBlogEntity.setDescription(msg);
		}


		if (mBlogEntity.getPicture_size() != null) {
			AppLog.debugTag(TAG, "先写入数据库，Width:" + mBlogEntity.getPicture_size().getWidth() + ",Height:" + mBlogEntity.getPicture_size().getHeight());
		}
		blogDao.saveBlog(mBlogEntity);

		// The location, possibly null, is stored under the same id as the blog row.
		DynamicPositionStore.getInstance().savePosition(String.valueOf(blogTaskId), positionEntity);
	}

	/**
	 * Non-cancelable spinner shown while a publish waits for the recording to be written;
	 * dismissSavingDialog closes it.
	 */
	public final void showSavingDialog() {
		loadingDialog3 = new WaitDialog(this);
		loadingDialog3.setTitle("正在保存录音...");
		loadingDialog3.resetToCompact();
		loadingDialog3.setCancelable(false);
		loadingDialog3.setCanceledOnTouchOutside(false);
		loadingDialog3.showSpinner();
	}

	/**
	 * Clears the field so a later call finds no dialog.
	 */
	public final void dismissSavingDialog() {
		BaseDialog dialog = loadingDialog3;
		if (dialog != null) {
			dialog.dismiss();
			loadingDialog3 = null;
		}
	}

	/**
	 * Single OK dialog telling the user the text is over the limit; the OK listener does nothing
	 * further.
	 */
	public void showTextTooLongDialog() {
		CustomObdarioDialog exitDialog = new CustomObdarioDialog(this);


		exitDialog.setMessageWithService("你输入的文字超过了规定的字数,请重新编辑");
		exitDialog.setCancelable(true);
		exitDialog.setButtonTexts(getString(R.string.dialog_ok), null, null);
		exitDialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
			@Override
			public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object object1, Object object2) {
				DialogEnum.DialogPick.ok.equals(pick);
			}
		});
		exitDialog.show();
	}

	/**
	 * Broadcasts DYNAMIC_REFRESH only when the picker config names the list activity as its
	 * source; returns the argument unchanged.
	 */
	public final Intent notifyDynamicListIfNeeded(Intent intent) {
		if (DynamicListActivity.class.getName().equals(PictureSelectionConfig.getInstance().fromActivity)) {
			ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.DYNAMIC_REFRESH));
		}
		return intent;
	}

	/**
	 * Turns a playback position in ms into a percentage of voiceSeconds. For example, 3500 ms with
	 * voiceSeconds 10 gives 3500/1000 = 3, then 3*100/10 = 30. The label shows elapsed seconds
	 * while playing, else the full length. Zero positions or lengths are skipped, which avoids
	 * division by zero.
	 */
	public final void updateRecordTime(long position) {
		if (progressBar != null) {
			if (position > 0) {
				if (voiceSeconds > 0) {
					progressBar.setProgress((int) ((position / 1000) * 100 / voiceSeconds));
					try {
						audioTimeText.setText(TimeFormatter.formatDuration(isRecording ? position / 1000 : voiceSeconds));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Skipped when the screen is finishing or bitmap is null. The video box is sized by
	 * PicSizeUtils from the bitmap's dimensions and the bitmap is shown. It is then saved in the
	 * image directory under the video's file name plus ".jpg"; coverPath keeps its old value if
	 * saving throws IOException.
	 */
	public final void applyCoverBitmap(Bitmap bitmap, String videoPathLocal) {
		if (!isFinishing() && !isDestroyed()) {
			if (bitmap == null) {
				return;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayBox.getLayoutParams();
			Pic_Size picSize = new Pic_Size();
			picSize.setWidth(String.valueOf(width));
			picSize.setHeight(String.valueOf(height));
			Pic_Size scaledSize = PicSizeUtils.computeDisplaySize(picSize);
			layoutParams.height = Integer.parseInt(scaledSize.getHeight());
			layoutParams.width = Integer.parseInt(scaledSize.getWidth());
			videoPlayBox.setLayoutParams(layoutParams);
			coverImage.setImageBitmap(bitmap);
			try {
				AppLog.debugTag(TAG, "videoPathLocal:" + videoPathLocal);
				String fileName = MediaManager.getFileName(videoPathLocal);
				String dir = StorageManager.imageDir + "/";
				coverPath = FileUtils2.saveBitmap(bitmap, fileName + ".jpg", dir).getAbsolutePath();
				AppLog.debugTag(TAG, "coverPath:" + coverPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/*
	 * 防重复点击 在操作的间隔时间内该点击无效
	 */
	public final void sendThrottledMessage(Message message) {
		// lastClickTime changes only when a message is sent. For example, after an accepted tap, a
		// tap 300 ms later is dropped and one 600 ms later is sent.
		if (lastClickTime == 0) { // 等于0则说明是第一次点击按钮
			lastClickTime = System.currentTimeMillis();
			handler.sendMessage(message);
		} else { // 不是刚开始，则需要校验时间
			if ((System.currentTimeMillis() - lastClickTime) > 500) {
				lastClickTime = System.currentTimeMillis();
				handler.sendMessage(message);
			}
		}
	}

	public TextView sharePyqText;
	public TextView shareQqText;
	public TextView shareWeiboText;

	public RelativeLayout recordLayout;


	/**
	 * 用户选中分享状态刷新
	 */
	public final void refreshShareButton(int flag) {
		// flag 1, 2 or 3 picks the target. Its on or off state sets the text color and a 30 dp
		// icon drawn to the left with 4 dp padding; other flags do nothing.
		if (flag == 1) {
			if (sharePyq) {
				sharePyqText.setTextColor(ResourceUtils.getColor(com.makx.liv.R.color.black));
				Drawable img_on = getResources().getDrawable(R.drawable.ms_dynamic_release_share_pyq_pressed);
				img_on.setBounds(0, 0, DeviceUtils2.dpToPx(this, 30.0F), DeviceUtils2.dpToPx(this, 30.0F));
				sharePyqText.setCompoundDrawables(img_on, null, null, null);
				sharePyqText.setCompoundDrawablePadding(DeviceUtils2.dpToPx(this, 4.0F));
			} else {
				sharePyqText.setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
				Drawable img_off = getResources().getDrawable(R.drawable.ms_dynamic_release_share_pyq_n);
				img_off.setBounds(0, 0, DeviceUtils2.dpToPx(this, 30.0F), DeviceUtils2.dpToPx(this, 30.0F));
				sharePyqText.setCompoundDrawables(img_off, null, null, null);
				sharePyqText.setCompoundDrawablePadding(DeviceUtils2.dpToPx(this, 4.0F));
			}
		} else if (flag == 2) {
			if (shareQq) {
				shareQqText.setTextColor(ResourceUtils.getColor(com.makx.liv.R.color.black));
				Drawable img_on = getResources().getDrawable(R.drawable.ms_dynamic_release_share_qqkj_pressed);
				img_on.setBounds(0, 0, DeviceUtils2.dpToPx(this, 30.0F), DeviceUtils2.dpToPx(this, 30.0F));
				shareQqText.setCompoundDrawables(img_on, null, null, null);
				shareQqText.setCompoundDrawablePadding(DeviceUtils2.dpToPx(this, 4.0F));
			} else {
				shareQqText.setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
				Drawable img_off = getResources().getDrawable(R.drawable.ms_dynamic_release_share_qqkj_n);
				img_off.setBounds(0, 0, DeviceUtils2.dpToPx(this, 30.0F), DeviceUtils2.dpToPx(this, 30.0F));
				shareQqText.setCompoundDrawables(img_off, null, null, null);
				shareQqText.setCompoundDrawablePadding(DeviceUtils2.dpToPx(this, 4.0F));
			}
		} else if (flag == 3) {
			if (shareWeibo) {
				shareWeiboText.setTextColor(ResourceUtils.getColor(com.makx.liv.R.color.black));
				Drawable img_on = getResources().getDrawable(R.drawable.ms_dynamic_release_share_weibo_pressed);
				img_on.setBounds(0, 0, DeviceUtils2.dpToPx(this, 30.0F), DeviceUtils2.dpToPx(this, 30.0F));
				shareWeiboText.setCompoundDrawables(img_on, null, null, null);
				shareWeiboText.setCompoundDrawablePadding(DeviceUtils2.dpToPx(this, 4.0F));
			} else {
				shareWeiboText.setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
				Drawable img_off = getResources().getDrawable(R.drawable.ms_dynamic_release_share_weibo_n);
				img_off.setBounds(0, 0, DeviceUtils2.dpToPx(this, 30.0F), DeviceUtils2.dpToPx(this, 30.0F));
				shareWeiboText.setCompoundDrawables(img_off, null, null, null);
				shareWeiboText.setCompoundDrawablePadding(DeviceUtils2.dpToPx(this, 4.0F));
			}
		}
	}

	/**
	 * Read from the intent's topic_type extra; a non-empty value puts the screen in topic mode,
	 * which changes hints, limits and toasts.
	 */
	public String topicType;

	public ImageView closeImage;//提示

	//地理位置模块
	public RelativeLayout positionLayout;
	public ImageView positionImage;//展示位置
	public TextView positionText;//展示位置
	public ImageView positionSelectImage;

	/**
	 * Chosen location or null. It is sent with each publish path and saved by blog id in
	 * saveDraftToDb.
	 */
	public DynamicPositionEntity positionEntity;
	/**
	 * Non-empty while a location is chosen; the clear button acts only then.
	 */
	public String positionName;
	public boolean sharePyq = false;//是否分享朋友圈
	public boolean shareQq = false;//是否分享到qq空间
	public boolean shareWeibo = false;//是否分享到微博
	public DynamicMultilImageAdapter imageAdapter;
	/**
	 * Set when a publish waits on a recording in progress; handler cases 1, 6 and 10 check it and
	 * resume the publish.
	 */
	public boolean pendingPublish = false;
	public RelativeLayout layoutTips;

	public ImageView triangleImage;

	@SuppressLint("Wakelock")
	public final void initMicIfNeed() {
	}

	/**
	 * Value applied to every item's delete flag by setDeleteMode(true) and reapplied after each
	 * refreshImageList.
	 */
	public boolean showDelete = false;//是否显示删除按钮

	public final boolean isTopicModeActive() {
		return StringUtils2.isNotEmpty(topicType);
	}
}
