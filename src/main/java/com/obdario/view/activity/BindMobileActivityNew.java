/*
 * Binds a mobile number to the user's account, either by one-tap carrier verification through the
 * OneLogin or FlyVerify SDK or by typing a number and an SMS code. initView reads a preference to
 * decide whether to try pre-fetching the carrier number. When that succeeds, the quick layout
 * shows the number; otherwise the edit layout and keyboard appear. Both routes end in a
 * SetMobileTask, and the SMS route starts with a VerifyTask. Results return through
 * doAfterAscTask, which starts a 30-second countdown on the send button after a code is sent and
 * closes the screen after a successful bind.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.model.bean.SetMobileBean;
import com.obdario.view.model.bean.VerifycodeBean;
import com.misadex.ToastUtil2;
import com.misadex.BuglyHelper;
import com.misadex.KeyboardUtil;
import com.misadex.SimpleTextWatcher;
import com.misadex.ErrorToast;
import com.misadex.PreferenceHelper2;
import com.misadex.SetMobileTask;
import com.misadex.VerifyTask;
import com.misadex.AppInfo2;
import com.misadex.AsyncTaskCallback;
import com.misadex.StringUtils2;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 手机号绑定的
 */
public class BindMobileActivityNew extends BaseFragmentActivity implements AsyncTaskCallback, View.OnClickListener {
    public CommonTitleView titleView;
    public CommonButton submitButton;
    public EditText phoneEdit;
    public EditText smsCodeEdit;
    public ImageView clearIcon;
    /**
     * Holds the running countdown, or null when none runs. cancelCountDown resets it and
     * doAfterAscTask cancels before creating a new one, so at most one timer drives the button.
     */
    public SendCodeTimer countDownTimer;
    public Button sendCodeButton;
    public LinearLayout quickPhoneLayout;
    public LinearLayout editPhoneLayout;
    public TextView quickPhoneText;
    public TextView quickTelecomText;
    public TextView otherBindText;

    /**
     * Caps the phone field at 11 bytes in GB18030, where each ASCII digit is one byte. It adds the
     * byte length of the whole current text (dest) to that of the inserted text and rejects the
     * whole insertion when the sum exceeds 11. For example, with 10 digits present, pasting "12"
     * gives 12 > 11, so nothing is inserted.
     */
    public InputFilter phoneLengthFilter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 11) {
                    return "";
                }
                // This branch handles a delete: the source is empty and a range of dest is being
                // removed. It returns an empty string, so the whole range is removed.
                if (source.length() < 1 && dend - dstart >= 1) {
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            // Returning source unchanged accepts the edit as typed.
            return source;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_bind_mobile_tag);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so onTick and onFinish no longer update the button after the activity is
        // destroyed.
        cancelCountDown();
    }

    /**
     * Picks the SDK by ApplicationBase.getOneLoginType(): "2" requests a token from OneLoginHelper
     * and "3" calls FlyVerify.verify. Any other value does nothing. On success it sends a
     * SetMobileTask, and the result comes back through doAfterAscTask.
     */
    public final void startQuickBind() {
        if ("2".equals(ApplicationBase.getOneLoginType())) {
            OneLoginHelper.with().requestToken(new AbstractOneLoginListener() {
                @Override public void onResult(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            String token = jsonObject.optString("token");
                            String processId = jsonObject.optString("process_id");
                            String authCode = jsonObject.optString("authcode");
                            // Only a non-empty token sends the bind request. Otherwise the
                            // errorCode from the JSON is logged and reported through BuglyHelper,
                            // and the screen stays as it is.
                            if (StringUtils2.isNotEmpty(token)) {
                                // For type "2", token, process_id and authcode fill the three
                                // slots after "binding_mobile" and the last two are empty. The
                                // phone and code fields are sent as they currently read.
                                new SetMobileTask(BindMobileActivityNew.this, "0086", phoneEdit.getText().toString(),
                                        smsCodeEdit.getText().toString(), "binding_mobile", token, processId, authCode, "", "").executeTask(new String[0]);
                            } else {
                                String errorCode = jsonObject.optString("errorCode");
                                BuglyHelper.logError("极验登录" + errorCode, "绑定 ：" + jsonObject.toString());
                                BuglyHelper.reportException("极验登录" + errorCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if ("3".equals(ApplicationBase.getOneLoginType())) {
            FlyVerify.verify(new OperationCallback<VerifyResult>() {
                @Override public void onComplete(VerifyResult verifyResult) {
                    String token = verifyResult.getToken();
                    String opToken = verifyResult.getOpToken();
                    String operatorType = verifyResult.getOperator();
                    // For type "3", only the token slot of the first three is filled, and the last
                    // two carry opToken and the operator code.
                    new SetMobileTask(BindMobileActivityNew.this, "0086", phoneEdit.getText().toString(),
                            smsCodeEdit.getText().toString(), "binding_mobile", token, "", "", opToken, operatorType).executeTask(new String[0]);

                }

                // A failure is only logged and reported. The layout is not changed.
                @Override public void onFailure(VerifyException e) {
                    if (e != null) {
                        int errorCode = e.getCode();
                        BuglyHelper.logError("极验登录" + errorCode, "绑定 ：" + e.toString());
                        BuglyHelper.reportException("极验登录" + errorCode);
                    }
                }
            });
        }
    }

    /**
     * Fills the quick layout from whichever source is non-null, preferring preVerifyResult. It
     * returns early when both sources are null, when the activity is finishing or destroyed, or
     * when the text views are missing. Any exception while reading falls back to manual entry.
     */
    public final void showPhoneInfo(PreVerifyResult preVerifyResult, JSONObject jsonObject) {
        if (preVerifyResult == null && jsonObject == null) {
            return;
        }
        if (isFinishing() || isDestroyed() || quickPhoneText == null || quickTelecomText == null) {
            return;
        }
        String phone = "";
        String operatorType = "";
        try {
            if (preVerifyResult != null) {
                phone = preVerifyResult.getSecurityPhone();
                operatorType = preVerifyResult.getOperator();
            } else if (jsonObject != null) {
                phone = jsonObject.optString("number");
                operatorType = jsonObject.optString("operator");
            }
            if (!TextUtils.isEmpty(phone)) {
                quickPhoneText.setText(phone);
            } else {
                // An empty number switches to manual entry.
                showEditPhone();
            }
            // Each pair of codes, such as "CM" and "CMCC", sets that carrier's notice text. An
            // unknown non-empty code hides the notice, and an empty code leaves it untouched.
            if (!TextUtils.isEmpty(operatorType)) {
                switch (operatorType) {
                    case "CM":
                    case "CMCC":
                        quickTelecomText.setText("中国移动提供认证服务");
                        break;
                    case "CU":
                    case "CUCC":
                        quickTelecomText.setText("认证服务由联通统一认证提供");
                        break;
                    case "CT":
                    case "CTCC":
                        quickTelecomText.setText("天翼账号服务与隐私协议");
                        break;
                    default:
                        quickTelecomText.setVisibility(View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showEditPhone();
        }
    }

    /**
     * Each tick shows the remaining whole seconds on the send button. Integer division truncates,
     * so 29500 ms shows as "29".
     */
    public class SendCodeTimer extends CountDownTimer {

        /**
         *
         * @param millisInFuture  总时间
         * @param countDownInterval  间隔时间
         */
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clears the field so the next successful send creates a fresh timer, then restores
            // the label and the enabled button style.
            cancelCountDown();
            sendCodeButton.setText("发送验证码");
            updateSendButton(true, R.drawable.common_btn_bg, Color.parseColor("#904bff"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText("" + millisUntilFinished / 1000);
        }
    }

    /**
     * Sets the enabled state, background and text color together so the button's look matches
     * whether it can be pressed.
     */
    public final void updateSendButton(boolean enable, int res, int color) {
        sendCodeButton.setEnabled(enable);
        sendCodeButton.setBackgroundResource(res);
        sendCodeButton.setTextColor(color);
    }

    public final void showEditPhone() {
        // The keyboard request is posted 150 ms later on phoneEdit, so it runs after this method
        // has swapped the two layouts.
        phoneEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(BindMobileActivityNew.this, phoneEdit);
            }
        }, 150);
        quickPhoneLayout.setVisibility(View.GONE);
        editPhoneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 取消倒数
     */
    public final void cancelCountDown() {
        // The null check lets this run when no timer exists, as in onDestroy or before the first
        // countdown starts.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Dispatches on the bean type, and other types are ignored. For a sent code with errno 0,
        // it disables the button in its grey style and starts a 30000 ms timer ticking every 1000
        // ms. For a bind with errno 0, it finishes the activity. The server's content is shown as
        // a toast in every case, success or failure.
        if (baseBean instanceof VerifycodeBean) {
            if (baseBean.getErrno() == 0) {
                cancelCountDown();
                updateSendButton(false, R.drawable.common_btn_bg2, getResources().getColor(R.color.defaultcolor));
                //验证码发送成功
                countDownTimer = new SendCodeTimer(30000, 1000);
                countDownTimer.start();
            }
            ErrorToast.show(baseBean.getContent());
        } else if (baseBean instanceof SetMobileBean) {
            if (baseBean.getErrno() == 0) {
                finish();
            }
            ErrorToast.show(baseBean.getContent());
        }
    }

    public final void initTitle() {
        titleView = this.findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("手机认证");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        // The back icon only finishes the activity.
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Every view must be found before the preference branch below, because the SDK callbacks and
     * showEditPhone touch these fields.
     */
    public final void initView() {
        initTitle();
        submitButton = (CommonButton) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        sendCodeButton = (Button) findViewById(R.id.btn_send_sms_code);
        sendCodeButton.setOnClickListener(this);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        clearIcon.setOnClickListener(this);

        smsCodeEdit = (EditText) findViewById(R.id.et_smsvalicode);
        smsCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        phoneEdit = (EditText) findViewById(R.id.et_mobile);
        // setFilters replaces any filters already on the field, so phoneLengthFilter alone limits
        // its length.
        phoneEdit.setFilters(new InputFilter[]{phoneLengthFilter});

        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Shows the clear icon only while the field holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        otherBindText = findViewById(R.id.other_bind_tv);
        otherBindText.setOnClickListener(this);
        quickPhoneText = findViewById(R.id.quick_phone_tv);
        quickTelecomText = findViewById(R.id.quick_telecom_tv);
        editPhoneLayout = findViewById(R.id.edit_phone_layout);
        quickPhoneLayout = findViewById(R.id.quick_phone_layout);
        findViewById(R.id.quick_bind_tv).setOnClickListener(this);

        // Defaults to "1" when the key is unset. Only "1" tries quick binding, and any other value
        // goes straight to manual entry.
        String phone_config = PreferenceHelper2.getInstance().getStringWithDefault("common_key_phone_config", "1");
        if ("1".equals(phone_config)) {
            // The dialog is dismissed in every SDK callback. For a login type other than "2" or
            // "3", it is dismissed right away and manual entry is shown.
            showCustomizeDialog();
            if ("2".equals(ApplicationBase.getOneLoginType())) {
                // Clears OneLogin's cached pre-fetch result before requesting a new one.
                OneLoginHelper.with().deletePreResultCache();
                OneLoginHelper.with().preGetToken("YOUR_ONELOGIN_APP_ID", new AbstractOneLoginListener() {
                    @Override
                    public void onResult(JSONObject jsonObject) {
                        dismissCustomizeDialog();
                        if (jsonObject != null) {
                            // Only status 200 counts as success. It shows the quick layout and
                            // returns, skipping showEditPhone. A non-200 status is logged and
                            // reported, and a null JSON or a failed status both fall through to
                            // manual entry.
                            int status = jsonObject.optInt("status");
                            if (status == 200) {
                                showPhoneInfo(null, jsonObject);
                                quickPhoneLayout.setVisibility(View.VISIBLE);
                                editPhoneLayout.setVisibility(View.GONE);
                                return;
                            } else {
                                String errorCode = jsonObject.optString("errorCode");
                                BuglyHelper.logError("极验预取号" + errorCode, "绑定 ：" + jsonObject.toString());
                                BuglyHelper.reportException("极验预取号" + errorCode);
                            }
                        }
                        showEditPhone();
                    }
                });
            } else if ("3".equals(ApplicationBase.getOneLoginType())) {
                FlyVerify.preVerify(new OperationCallback<PreVerifyResult>() {
                    @Override public void onComplete(PreVerifyResult result) {
                        /* 预取号成功，在此处更新页面展示内容 */
                        dismissCustomizeDialog();
                        // Shows the fetched number and carrier notice, then switches the visible
                        // layout to quick binding.
                        showPhoneInfo(result, null);
                        quickPhoneLayout.setVisibility(View.VISIBLE);
                        editPhoneLayout.setVisibility(View.GONE);
                    }

                    @Override public void onFailure(VerifyException e) {
                        /* 预取号失败，切换至手动输入手机号 */
                        dismissCustomizeDialog();
                        // The switch to manual entry happens inside this check, together with the
                        // logging.
                        if (e != null) {
                            int errorCode = e.getCode();
                            BuglyHelper.logError("极验预取号" + errorCode, "绑定 ：" + e.toString());
                            BuglyHelper.reportException("极验预取号" + errorCode);
                            showEditPhone();
                        }
                    }
                });
            } else {
                dismissCustomizeDialog();
                showEditPhone();
            }
            // The link to manual binding appears only when this preference equals "1", and this
            // check runs only in quick-bind mode.
            if (TextUtils.equals(PreferenceHelper2.getInstance().getString4("common_key_bind_phone_show_manual"), "1")) {
                otherBindText.setVisibility(View.VISIBLE);
            } else {
                otherBindText.setVisibility(View.GONE);
            }
        } else {
            showEditPhone();
        }
    }


    @Override
    public void onClick(View v) {
        // Sending a code and submitting both check the network first, then reject a phone shorter
        // than 11 characters. Because the filter caps input at 11 bytes, a digit-only number must
        // be exactly 11 long.
        switch (v.getId()) {
            case R.id.btn_send_sms_code:
                if (!AppInfo2.isNetworkAvailable()) {
                    ToastUtil2.showDefault("网络异常，请稍后再试");
                    return;
                }
                if (phoneEdit.getText().toString().length() < 11) {
                    ErrorToast.show("请输入正确的手机号码");
                    return;
                }
                // The result arrives in doAfterAscTask as a VerifycodeBean, and the countdown
                // starts only after the server confirms.
                new VerifyTask(this).executeTask(new String[]{"0086", phoneEdit.getText().toString(), "5", "1"});
                break;
            case R.id.btn_submit:
                if (!AppInfo2.isNetworkAvailable()) {
                    ToastUtil2.showDefault("网络异常，请稍后再试");
                    return;
                }
                if (phoneEdit.getText().toString().length() < 11) {
                    ErrorToast.show("请输入正确的手机号码");
                    return;
                }
                // Submit also needs a code of at least 4 characters.
                if (smsCodeEdit.getText().toString().length() < 4) {
                    ErrorToast.show("请输入正确验证码");
                    return;
                }
                // Empty strings fill all five token slots, unlike the quick-bind calls, which fill
                // some of them with SDK values.
                new SetMobileTask(this, "0086", phoneEdit.getText().toString(), smsCodeEdit.getText().toString(),
                        "binding_mobile", "", "", "", "", "").executeTask(new String[0]);
                break;
            case R.id.iv_clear:
                // Emptying the field fires the text watcher, which hides the clear icon.
                phoneEdit.setText("");
                break;
            case R.id.other_bind_tv:
                // Switches from the quick layout to manual entry.
                showEditPhone();
                break;
            case R.id.quick_bind_tv:
                // Starts one-tap verification with whichever SDK the login type selects.
                startQuickBind();
                break;
            default:
                break;
        }
    }
}
