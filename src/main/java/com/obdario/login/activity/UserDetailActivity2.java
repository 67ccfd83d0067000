/*
 * Drives the profile screen a newly logged-in account fills in: avatar, nickname, gender, birthday
 * and an optional invite code, which are then posted to the user setinfo endpoint. onCreate loads
 * the presenter's config models, wires the views in init and applies a default gender and
 * nickname. Each gender change runs through onGenderSelected, which refreshes the nickname,
 * education and avatar state. Avatar images go from the camera or gallery to the crop screen, then
 * to uploadAvatarFile and uploadAvatarImage; the uploadState flags let a submit tapped mid-upload
 * wait for the upload to finish. Network callbacks return to the UI thread and end in
 * messageHandler, whose message codes choose between the main tab, the invite code screen, toasts
 * and dialogs.
 */
package com.obdario.login.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.dialog.kt.RegisterStayDialog;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.login.LoginInviteCodeActivity;
import com.obdario.login.data.model.EducationConfigModel;
import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.login.data.model.ImageConfigModel;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.login.data.model.NicknameConfigModel;
import com.obdario.model.entity.RecommendList;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.UserProfileManager;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil;
import com.misadex.AppLog;
import com.misadex.ResponseParser;
import com.misadex.FileUtils2;
import com.misadex.UserDetailPresenter;
import com.misadex.UserDetailView;
import com.misadex.ImageSaver;
import com.misadex.AppLog2;
import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.WaitDialog;
import com.misadex.KeyboardUtil;
import com.misadex.AdStrings;
import com.misadex.TextWatcherAdapter;
import com.misadex.AuthHelper;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.AppEnv;
import com.misadex.PreferenceManager2;
import com.misadex.UserDetailPresenterImpl;
import com.misadex.ImageLoader2;
import com.misadex.UrlStringTask;
import com.misadex.UserInfoStore;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.InviteCodeDialog;
import com.misadex.UserLoginBiz;
import com.misadex.FeatureSwitch;
import com.misadex.BaseDialog;
import com.misadex.BirthdayDialog;
import com.misadex.BeautyConfigLoader;
import com.misadex.TempFileHelper;
import com.misadex.ShareUtils;
import com.misadex.PermissionRequester;
import com.misadex.CustomObdarioDialog;
import com.misadex.HttpApi;
import com.misadex.AccostRepository;
import com.misadex.PictureSelectUtil;
import com.misadex.HttpClient;
import com.misadex.AdBitmapSaver;
import com.misadex.ApiError;
import com.misadex.ClickUtils;
import com.misadex.TipDialog;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.JsonParser;
import com.misadex.HttpRequests;
import com.misadex.ClipTypeConfig;
import com.misadex.BitmapUtils;
import com.misadex.StatusBarUtils;
import com.misadex.FontScaleManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.InvitationCodeDialog;
import com.misadex.StringUtils2;
import com.misadex.SexSelectDialog;
import com.misadex.AppConfig;
import com.misadex.ListUtil2;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

@Route(path = "/app/UserDetailActivity2")
public class UserDetailActivity2 extends BaseLoginActivity implements AsyncTaskCallback, AuthHelper.AuthListener, UserDetailView, View.OnClickListener {
	/**
	 * Decoded avatar kept after a successful upload. It is set to null when saving to the avatar
	 * file fails or when the server answers errno 313.
	 */
	public Bitmap m_bitmapHeader = null;
	/**
	 * Output path given to the camera capture; when request 1 returns, onActivityResult crops the
	 * image stored here.
	 */
	public String m_camerHeaderPath = null;
	/**
	 * Crop output and upload source. openPictureSelector and the button_pic click create it fresh,
	 * the request-188 branch overwrites it, and it is blanked when the server rejects an uploaded
	 * avatar.
	 */
	public String m_camerHeaderPathTemp = null;

	/**
	 * Numeric gender sent to the server: 0 until resolveGenderSelection or a default applies one,
	 * then 1 for the male label and 2 for the female label. The invite-code rule and the default
	 * avatar also read it.
	 */
	public int gender = 0;
	/**
	 * Set by BirthdayDialog. While it is blank, showBirthdayPickerDialog asks the presenter for a
	 * default that depends on sex.
	 */
	public String birthday = "";
	/**
	 * Gender label currently applied, "男" or "女", set only through setGenderText. onGenderSelected
	 * compares a new label against it so that a repeated selection does not call the server again.
	 */
	public String genderText = "";
	/**
	 * Whether a random placeholder nickname is offered. loadConfigModels and applyGenderConfig
	 * recompute it from the nickname config flags, and it controls the tv_getName view.
	 */
	public boolean isShowRandomName = true;

	public UserDetailPresenter presenter;
	public ImageConfigModel imageConfig;
	public NicknameConfigModel nicknameConfig;
	public GenderConfigModel genderConfig;
	public InvitionCodeConfigModel invitionCodeConfig;
	public EducationConfigModel educationConfig;

	/**
	 * Read from the KEY_TYPE extra. The value "3" hides the gender radios, so gender is then taken
	 * from genderText instead of from the checked button.
	 */
	public String entryType = "4";
	/**
	 * Gender returned in the setinfo response data. It is reset to empty before each submit, and
	 * when not empty it overrides gender when messageHandler stores the profile.
	 */
	public String serverGender = "";
	/**
	 * Per-gender education setting from EducationConfigModel; the value "0" stops education from
	 * being sent or stored.
	 */
	public String educationCode = "1";
	public String educationDesc = "学历";
	public String defaultEducation = "大专";
	public String education = "";
	/**
	 * Gender cached in preferences under the current login user id. A MAN or WOMAN value hides the
	 * gender picker in onCreate and presets that gender.
	 */
	public String cachedGender;
	/**
	 * Starts as UserInfo.MAN and follows the radio buttons. applyInitialGender switches on it, and
	 * it picks the birthday default.
	 */
	public String sex = UserInfo.MAN;
	public String responseBody;
	public WaitDialog pendingDialog;
	/**
	 * Spinner shown while the profile is submitted. It is dismissed by messageHandler, or by
	 * finishAvatarUploadState when an upload that a submit was waiting for ends without success.
	 */
	public WaitDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_detail2);
		setRootViewFitsSystemWindows(false);
		StatusBarUtils.setTransparentStatusBar(this);
		StatusBarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
		// The cache key carries the login user id, so a gender cached for another account is not
		// picked up.
		cachedGender = PreferenceManager2.getInstance().getStringWithDefault(
				"im_KEY_FAKE_GENDER_CACHE_" + AppConfig.getInstance().getLoginUserId(), "");
		if(getIntent().hasExtra("KEY_TYPE"))
		entryType=getIntent().getStringExtra("KEY_TYPE");
		showThirdNickname = PreferenceManager2.getInstance().getStringWithDefault("common_key_show_third_nickname", "1");
		// The constructed presenter is not stored here; the presenter field is assigned only in
		// setPresenter, and loadConfigModels on the next lines dereferences it, so it must already
		// be set by then.
		new UserDetailPresenterImpl(this);
		DeviceUtils2.dpToPx(this, 10.0F);
		// Configs load before init because init ends in applyInitialGender, which reads
		// nicknameConfig and isShowRandomName.
		loadConfigModels();
		init();
		registerActionReceiver();
		StatisticsUtil.trackButtonEvent(97);

		// Background task tagged 1000; its result comes back in doAfterAscTask, which matches that
		// same id.
		new UrlStringTask(this, 1000).executeTask(new String[0]);
		authHelper = new AuthHelper(this);
		authHelper.setListener(this);
		updateInvitationVisibility();
		// With a cached gender the choice is fixed: the label and radios are hidden and the
		// matching placeholder avatar is shown.
		if (UserInfo.MAN.equals(cachedGender) || UserInfo.WOMAN.equals(cachedGender)) {
			sexText.setVisibility(View.GONE);
			genderGroup.setVisibility(View.GONE);

			if (UserInfo.MAN.equals(cachedGender)) {
				m_userHeader.setImageResource(R.drawable.sex_boy_s);
				sex = UserInfo.MAN;
				// onGenderSelected runs before the radio is checked. Checking the radio then fires
				// the group listener, which calls onGenderSelected again with the same label;
				// because genderText now matches, updateSexOnServer is not called a second time.
				onGenderSelected("男");
				manCheckBox.setChecked(true);
			} else {
				m_userHeader.setImageResource(R.drawable.sex_girl_s);
				sex = UserInfo.WOMAN;
				onGenderSelected("女");
				grilCheckBox.setChecked(true);
			}
		}
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		// Runs after onResume, which also calls checkCameraPermission; the requestCode reset
		// inside that method keeps the camera from opening twice.
		checkCameraPermission();
	}

	/**
	 * 显示缓存的已上传头像
	 */
	public final void restoreCachedAvatar() {
		final String showThird = PreferenceManager2.getInstance().getStringWithDefault("login_KEY_CONFIG_SHOW_THIRD_PARTY", "1");
        AppLog.debugTag(TAG,"showThird=="+showThird+"OtherLoginInfo.headImage=="+AdStrings.avatar);

		// The key is written by uploadAvatarImage after a successful upload and cleared by
		// messageHandler after a successful registration, so an avatar uploaded earlier in the
		// same signup reappears when defaults are reapplied.
		String headImageUrl = PreferenceManager2.getInstance().getStringWithDefault("login_KEY_USERDETAIL_UPLOAD_AVATAR" + AppConfig.getInstance().getLoginUserId(), "");

		if (!TextUtils.isEmpty(headImageUrl)) {
			// Storing the URL in avatarUrl makes sendUserInfoToServer send this image rather than
			// the config default for the gender.
			avatarUrl = headImageUrl;
			ApplicationBase.getUserInfo().setAvatar(headImageUrl);
			ImageLoaderManager.getInstance().displayWithPlaceholder(this, headImageUrl, m_userHeader, R.drawable.kxq_icon_edit_user_photo);
			setAvatarIconVisible(false);
		} else {
			setAvatarIconVisible(true);
		}
	}

    /**
     * 注册时编辑头像
     */
    public final void editRegisterAvatar() {
        // The keyboard is hidden before the picker opens so it is not left showing over the
        // nickname field.
        StatisticsUtil.trackButtonEvent(102);
        if (etNickname != null) {
            KeyboardUtil.hideKeyboard(this, etNickname);
        }
        openPictureSelector();
    }
	
	public boolean genderUserPicked;

	/**
	 * Loads per-gender education values, fetching the config again from the presenter if it was
	 * null at start. Any label other than "男" takes the girl fields. It ends by refreshing the
	 * invite label, since setGenderText is the usual caller.
	 */
	public final void applyEducationConfig(String clickedSex) {
        /* 判断学历是否有配置 */
        if (educationConfig == null) {
            educationConfig = presenter.getEducationConfig();
        }
        if (educationConfig != null) {
            if ("男".equals(clickedSex)) {
                educationCode = educationConfig.getBoy();
                educationDesc = educationConfig.getBoy_desc();
            } else {
                educationCode = educationConfig.getGirl();
                educationDesc = educationConfig.getGirl_desc();
            }

            defaultEducation = educationConfig.getDefault_value();

        }

		updateInvitationVisibility();
	}

	/**
	 * Picks the random-nickname flag for the label: "男" and "女" read their own flag, and anything
	 * else reads the general flag. A null nicknameConfig leaves the previous flag in place.
	 */
	public final void applyGenderConfig(String selectedGender) {
		if (nicknameConfig != null) {

			/* 根据选择性别判断是否显示占位昵称 */
			if ("男".equals(selectedGender)) {
				/* 判断随机男昵称是否显示 */
				isShowRandomName = "1".equals(nicknameConfig.getIs_show_rand_boy());
			} else if ("女".equals(selectedGender)) {
				/* 判断随机女昵称是否显示 */
				isShowRandomName = "1".equals(nicknameConfig.getIs_show_rand_girl());
			} else {
				/* 判断随机昵称是否显示 */
				isShowRandomName = "1".equals(nicknameConfig.getIs_show_rand());
			}

		}
		// The nickname is cleared only when the user has not typed one; nicknameChanged stays
		// false while the field still equals serverNickname.
		if (etNickname != null && !nicknameChanged && !isShowRandomName) {
			serverNickname = "";
			setNicknameText("");
		}
		if (randomNicknameText != null) {
			if (isShowRandomName) {
				randomNicknameText.setVisibility(View.VISIBLE);
			} else {
				randomNicknameText.setVisibility(View.GONE);
			}
		}
	}

	// 初始化控件及相关事件
	public void init() {
		// View lookups must come before the listeners below. The listeners must be attached before
		// initGenderView, because checking a radio there has to reach onGenderSelected.
		randomNicknameText = (TextView) findViewById(R.id.tv_getName);
		setupRandomNicknameTouch();

		scrollView = (ScrollView) findViewById(com.makx.liv.R.id.scrollView);

		sexText = (TextView) findViewById(R.id.tv_set_sex);
		userDetailLayout = (RelativeLayout) findViewById(R.id.rel_userdetail);
		userDetailLayout.setOnClickListener(clickListener);
		
		leftBtn = (ImageView) findViewById(R.id.iv_left);
		leftBtn.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.tv_title);
		titleLogoText = (TextView) findViewById(R.id.tv_logo);
		rightText = (TextView) findViewById(R.id.tv_right);

		leftBtn.setVisibility(View.VISIBLE);

		loadImage = (ImageView) findViewById(R.id.loadImage);
		inviteText = (TextView) findViewById(R.id.tv_right_invite);
		inviteText.setOnClickListener(clickListener);
		final String mainTitle = PreferenceManager2.getInstance().getStringWithDefault(
				"login_KEY_CONFIG_MAIN_TITLE", "设置身份");
		final String subTitle = PreferenceManager2.getInstance().getStringWithDefault(
				"login_KEY_CONFIG_SUB_TITLE", "简单的介绍下自己");

		titleText.setText(mainTitle);
		titleLogoText.setText(subTitle);
		profile_layout = (RelativeLayout) findViewById(R.id.layout_birthday);
		profile_layout.setOnClickListener(clickListener);

		genderGroup = (RadioGroup) findViewById(R.id.rgRegisterUserGender);
		manCheckBox = (RadioButton) findViewById(R.id.rbRegisterUserMan);
		grilCheckBox = (RadioButton) findViewById(R.id.rbRegisterUserWoman);
		loginButton = findViewById(R.id.view_login);
		// The button stays enabled; the checks happen when it is tapped, in clickListener.
		loginButton.setEnabled(true);
		etNickname = (EditText) findViewById(R.id.et_nickname);
		etNickname.requestFocus();

		etProfile = (TextView) findViewById(R.id.et_birthday);
		m_userHeader = (RoundedImageView) findViewById(R.id.imIcon);
		m_cameraIcon = (ImageView) findViewById(R.id.iv_camera);
		etProfile.setOnClickListener(clickListener);
		m_userHeader.setOnClickListener(clickListener);
		etNickname.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);

		// The byte-length filter runs before the text changes. The watcher then caps the length at
		// 10 characters and tracks whether the user edited the server nickname.
		etNickname.setFilters(new InputFilter[] { filter });
		etNickname.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					// Cutting the text to 10 characters calls setText, which runs this watcher
					// again; the second pass finds length 10 or less and stops. For example,
					// pasting 12 characters keeps the first 10 and moves the cursor to the end.
					if (s.length() > 10) {
						etNickname.setText(s.toString().substring(0, 10));
						etNickname.setSelection(etNickname.getText().toString().length());
					}
					updateSubmitButton();
                    // nicknameChanged becomes true only when the text differs from the nickname
                    // last set by the server or the defaults, with null read as empty. Typing the
                    // same name back resets it to false.
                    if (!StringUtils.nullToEmpty(serverNickname).equals(s.toString())){
                        nicknameChanged = true;
                    }else {
                        nicknameChanged = false;
                    }
				}
			}
		});

		// OnCheckedChangeListener
		genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Sets sex and applies the label. An id outside these two changes nothing but
				// still refreshes the button.
				switch (checkedId) {
				case R.id.rbRegisterUserMan:
					sex = UserInfo.MAN;
					onGenderSelected("男");
					break;
				case R.id.rbRegisterUserWoman:
					sex = UserInfo.WOMAN;
					onGenderSelected("女");
					break;
				}
				updateSubmitButton();
			}
		});
		// Called after the group listener is attached, so a radio it checks goes through
		// onGenderSelected.
		initGenderView();
		etProfile.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
		// Applies the flag as loadConfigModels left it; a later gender change updates it through
		// applyGenderConfig.
		if (isShowRandomName) {
			randomNicknameText.setVisibility(View.VISIBLE);
		} else {
			randomNicknameText.setVisibility(View.GONE);
		}

		// Sets the default gender, nickname and cached avatar once the views and listeners exist.
		applyInitialGender();
	}
	public TextView inviteText;

	public RoundedImageView m_userHeader;
	public long starttime;
	public ImageView m_cameraIcon;

	public EditText etNickname;
	public TextView etProfile;

	public TextView rightText;
	public TextView titleText;
	public TextView titleLogoText;
	public View loginButton;
	public ImageView leftBtn;

	public RadioGroup genderGroup;
	public RelativeLayout userDetailLayout;
	public RadioButton manCheckBox;
	public RadioButton grilCheckBox;
	public ImageView loadImage;
	public TextView sexText;
	public RelativeLayout profile_layout;

	public String avatarUrl;
	public ScrollView scrollView;
	public TextView randomNicknameText;

	/**
	 * 设置当前性别并刷新对应的学历配置
	 * @param genderText the genderText to set
	 */
	public final void setGenderText(final String genderText) {
		this.genderText = genderText;
		applyEducationConfig(genderText);
	}

	/**
	 * A finger lifted on tv_getName asks the server for a gender update using the current label,
	 * but only while random nicknames are shown. onNicknameLoaded puts a returned nickname into
	 * the field.
	 */
	public final void setupRandomNicknameTouch() {
		randomNicknameText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isShowRandomName) {
						updateSexOnServer(genderText);
					}
				}
				// Returning true consumes every touch event, so tv_getName has no separate click
				// handling.
				return true;
			}
		});
	}

	public boolean defaultGenderApplied;

	/**
	 * Applies the defaults that match sex. For example, "f", "2" or "女" go to applyWomanDefault,
	 * and "m", "1", "男" or any unknown value go to applyManDefault. An empty sex falls back to
	 * cachedGender, choosing woman only when it equals UserInfo.WOMAN.
	 */
	public void applyInitialGender() {
		final String gender = sex;
		if (StringUtils.isNullOrEmpty(gender))  {
			//默认性别逻辑：缓存性别为女则为女，否则为男
			if (UserInfo.WOMAN.equals(cachedGender)) {
				applyWomanDefault();
				return;
			}
			applyManDefault();
			return;
		}
		switch (gender) {
			case "m":
			case "1":
			case "男":
				applyManDefault();
				break;
			case "f":
			case "2":
			case "女":
				applyWomanDefault();
				break;
			default:
				applyManDefault();
				break;
		}
	}

	/**
	 * Gender 1 and the male label are applied only when AdStrings.avatar is not empty; otherwise
	 * gender stays unchanged. The nickname comes from AdStrings.nickname when
	 * shouldUseSavedNickname allows it, otherwise from the config's boy name when random names are
	 * on, else empty. The cached avatar is restored last.
	 */
	public void applyManDefault() {
        if ( !StringUtils.isEmpty(AdStrings.avatar)){
            gender = 1;
            setGenderText("男");
            applyGenderConfig("男");
        }
        String name = null;
		if (shouldUseSavedNickname()) {
            name = StringUtils2.nullToEmpty(AdStrings.nickname);
        }else if (nicknameConfig != null){
            if (isShowRandomName){
                name = nicknameConfig.getBoy();
            }else {
                name = "";
            }
        }
        applyNicknameDefault(name);
		updateSubmitButton();
		restoreCachedAvatar();
	}

	/**
	 * Same steps as applyManDefault with gender 2, the female label and the config's girl
	 * nickname.
	 */
	public void applyWomanDefault() {
        if ( !StringUtils.isEmpty(AdStrings.avatar)){
            gender = 2;
            setGenderText("女");
            applyGenderConfig("女");
        }
        String name = null;
        if (shouldUseSavedNickname()) {
            name = StringUtils2.nullToEmpty(AdStrings.nickname);
        }else if (nicknameConfig != null){
            if (isShowRandomName){
                name = nicknameConfig.getGirl();
            }else {
                name = "";
            }
        }
        applyNicknameDefault(name);
		updateSubmitButton();
		restoreCachedAvatar();
	}

    /**
     * serverNickname is assigned before the field is set. The text watcher therefore sees equal
     * values and leaves nicknameChanged false. With a null nicknameConfig and no saved nickname,
     * the field is left as it is.
     */
    public final void applyNicknameDefault(String nickName) {
        if (shouldUseSavedNickname()) {
            setNicknameText(StringUtils2.nullToEmpty(AdStrings.nickname));
        }else if (nicknameConfig != null) {
            if (isShowRandomName){
                serverNickname = nickName;
            }else {
                serverNickname = "";
            }
            setNicknameText(serverNickname);
        }
    }

    /**
     * Null is written as empty, and the cursor is moved to the end so the user can keep typing.
     */
    public final void setNicknameText(String text) {
        etNickname.setText(StringUtils.nullToEmpty(text));
        etNickname.setSelection(etNickname.length());
    }

    public String showThirdNickname;
    /**
     * True only when AdStrings.nickname is not empty and the common_key_show_third_nickname
     * preference, read in onCreate, is "1".
     */
    public final boolean shouldUseSavedNickname() {
        return !StringUtils.isNullOrEmpty(AdStrings.nickname) && "1".equals(showThirdNickname);
    }

	@Override
	public void setPresenter(UserDetailPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Applies a gender label chosen by the user, by a default or by the server. It updates the
	 * nickname flag, requests a server-side gender update only when the label is new, random names
	 * are on and the user has not edited the nickname, stores the label, and restores the cached
	 * avatar unless one was picked on this screen.
	 */
	public final void onGenderSelected(String selectedGender) {
		applyGenderConfig(selectedGender);
		if (!nicknameChanged && !StringUtils.nullToEmpty(selectedGender).equals(genderText) && isShowRandomName) {
			updateSexOnServer(selectedGender);
		}
		setGenderText(selectedGender);
		if (!avatarPicked) {
			restoreCachedAvatar();
		}

		// The first call, made while the defaults are applied, shows no notice. Later calls show
		// the config message for that gender: type "2" as a toast when the message is not empty,
		// type "1" as a dialog, and any other type shows nothing.
		if (defaultGenderApplied && genderConfig != null) {
			String notice = "";
			String type = "2";
			if ("男".equals(genderText)) {
				type = genderConfig.getBoyType();
				notice = genderConfig.getBoyMsg();
			} else if ("女".equals(genderText)) {
				type = genderConfig.getGirlType();
				notice = genderConfig.getGirlMsg();
			}

			if ("2".equals(type)) {
				if (!TextUtils.isEmpty(notice)) {
					ToastUtil.showDefault(notice);
				}
			} else if ("1".equals(type)) {
				showWarningDialog(notice);
			}
		}
		// After the first call, every later selection gets the notice logic above.
		// uploadAvatarImage clears this flag before applying a server default gender so that
		// default also shows no notice.
		if (!defaultGenderApplied) {
			defaultGenderApplied = true;
		}
	}

	/**
	 * Shows nothing for an empty notice. The single button only resets the dialog.
	 */
	public final void showWarningDialog(String notice) {
		if (!StringUtils.isEmpty(notice)) {
			CustomObdarioDialog obdarioDialog = new CustomObdarioDialog(this);
			obdarioDialog.setMessageWithService(notice);
			obdarioDialog.setTitle("温馨提示");
			obdarioDialog.setButtonTexts("我知道了", null, null);
			obdarioDialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
				@Override
				public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog source, Object Arg1, Object Arg2) {
					obdarioDialog.resetDialog();
				}
			});
			obdarioDialog.show();
		}
	}

	/**
	 * Rejects any input that would push the GB18030 byte count of the whole field past 20. For
	 * example, the field "abcdefghij" is 10 bytes, and typing one common CJK character, which
	 * takes 2 bytes, gives 12 and is accepted. The whole current text is counted even when part of
	 * it is being replaced.
	 */
	public InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
			try {
				// 获取字符串字节数
				if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 20) {
					return "";
				}
				// 删除时去掉所选的字符
				if (source.length() < 1 && dend - dstart >= 1) {
					return "";
				}
			} catch (UnsupportedEncodingException e) {
				return "";
			}
			return source;
		}
	};

	/**
	 * Shared click handler for the birthday row, avatar, nickname, radios, background, submit and
	 * invite label. Its submit branch checks the form in order and then starts the upload-aware
	 * submit.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.et_birthday:
			case R.id.layout_birthday:
				StatisticsUtil.onEvent(StatisticsUtil.data_birthday);
				showBirthdayPickerDialog();
				break;
			case R.id.imIcon:
				StatisticsUtil.onEvent("RegUserDetailAvatarClicked");
				editRegisterAvatar();
				break;

			case R.id.button_pic:
				// Fresh temp paths are made for each pick. The system image chooser returns under
				// request 2, the same branch used for the gallery picker.
				m_camerHeaderPath = MediaManager.createTempImagePath();
				m_camerHeaderPathTemp = MediaManager.createTempImagePath();
				TempFileHelper.createFile(m_camerHeaderPathTemp);
				Intent local = new Intent("android.intent.action.PICK");
				local.setType("image/*");
				startActivityForResult(Intent.createChooser(local, getResources().getString(R.string.public_user_head_set_photo)), 2);
				break;
			case R.id.rbRegisterUserMan:
			case R.id.rbRegisterUserWoman:
				// Marks that the user chose a gender, so the default gender returned with an
				// avatar upload does not override it.
				genderUserPicked = true;
				break;

			case R.id.rel_userdetail:
				KeyboardUtil.hideKeyboard(UserDetailActivity2.this, etNickname);
				break;
			case R.id.view_login:
				// Repeated fast taps are dropped, so a double tap cannot send two submissions.
				if (ClickUtils.isFastClick()) {
					return;
				}
                StatisticsUtil.onEvent(StatisticsUtil.datasubmission);

                // Gender is resolved before the checks below, because the gender == 0 branch and
                // isInviteCodeRequired read the field it sets.
                resolveGenderSelection();

                StatisticsUtil.trackButtonEvent(6);
                if (!AppInfo2.isNetworkConnected()) {
                    ToastHelper.getInstance().showLongToast(UserDetailActivity2.this, "网络异常，请检查网络");
                } else {
                    final String nickname = etNickname.getText().toString().trim();
                    // A blank nickname stops the submit with a tip dialog; dismissing it puts
                    // focus back on the field and shows the keyboard 200 ms later.
                    if (StringUtils.isEmpty(nickname) || CommonUtils.isBlankString(nickname)) {
						TipDialog dialog = new TipDialog(UserDetailActivity2.this);
						dialog.setMessage("请输入昵称");
						dialog.setCanceledOnTouchOutside(false);
						dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
							@Override
							public void onSelect(int index) {
								etNickname.requestFocus();
								etNickname.postDelayed(new Runnable() {
									@Override
									public void run() {
										KeyboardUtil.showKeyboard(UserDetailActivity2.this,etNickname);
									}
								},200L);
							}

							@Override
							public void onConfirm(int index, Object obj) {

							}

						});
						dialog.setCancelable(true);
						dialog.setConfirmText("知道了");
						if (dialog.getSubMessageView() != null){
							dialog.getSubMessageView().setVisibility(View.GONE);
						}
						if (dialog.getMessageView() != null) {
							dialog.getMessageView().setMaxWidth(DeviceUtils2.dpToPx(UserDetailActivity2.this,134.0F));
						}
						dialog.show();
                    } else if (gender == 0) {
                        SexSelectDialog exitSelect = new SexSelectDialog(UserDetailActivity2.this);
                        exitSelect.setOnItemClickListener(new SexSelectDialog.OnSexSelectedListener<String>()  {
                            @Override
                            public void OnItemClick(View view, String name) {
                                switch (view.getId()) {
                                    case R.id.image_view_man:
                                    case R.id.image_view_woman:
                                    case R.id.tv_ensure:
                                        if (UserInfo.MAN.equals(name)) {
                                            manCheckBox.setChecked(true);
                                        } else {
                                            grilCheckBox.setChecked(true);
                                        }
                                        break;
                                }
                            }
                        });
                        exitSelect.show();
                    } else {

                        // A missing birthday opens the picker rather than submitting.
                        if (StringUtils.isEmpty(etProfile.getText().toString())) {
                            showBirthdayPickerDialog();
                        } else if (isInvitationVisible && isInviteCodeRequired() && StringUtils2.isBlank(inviteCode)) {
                            showInviteCodeInputDialog();
                            ToastUtil.showDefault("请输入邀请码");
                        } else {

                            // This spinner stays up until messageHandler or a failed upload
                            // dismisses it.
                            loadingDialog = new WaitDialog(UserDetailActivity2.this);
                            loadingDialog.resetToCompact();
                            loadingDialog.showSpinner();
                            /**完善资料时是否等待头像上传*/
                            final String upLoadAvatar = PreferenceManager2.getInstance().getString("common_KEY_WAIT_UPLOAD_AVATAR");
                            // With common_KEY_WAIT_UPLOAD_AVATAR set to "1" and an upload still
                            // running, the submit is deferred: isClickSetInfo tells
                            // uploadAvatarImage to submit when the upload succeeds. Otherwise the
                            // submit starts right away.
                            if ("1".equals(upLoadAvatar)) {
                                if (!uploadState.isUploadImage) {
                                    submitRegistration();
                                } else {
                                    uploadState.isClickSetInfo = true;
                                }
                            } else {
                                submitRegistration();
                            }
                            if (!StringUtils.isEmpty(etNickname.getText().toString().trim())) {
                                StatisticsUtil.onEvent(StatisticsUtil.data_name);
                            }
                            if (!StringUtils.isEmpty(getInviteCodeValue())) {
                                StatisticsUtil.onEvent(StatisticsUtil.data_invitationCode);
                            }

                        }

                    }
                }
                break;

			case R.id.tv_right_invite:
				showInviteCodeInputDialog();
				break;
			}
		}
	};

    /**
     * Code typed into InviteCodeDialog. shareInviteCode holds the code accepted in the share
     * dialog after errno 319, and getInviteCodeValue chooses between the two.
     */
    public String inviteCode = "";
    public String shareInviteCode = "";

	/**
	 * 验证成功，提交到服务器注册用户
	 */
	public void submitRegistration() {
		sendUserInfoToServer();
	}

	/**
	 * A code accepted through the share dialog (error 319 path) is sent when present. Otherwise,
	 * with the invite label visible, the typed code is sent.
	 */
	public final String getInviteCodeValue() {
		if (isInvitationVisible && TextUtils.isEmpty(shareInviteCode)) {
			return inviteCode;
		}

		return shareInviteCode;
	}

	/**
	 * sexUpdating lets only one gender request run at a time; it is cleared in onNicknameLoaded
	 * and onError. "男" maps to MAN, "女" to WOMAN and any other label to UNKNOWN_SEX.
	 */
	public final void updateSexOnServer(String gender) {
		if (!sexUpdating) {
			sexUpdating = true;
			String sex = UserInfo.UNKNOWN_SEX;
			if ("男".equals(gender)) {
				sex = UserInfo.MAN;
			} else if ("女".equals(gender)) {
				sex = UserInfo.WOMAN;
			}
			presenter.saveGender(sex);
		}
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onNicknameLoaded(String nickname) {
		serverNickname = nickname;
		setNicknameText(nickname);
		sexUpdating = false;
	}

	@Override
	public void onError(ApiError error) {
		handleErrorAction(error);
		sexUpdating = false;
	}

	/**
	 * Flags shared by the submit click and the avatar upload: isUploadImage is true from the start
	 * of an upload until finishAvatarUploadState, and isClickSetInfo records a submit that is
	 * waiting for that upload.
	 */
	public class UploadImgStateBean implements Serializable {
		public boolean isClickSetInfo; // 是否点击完善资料

		public boolean isUploadImage; //是否开始图片上传

	}


	public UploadImgStateBean uploadState = new UploadImgStateBean();
	public boolean sexUpdating;

	/**
	 * Reads the cropped temp image, saves it as a JPEG named after the user id, shows it, and
	 * uploads it to object storage under an avatar key. A successful upload passes the URL to
	 * uploadAvatarImage; a failure resets the upload state on the UI thread.
	 */
	public final void uploadAvatarFile() {
        starttime = System.currentTimeMillis();
		final Bitmap bitmap = BitmapUtils.loadBitmap(m_camerHeaderPathTemp);
		String fileName = AdBitmapSaver.saveBitmapToJpg(bitmap, ApplicationBase.getUserLoginInfo().getUserid());

		AppLogs.logErrorMessage("=====fileName_big===="+fileName);
		// A blank name is only logged here; the null check below decides whether the upload runs.
		if(StringUtils2.isBlank(fileName)){
			AppLog2.logWithTag("注册", "fileName_big isEmpty");
		}
		// 异步上传图片给服务器
		if (fileName != null) {
			Bitmap bmp = BitmapFactory.decodeFile(fileName);

			ImageLoaderManager.getInstance().display(this, bmp,m_userHeader);
            // Set before the asynchronous upload starts, so a submit tapped meanwhile can see the
            // upload and wait for it.
            uploadState.isUploadImage = true;
			String imageKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", fileName);
			Uri fileUri = UriUtil.getUriFromFilePath(AppEnv.appContext, fileName, 1);
			AliOssHelper.getInstance().uploadFileAsync("type_avatar", imageKey, fileUri, new AliOssHelper.UploadCallback() {
				@Override
				public void onUploadSuccess(String type, Uri filePath, String url) {
					uploadAvatarImage(url, bitmap);
				}

				@Override
				public void onUploadFailure(Uri filePath, String msg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
                            finishAvatarUploadState();
							ToastUtil.showDefault("照片上传失败，请重新上传！");
						}
					});
				}
			});
			// The camera badge is hidden once a local image is shown, and shown again when no file
			// was produced.
			setAvatarIconVisible(false);
		} else {
			AppLog2.logWithTag("注册", "fileName_big == null");
			setAvatarIconVisible(true);
		}

	}

	/**
	 * Ends an upload. For example, if a submit was waiting when the upload fails, both flags are
	 * cleared and the loading dialog is dismissed. If nothing was waiting, only isUploadImage is
	 * cleared.
	 */
	public final void finishAvatarUploadState() {
		if (uploadState.isUploadImage) {
			uploadState.isUploadImage = false;
			if (uploadState.isClickSetInfo) {
				hideLoadingDialog();
				uploadState.isClickSetInfo = false;
			}
		}
	}

	/**
	 * 把头像地址提交到服务器
	 */
	public final void uploadAvatarImage(String url, final Bitmap bitmap) {
		// Registers the uploaded URL with the server. On errno 0 with both avatar fields present,
		// it updates and saves the user info, caches the URL for restoreCachedAvatar, moves the
		// bitmap into the avatar file, and runs a waiting submit.
		HttpRequests.uploadAvatarUrl(StringUtils.nullToEmpty(url), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finishAvatarUploadState();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on the callback thread, before the hop to the UI thread,
				// because it is consumed there.
				final String result = response.body().string();
				AppLogs.logErrorMessage("=====头像===time1===" + (System.currentTimeMillis() - starttime) + "===upImg====backStr========" + result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hidePendingDialog();
						try {
							if (StringUtils.isNotEmpty(result)) {
								JSONObject json = ResponseParser.parseJsonObject(result, false);
								int errno = ResponseParser.getInt(json, "errno", -1);
								String content = ResponseParser.getString(json, "content");
								String avatar = ResponseParser.getString(json, "avatar");
								String avatarLarge = ResponseParser.getString(json, "avatar_large");
								// Unless the user picked a gender, the server's default_gender is
								// applied with no notice, since the flag reset makes it count as
								// the first selection again.
								if (!genderUserPicked) {
									defaultGenderApplied = false;
									applyServerDefaultGender(json);
								}
								// errno is turned into a string, so a missing errno reads "-1" and
								// takes the generic failure branch. Success needs "0", a non-null
								// avatar_large and an avatar that is not "".
								String[] results = {String.valueOf(errno), avatarLarge, avatar, content};
								if ("0".equals(results[0]) && results[1] != null && !"".equals(results[2])) {
									if (ApplicationBase.getUserInfo() != null) {
										ApplicationBase.getUserInfo().setAvatar_large(results[1]);
										ApplicationBase.getUserInfo().setAvatar(results[2]);
										avatarUrl = results[2];
										ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
										new UserInfoStore().saveUserInfo(ApplicationBase.getUserInfo());
										// The cached URL lets restoreCachedAvatar show this avatar
										// again if the defaults are reapplied during the same
										// signup.
										PreferenceManager2.getInstance().putStringSync("login_KEY_USERDETAIL_UPLOAD_AVATAR" + AppConfig.getInstance().getLoginUserId(), StringUtils.nullToEmpty(results[2]));
									}
									if (messageHandler != null) {
										// Message 4 dismisses the dialogs and refreshes the submit
										// button on the UI thread.
										messageHandler.sendEmptyMessage(4);
									}
									String avatarFileName = MediaManager.getAvatarFileName(results[2]);
									if (ImageSaver.saveBitmap(bitmap, avatarFileName, false)) {
										// When the bitmap saves, the temp crop file is renamed
										// into the user head path; otherwise the kept header
										// bitmap is released.
										new File(m_camerHeaderPathTemp).renameTo(new File(MediaManager.getUserHeadPath(avatarFileName, true)));
										m_bitmapHeader = BitmapFactory.decodeFile(MediaManager.getUserHeadPath(avatarFileName, false));
									} else {
										BitmapUtils.recycleBitmap(m_bitmapHeader);
										m_bitmapHeader = null;
									}
									// A submit deferred during the upload runs now. Clearing
									// isClickSetInfo afterwards keeps finishAvatarUploadState from
									// dismissing the loading dialog that this submit now uses.
									if (uploadState.isClickSetInfo) {
										submitRegistration();
										uploadState.isClickSetInfo = false;
									}
								} else if ("313".equals(results[0])) {
									m_bitmapHeader = null;
									m_camerHeaderPathTemp = "";
									sendHandlerMessage(3, "图片保存失败，请重试!(313)");
								} else {
									m_camerHeaderPathTemp = "";
									sendHandlerMessage(3, "图片保存失败，请重试!");
								}
								AppLogs.logErrorMessage("===upImg====m_camerHeaderPathTemp========" + m_camerHeaderPathTemp);
								// The temp file is deleted and the bitmap recycled on every parsed
								// response.
								TempFileHelper.deleteFile(m_camerHeaderPathTemp);
								BitmapUtils.recycleBitmap(bitmap);
							} else {
								BitmapUtils.recycleBitmap(bitmap);
							}
						} catch (Exception e) {
							AppLogs.logException(e);
						}
						// Runs after every response, including one whose body was empty or failed
						// to parse.
						finishAvatarUploadState();
					}
				});
			}
		});
	}

	/**
	 * 是否显示邀请码标签
	 */
	public boolean isInvitationVisible = true;

	/**
	 * Shows the invite label when login_KEY_REGISTER_INVITATION_POSITION is "1"; otherwise the
	 * flag turns false but the label's visibility is not changed here.
	 */
	public final void updateInvitationVisibility() {
		final String isShow = PreferenceManager2.getInstance().getStringWithDefault("login_KEY_REGISTER_INVITATION_POSITION", "1");
		isInvitationVisible = "1".equals(isShow);
		if (isInvitationVisible) {
			inviteText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 显示相机图标
	 * @param b
	 */
	public final void setAvatarIconVisible(boolean b) {
		// INVISIBLE rather than GONE keeps the badge's space in the layout.
		if (m_cameraIcon == null) {
			return;
		}
		int visibility = b ? View.VISIBLE : View.INVISIBLE;
		m_cameraIcon.setVisibility(visibility);
	}



	/**
	 * Posts to messageHandler so any thread can hand a result code and payload to the UI.
	 */
	public void sendHandlerMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}

	/**
	 * 处理消息
	 */
	public Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Successful registration: stores the submitted profile in the app user info, then
				// opens the main tab, or the invite code screen when the stored isinvite value is
				// not 0.
				hideLoadingDialog();
				ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).commit();

				SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("open_attractlist", "0");
				PreferenceManager2.getInstance().putBooleanSync("login_KEY_LOGIN_OUT_PWD", true);

				if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
					ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
					ApplicationBase.getUserInfo().setNickname(etNickname.getText().toString());
					ApplicationBase.getUserInfo().setBirthday(birthday);
					ApplicationBase.getUserInfo().setGender(String.valueOf(gender));
					ApplicationBase.getUserLoginInfo().setGender(String.valueOf(gender));
					// isGirl is true for any gender other than 1, so gender 0 also counts as girl
					// until serverGender below overrides it.
					PrefsUtils.putBoolean("isGirl", gender != 1);
					if (!"0".equals(educationCode)
							&& StringUtils2.isNotEmpty(education)) {
						ApplicationBase.getUserInfo().setEducation(education);
					}

					// A gender returned by the server replaces the submitted one in both user
					// objects, in the isGirl flag and in the user flag update.
					if(StringUtils2.isNotEmpty(serverGender)){
						ApplicationBase.getUserInfo().setGender(serverGender);
						ApplicationBase.getUserLoginInfo().setGender(serverGender);
						PrefsUtils.putBoolean("isGirl",!"1".equals(serverGender));
					}
					new UserInfoStore().saveUserInfo(ApplicationBase.getUserInfo());
					if(StringUtils2.isNotEmpty(serverGender)){
						new UserLoginBiz().updateUserFlag(serverGender);
					}else {
						new UserLoginBiz().updateUserFlag(String.valueOf(gender));
					}

					ApplicationBase.defaultPrefs.edit().putBoolean("isFirstPop", true).commit();
					// The tag from the response data is forwarded to MainTabActivity; a missing or
					// non-string payload becomes empty.
					String tag = msg.obj != null && msg.obj instanceof String ? (String) msg.obj : "";
					int isInviteCode = ApplicationBase.defaultPrefs.getInt("isinvite", 0);

					// Clears the avatar cached during signup, since it now belongs to a finished
					// registration.
					PreferenceManager2.getInstance().putStringSync("login_KEY_USERDETAIL_UPLOAD_AVATAR" + AppConfig.getInstance().getLoginUserId(),"");

					if (isInviteCode == 0) {
						// 进入主界面
						goToMainTab(tag);
					} else {
						Intent intent = new Intent(UserDetailActivity2.this, LoginInviteCodeActivity.class);
						startActivity(intent);
						finish();
					}

					EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0165"));
				}
				break;
			// Errno 303: only the loading dialog is dismissed before the server message is shown.
			case 1:
				hideLoadingDialog();
				ToastHelper.getInstance().showLongToast(UserDetailActivity2.this, (String) msg.obj);
				break;
			// Generic failure, both from uploads and from submits; both dialogs are dismissed
			// before the message appears.
			case 3:
				hidePendingDialog();
				hideLoadingDialog();
				ToastHelper.getInstance().showLongToast(UserDetailActivity2.this, (String) msg.obj);
				break;
			case 4:
				hidePendingDialog();
				hideLoadingDialog();
				updateSubmitButton();
				break;
			case 5:
				  // Opens the recommendation screen with the RecommendList payload and closes this
				  // screen.
				  RecommendList recommend = (RecommendList) msg.obj;
				  startActivity(new Intent(UserDetailActivity2.this, NewRecommendAnchorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("recommend", recommend));
				  finish();
				break;
			// Errno 701: shows the server text in a dialog whose button reopens the avatar picker;
			// the close icon only dismisses it.
			case 701:
				hidePendingDialog();
				hideLoadingDialog();
				if (msg.obj instanceof String) {
					String content = (String) msg.obj;
					CustomObdarioDialog dialog = new CustomObdarioDialog(UserDetailActivity2.this);
					dialog.setTitle("温馨提示");
					dialog.setMessageWithService(content);
					dialog.setCancelable(true);
					if (dialog.getCloseIcon() != null) {
						dialog.getCloseIcon().setVisibility(View.VISIBLE);
						dialog.getCloseIcon().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
					dialog.setButtonTexts("去上传", null, null);
					dialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
						@Override
						public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog source, Object Arg1, Object Arg2) {
							if (DialogEnum.DialogPick.ok.equals(pick)) {
								dialog.dismiss();
								editRegisterAvatar();
							}
						}
					});
					dialog.show();

				}
				break;
            // Errno 319: opens the invite share dialog, whose confirm button submits again with
            // that code.
            case 319:
                hidePendingDialog();
                hideLoadingDialog();
                showInviteCodeDialog();
                break;
			default:
				break;
			}
		}
	};

    /**
     * Applies default_gender from a server response, "1" for male and "2" for female. With
     * entryType "3" the radios are hidden, so the label is applied directly; otherwise a radio is
     * checked and its listener applies the label. Other values change nothing.
     */
    public final void applyServerDefaultGender(JSONObject data) {
        if ("3".equals(entryType)) {
            if ("1".equals(ResponseParser.getString(data, "default_gender"))) {
                onGenderSelected("男");
            }else if ("2".equals(ResponseParser.getString(data, "default_gender"))) {
                onGenderSelected("女");
            }
        }else {
            if ("1".equals(ResponseParser.getString(data, "default_gender"))) {
                manCheckBox.setChecked(true);
            }else if ("2".equals(ResponseParser.getString(data, "default_gender"))) {
                grilCheckBox.setChecked(true);
            }
        }
    }

    /**
     * Reads the per-gender required flag. For example, gender 1 with boy "1" is required, while
     * gender 2, or gender 0, reads the girl flag. With no config it returns false.
     */
    public boolean isInviteCodeRequired() {
        if (invitionCodeConfig != null && invitionCodeConfig.getIs_required_new() != null) {
            final InvitionCodeConfigModel.IsRequiredNew isRequired = invitionCodeConfig.getIs_required_new();
            if (gender == 1) {
                return ("1".equals(isRequired.getBoy()));
            }

            return ("1".equals(isRequired.getGirl()));
        }

        return false;
    }

    public boolean nicknameChanged;
    public String serverNickname;
    public boolean avatarPicked;

    public boolean birthdaySelected;

    /**
     * Starts a square crop at the configured big header size and writes the result to
     * m_camerHeaderPathTemp; the result returns as request 3. If no crop activity can be found,
     * nothing happens.
     */
    public void cropImage(final Uri photoUri) {
        final int m_iBigHeaderSize = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(photoUri, "image/*"); //设置数据源
            intent.putExtra("crop", true); //可裁剪
            intent.putExtra("quality", 95); // 图片质量
            intent.putExtra("aspectX", 1); //输出图像的 宽高比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", m_iBigHeaderSize);
            intent.putExtra("outputY", m_iBigHeaderSize);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("type", "3");

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(m_camerHeaderPathTemp)));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.requestCode = requestCode;
    }

    public AuthHelper authHelper;

	@Override
	public void onResume() {
		// Also checks the camera permission; the reset in checkCameraPermission keeps this and
		// onPostResume from both opening the camera.
		super.onResume();
		checkCameraPermission();
		StatisticsUtil.onEvent(StatisticsUtil.data_page);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter, dismisses open dialogs and unregisters the receiver, nulling it
        // so a second call does nothing.
        presenter.release();
        hidePendingDialog();
        hideLoadingDialog();

        if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
			actionReceiver = null;
		}
    }
    /**
     * 监听资料刷新及拍照返回图片路径
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
			if (intent == null) {
				return;
			}
			if (CallActionConstants.USER_DETAIL_UPDATE_ACTION.equals(intent.getAction())) {
				if (etNickname != null && m_userHeader != null) {
					applyInitialGender();
				}
			} else if (intent.getAction().equals(CallActionConstants.OPEN_CAMERA_RESULT)) {
					// The path is turned into a file URI for cropping; an empty path only shows a
					// toast.
					String path = intent.getStringExtra("path");
					if (StringUtils.isNotEmpty(path)) {
						UserDetailActivity2.this.cropImage(Uri.parse("file://" + path));
					} else {
						ToastHelper.getInstance().showLongToast(UserDetailActivity2.this, "拍照图片路径返回为空");
					}
			}else if (intent.getAction().equals(CallActionConstants.OPEN_CAMERA_ON_BEAUTY)) {
				startMyActivity(new Intent(UserDetailActivity2.this,
						MyCameraQiniuActivity.class));
			}

		}
    };

    // 注册广播接收器
    public void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CallActionConstants.USER_DETAIL_UPDATE_ACTION);
        intentFilter.addAction(CallActionConstants.OPEN_CAMERA_RESULT);
        intentFilter.addAction(CallActionConstants.OPEN_CAMERA_ON_BEAUTY);
        // Limited to in-app broadcasts on every Android version (below 13 through ContextCompat's
        // not-exported permission).
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

	// 刷新提交按钮状态
	public final void updateSubmitButton() {

		boolean birthAvailable = StringUtils.isNotEmpty(etProfile.getText().toString());
		String nickname = etNickname.getText().toString().trim();
		if (birthAvailable && !StringUtils.isEmpty(nickname)) {
			CommonUtils.isBlankString(nickname);
		}
		loginButton.setEnabled(true);
	}

	public final void checkCameraPermission() {
		// Acts only right after request code 1 came back, and the code is reset to -1 on every
		// call. This means it fires once, even though both onResume and onPostResume call it.
		if (requestCode == 1) {
			// Permission granted after request 1 opens the camera; otherwise a dialog asks the
			// user to enable it in settings, again under code 1.
			if (PermissionRequester.checkPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			} else {
				PermissionRequester.showPermissionDialog(this, 1,
						"会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限",
						new String[]{"android.permission.CAMERA"});
			}
		}
		requestCode = -1;
	}

	/**
	 * 启动Activity并显示动画
	 */
	public void startMyActivity(Intent intent) {
		// Starts the screen with a right-to-left slide in and fade out.
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
	}

	/**
	 * Last permission request code; -1 means there is nothing pending to act on.
	 */
	public int requestCode = -1;

	/**
	 * 打开相册选择头像
	 */
	public final void openPictureSelector() {
		m_camerHeaderPath = MediaManager.createTempImagePath();
		m_camerHeaderPathTemp = MediaManager.createTempImagePath();
		TempFileHelper.createFile(m_camerHeaderPathTemp);
		if (ClipTypeConfig.getInstance().isClipType()){
			PictureSelectUtil.openAvatarEditor(UserDetailActivity2.this, true, true, true, "0");
			return;
		}
		PictureSelector.create(UserDetailActivity2.this)
				.openGallery(PictureMimeType.ofImage())
				.theme(R.style.picture_default_style)
				.maxSelectNum(9)
				.minSelectNum(1)
				.imageSpanCount(4)
				.selectionMode(1)
				.isCamera(true)
				.isZoomAnim(true)
				.enableCrop(false) // 是否裁剪
				.compress(false)// 是否压缩
				.synOrAsy(true)
				.glideOverride(160, 160)
				.withAspectRatio(1, 1)// 裁剪比例
				.minimumCompressSize(100)
				.forResult(2);
	}

	public final void openCamera() {
		// The capture is written to m_camerHeaderPath and returns under request 1.
		DeviceUtils2.captureImage(this, m_camerHeaderPath, 1);
	}


	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// A cancelled picker, camera or crop leaves the state as it is.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// Request 1, camera: the captured file is sent to cropping; failures are ignored.
		if (requestCode == 1) {
			/*
			* 拍照
			* */
			try {
				cropImage(Uri.fromFile(new File(m_camerHeaderPath)));
			} catch (Exception e) {

			}
			return;
		} else if (requestCode == 3) {
			/*
			* 裁剪照片
			* */
			try {
				// Request 3, crop: uploads the cropped temp file and marks the avatar as picked,
				// so later gender changes do not restore the cached one.
				if (intent != null && !StringUtils.isNullOrEmpty(m_camerHeaderPathTemp)) {
					Uri uri = Uri.fromFile(new File(m_camerHeaderPathTemp));
					if (uri == null) {
						AppLog2.logWithTag("注册", "uri == null,m_camerHeaderPathTemp:" + m_camerHeaderPathTemp);
						return;
					}
					updateSubmitButton();
					uploadAvatarFile();
					avatarPicked = true;
				}
			} catch (Exception e) {

			}
			return;
	}  else if (requestCode == 2) {
			/*
			 * 相册
			 * */
			if (intent != null){
				try {
					List<LocalMedia> cutPaths = PictureSelector.obtainMultipleResult(intent);
					for (LocalMedia path : cutPaths) {
						cropImage(Uri.parse("file://" + path.getPath()));
					}
				} catch (Exception e) {

				}
			}
			return;
		} else if (requestCode == 188) {
			if (intent == null){
				return;
			}
			try {
				List<LocalMedia> select = PictureSelector.obtainMultipleResult(intent);
				if (ListUtil2.isEmpty(select)) {
					return;
				}
				if (StringUtils2.isBlank(select.get(0).getPath())) {
					return;
				}

				String path = select.get(0).getCutPath();
				Uri uri = Uri.fromFile(new File(path));
				if (uri == null){
					return;
				}
				m_camerHeaderPathTemp = FileUtils2.getPathFromUri(UserDetailActivity2.this, uri);
				if (intent != null && !StringUtils.isNullOrEmpty(m_camerHeaderPathTemp)) {
					uri = Uri.fromFile(new File(m_camerHeaderPathTemp));
					if (uri == null) {
						AppLog2.logWithTag("注册", "uri == null,m_camerHeaderPathTemp:" + m_camerHeaderPathTemp);
						return;
					}
					updateSubmitButton();
					uploadAvatarFile();
					avatarPicked = true;
				}
			} catch (Exception e) {

			}
		}
		// Only results that return through no branch above, including request 188, reach the
		// superclass.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
	    // Back goes through the same exit confirmation as the top-left button.
	    showExitConfirm();
	}

    /**
     * When the stay_popup config shows "1", a dialog offers to stay or leave; closing it exits to
     * login. Without that config the screen exits at once.
     */
    public void showExitConfirm() {
        if (ApplicationBase.getAbcBean().getConfig() != null && ApplicationBase.getAbcBean().getConfig().getStay_popup() != null
                && "1".equals(ApplicationBase.getAbcBean().getConfig().getStay_popup().getShow())) {
            RegisterStayDialog stayDialog = new RegisterStayDialog(this);
            stayDialog.setOnStayClickListener(new RegisterStayDialog.StayClickListener() {
                @Override
                public void onConfirm() {
                    stayDialog.dismiss();

                }

                @Override
                public void onClose() {
                    stayDialog.dismiss();
                    exitToLogin();
                }
            });
            stayDialog.show();

        } else {
            exitToLogin();
        }
    }

    /**
     * 返回登录页
     */
    public final void exitToLogin() {
		if ("1".equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("open_attractlist", "0"))) {
			finish();
		} else {
			String loginType = UserProfileManager.getInstance().prefs().loginTypeKey;
			if ("login_fast_type".equals(loginType)) {
				startActivity(new Intent(UserDetailActivity2.this, LoginQuickActivity.class));
			} else {
				startActivity(new Intent(UserDetailActivity2.this, LoginActivity.class));
			}
			finish();
		}
    }

    /**
     * A non-empty tag is URL-encoded into the common_key_tag extra.
     */
    public final void goToMainTab(String tag) {
        Intent intent = new Intent(this, MainTabActivity.class);
        if (StringUtils2.isNotEmpty(tag)) {
            intent.putExtra("common_key_tag", URLEncoder.encode(tag));
        }
        startMyActivity(intent);
        finish();
    }

    /**
     * Loads every config from the presenter. A missing nickname config becomes an empty model, and
     * random names stay on only when its show flag is "1".
     */
    public final void loadConfigModels() {
        imageConfig = presenter.getImageConfig();
        nicknameConfig = presenter.getNicknameConfig();
        genderConfig = presenter.getGenderConfig();
        invitionCodeConfig = presenter.getInvitationCodeConfig();
        educationConfig = presenter.getEducationConfig();
        if (nicknameConfig == null) {
            nicknameConfig = new NicknameConfigModel();
        }
        if (!"1".equals(nicknameConfig.getIs_show_rand())) {
            isShowRandomName = false;
        }
    }

    /**
     * The picker starts from the chosen birthday, or from the presenter default for sex; the
     * chosen value goes to the field, whose watcher refreshes the button.
     */
    public final void showBirthdayPickerDialog() {
        String defaultBirthday = StringUtils2.isBlank(birthday) ? presenter.getDefaultBirthday(sex) : birthday;
        BirthdayDialog birthdayDialog = new BirthdayDialog(this, defaultBirthday, sex);
        birthdayDialog.show();
        birthdayDialog.setListener(new BirthdayDialog.OnBirthdayListener() {
            @Override
            public void onBirthdayPicked(String value) {
                birthday = value;
                etProfile.setText(birthday);
                birthdaySelected = true;
            }
        });
    }

    /**
     * 注册时显示邀请码框
     */
    public final void showInviteCodeDialog() {
        InvitationCodeDialog invitationCodeDialog = new InvitationCodeDialog(this);
        invitationCodeDialog.setInvitationCode(invitionCodeConfig);
        invitationCodeDialog.setOnDialogClickListener(new InvitationCodeDialog.DialogClickListener<InvitionCodeConfigModel>() {
            @Override
            public void onDialogClick(View view, InvitionCodeConfigModel item) {
                invitationCodeDialog.dismiss();
                switch (view.getId()) {
                    case R.id.tv_ok:
                        shareInviteCode = item.getCode();
                        sendUserInfoToServer();
                        break;
                    case R.id.ll_qq:
                        DeviceUtils2.copyText(UserDetailActivity2.this, StringUtils.nullToEmpty(item.getCopy_text()));
                        ToastUtil.showDefault("分享文案已复制，快去粘贴吧~");
                        ShareUtils.openQq();
                        break;
                    case R.id.ll_wechat:
                        DeviceUtils2.copyText(UserDetailActivity2.this, StringUtils.nullToEmpty(item.getCopy_text()));
                        ToastUtil.showDefault("分享文案已复制，快去粘贴吧~");
                        ShareUtils.openWeChat();
                        break;
                }
            }
        });
        invitationCodeDialog.show();
    }

    /**
     * 输入邀请码弹框
     */
    public final void showInviteCodeInputDialog() {
        // The dialog starts with the current code and the config's input description; confirming
        // only stores the code.
        String inputDesc = invitionCodeConfig != null ? StringUtils2.nullToEmpty(invitionCodeConfig.getInput_desc()) : "";
        InviteCodeDialog inviteCodeDialog = new InviteCodeDialog(this, inviteCode, inputDesc);
        inviteCodeDialog.setOnConfirmListener(new InviteCodeDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String code) {
                inviteCode = code;
            }
        });
        inviteCodeDialog.show();
    }

    /**
     * With entryType "3" the radios are hidden and the label follows sex. Otherwise the radios are
     * shown and checked from cachedGender first, then from sex. When neither yields a gender,
     * defaultGenderApplied is set directly so the first real choice shows its notice.
     */
    public final void initGenderView() {
		if ("3".equals(entryType)) {
			genderGroup.setVisibility(View.GONE);
			if (UserInfo.MAN.equals(sex)) {
				onGenderSelected("男");
			} else if (UserInfo.WOMAN.equals(sex)) {
				onGenderSelected("女");
			} else {
				defaultGenderApplied = true;
			}
		} else {
			genderGroup.setVisibility(View.VISIBLE);
			manCheckBox.setOnClickListener(clickListener);
			grilCheckBox.setOnClickListener(clickListener);
			if (!UserInfo.MAN.equals(cachedGender) && !UserInfo.WOMAN.equals(cachedGender)) {
				if (UserInfo.MAN.equals(sex)) {
					manCheckBox.setChecked(true);
				} else if (UserInfo.WOMAN.equals(sex)) {
					grilCheckBox.setChecked(true);
				} else {
					defaultGenderApplied = true;
				}
			} else {
				if (UserInfo.MAN.equals(cachedGender)) {
					manCheckBox.setChecked(true);
				} else if (UserInfo.WOMAN.equals(cachedGender)) {
					grilCheckBox.setChecked(true);
				}
			}
		}
    }

    /**
     * 提交用户性别/昵称/生日/头像信息
     */
    public void sendUserInfoToServer() {

        String requestUrl = "https://user." + HttpApi.getBaseHost() + "/setinfo.php";

        starttime = System.currentTimeMillis();
		UserInfo userInfo = new UserInfo();
        userInfo.setInvite_code(getInviteCodeValue());
        if (!TextUtils.isEmpty(shareInviteCode)) {
            StatisticsUtil.onEvent("xinxi_write_InviteCode");
        }
        String temp = etNickname.getText().toString();
        try {
            if (StringUtils.isNotEmpty(temp)) {
                // Line breaks are removed from the nickname before it is sent.
                temp = temp.replace("\n", "");
            }
        } catch (Exception e) {
        }

        userInfo.setNickname(temp);
        userInfo.setBirthday(birthday);
        userInfo.setGender(String.valueOf(gender));
        // Without an uploaded avatar, the config default is sent: gender 1 takes the boy image and
        // any other value, including 0, the girl image. The default is also kept in avatarUrl.
        if (StringUtils.isNullOrEmpty(avatarUrl)) {
            if (imageConfig != null) {
                final String defaultHeader = gender == 1 ? imageConfig.getBoy() : imageConfig.getGirl();
                userInfo.setAvatar_large(defaultHeader);
                avatarUrl = defaultHeader;
            }
		} else {
			userInfo.setAvatar_large(avatarUrl);
		}

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("nickname", userInfo.getNickname());
        params.putParam("birthday", userInfo.getBirthday()); //生日
        params.putParam("gender", userInfo.getGender());
        params.putParam("signtext", userInfo.getSigntext());
        params.putParam("avatar", userInfo.getAvatar_large());
        params.putParam("hobby", userInfo.getHobby());
        params.putParam("job", userInfo.getJob());
        //邀请码
        params.putParam("inviter", userInfo.getInvite_code());
        params.putParam("imei", DeviceUtils2.getChannelName());
        params.putParam("oaid", FeatureSwitch.getOaid());
        // Further ad conversion fields are added to the same params.
        CommonUtils.reportAdConvert(params);
        // Education is sent and cached only when the gender's education code is not "0" and a
        // value was set.
        if (!"0".equals(educationCode) && StringUtils2.isNotEmpty(education)) {
            params.putParam("education", education);

            PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_SUBMIT_EDUCATION_" + AppConfig.getInstance().getLoginUserId(), education);
        }
        // Cleared so that a gender from an earlier response cannot leak into this submit.
        serverGender = "";

        //缓存性别和生日
        PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_SUBMIT_GENDER_" + AppConfig.getInstance().getLoginUserId(), userInfo.getGender());
        PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + AppConfig.getInstance().getLoginUserId(), userInfo.getBirthday());
		try {
			// The callback maps are serialized to JSON when present; a failure there is ignored
			// and the request is still sent.
			if (ApplicationBase.paramMap != null) {
				params.putParam("huawei_callback", new JsonParser().toJson(ApplicationBase.paramMap));
			}
			if (ApplicationBase.stateMap != null) {
				params.putParam("honor_callback", new JsonParser().toJson(ApplicationBase.stateMap));
			}
		} catch (Exception e) {

		}

		HttpRequests.postUserInfo(requestUrl, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hidePendingDialog();
						UserDetailActivity2.this.sendHandlerMessage(3, "网络异常");
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A null response or body is read as empty text and later leads to message 3.
				responseBody = response != null && response.body() != null ? response.body().string() : "";
				AppLogs.logErrorMessage("===goToSubmit===time1==" + (System.currentTimeMillis() - starttime) + "=backStr========" + responseBody);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hidePendingDialog();
						String msg = "网络异常";
						JSONObject json ;
						String content ;
						int errno ;
						try {
							// The body must pass the client's signature check before parsing.
							responseBody = HttpClient.verifyResponseSignature(responseBody);
							if (StringUtils.isNotEmpty(responseBody)) {
								json = ResponseParser.parseJsonObject(responseBody, false);
								content = json.optString("content");
								errno = ResponseParser.getInt(json, "errno", -1);
								if (errno == 0) {
									// Other parts of the app are told to refresh their config.
									ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.REFRESH_SET_CONFIG_ACTION));
									Message m = messageHandler.obtainMessage();
									m.what = 0;

									// Parsing the optional data block is isolated: the finally
									// clause sends message 0 even if a field is missing or
									// malformed.
									try {
										JSONObject data = json.optJSONObject("data");
										// When no avatar URL was kept, the avatars from the
										// response are used; otherwise the local URL fills both
										// fields.
										if (TextUtils.isEmpty(avatarUrl) && data != null) {
											String avatar = data.getString("avatar");
											String big_avatar = data.getString("avatar_large");
											ApplicationBase.getUserInfo().setAvatar(avatar);
											ApplicationBase.getUserInfo().setAvatar_large(big_avatar);
										} else {
											ApplicationBase.getUserInfo().setAvatar(avatarUrl);
											ApplicationBase.getUserInfo().setAvatar_large(avatarUrl);
										}
										if (data != null) {
											String isInvite = data.optString("isinvite");
											
											// A non-numeric isinvite value throws; the catch logs
											// it, and the message is still sent without the rest
											// of the data being applied.
											ApplicationBase.defaultPrefs.edit().putInt("isinvite", TextUtils.isEmpty(isInvite)?0:Integer.parseInt(isInvite)).commit();
											String sendTag = data.optString("tag", "");
											if (StringUtils2.isNotEmpty(sendTag)) {
												m.obj = sendTag;
											}
											if (data.has("user_credit")) {
												String userCredit = data.optString("user_credit");
												if (StringUtils2.isNotEmpty(userCredit)) {
													CommonUtils.saveGoldCoin(String.valueOf(StringUtils.parseNumber(userCredit)));
												}
											}
											if (data.has("button_tabs")){
												PrefsUtils.putString("button_tabs",data.optString("button_tabs"));
											}


											PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", StringUtils2.nullToEmpty(data.optString("nearlist_default","")));


                                            if (data.has("nearlist")){
                                                PrefsUtils.putString("nearlist_1114",data.optString("nearlist"));
                                            }

                                            if (data.has("blog_tabs")){
                                                PrefsUtils.putString("dynamiclist_type",data.optString("blog_tabs"));
                                            }

											// A returned gender is kept in serverGender and
											// replaces the cached gender, so messageHandler stores
											// it.
											if(data.has("gender")){
												serverGender = data.optString("gender");
												if (StringUtils2.isNotEmpty(serverGender)) {
													PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_SUBMIT_GENDER_" + AppConfig.getInstance().getLoginUserId(), serverGender);
												}
											}

											if (data.has("font_size")){
												FontScaleManager.getInstance().saveAndApply(data.optString("font_size"), "register");
											}
										}
								} catch (Exception e) {
									AppLog2.logCommonError("场景还原解析错误:" + e.getMessage());
								} finally {
									messageHandler.sendMessage(m);
									SharePreferenceHelp.getInstance(ApplicationBase.instance)
											.setBooleanValue("playUserVoice", Boolean.TRUE);
								}

							} else if (errno == 303) {
								sendHandlerMessage(1, content);
							} else if (errno == 319) {
								sendHandlerMessage(319, content);
							} else if (errno == 701) {
                                sendHandlerMessage(701, content);
							} else {
								sendHandlerMessage(3, StringUtils.isNotEmpty(content) ? content : msg);
							}
						} else {
							sendHandlerMessage(3, "网络异常");
						}

					} catch (Exception e) {
						AppLogs.logException(e);
					}
				}
			});
			}
		});
	}

	/**
	 * Sets gender from the label when entryType is "3", otherwise from the checked radio. With
	 * nothing chosen, gender keeps its previous value.
	 */
	public final void resolveGenderSelection() {

		if ("3".equals(entryType)) {
			final String genderNew = genderText;
			if (!StringUtils.isNullOrEmpty(genderNew)) {
				gender = genderNew.equals("男") ? 1 : 2;
			}
		} else {
			if (manCheckBox.isChecked()) {
				gender = 1;
			} else if (grilCheckBox.isChecked()) {
				gender = 2;
			}
		}
	}

	/**
	 * Null-safe and repeatable: the dialog is dismissed once and the field cleared.
	 */
	public final void hidePendingDialog() {
		if (pendingDialog != null) {
			pendingDialog.dismiss();
			pendingDialog = null;
		}
	}

	public final void hideLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                showExitConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onAuthStateChanged(boolean state, int code) {
    }

	@Override
	public void doAfterAscTask(int id, Map<String, Object> params) {
        if (id==1000){
            BeautyConfigLoader.parseConfig((String) params.get("resultStr"), false);
        }
    }
}
