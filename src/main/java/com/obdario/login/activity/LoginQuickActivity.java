/*
 * Drives the quick-login screen: onCreate reads the stored login config and holds startup behind
 * an agreement dialog until consent exists, then plays the welcome sequence and prefetches the
 * masked phone number through one of two one-tap SDKs chosen by ApplicationBase.getOneLoginType().
 * A successful prefetch reaches applyPhoneInfo, which fills in the number, switches the main
 * button to one-tap mode and appends the operator's terms link to the consent line. A click on the
 * login area is routed by the switcher's tag: one-tap requests a token for presenter.loginByToken,
 * the other path opens a phone or password login screen. Each login click handled here first
 * checks the stored agreement flag and, when it is missing, opens AgreementDialog2 with a type
 * code that decides how acceptance resumes the original action. The presenter reports back through
 * onLoginSuccess and onLoginError.
 */
package com.obdario.login.activity;

import com.misadex.ConfigSaver;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.misadex.AgreementDialog2;
import com.misadex.AnalyticsManager;
import com.misadex.ApiError;
import com.misadex.AppInfoUtils;
import com.misadex.BuglyHelper;
import com.misadex.CommonUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.StatisticsUtil;
import com.misadex.FontScaleManager;
import com.misadex.InitPostTask;
import com.misadex.LoadingDialog;
import com.misadex.LoginPresenter;
import com.misadex.LoginQuickPresenter;
import com.misadex.LoginQuickView;
import com.misadex.NavigationHelper;
import com.misadex.ObjectUtils;
import com.misadex.PermissionUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.Router;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserAccountHelper;
import com.misadex.UserProfileManager;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.LoginInviteCodeActivity;
import com.obdario.login.view.KXQLoginVideoView;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.PermissionsActivity;
import com.obdario.view.custom.OtherLoginView;
import com.dorrerel.tools.SharePreferenceHelp;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@TypeMarker2
public class LoginQuickActivity extends BaseObdaRioActivity implements View.OnClickListener, LoginQuickView {
    /**
     * Hint bubble that showAgreementTips places above the agreement checkbox and hides one second
     * after its shake animation ends.
     */
    public TextView tipsTv;
    public ImageView agreeCheckBox;
    public TextView privacyTv;
    public TextView quickPhoneTv;
    public TextView telecomTv;
    public TextView otherLoginTv;
    public TextSwitcher loginTextSwitcher;
    public LoadingDialog loadingDialog;
    public LoginPresenter presenter;
    /**
     * Filled from the launching intent by readIntentExtras; a non-empty message triggers the
     * delayed error dialog.
     */
    public String errorContact;
    /**
     * errorIndex 5 or 6 also resets checksn, and errorNo is the code the error dialog compares
     * with 612. permissionStep records which consent dialog (5 or 6) was last answered so
     * onActivityResult knows what to resume.
     */
    public int errorIndex, permissionStep, errorNo;
    public LottieImageView welcomeAnimationView;
    public LinearLayout quickPhoneLayout, phoneNumLayout, titleLayout;
    public RelativeLayout loginLayout, animationLayout;
    public OtherLoginView otherLoginView;
    /**
     * Operator terms name and link, taken from the prefetch result and then replaced for known
     * operator codes; PrivacyPolicyLinkSpan reads privacyUrl at tap time.
     */
    public String privacyName;
    public String privacyUrl;
    public String agreementName = "《用户协议》";
    public String policyName = "《隐私权政策》";
    /**
     * The consent sentence last built by initAgreement; its wording depends on needAgreement.
     */
    public String agreementText;

    /**
     * Compared with the stored value in refreshLoginConfig; a change to "1" starts a new prefetch.
     */
    public String loginConfig = "1"; //1:秒验登录+一键登录，0:其他
    /**
     * needAgreement mirrors the server agreement switch; checkBoxChecked is the checkbox state
     * flipped by toggleAgreement; tipsPending asks showQuickLoginLayout to show the hint once its
     * slide-in ends, and is set only when the checkbox starts unticked.
     */
    public boolean needAgreement, checkBoxChecked, tipsPending;
    public KXQLoginVideoView loginVideoView;
    /**
     * Set when the background video first plays, so onResume restarts it only after the welcome
     * sequence has reached that point; cleared in onDestroy.
     */
    public boolean videoStarted;
    public View backgroundRedView;
    public ImageView textLoginIconIv;

    /**
     * Holds the latest FlyVerify prefetch result.
     */
    public PreVerifyResult preVerifyResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_quick);
        setRootViewFitsSystemWindows(false);
        StatusBarUtils.setTranslucentStatus(this);
        // Read before initView and initData so the refreshLoginConfig call inside initAgreement
        // finds the same value and does not start a second prefetch on top of the one below.
        loginConfig = PreferenceHelper2.getInstance().getString("common_key_login_config", "1");
        // The result is discarded; the presenter field is assigned only through setPresenter.
        new LoginQuickPresenter(this);
        PreferenceHelper2.getInstance().saveString("common_key_enter_login", "login");
        // Extras must be read before initData, which shows the error dialog when errorContact is
        // set.
        readIntentExtras();
        initView();
        initData();

        // The flag is written true by startWelcomeAnimation, so this first-launch branch is taken
        // until the welcome sequence has started once.
        if (!PreferenceHelper2.getInstance().getBoolean("login_is_first_login_quick", false)) {
            welcomeAnimationView.setVisibility(View.VISIBLE);
            // With the stored agreement_dialog_show flag true the sequence starts directly;
            // otherwise the type-5 dialog opens after 300 ms and its accept path runs the same
            // startup steps.
            if (PrefsUtils.getBoolean("agreement_dialog_show", false)) {
                // Marks PermissionsActivity ready, the same value the dialog accept path sets.
                PermissionsActivity.sReady = true;
                startWelcomeAnimation();
                initThirdParty();
                if ("1".equals(loginConfig)) {
                    preGetPhoneNumber();
                }
            } else {
                new Handler().postDelayed(new DelayedAgreementDialogTask(this), 300);
            }
        } else {
            //不是首次打开直接显示一键登录
            if (PrefsUtils.getBoolean("agreement_dialog_show", false)) {
                // Same startup as the first-launch branch, except the welcome view is left as laid
                // out and the prefetch starts before third-party init.
                startWelcomeAnimation();
                if ("1".equals(loginConfig)) {
                    preGetPhoneNumber();
                }
                initThirdParty();
            } else {
                // Without stored consent the welcome view is shown and the type-6 dialog opens
                // after 300 ms; type 6 differs from type 5 only in the permissionStep it records.
                welcomeAnimationView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAgreementDialog(6, null);
                    }
                }, 300);
            }
        }

        AnalyticsManager.getInstance().setTaskFlag(false);

        //5.0及以上的版本
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            if (window != null) {
                // 底部导航栏的[设置]
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // Together with the layout flags above, the transparent colour lets content draw
                // behind the navigation bar.
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
        handleNavigation(navigationView);
    }

    /**
     * Called from onCreate and onNewIntent; missing extras leave a null message and zero codes,
     * which skip the error dialog.
     */
    public final void readIntentExtras() {
        errorContact = getIntent().getStringExtra("erronContact");
        errorIndex = getIntent().getIntExtra("erronIndex", 0);
        errorNo = getIntent().getIntExtra("KEY_ERROR_NO", 0);
    }

    /**
     * Needs the checkbox already laid out, because its window position is read; this is why
     * showQuickLoginLayout calls it only when its slide-in ends.
     */
    public final void showAgreementTips() {
        // Cleared first so one pending request shows the hint once.
        tipsPending = false;
        int[] location = new int[2];
        agreeCheckBox.getLocationInWindow(location);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsTv.getLayoutParams();
        // Offsets are 17 dp left of and 46 dp above the checkbox's top-left corner; if dpToPx
        // returns 51 px for 17 dp, a checkbox at x = 100 px gives leftMargin 49 px.
        layoutParams.leftMargin = location[0] - DeviceUtils2.dpToPx(this, 17.0F);
        layoutParams.topMargin = location[1] - DeviceUtils2.dpToPx(this, 46.0F);
        tipsTv.setLayoutParams(layoutParams);
        tipsTv.setVisibility(View.VISIBLE);

        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.kxq_chat_shake_y);

        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipsTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipsTv.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        tipsTv.startAnimation(shakeAnimation);
    }

    /**
     * Binds views and click listeners; initData and the startup steps in onCreate use these fields
     * without null checks, so this must run first.
     */
    public final void initView() {
        quickPhoneTv = findViewById(R.id.quick_phone_tv);
        telecomTv = findViewById(R.id.quick_telecom_tv);
        loginTextSwitcher = findViewById(R.id.login_tv);
        loginTextSwitcher.setOnClickListener(this);
        welcomeAnimationView = findViewById(R.id.welcom_anmtion_lv);
        quickPhoneLayout = findViewById(R.id.quick_phone_layout);
        privacyTv = findViewById(R.id.tv_privacy);
        phoneNumLayout = findViewById(R.id.phone_num_layout);
        agreeCheckBox = findViewById(R.id.checkBox);
        loginLayout = findViewById(R.id.login_layout);
        loginLayout.setOnClickListener(this);
        otherLoginTv = findViewById(R.id.other_login_tv);
        otherLoginTv.setOnClickListener(this);
        titleLayout = findViewById(R.id.title_layout);
        loginVideoView = findViewById(R.id.login_video_view);
        animationLayout = findViewById(R.id.animtion_layout);
        textLoginIconIv = findViewById(R.id.text_login_icon_iv);
        backgroundRedView = findViewById(R.id.background_red_view);

        welcomeAnimationView.setAnimation("login/kxq_login_slogan.json");
        tipsTv = findViewById(R.id.tips_tv);

        otherLoginView = findViewById(R.id.otherLoginView);

        // Each child of the switcher is built here as bold, centred, white 18 sp text;
        // setCurrentText and setText then only swap the string.
        loginTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            /**
             * 返回一个TextView
             */
            @Override
            public View makeView() {
                TextView t = new TextView(LoginQuickActivity.this);
                t.setTextColor(Color.parseColor("#ffffff"));
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                return t;
            }

        });
        // The tag mirrors the shown text and is what onClick compares, since the text itself lives
        // in the switcher's child views.
        loginTextSwitcher.setCurrentText("使用手机号登录");
        loginTextSwitcher.setTag("使用手机号登录");


        // A stored "1", also the default when unset, shows the third-party row; EVENT_CODE_0087
        // re-applies the same rule.
        if ("1".equals(PreferenceHelper2.getInstance().getString("login_KEY_SHOW_WX_REGISTER_PORT", "1"))) {
            otherLoginView.setVisibility(View.VISIBLE);
        } else {
            otherLoginView.setVisibility(View.GONE);
        }
        // Third-party entries ask for consent through this listener; the type-4 dialog replays the
        // chosen item through onItemClick once accepted.
        otherLoginView.setLoginAgreementPrivacyListener(new OtherLoginView.LoginAgreementPrivacyListener() {
            @Override
            public void onAgreementClick(Object obj) {
                requestAgreementDialog(4, obj);
            }
        });
    }

    public final void initData() {
        agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAgreement();
            }
        });

        // LinkMovementMethod is what lets the ClickableSpans from setAgreementText receive taps;
        // the pressed-link highlight is set to translucent_background.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTv.setHighlightColor(getResources().getColor(R.color.translucent_background));
        initAgreement();
        // An error passed in the intent resets checksn to "0" for indices 5 and 6, sets
        // last_login_type false, and shows the dialog after 500 ms.
        if (!TextUtils.isEmpty(errorContact)) {
            if (errorIndex == 5 || errorIndex == 6) {
                PrefsUtils.putString("checksn", "0");
            }
            PrefsUtils.putBoolean("last_login_type", false);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoginErrorDialog(errorContact, errorNo);
                }
            }, 500);
        }
    }

    /**
     * The dialog is created on first use and reused afterwards; touches outside do not close it,
     * and it is dismissed through dismissLoading, which resetOneLogin and onLoginSuccess call.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The view turns visible at animation start, so it is never shown before the slide-in; a
     * pending agreement hint is shown at the end, once the layout is in place.
     */
    public final void showQuickLoginLayout() {
        // Hardware layer only for the animation; onAnimationEnd sets it back to none.
        quickPhoneLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.quick_show_login);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (quickPhoneLayout != null) {
                    quickPhoneLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (quickPhoneLayout != null) {
                    quickPhoneLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                    if (tipsPending) {
                        showAgreementTips();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //启动动画
        quickPhoneLayout.startAnimation(animation);
    }

    public final void showTitleLayout() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.kxq_login_fade_in);
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setAnimation(animation);
    }

    // 开启欢迎界面动画
    public final void startWelcomeAnimation() {
        // Three timers run from this call: at 1 s the text-login icon fades in, at 2 s the red
        // backdrop fades from alpha 1 to 0 over 500 ms and the background video starts, at 3 s the
        // animation layer fades out while the title and quick-login block appear. The Lottie
        // slogan starts at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (backgroundRedView != null) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(backgroundRedView, "alpha", 1, 0f);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }

                if (loginVideoView != null) {
                    // Set before playback so onResume knows to restart the same video.
                    videoStarted = true;
                    loginVideoView.playVideo(Uri.parse("android.resource://" + LoginQuickActivity.this.getPackageName() + "/2131820559"));
                }
            }
        }, 2000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (textLoginIconIv != null) {
                    Animation animation = AnimationUtils.loadAnimation(LoginQuickActivity.this, R.anim.kxq_login_fade_in);
                    textLoginIconIv.setVisibility(View.VISIBLE);
                    textLoginIconIv.setAnimation(animation);
                }
            }
        }, 1000);

        // Written immediately, so later launches take onCreate's non-first branch even if the user
        // leaves during the sequence.
        PreferenceHelper2.getInstance().putBoolean("login_is_first_login_quick", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(LoginQuickActivity.this, R.anim.kxq_login_fade_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The layer is hidden only after the fade-out ends, so it stays on screen
                        // while fading.
                        animationLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationLayout.setAnimation(animation);
                showTitleLayout();
                showQuickLoginLayout();
            }
        }, 3000);

        welcomeAnimationView.playAnimation();
    }

    /**
     * Rebuilds the consent line from server state: with the switch on it shows the checkbox, loads
     * its default tick and uses the "同意" wording; with it off it hides the checkbox and uses the
     * implicit "注册/登录即代表已同意" wording. It ends with refreshLoginConfig so a config change made
     * elsewhere is applied. Called from initData, the 5001 branch of onLoginError and
     * EVENT_CODE_0087.
     */
    public final void initAgreement() {

        // Returns early while views are not yet bound.
        if (agreeCheckBox == null) {
            return;
        }
        needAgreement = "1".equals(UserProfileManager.getInstance().getAgreementSwitch());
        if (needAgreement) {
            agreeCheckBox.setVisibility(View.VISIBLE);
        } else {
            agreeCheckBox.setVisibility(View.GONE);
        }
        if (needAgreement) {
            initAgreementCheckBox();
        }

        StringBuilder consentText = new StringBuilder();
        consentText.append("同意会会 ").append(agreementName).append(" 和 ").append(policyName);
        StringBuilder implicitConsentText = new StringBuilder();
        implicitConsentText.append("注册/登录即代表已同意会会 ").append(agreementName).append(" 和 ").append(policyName);
        // With the switch on the text is "同意会会 《用户协议》 和 《隐私权政策》", the form setAgreementText links
        // and applyPhoneInfo later edits.
        agreementText = needAgreement ? consentText.toString() : implicitConsentText.toString();
        setAgreementText(agreementText);

        refreshLoginConfig();
    }

    /**
     * Re-reads the stored login config, treating a blank value as "1". Any value other than "1"
     * hides the number row, operator line and other-login link and forces phone-number mode. A
     * value that differs from loginConfig replaces it and, when the new value is "1", starts a
     * prefetch: memory "0" and stored "1" gives loginConfig "1" and a call to preGetPhoneNumber.
     */
    public final void refreshLoginConfig() {
        String loginConfig2 = PreferenceHelper2.getInstance().getString("common_key_login_config", "1");
        if (StringUtils2.isBlank(loginConfig2)) {
            loginConfig2 = "1";
        }
        if (!"1".equals(loginConfig2)) {
            if (phoneNumLayout != null) {
                phoneNumLayout.setVisibility(View.GONE);
            }
            if (telecomTv != null) {
                telecomTv.setVisibility(View.GONE);
            }

            if (otherLoginTv != null) {
                otherLoginTv.setVisibility(View.GONE);
            }
            if (loginTextSwitcher != null) {
                loginTextSwitcher.setText("使用手机号登录");
                loginTextSwitcher.setTag("使用手机号登录");
            }
        }
        // Stops when nothing changed; applyPhoneInfo calls this method after each prefetch, and
        // without this check every call would start a new prefetch.
        if (loginConfig2.equals(loginConfig)) {
            return;
        }
        loginConfig = loginConfig2;
        if (!StringUtils2.isBlank(loginConfig) && "1".equals(loginConfig)) {
            preGetPhoneNumber();
        }
    }

    /************************************************
     * 函数名称  : initAgreementCheckBox
     * 功能描述  : 初始化同意协议
     ************************************************/
    public final void initAgreementCheckBox() {
        // The default comes from UserProfileManager and is written back as the current agreement,
        // so the stored flag and checkBoxChecked start equal; an unticked default queues the hint
        // through tipsPending.
        boolean isAgreeProtocol2 = UserProfileManager.getInstance().getDefaultAgreeState();
        if (isAgreeProtocol2) {
            agreeCheckBox.setImageResource(R.drawable.icon_gx_tick);
        } else {
            agreeCheckBox.setImageResource(R.drawable.icon_gx_null);
            tipsPending = true;
        }
        UserProfileManager.getInstance().setAgreeProtocol(isAgreeProtocol2);
        checkBoxChecked = isAgreeProtocol2;
    }

    /**
     * Reached only after consent: from onCreate's stored-consent branches or from accepting the
     * type 5 or 6 dialog.
     */
    public final void initThirdParty() {
        AppInfoUtils.getStringOrEmpty(this, this.getPackageName());
        InitPostTask.start();
    }

    /**
     * 显示文本，并显示各个协议
     */
    public final void setAgreementText(String agreementText) {
        if (privacyTv == null) {
            return;
        }
        // Each name is located by its first occurrence and covered with a span: the user agreement
        // opens the help page, the policy name opens the privacy URL.
        int agreementStartIndex = agreementText.indexOf(agreementName);
        int policyStartIndex = agreementText.indexOf(policyName);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementText);
        // The bound accepts a start up to length minus name length; for a 20-character text and a
        // 6-character name, starts 0 to 14 are allowed, the last being a name that ends exactly at
        // the end of the text.
        if (agreementStartIndex < agreementText.length() - agreementName.length() + 1) {
            spannableStringBuilder.setSpan(new UserAgreementLinkSpan(this), agreementStartIndex, agreementStartIndex + agreementName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (policyStartIndex < agreementText.length() - policyName.length() + 1) {
            spannableStringBuilder.setSpan(new ExtraAgreementLinkSpan(this), policyStartIndex, policyStartIndex + policyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        privacyTv.setText(spannableStringBuilder);
    }

    /**
     * Type "2" prefetches through OneLoginHelper after clearing its cached result; any other type
     * uses FlyVerify.preVerify. Success on either path ends in applyPhoneInfo with one non-null
     * argument; failures are logged through BuglyHelper and, when a presenter is set, sent to
     * presenter.reportError, and the button stays in phone-number mode.
     */
    public final void preGetPhoneNumber() {
        if ("2".equals(ApplicationBase.getOneLoginType())) {
            OneLoginHelper.with().deletePreResultCache();
            OneLoginHelper.with().preGetToken("YOUR_ONELOGIN_APP_ID", new AbstractOneLoginListener() {
                @Override
                public void onResult(JSONObject result) {
                    if (result != null) {
                        int responseCode = result.optInt("status");
                        // Only status 200 counts as success; a null result is ignored with nothing
                        // logged.
                        if (responseCode == 200) {
                            applyPhoneInfo(null, result);
                        } else {
                            String errorCode = result.optString("errorCode");
                            BuglyHelper.logError("极验预取号" + errorCode, "登录 ：" + result.toString());
                            BuglyHelper.reportException("极验预取号" + errorCode);
                            if (presenter != null) {
                                presenter.reportError(errorCode + " 登录 ：" + result.toString(), ApplicationBase.getOneLoginType());
                            }
                        }
                    }
                }
            });
        } else {
            FlyVerify.preVerify(new OperationCallback<PreVerifyResult>() {
                @Override
                public void onComplete(PreVerifyResult data) {
                    //预取号及其他操作成功
                    preVerifyResult = data;
                    applyPhoneInfo(data, null);
                }

                @Override
                public void onFailure(VerifyException e) {
                    //预取号及其他操作失败
                    if (e != null) {
                        int errorCode = e.getCode();
                        BuglyHelper.logError("秒验预取号" + errorCode, "登录 ：" + e.toString());
                        BuglyHelper.reportException("秒验预取号" + errorCode);
                        if (presenter != null) {
                            presenter.reportError(errorCode + " 登录 ：" + e.toString(), ApplicationBase.getOneLoginType());
                        }
                    }
                }
            }, true);
        }
    }

    /**
     * Reads number, operator, terms name and URL from whichever source is non-null, replaces the
     * terms for known operator codes, appends the terms link to the consent line at most once, and
     * switches to one-tap mode when a number came back. It returns without change when both inputs
     * are null, the activity is finishing or destroyed, or a needed view is unbound; any exception
     * inside is printed and swallowed.
     */
    public final void applyPhoneInfo(PreVerifyResult data, JSONObject oneLoginResult) {
        if (data == null && oneLoginResult == null) {
            return;
        }
        // Prefetch callbacks can arrive after the activity is closing; this check stops view
        // updates then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (quickPhoneTv == null || telecomTv == null || privacyTv == null || loginTextSwitcher == null) {
            return;
        }
        if (phoneNumLayout == null) {
            return;
        }

        try {
            String operator = "";
            String mobile = "";
            if (data != null) {
                mobile = data.getSecurityPhone();
                operator = data.getOperator();
                privacyName = data.getUiElement().getPrivacyName();
                privacyUrl = data.getUiElement().getPrivacyUrl();
            } else if (oneLoginResult != null) {
                mobile = oneLoginResult.optString("number");
                operator = oneLoginResult.optString("operator");
                privacyName = oneLoginResult.optString("protocolName");
                privacyUrl = oneLoginResult.optString("protocolUrl");
            }

            // Each operator code is matched in a long and a short form, such as "CTCC" and "CT";
            // an unknown code hides the operator line and keeps the SDK-supplied terms.
            if (!TextUtils.isEmpty(operator)) {
                switch (operator) {
                    case "CTCC":
                    case "CT":
                        // Only this branch sets an icon; the other two clear any compound
                        // drawable.
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.kxq_zhuce_tianyi);
                        telecomTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        telecomTv.setText("天翼账号服务与隐私协议");
                        privacyName = "天翼账号服务与隐私协议";
                        privacyUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                        break;
                    case "CUCC":
                    case "CU":
                        telecomTv.setCompoundDrawables(null, null, null, null);
                        telecomTv.setText("认证服务由联通统一认证提供");
                        privacyName = "联通统一认证服务条款";
                        privacyUrl = "https://msv6.wosms.cn/html/oauth/protocol2.html";
                        break;
                    case "CMCC":
                    case "CM":
                        telecomTv.setCompoundDrawables(null, null, null, null);
                        telecomTv.setText("中国移动提供认证服务");
                        privacyName = "中国移动认证服务条款";
                        privacyUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                        break;
                    default:
                        telecomTv.setVisibility(View.GONE);
                        break;
                }
            }

            // The link is appended only when name and URL are set, config is "1", the consent line
            // is non-blank and does not already contain the name, which stops repeated prefetches
            // from adding it twice.
            if (!TextUtils.isEmpty(privacyName) && !TextUtils.isEmpty(privacyUrl) && "1".equals(loginConfig) && privacyTv != null && !StringUtils2.isBlank(privacyTv.getText().toString()) && !privacyTv.getText().toString().contains(privacyName)) {
                // Brackets are added to match the other agreement names, so "ABC" becomes "《ABC》".
                if (!privacyName.startsWith("《")) {
                    privacyName = "《" + privacyName;
                }
                if (!privacyName.endsWith("》")) {
                    privacyName = privacyName + "》";
                }
                SpannableString spannableString = new SpannableString(privacyName);
                spannableString.setSpan(new PrivacyPolicyLinkSpan(this), 0, privacyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // getText().toString() drops the existing spans, so setAgreementText rebuilds
                // them. "同意会会 《用户协议》 和 《隐私权政策》" becomes "同意 《用户协议》 、 《隐私权政策》", then " 和 ", a line
                // break and the linked terms name are appended.
                setAgreementText(privacyTv.getText().toString().replace("和", "、").replace("会会", ""));
                privacyTv.append(" 和 \n");
                privacyTv.append(spannableString);
            }

            // A non-empty number sets the tag to "一键登录", which makes onClick take the token path.
            if (!TextUtils.isEmpty(mobile)) {
                quickPhoneTv.setText(mobile);
                loginTextSwitcher.setText("一键登录");
                loginTextSwitcher.setTag("一键登录");
                otherLoginTv.setVisibility(View.VISIBLE);

                // The number row animates only when the quick-login block is already showing;
                // otherwise it turns visible and appears with the block's own slide-in.
                if (quickPhoneLayout != null && quickPhoneLayout.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.quick_show_phone_num);
                    phoneNumLayout.startAnimation(animation);
                }

                phoneNumLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(telecomTv.getText())) {
                    if (quickPhoneLayout != null && quickPhoneLayout.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.quick_show_phone_num);
                        telecomTv.startAnimation(animation);
                    }
                    telecomTv.setVisibility(View.GONE);
                }
            }

            // The stored config is re-applied last, so a value other than "1" still hides the
            // number row shown just above.
            refreshLoginConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************************************************
     * 函数名称  : toggleAgreement
     * 功能描述  : 点击同意协议
     ****************************************************/
    public final void toggleAgreement() {
        if (checkBoxChecked) {
            agreeCheckBox.setImageResource(R.drawable.icon_gx_null);
            checkBoxChecked = false;
        } else {
            agreeCheckBox.setImageResource(R.drawable.icon_gx_tick);
            checkBoxChecked = true;
        }
        // Writes the new state to UserProfileManager, which onClick reads through isAgreeProtocol,
        // so the box and the click checks agree.
        UserProfileManager.getInstance().setAgreeProtocol(checkBoxChecked);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_layout) {
            // A missing or non-string tag ignores the click.
            if (loginTextSwitcher.getTag() == null || !(loginTextSwitcher.getTag() instanceof String)) {
                return;
            }

            if (TextUtils.equals(loginTextSwitcher.getTag().toString(), "一键登录")) {
                StatisticsUtil.onEvent(StatisticsUtil.QUICK_LOGIN_CLICK);
                if (needAgreement && !UserProfileManager.getInstance().isAgreeProtocol()) {
                    requestAgreementDialog(1, null);
                    return;
                }
                // Without READ_PHONE_STATE where it is needed, the time is stored and the
                // permissions screen opens; this one-tap attempt ends and must be clicked again.
                if (CommonUtils.needPhoneStatePermission() && !PermissionUtils.hasPermissions(this, "android.permission.READ_PHONE_STATE")) {
                    PreferenceHelper2.getInstance().putLong("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                    Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.READ_PHONE_STATE").navigation();
                    return;
                }
                showLoading();
                StatisticsUtil.onEvent("click_LoginRegistration");
                requestLoginToken();
            } else {
                if (needAgreement && !UserProfileManager.getInstance().isAgreeProtocol()) {
                    requestAgreementDialog(2, null);
                    return;
                }
                startPhoneLogin();
            }
        } else if (v.getId() == R.id.other_login_tv) {
            if (needAgreement && !UserProfileManager.getInstance().isAgreeProtocol()) {
                requestAgreementDialog(7, null);
                return;
            }
            startPhoneLogin();
        }
    }

    /**
     * 一键登录失败移除loading
     */
    public final void onQuickLoginFailed() {
        resetOneLogin();
        // KEY_FAST_LOGIN_FAIL_DO defaults to "1"; any other value leaves only the reset. While the
        // main tab screen exists, the failure is logged and no login screen is opened.
        if ("1".equals(PreferenceHelper2.getInstance().getString("KEY_FAST_LOGIN_FAIL_DO", "1"))) {
            ToastUtil2.show2("一键登录失败，请使用其他方式登录");
            if (MainTabActivity.currentInstance != null) {
                BuglyHelper.logWithTag("极验登录", "主页面存在，极验失败");
            } else {
                startPhoneLogin();
            }
        }
    }

    /**
     * 移除loading
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /****************************************************
     * 函数名称  : onLoginSuccess
     * 功能描述  : 登录成功返回
     ****************************************************/
    @Override
    public void onLoginSuccess(UserLoginInfo userInfo2) {
        dismissLoading();
        PreferenceHelper2.getInstance().putInt("login_KEY_LAST_OTHER_LOGIN_TYPE", 0);
        if (ApplicationBase.defaultPrefs.getInt("isblank", 0) == 0) {
            if (TextUtils.equals(userInfo2.getIsinvite(), "1")) {
                startActivity(new Intent(this, LoginInviteCodeActivity.class));
            } else {
                // 更新本地大小和服务器大小配置一致
                FontScaleManager.getInstance().saveAndApply(userInfo2.getFont_size(), "login");
                startActivity(new Intent(this, MainTabActivity.class));
            }
        } else {
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("isFirstRegiser", "true");
            NavigationHelper.navigateAfterLogin(this, 1);
        }
        finish();
    }

    /**
     * 显示登录失败提示信息
     */
    public void showLoginErrorDialog(String contact, int index) {
        if (!TextUtils.isEmpty(contact)) {
            final CustomObdarioDialog dialog = new CustomObdarioDialog(this);
            dialog.setTitle("温馨提示");
            dialog.setMessageWithService(contact);
            dialog.setCancelable(false);
            if (612 == index) {// 账号申诉
                dialog.setButtonTexts("确认", "去申诉", null);
                dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick eventType, CustomObdarioDialog dialog, Object data, Object data2) {
                        // Only the cancel-side button, labelled "去申诉", opens the appeal URL; OK
                        // does nothing here.
                        if (!DialogEnum.DialogPick.ok.equals(eventType) && DialogEnum.DialogPick.cancel.equals(eventType)) {
                            ConfigSaver.handleUrl("webview://" + UserAccountHelper.getAccountAppealUrl(), LoginQuickActivity.this);
                        }
                    }
                });
                dialog.show();
            } else {
                dialog.setButtonTexts("确认", null, null);
                dialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick eventType, CustomObdarioDialog dialog, Object data, Object data2) {
                        DialogEnum.DialogPick.ok.equals(eventType);
                    }
                });
                dialog.setOkButtonSize(121, 0);
            }
            dialog.show();
        }
    }

    /****************************************************
     * 函数名称  : onLoginError
     * 功能描述  : 登录失败返回
     ****************************************************/
    @Override
    public void onLoginError(ApiError error) {
        resetOneLogin();
        if (ObjectUtils.isEmpty(error)) {
            return;
        }
        if (error.getCode() == 612) { //账号申诉
            if (!TextUtils.isEmpty(error.getMessage())) {
                showLoginErrorDialog(error.getMessage(), error.getCode());
            }
        } else if (error.getCode() == 5001) {
            ErrorToast.show(error.getMessage());
            // Setting loginConfig before initAgreement means refreshLoginConfig finds no change
            // and starts no prefetch, while it still hides the one-tap views.
            loginConfig = "0";
            PreferenceHelper2.getInstance().putString("common_key_login_config", "0");
            initAgreement();
            if (phoneNumLayout != null) {
                phoneNumLayout.setVisibility(View.GONE);
                if (quickPhoneTv != null) {
                    quickPhoneTv.setVisibility(View.GONE);
                }
            }
            if (telecomTv != null) {
                telecomTv.setVisibility(View.GONE);
            }
            if (loginTextSwitcher != null) {
                loginTextSwitcher.setText("使用手机号登录");
                loginTextSwitcher.setTag("使用手机号登录");
            }
        } else if (error.getCode() == 1010) {
            ToastUtil2.show2(error.getMessage());
            if (MainTabActivity.currentInstance != null) {
                BuglyHelper.logWithTag("极验登录", "主页面存在，极验接口失败");
            } else {
                startPhoneLogin();
            }
        } else {
            ErrorToast.show(error.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginVideoView != null) {
            videoStarted = false;
            loginVideoView.stopPlayback();
        }
        if (otherLoginView != null) {
            otherLoginView.release();
        }
        OneLoginHelper.with().removeOneLoginListener();
    }

    /**
     * For OneLogin, clears the cached prefetch and starts a fresh one with an empty listener;
     * loading is dismissed on both SDK paths.
     */
    public final void resetOneLogin() {
        if ("2".equals(ApplicationBase.getOneLoginType())) {
            OneLoginHelper.with().deletePreResultCache();
            OneLoginHelper.with().preGetToken("YOUR_ONELOGIN_APP_ID", new AbstractOneLoginListener() {
                @Override
                public void onResult(JSONObject result) {

                }
            });
        }
        dismissLoading();
    }

    /**
     * Gets a token from the SDK chosen by the login type and passes it to presenter.loginByToken:
     * OneLogin supplies token, process_id and authcode with empty operator fields, FlyVerify
     * supplies token, op token and operator with empty OneLogin fields. An empty token, a null
     * result, a thrown exception or an SDK failure all end in onQuickLoginFailed, which dismisses
     * loading.
     */
    public final void requestLoginToken() {
        if ("2".equals(ApplicationBase.getOneLoginType())) {
            OneLoginHelper.with().requestToken(new AbstractOneLoginListener() {
                @Override
                public void onResult(JSONObject result) {
                    if (result != null) {
                        try {
                            String token = result.optString("token");
                            String process_id = result.optString("process_id");
                            String authcode = result.optString("authcode");
                            if (StringUtils2.isNotEmpty(token)) {
                                presenter.loginByToken(token, process_id, authcode, "", "");
                            } else {
                                String errorCode = result.optString("errorCode");

                                BuglyHelper.logError("极验登录" + errorCode, "登录 ：" + result.toString());
                                BuglyHelper.reportException("极验登录" + errorCode);
                                if (presenter != null) {
                                    presenter.reportError(errorCode + " 登录 ：" + result.toString(), ApplicationBase.getOneLoginType());
                                }
                                onQuickLoginFailed();
                            }
                        } catch (Exception e) {
                            onQuickLoginFailed();
                            e.printStackTrace();
                        }
                    } else {
                        onQuickLoginFailed();
                    }

                }
            });
        } else {
            FlyVerify.verify(new OperationCallback<VerifyResult>() {
                @Override
                public void onComplete(VerifyResult data) {
                    //成功返回，data为VerifyResult类型
                    String token = data.getToken();
                    String crmInfo = data.getOpToken();
                    String cid = data.getOperator();
                    presenter.loginByToken(token, "", "", crmInfo, cid);
                }

                @Override
                public void onFailure(VerifyException e) {
                    //失败返回
                    if (e != null) {
                        int errorCode = e.getCode();
                        BuglyHelper.logError("极验登录" + errorCode, "登录 ：" + e.toString());
                        BuglyHelper.reportException("极验登录" + errorCode);
                        if (presenter != null) {
                            presenter.reportError(errorCode + " 登录 ：" + e.toString(), ApplicationBase.getOneLoginType());
                        }
                    }
                    onQuickLoginFailed();
                }
            });
        }
    }

    /****************************************************
     * 函数名称  : startPhoneLogin
     * 功能描述  : 跳转到帐号登录
     ****************************************************/
    public final void startPhoneLogin() {
        StatisticsUtil.onEvent("PhoneNumber_register");
        Intent intent = null;
        // LoginByPasswordActivity opens when password login is preferred, otherwise LoginActivity;
        // both get intent_type_key 2, and this activity stays beneath them.
        if (UserProfileManager.getInstance().isPasswordLoginFirst()) {
            intent = new Intent(this, LoginByPasswordActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        intent.putExtra("intent_type_key", 2);
        startActivity(intent);
    }

    // type：1/2 一键登录/手机号登录，4 第三方登录，5/6 协议弹框，7 其他方式登录
    public final void requestAgreementDialog(final int type, final Object obj) {
        // Cleared while the dialog is open; only accepting a type 5 or 6 dialog sets it back.
        PermissionsActivity.sReady = false;

        // Types 5 and 6 pass 0 to AgreementDialog2 and every other type passes 1; type 4, for
        // example, gives 1.
        int showAgreement = type != 5 && type != 6 ? 1 : 0;
        final AgreementDialog2 dialog = new AgreementDialog2(this, showAgreement);

        dialog.setOnAgreementDialogClickListener(new AgreementDialog2.OnAgreementDialogClickListener() {
            @Override
            public void onAgreementDialogClick(boolean isok) {
                // Types 1, 2, 4 and 7 dismiss on either answer, and on accept tick the box and
                // store consent before resuming the original action. Types 5 and 6 dismiss only on
                // accept and then run the deferred startup; on refusal the dialog stays and the
                // home screen is launched.
                switch (type) {
                    case 4:
                        dialog.dismiss();
                        if (isok) {
                            if (otherLoginView != null) {
                                otherLoginView.onItemClick(obj);
                            }
                            if (agreeCheckBox != null) {
                                agreeCheckBox.setImageResource(R.drawable.icon_gx_tick);
                            }
                            UserProfileManager.getInstance().setAgreeProtocol(true);
                        }
                        break;
                    case 1:
                    case 2:
                        dialog.dismiss();
                        if (isok) {
                            if (agreeCheckBox != null) {
                                agreeCheckBox.setImageResource(R.drawable.icon_gx_tick);
                            }
                            UserProfileManager.getInstance().setAgreeProtocol(true);
                            if (loginLayout != null) {
                                // performClick re-enters onClick, which now passes the agreement
                                // check.
                                loginLayout.performClick();
                            }
                        }
                        break;
                    case 5:
                        permissionStep = 5;
                        if (isok) {
                            dialog.dismiss();
                            // Runs the startup from onCreate's stored-consent branch, plus
                            // business-code init and the permission timestamp; permissionStep lets
                            // onActivityResult resume on request 9911.
                            ApplicationBase.initBusinessCode();
                            initThirdParty();
                            PreferenceHelper2.getInstance().putBoolean("common_key_permission_first", true);
                            PermissionsActivity.sReady = true;
                            PreferenceHelper2.getInstance().putLong("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                            if (PermissionsActivity.sReady) {
                                startWelcomeAnimation();
                            }
                            preGetPhoneNumber();
                        } else {
                            StatisticsUtil.onEvent(StatisticsUtil.AGREEMENT_REFUSE);
                            try {
                                // Refusal sends the user to the launcher; a failure to start it is
                                // ignored.
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                home.addCategory(Intent.CATEGORY_HOME);
                                startActivity(home);
                            } catch (Exception e) {

                            }
                        }
                        break;
                    case 6:
                        permissionStep = 6;
                        if (isok) {
                            dialog.dismiss();
                            ApplicationBase.initBusinessCode();
                            initThirdParty();
                            PreferenceHelper2.getInstance().putBoolean("common_key_permission_first", true);
                            PermissionsActivity.sReady = true;
                            PreferenceHelper2.getInstance().putLong("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                            if (PermissionsActivity.sReady) {
                                startWelcomeAnimation();
                            }
                            preGetPhoneNumber();
                        } else {
                            StatisticsUtil.onEvent(StatisticsUtil.AGREEMENT_REFUSE);
                            try {
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                home.addCategory(Intent.CATEGORY_HOME);
                                startActivity(home);
                            } catch (Exception e) {

                            }
                        }
                        break;
                    case 7:
                        dialog.dismiss();
                        if (isok) {
                            if (agreeCheckBox != null) {
                                agreeCheckBox.setImageResource(R.drawable.icon_gx_tick);
                            }
                            UserProfileManager.getInstance().setAgreeProtocol(true);
                            if (otherLoginTv != null) {
                                otherLoginTv.performClick();
                            }
                        }
                        break;
                }
            }
        });

        dialog.show();
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> mm) {
        super.onMessageEvent(mm);
        switch (mm.getEventCode()) {
            case "EVENT_CODE_0024":
                finish();
                break;
            case "EVENT_CODE_0087":
                initAgreement();
                if (otherLoginView != null) {
                    if ("1".equals(PreferenceHelper2.getInstance().getString("login_KEY_SHOW_WX_REGISTER_PORT", "1"))) {
                        otherLoginView.setVisibility(View.VISIBLE);
                    } else {
                        otherLoginView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
        if (!TextUtils.isEmpty(errorContact)) {
            if (errorIndex == 5 || errorIndex == 6) {
                PrefsUtils.putString("checksn", "0");
            }
            PrefsUtils.putBoolean("last_login_type", false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoginErrorDialog(errorContact, errorNo);
                }
            }, 500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9911) {
            if (permissionStep == 5) {
                startWelcomeAnimation();
            } else if (permissionStep == 6) {
                showQuickLoginLayout();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loginVideoView != null) {
            loginVideoView.savePosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginVideoView != null && videoStarted) {
            loginVideoView.playVideo(Uri.parse("android.resource://" + getPackageName() + "/2131820559"));
        }
    }

    /**
     * Base for the agreement link spans: sets link text to common_c_ff1556 and leaves onClick
     * empty. Not calling super in updateDrawState leaves out the default link colour and
     * underline.
     */
    public class ClickableLinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(LoginQuickActivity.this, R.color.common_c_ff1556));
        }

        @Override
        public void onClick(View widget) {

        }
    }

}
