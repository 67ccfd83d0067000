/*
 * Shows a user's verification details in a popup and sets its single action button. The
 * constructor inflates the layout, binds the views and reads the cached accost info. bindResult
 * then uses the result's type code to pick the header, background, title and up to three content
 * rows. It chooses the button's label, icon and click action from the button type, the accost type
 * and the pairing status. The content-row helpers render HTML text and optional hex colors, and
 * setButton replaces the button's listener on each call.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.me.model.AuthenticationResult;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * Also serves as a result callback for accost info, so a successful load replaces the copy read
 * from the cache at construction.
 */
public class AuthenticationDialog extends BaseDialog implements ResultCallback7<AccostInfo> {

    /**
     * Root view inflated in the constructor; bindViews looks up every other view field inside it.
     */
    public View contentView28;
    public TextView contentMessage1;
    public TextView contentMessage2;
    public TextView contentTitle2;
    public TextView contentTitle1;
    public TextView buttonText;
    public ImageView contentImage1;
    public ImageView buttonImage;
    public ImageView iconView;
    public ImageView bgImage;
    public LinearLayout buttonLayout;
    public LinearLayout dialogLayout;
    public LinearLayout contentLayout;
    public TextView titleView;
    public LinearLayout contentOneLayout;
    public LinearLayout contentTwoLayout;
    public TextView contentMessage3;
    public TextView contentTitle3;
    public LinearLayout contentThreeLayout;
    public ImageView closeView;
    /**
     * Starts as the cached accost info and is replaced by any non-null value passed to onSuccess.
     */
    public AccostInfo accostInfo;

    public AuthenticationDialog(Context context) {
        super(context, R.style.commonMyDialog2);

        this.context = context;
        // A transparent window background means only the inflated layout's own shapes show around
        // the dialog.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView28 = LayoutInflater.from(context).inflate(R.layout.authentication_dialog, null);
        // The content must be set before bindViews runs, because the dialog's findViewById
        // searches this content and would return null views before it is set.
        setContentView(contentView28, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindViews();
        loadCurrentAccost();
    }


    /**
     * An empty or null title keeps whatever text the layout already shows.
     */
    public final void setTitleText(String title) {
        if (StringUtils2.isNotEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onSuccess(AccostInfo data) {
        // Null data keeps the previously loaded accost info.
        if (data != null) {
            this.accostInfo = data;
        }
    }

    /**
     * Failures are ignored, leaving the cached accost info in place.
     */
    @Override
    public void onFailure(ApiError errorMessage) {

    }

    /**
     * Image resource 0 hides the icon and any other id shows it. Empty content keeps the current
     * label. Each call replaces the click listener, so the last setButton call wins.
     */
    public final void setButton(int imageResId, boolean isImageVisible, String content, View.OnClickListener onClickListener) {
        if (imageResId == 0) {
            buttonImage.setVisibility(View.GONE);
        } else {
            buttonImage.setVisibility(View.VISIBLE);
            buttonImage.setImageResource(imageResId);
        }

        if (StringUtils2.isNotEmpty(content)) {
            buttonText.setText(content);
        }

        buttonLayout.setOnClickListener(onClickListener);
    }


    public final void loadCurrentAccost() {
        accostInfo = CommonUtils.getAccostGiftInfo();
    }

    public final void bindViews() {
        iconView = (ImageView) findViewById(R.id.iconView);
        dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        titleView = (TextView) findViewById(R.id.titleView);
        contentTitle1 = (TextView) findViewById(R.id.contentTitle1);
        contentImage1 = (ImageView) findViewById(R.id.contentImage1);
        contentMessage1 = (TextView) findViewById(R.id.contentMessage1);
        contentTitle2 = (TextView) findViewById(R.id.contentTitle2);
        contentMessage2 = (TextView) findViewById(R.id.contentMessage2);
        contentTitle3 = (TextView) findViewById(R.id.contentTitle3);
        contentMessage3 = (TextView) findViewById(R.id.contentMessage3);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        buttonImage = (ImageView) findViewById(R.id.buttonImage);
        buttonText = (TextView) findViewById(R.id.buttonText);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        contentThreeLayout = (LinearLayout) findViewById(R.id.content_three_layout);
        contentOneLayout = (LinearLayout) findViewById(R.id.content_one_layout);
        contentTwoLayout = (LinearLayout) findViewById(R.id.content_two_layout);
        closeView = (ImageView) findViewById(R.id.close_iv);
        // The close icon dismisses the dialog without any other callback.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticationDialog.this.dismiss();
            }
        });
    }

    /**
     * Passes an empty image URL, so the row's image is hidden, and turns single-line mode off.
     */
    public final void setFirstContent(String title, String content, String hexColor) {
        setContentOne(title, "", content, false, hexColor);
    }


    public final void setContentOne(String title, String imgUrl, String content, boolean isSingleLine, String hexColor) {
        contentOneLayout.setVisibility(View.VISIBLE);

        if (StringUtils2.isNotEmpty(title)) {
            contentTitle1.setText(title);
            contentTitle1.setVisibility(View.VISIBLE);
        } else {
            contentTitle1.setVisibility(View.GONE);
        }

        // With a URL the image is shown and loaded by Glide. If the dialog's context is already
        // destroyed, the method returns here and leaves the message text, color and margin
        // unchanged.
        if (StringUtils2.isNotEmpty(imgUrl)) {
            contentImage1.setVisibility(View.VISIBLE);

            if (AppUtils.isContextDestroyed(getContext())) {
                return;
            }

            Glide.with(getContext())
                    .load(imgUrl)
                    .into(contentImage1);

        } else {
            contentImage1.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(content)) {
            // Content is rendered as HTML, so tags in the text become styling; empty content keeps
            // the previous text.
            contentMessage1.setText(Html.fromHtml(content));
        }

        contentMessage1.setSingleLine(isSingleLine);

        try {
            // The color comes without its leading '#', so 'ff6600' becomes '#ff6600'. A value that
            // Color.parseColor rejects throws, and the catch keeps the current color.
            if (StringUtils2.isNotEmpty(hexColor)) {
                contentMessage1.setTextColor(Color.parseColor("#" + hexColor));
            }
        } catch (Exception e) {
        }
        // On screens denser than 320 dpi, the image's top margin is set to 1 dp converted to
        // pixels.
        if (DeviceUtils2.getDensityDpi(this.getContext()) > 320) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImage1.getLayoutParams();
            layoutParams.topMargin = DeviceUtils2.dpToPx(this.getContext(), 1.0F);
            contentImage1.setLayoutParams(layoutParams);
        }
    }

    /**
     * Works like the first row but has no image and no single-line handling; the message's
     * visibility stays as the layout sets it.
     */
    public final void setContentTwo(String title, String content, String hexColor) {
        contentTwoLayout.setVisibility(View.VISIBLE);

        if (StringUtils2.isNotEmpty(title)) {
            contentTitle2.setText(title);
            contentTitle2.setVisibility(View.VISIBLE);
        } else {
            contentTitle2.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(content)) {
            contentMessage2.setText(Html.fromHtml(content));
        }

        try {
            if (StringUtils2.isNotEmpty(hexColor)) {
                contentMessage2.setTextColor(Color.parseColor("#" + hexColor));
            }
        } catch (Exception e) {
        }

    }

    public final void setContentThree(String title, String content, String hexColor) {
        contentThreeLayout.setVisibility(View.VISIBLE);

        if (StringUtils2.isNotEmpty(title)) {
            contentTitle3.setText(title);
            contentTitle3.setVisibility(View.VISIBLE);
        } else {
            contentTitle3.setVisibility(View.GONE);
        }

        // Unlike the other rows, the third message is made visible only when there is content.
        if (StringUtils2.isNotEmpty(content)) {
            contentMessage3.setText(Html.fromHtml(content));
            contentMessage3.setVisibility(View.VISIBLE);
        }

        try {
            if (StringUtils2.isNotEmpty(hexColor)) {
                contentMessage3.setTextColor(Color.parseColor("#" + hexColor));
            }
        } catch (Exception e) {
        }
    }

    public void bindResult(AuthenticationResult authenticationResult) {
        AuthenticationResult.VerifyInfo verifyInfo = authenticationResult.getVerify_info();

        // Without verify info the dialog stays as inflated, with no rows filled and the layout's
        // default button.
        if (verifyInfo == null) {
            return;
        }
        // Resets single-line mode before the type switch; type 5 turns it back on after its row is
        // set.
        contentMessage1.setSingleLine(false);
        // Type codes 1 to 8 each set the header icon, background, title and rows. Any other code
        // sets none of them, but the button logic below still runs.
        switch (authenticationResult.getType()) {
            case "1": //真人认证
                setHeaderImage(R.drawable.kxq_gerenzhuye_zhenrenrenzheng_tanchaung);
                bgImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_g);
                setTitleText("通过真人认证");
                setFirstContent("", verifyInfo.getName(), verifyInfo.getFirst_color());
                setContentTwo("", verifyInfo.getVerify_time(), verifyInfo.getSecond_color());
                break;
            case "2": //实名认证
                setHeaderImage(R.drawable.kxq_gerenzhuye_shimingrenzheng_caise);
                bgImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_a);
                setTitleText("通过实名认证");
                setFirstContent("", verifyInfo.getName(), verifyInfo.getFirst_color());
                setContentTwo("", verifyInfo.getIdcard(), verifyInfo.getSecond_color());
                setContentThree("", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;

            case "3": //手机认证
                setHeaderImage(R.drawable.kxq_gerenzhuye_shoujirenzheng_casie);
                bgImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_h);
                setTitleText("通过手机认证");
                setFirstContent("认证手机号:", verifyInfo.getMobile(), verifyInfo.getFirst_color());
                // Both rows of the phone type use the first color.
                setContentTwo("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getFirst_color());
                break;
            case "4": //学历认证
                setHeaderImage(R.drawable.kxq_gerenzhuye_xuelirenzheng_caise);
                bgImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_c);
                setTitleText("通过学历认证");
                setFirstContent("学历类型:", verifyInfo.getEducation(), verifyInfo.getFirst_color());
                setContentTwo("学校名称:", verifyInfo.getSchool(), verifyInfo.getSecond_color());
                setContentThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            case "5": //车辆认证
                setHeaderImage(R.drawable.kxq_gerenzhuye_cheliangrenzheng_caise);
                bgImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_f);
                setTitleText("通过车辆认证");
                // The car and income types use the image row, loading the logo URL next to the
                // brand or income text.
                setContentOne("车辆品牌:", verifyInfo.getLogo(), verifyInfo.getBrand(), true, verifyInfo.getFirst_color());
                setContentTwo("车辆型号:", verifyInfo.getCar_type(), verifyInfo.getSecond_color());
                setContentThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                // Re-applied after the row is set, so the brand stays on a single line.
                contentMessage1.setSingleLine(true);
                break;
            case "6": //房产认证
                setHeaderImage(R.drawable.kxq_gerenzhuye_fangcanrenzheng_caise);
                bgImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_e);
                setTitleText("通过房产认证");
                String cityInfo = verifyInfo.getCity();
                // A community, when present, is appended in parentheses: city 'X' with community
                // 'Y' gives 'X(Y)'.
                if (StringUtils2.isNotEmpty(verifyInfo.getCommunity())) {
                    cityInfo = cityInfo + "(" + verifyInfo.getCommunity() + ")";
                }
                setFirstContent("房产类型:", verifyInfo.getHouse_type(), verifyInfo.getFirst_color());
                setContentTwo("房产城市:", cityInfo, verifyInfo.getSecond_color());
                setContentThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            case "7": //职业认证
                setHeaderImage(R.drawable.kxq_gerenzhuye_zhiyerenzheng_casie);
                bgImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_c);
                setTitleText("通过职业认证");
                setFirstContent("职业名称:", verifyInfo.getPosition(), verifyInfo.getFirst_color());
                setContentTwo("公司名称:", verifyInfo.getCorporate(), verifyInfo.getSecond_color());
                setContentThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            case "8": //收入认证
                setHeaderImage(R.drawable.kxq_gerenzhuye_shoulurenzheng_caise);
                bgImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_d);
                setTitleText("通过收入认证");
                setContentOne("年收入（万）:", verifyInfo.getLogo(), verifyInfo.getIncome(), true, verifyInfo.getFirst_color());
                // The income type has no second row. Its first and third rows get extra margins
                // instead: 10 dp above the first, and 16 dp above and 10 dp below the third,
                // converted to pixels for this device.
                LinearLayout.LayoutParams layoutOne = (LinearLayout.LayoutParams) contentOneLayout.getLayoutParams();
                layoutOne.topMargin = DeviceUtils2.dpToPx(context, 10.0F);
                contentOneLayout.setLayoutParams(layoutOne);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentThreeLayout.getLayoutParams();
                layoutParams.topMargin = DeviceUtils2.dpToPx(context, 16.0F);
                layoutParams.bottomMargin = DeviceUtils2.dpToPx(context, 10.0F);
                contentThreeLayout.setLayoutParams(layoutParams);
                setContentThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());

                break;
        }


        // Button type '1' gives an interaction button, '2' a button that opens the verification
        // flow, and anything else a close button. nullToEmpty makes a null type compare as an
        // empty string.
        if ("1".equals(StringUtils2.nullToEmpty(authenticationResult.getButton_type()))) {
            // Accost type '2' chooses between a boost, a greeting and a chat button; any other
            // accost type uses the pairing status below.
            if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                // Read from a cache keyed by the current user id from shared preferences, for the
                // shown user. The value is then compared against the current time in milliseconds.
                long userContactTime = UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserCount(authenticationResult.getUserid());
                // When the light switch is '1', the boost button is shown regardless of the
                // contact time.
                if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getLight_switch())) {
                    buttonLayout.setBackgroundResource(R.drawable.userinfo_detail_super_like_button_bg);
                    setButton(R.drawable.kxq_shouye_boom_light_48, true, "爆灯", v -> {
                        // Posts EVENT_CODE_00107 with the shown user's id for a listener elsewhere
                        // to act on, then closes the dialog.
                        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00107", authenticationResult.getUserid()));
                        dismiss();
                    });
                } else {
                    // The default window is 12 h = 43,200,000 ms, which the 'accost_expired'
                    // preference can override. A last contact 13 h ago (46,800,000 ms) exceeds it
                    // and shows the greeting button; one 2 h ago shows the chat button.
                    if ((System.currentTimeMillis() - userContactTime) > PrefsUtils.getLong("accost_expired", 12 * 60 * 60 * 1000L)) {
                        setButton(R.drawable.kxq_icon_chat_hi, true, "打招呼", v -> {
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00107", authenticationResult.getUserid()));
                            dismiss();
                        });
                    } else {
                        setButton(R.drawable.kxq_icon_chat_hi, true, "聊天", v -> {
                            // Chat opens NewChatActivity for the shown user id, then closes the
                            // dialog.
                            Intent intent = new Intent(context, NewChatActivity.class);
                            intent.putExtra("userid", authenticationResult.getUserid());
                            context.startActivity(intent);
                            dismiss();
                        });
                    }
                }

            } else {

                // An empty or null status is stored back as '0'. A switch on a null String would
                // throw NullPointerException, and this way the switch has a case to match.
                if (TextUtils.isEmpty(authenticationResult.getXq_status())) {
                    authenticationResult.setXq_status("0");
                }
                switch (authenticationResult.getXq_status()) {
                    case "1":
                        // Statuses 1 and 2 show labels whose click does nothing. A status outside
                        // 0 to 4 leaves the button untouched.
                        setButton(R.drawable.kxq_gerenzhuye_daitongyi, false, "待同意", v -> {

                        });

                        break;
                    case "2":

                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "相亲中", v -> {

                        });

                        break;

                    case "3":

                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "聊天", v -> {
                            Intent intent = new Intent(context, NewChatActivity.class);
                            intent.putExtra("userid", authenticationResult.getUserid());
                            context.startActivity(intent);
                            dismiss();
                        });

                        break;
                    case "0":
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "相亲", v -> {
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00107", authenticationResult.getUserid()));
                            dismiss();
                        });

                        break;
                    case "4":

                        // Status 4 shows the same label as status 0 but opens a chat instead of
                        // posting the event.
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "相亲", v -> {
                            Intent intent = new Intent(context, NewChatActivity.class);
                            intent.putExtra("userid", authenticationResult.getUserid());
                            context.startActivity(intent);
                            dismiss();

                        });

                        break;
                }

            }
        } else if ("2".equals(StringUtils2.nullToEmpty(authenticationResult.getButton_type()))) {
            // The icon is hidden. The click passes the verify tag to ConfigSaver.handleUrl with
            // this context, posts nearby_EVENT_CODE_010 and closes the dialog.
            setButton(0, true, "我也要认证", v -> {
                ConfigSaver.handleUrl(StringUtils2.nullToEmpty(authenticationResult.getVerify_tag()), context);
                EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_010"));
                dismiss();
            });
        } else {
            setButton(0, true, "关闭", v -> {
                dismiss();
            });
        }

    }

    /**
     * Resource 0 keeps the layout's existing icon.
     */
    public final void setHeaderImage(int resId) {
        if (resId != 0) {
            iconView.setImageResource(resId);
        }
    }

}
