/*
 * Hosts the "me" fragment and handles the avatar change flow and the events that refresh that
 * fragment. A picked image is shown at once and broadcast as a temporary UserInfo under
 * "EVENT_CODE_0041". It is then uploaded to OSS, and the resulting URL is sent to the server. The
 * avatar in the application's user info is stored only when the server reply has errno 0 and a
 * non-empty avatar. Any upload or server failure reverts the preview by sending out the current
 * user info again. A static instance field points to the live activity between onCreate and
 * onDestroy.
 */
package com.obdario.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.more.view.SetIpActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.AccostRepository;
import com.misadex.AppConfig;
import com.misadex.AppEnv;
import com.misadex.AppUtils2;
import com.misadex.CustomProgressDialog;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.JsonUtil;
import com.misadex.ListUtil;
import com.misadex.MissCallManager;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.HttpRequests;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.misadex.CommonUtils;

@TypeMarker2
public class MeActivity extends BaseFragmentActivity {
	public Button    btn_setIp;
	public  MeFragment      meFragment;
	public static MeActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
		setRootViewFitsSystemWindows(false);
		StatusBarUtils.setTransparentStatusBar(this);
		instance = this;
		initView();
		CommonUtils.showFloatTips("my");
	}

	public final void initView() {
		btn_setIp = findViewById(R.id.btn_setIp);
		if (AppEnv.debugFlag) {
			btn_setIp.setVisibility(View.GONE);
		} else {
			btn_setIp.setVisibility(View.GONE);
		}
		btn_setIp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MeActivity.this, SetIpActivity.class);
				startActivity(intent);
			}
		});
		// When the activity is recreated, the fragment manager may already hold the fragment, and
		// reusing it avoids adding a second copy. commitAllowingStateLoss lets the add go through
		// even after the state has been saved.
		meFragment = (MeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_me_container);
		if (meFragment == null) {
			meFragment = new MeFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fl_me_container, meFragment)
					.commitAllowingStateLoss();
		}
	}

	public CustomProgressDialog progressDialog2;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case PictureConfig.CHOOSE_REQUEST:// 选择照片返回
					// 在Activity里面
					List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
					if (ListUtil.isNotEmpty(list)) {
						LocalMedia localMedia = list.get(0);
						// The compressed file is preferred, and the cropped file is used when no
						// compressed path is set.
						String imagePath = localMedia.getCompressPath();
						if (StringUtils2.isBlank(imagePath)) {
							imagePath = localMedia.getCutPath();
						}
						if (meFragment != null) {
							meFragment.showAvatar(imagePath);
						}
						if (progressDialog2 != null) {
							progressDialog2.dismiss();
						}
						// The temporary UserInfo carries only the local path, so listeners show
						// the new picture before the upload finishes.
						UserInfo tempUserInfo = new UserInfo();
						tempUserInfo.setAvatar_large(imagePath);
						tempUserInfo.setAvatar(imagePath);
						EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0041", tempUserInfo));

						// The object key is built from the "avatar_194/l" prefix and the local
						// path.
						String ossObjectKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", imagePath);
						Uri uriFromLocalPath = UriUtil.getUriFromFilePath(AppEnv.appContext, imagePath, 1);
						AliOssHelper.getInstance().uploadFileAsync("type_avatar"
								, ossObjectKey, uriFromLocalPath, new AliOssHelper.UploadCallback() {
							@Override
							public void onUploadSuccess(String objectKey, Uri uri, String ossUrl) {
								// updateAvatar is started from the UI thread. Its network reply is
								// handled again through runOnUiThread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										updateAvatar(ossUrl);
									}
								});
							}

							@Override
							public void onUploadFailure(Uri uri, String errorMsg) {
								// revertAvatarPreview posts its own work to the UI thread, so it
								// can be called from any callback thread.
								revertAvatarPreview("照片上传失败，请重新上传！");
							}
						});
					}
					break;
			}
		}
	}

	public final void updateAvatar(final String imagePath) {
		HttpRequests.uploadAvatarUrl(imagePath, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				revertAvatarPreview(e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on the callback thread, before the switch, and is read only
				// once.
				final String body = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						JSONObject jsonObject = JsonUtil.parseJsonObject(body, false);
						// A missing or unparsable errno becomes -1, so the reply counts as failed.
						// Success needs errno 0 and a non-empty avatar.
						int errno = JsonUtil.optInt(jsonObject, "errno", -1);
						String content = JsonUtil.optString(jsonObject, "content");
						String avatar = JsonUtil.optString(jsonObject, "avatar");
						String avatar_large = JsonUtil.optString(jsonObject, "avatar_large");
						if (errno == 0 && StringUtils2.isNotEmpty(avatar)) {
							if (ApplicationBase.getUserInfo() != null) {
								ApplicationBase.getUserInfo().setAvatar_large(avatar_large);
								ApplicationBase.getUserInfo().setAvatar(avatar);
							}
							if (meFragment != null) {
								meFragment.refreshAvatar();
							}
						} else {
							// On failure the server's content text is shown and the fragment
							// reloads user info, dropping the local preview.
							ToastUtil2.showDefault(content);
							if (meFragment != null) {
								meFragment.refreshUserInfo();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Rebroadcasts the stored user info under the same event key as the preview, so listeners
	 * return to the old avatar.
	 */
	private void revertAvatarPreview(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (StringUtils2.isNotEmpty(message)) {
					ToastUtil2.showDefault(message);
				}
				if (ApplicationBase.getUserInfo() != null) {
					EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0041", ApplicationBase.getUserInfo()));
				}
				if (meFragment != null) {
					meFragment.refreshUserInfo();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back leaves the app instead of just finishing this screen.
		AppUtils2.exitApp(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops it from pointing at a destroyed activity.
		instance = null;
	}

	@Override
	@EventSubscriber(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage<Object> eventMessage) {
		super.onMessageEvent(eventMessage);
		// Each me_ event key is mapped to one fragment refresh. Events that arrive before the
		// fragment exists are dropped.
		if ("me_EVENT_CODE_001".equals(eventMessage.getKey())) {
			if (meFragment == null) {
				return;
			}
			meFragment.refreshUserInfo();
		} else if ("me_EVENT_CODE_002".equals(eventMessage.getKey())) {
			if (meFragment == null) {
				return;
			}
			meFragment.refreshData();
		} else if ("me_EVENT_CODE_014".equals(eventMessage.getKey())) {
			if (meFragment == null) {
				return;
			}
			// Values that are not strings are ignored for both the tips and the avatar events.
			if (eventMessage.getValue() instanceof String) {
				String info = (String) eventMessage.getValue();
				meFragment.updateTips(info);
			}
		} else if ("me_EVENT_CODE_015".equals(eventMessage.getKey())) {
			if (eventMessage.getValue() instanceof String) {
				String imagePath = (String) eventMessage.getValue();
				// This only updates the preview and does not start an upload.
				if (meFragment != null) {
					meFragment.showAvatar(imagePath);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonUtils.showUnderageTips(MeActivity.this, "my");
		MissCallManager.getInstance().checkMissCall(false);
	}

}
