/*
 * Shows a dialog that describes one kind of verified credential for a user and offers one action
 * button. The constructor inflates the layout, binds the views and reads the cached AccostInfo. A
 * caller then passes an AuthenticationResult to showAuthentication. That method picks the icon,
 * background, title and up to three label/value sections from the result's type. It then picks the
 * button's icon, text and click action from the button type, the app config, the cached accost
 * time and the match status. The section and button helpers overwrite text only when given
 * non-empty input, so otherwise the layout's existing text stays.
 */
package com.obdario.nearby.view.dialog;

import com.misadex.PrefsUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.base.data.cache.AccostTimeCache;
import com.misadex.DensityUtils;
import core.base.common.util.UserUtils;
import com.misadex.Router;
import com.rensavio.android.sdk.net.ErrorInfo;
import com.misadex.StringUtils;
import com.misadex.ResultCallback;
import com.misadex.EventMessage;
import com.misadex.EventBus2;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.bumptech.glide.Glide;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.me.model.AuthenticationResult;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * Implements ResultCallback so that a successful AccostInfo load can replace the value read from
 * UserUtils at construction; onError and dobeforeAscTask do nothing.
 */
public class AuthenticationDialog extends BaseDialog implements ResultCallback<AccostInfo> {

    public static final String TAG = "AuthenticationDialog";

    public View rootView;

    public ImageView iconImage;
    public LinearLayout dialogLayout;
    public TextView titleView;
    public LinearLayout contentLayout;
    public LinearLayout contentOneLayout;
    public TextView contentTitle1;
    public ImageView contentImage1;
    public TextView contentMessage1;
    public LinearLayout contentTwoLayout;
    public TextView contentTitle2;
    public TextView contentMessage2;
    public LinearLayout contentThreeLayout;
    public TextView contentTitle3;
    public TextView contentMessage3;
    public LinearLayout buttonLayout;
    public ImageView buttonImage;
    public TextView buttonText;
    public ImageView backgroundImage;
    public ImageView closeImage;

    public AccostInfo accostInfo;
    public boolean pending;
    
    public AuthenticationDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // window comes from BaseDialog and may be null; the transparent background means only the
        // inflated layout's own drawables are visible.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.authentication_dialog, null);
        // Both dimensions are wrap-content, so the inflated layout alone decides the dialog's
        // size.
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This must come after setContentView: initViews looks views up on the dialog, and before
        // content is set those lookups find nothing.
        initViews();

        loadAccostInfo();
    }

    /**
     * Scales the header icon to the content width at a 300:114 ratio, then moves the card down by
     * half the icon height and pads its top by the same amount. For a 300 px width the icon
     * becomes 300x114, and the margin and padding are both 57 after integer division. The card's
     * content therefore starts one full icon height below the card's parent top.
     */
    private void adjustLayoutSize() {
        int dialogWidth = getContentWidth();
        int iconWidth = dialogWidth;
        int iconHeight = iconWidth * 114 / 300;
        FrameLayout.LayoutParams iconLayoutParams = (FrameLayout.LayoutParams) iconImage.getLayoutParams();
        iconLayoutParams.width = iconWidth;
        iconLayoutParams.height = iconHeight;
        iconImage.setLayoutParams(iconLayoutParams);
        int paddingBottom = dialogLayout.getPaddingBottom();
        int paddingLeft = dialogLayout.getPaddingLeft();
        int paddingRight = dialogLayout.getPaddingRight();
        dialogLayout.setPadding(paddingLeft, iconHeight/2, paddingRight, paddingBottom);
        FrameLayout.LayoutParams dialogLayoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        dialogLayoutParams.topMargin = iconHeight/2;
        dialogLayout.setLayoutParams(dialogLayoutParams);
    }

    private void loadAccostInfo() {
        accostInfo = UserUtils.getAccostInfo();
    }

    private void initViews() {
        iconImage = findViewById(R.id.iconView);
        dialogLayout = findViewById(R.id.dialogLayout);
        contentLayout = findViewById(R.id.ll_content);
        titleView = findViewById(R.id.titleView);
        contentTitle1 = findViewById(R.id.contentTitle1);
        contentImage1 = findViewById(R.id.contentImage1);
        contentMessage1 = findViewById(R.id.contentMessage1);
        contentTitle2 = findViewById(R.id.contentTitle2);
        contentMessage2 = findViewById(R.id.contentMessage2);
        contentTitle3 = findViewById(R.id.contentTitle3);
        contentMessage3 = findViewById(R.id.contentMessage3);
        buttonLayout = findViewById(R.id.buttonLayout);
        buttonImage = findViewById(R.id.buttonImage);
        buttonText = findViewById(R.id.buttonText);
        backgroundImage = findViewById(R.id.iv_bg);
        contentThreeLayout = findViewById(R.id.content_three_layout);
        contentOneLayout = findViewById(R.id.content_one_layout);
        contentTwoLayout = findViewById(R.id.content_two_layout);
        closeImage = findViewById(R.id.close_iv);
        // The close icon only dismisses; it sends no event and starts no activity.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns before touching any view when verify_info is null, leaving the dialog as inflated.
     * Types outside "1" to "8" fill no section but still go on to set the button.
     */
    public void showAuthentication(AuthenticationResult authenticationResult) {
        AuthenticationResult.VerifyInfo verifyInfo = authenticationResult.getVerify_info();
        if (verifyInfo == null) {
            return;
        }
        // Resets to multi-line first so that a type filling no first section still gets multi-line
        // text. Each branch that fills section one sets the line mode again through
        // fillSectionOne.
        contentMessage1.setSingleLine(false);
        switch (authenticationResult.getType()) {
            case "1":
                setIconImage(R.drawable.kxq_gerenzhuye_zhenrenrenzheng_tanchaung);
                backgroundImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_g);
                setTitle("通过真人认证");
                // Empty titles hide the label views, so only the values and their colours appear
                // for this type.
                setSectionOne("", verifyInfo.getName(), verifyInfo.getFirst_color());
                setSectionTwo("", verifyInfo.getVerify_time(), verifyInfo.getSecond_color());
                break;
            case "2":
                setIconImage(R.drawable.kxq_gerenzhuye_shimingrenzheng_caise);
                backgroundImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_a);
                setTitle("通过实名认证");
                setSectionOne("", verifyInfo.getName(), verifyInfo.getFirst_color());
                setSectionTwo("", verifyInfo.getIdcard(), verifyInfo.getSecond_color());
                setSectionThree("", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            case "3":
                setIconImage(R.drawable.kxq_gerenzhuye_shoujirenzheng_casie);
                backgroundImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_h);
                setTitle("通过手机认证");
                setSectionOne("认证手机号:", verifyInfo.getMobile(), verifyInfo.getFirst_color());
                setSectionTwo("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getFirst_color());
                break;
            case "4":
                setIconImage(R.drawable.kxq_gerenzhuye_xuelirenzheng_caise);
                backgroundImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_c);
                setTitle("通过学历认证");
                setSectionOne("学历类型:", verifyInfo.getEducation(), verifyInfo.getFirst_color());
                setSectionTwo("学校名称:", verifyInfo.getSchool(), verifyInfo.getSecond_color());
                setSectionThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            case "5":
                setIconImage(R.drawable.kxq_gerenzhuye_cheliangrenzheng_caise);
                backgroundImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_f);
                setTitle("通过车辆认证");
                // getLogo is passed as the image argument, so section one shows a remotely loaded
                // image before the brand text; autoScroll true makes the brand single-line.
                fillSectionOne("车辆品牌:", verifyInfo.getLogo(), verifyInfo.getBrand(), true, verifyInfo.getFirst_color());
                setSectionTwo("车辆型号:", verifyInfo.getCar_type(), verifyInfo.getSecond_color());
                setSectionThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                contentMessage1.setSingleLine(true);
                break;
            case "6":
                setIconImage(R.drawable.kxq_gerenzhuye_fangcanrenzheng_caise);
                backgroundImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_e);
                setTitle("通过房产认证");
                String city = verifyInfo.getCity();
                // The community is appended in parentheses only when non-empty; for example, city
                // "A" and community "B" give "A(B)", and an empty community leaves "A".
                if (StringUtils.isNotEmpty(verifyInfo.getCommunity())) {
                    city = city + "("+verifyInfo.getCommunity()+")";
                }
                setSectionOne("房产类型:", verifyInfo.getHouse_type(), verifyInfo.getFirst_color());
                setSectionTwo("房产城市:", city, verifyInfo.getSecond_color());
                setSectionThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            case "7":
                setIconImage(R.drawable.kxq_gerenzhuye_zhiyerenzheng_casie);
                backgroundImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_c);
                setTitle("通过职业认证");
                setSectionOne("职业名称:", verifyInfo.getPosition(), verifyInfo.getFirst_color());
                setSectionTwo("公司名称:", verifyInfo.getCorporate(), verifyInfo.getSecond_color());
                setSectionThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            case "8":
                setIconImage(R.drawable.kxq_gerenzhuye_shoulurenzheng_caise);
                backgroundImage.setImageResource(R.drawable.kxq_gerenzhuye_renzhen_beijing_d);
                setTitle("通过收入认证");
                // The income row also takes the logo image. Section two is never filled for this
                // type, and the margins are adjusted instead: 10dp above section one, 16dp above
                // and 10dp below section three.
                fillSectionOne("年收入（万）:", verifyInfo.getLogo(), verifyInfo.getIncome(), true, verifyInfo.getFirst_color());
                LinearLayout.LayoutParams oneLayoutParams = (LinearLayout.LayoutParams) contentOneLayout.getLayoutParams();
                oneLayoutParams.topMargin = DensityUtils.dp2px(context, 10.0f);
                contentOneLayout.setLayoutParams(oneLayoutParams);
                LinearLayout.LayoutParams threeLayoutParams = (LinearLayout.LayoutParams) contentThreeLayout.getLayoutParams();
                threeLayoutParams.topMargin = DensityUtils.dp2px(context, 16.0f);
                threeLayoutParams.bottomMargin = DensityUtils.dp2px(context, 10.0f);
                contentThreeLayout.setLayoutParams(threeLayoutParams);
                setSectionThree("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            default:
                break;
        }
        // A null button type becomes "", which matches neither "1" nor "2" and falls through to
        // the plain close button.
        String buttonType = StringUtils.nullToEmpty(authenticationResult.getButton_type());
        if ("1".equals(buttonType)) {
            if ("2".equals(ApplicationBase.getConfigInfo().getAccost_type())) {
                // The cache instance is keyed by the current user's id from preferences, and the
                // shown user's id selects the stored last-accost time within it.
                long accostTime = AccostTimeCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue
                        ("userid"))
                        .getAccostTime(authenticationResult.getUserid());
                // When the light switch is "1", the light button wins regardless of how long ago
                // the last accost was.
                if (ApplicationBase.getConfigInfo() != null && "1".equals(ApplicationBase.getConfigInfo().getLight_switch())) {
                    buttonLayout.setBackgroundResource(R.drawable.userinfo_detail_super_like_button_bg);
                    setButton(R.drawable.kxq_shouye_boom_light_48, true, "爆灯", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00107", authenticationResult.getUserid()));
                            dismiss();
                        }
                    });
                } else if (System.currentTimeMillis() - accostTime > PrefsUtils.getLong("accost_expired", 12 * 60*60*1000L)) {
                    setButton(R.drawable.kxq_icon_chat_hi, true, "打招呼", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00107", authenticationResult.getUserid()));
                            dismiss();
                        }
                    });
                } else {
                    setButton(R.drawable.kxq_icon_chat_hi, true, "聊天", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewChatActivity.class);
                            intent.putExtra("userid", authenticationResult.getUserid());
                            context.startActivity(intent);
                            dismiss();
                        }
                    });
                }
            } else {
                // An empty or null status is written back as "0" so the switch below has a value
                // to match and shows the first button.
                if (TextUtils.isEmpty(authenticationResult.getXq_status())) {
                    authenticationResult.setXq_status("0");
                }
                // Statuses other than "0" to "4" call setButton with nothing, so the button keeps
                // its layout text and gets no click listener from this method.
                switch (authenticationResult.getXq_status()) {
                    case "0":
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "相亲", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00107", authenticationResult.getUserid()));
                                dismiss();
                            }
                        });
                        break;
                    case "1":
                        // The "1" and "2" statuses get empty listeners, so tapping them neither
                        // acts nor dismisses.
                        setButton(R.drawable.kxq_gerenzhuye_daitongyi, false, "待同意", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;
                    case "2":
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "相亲中", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;
                    case "3":
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "聊天", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewChatActivity.class);
                                intent.putExtra("userid", authenticationResult.getUserid());
                                context.startActivity(intent);
                                dismiss();
                            }
                        });
                        break;
                    case "4":
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "相亲", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewChatActivity.class);
                                intent.putExtra("userid", authenticationResult.getUserid());
                                context.startActivity(intent);
                                dismiss();
                            }
                        });
                        break;
                }
            }
        } else if ("2".equals(buttonType)){
            // Passing 0 as the icon hides the button image, leaving text only.
            setButton(0, true, "我也要认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null verify tag is passed on as "", and the event is posted before the
                    // dialog closes.
                    Router.openVerifyPage(StringUtils.nullToEmpty(authenticationResult.getVerify_tag()), context);
                    EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_010"));
                    dismiss();
                }
            });
        } else {
            setButton(0, true, "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Makes section two visible and shows or hides its label depending on whether the title is
     * empty.
     */
    private void setSectionTwo(String title, String message, String color) {
        contentTwoLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(title)) {
            contentTitle2.setText(title);
            contentTitle2.setVisibility(View.VISIBLE);
        } else {
            contentTitle2.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(message)) {
            // The message is parsed as HTML, so markup in the server value is rendered; an empty
            // message keeps whatever text the view already had.
            contentMessage2.setText(Html.fromHtml(message));
        }
        try {
            // The colour is given without "#", so "FF5A5A" becomes "#FF5A5A". An unparsable value
            // throws, is caught and ignored, and the view keeps its previous colour.
            if (StringUtils.isNotEmpty(color)) {
                contentMessage2.setTextColor(Color.parseColor("#"+color));
            }
        } catch (Exception e) {

        }
    }

    /**
     * A zero id keeps the current image instead of clearing it.
     */
    private void setIconImage(int resId) {
        if (resId != 0) {
            iconImage.setImageResource(resId);
        }
    }

    private void setDialogBackground(int resId) {
        if (resId != 0) {
            dialogLayout.setBackgroundResource(resId);
        }
    }


    /**
     * Same steps as setSectionTwo, except that a non-empty message also makes its view visible.
     */
    private void setSectionThree(String title, String message, String color) {
        contentThreeLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(title)) {
            contentTitle3.setText(title);
            contentTitle3.setVisibility(View.VISIBLE);
        } else {
            contentTitle3.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(message)) {
            contentMessage3.setText(Html.fromHtml(message));
            contentMessage3.setVisibility(View.VISIBLE);
        }
        try {
            if (StringUtils.isNotEmpty(color)) {
                contentMessage3.setTextColor(Color.parseColor("#"+color));
            }
        } catch (Exception e) {

        }
    }

    private void setTitle(String title) {
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Delegates with no image and multi-line text.
     */
    private void setSectionOne(String title, String message, String color) {
        fillSectionOne(title,"",message, false, color);
    }

    /**
     * message2 is an image URL loaded with Glide (the image view is hidden when it is empty) and
     * message3 is the HTML text. The line mode is always set from autoScroll, whatever the
     * message.
     */
    private void fillSectionOne(String title, String message2, String message3, boolean autoScroll, String color) {
        contentOneLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(title)) {
            contentTitle1.setText(title);
            contentTitle1.setVisibility(View.VISIBLE);
        } else {
            contentTitle1.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(message2)) {
            contentImage1.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(message2).into(contentImage1);
        } else {
            contentImage1.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(message3)) {
            contentMessage1.setText(Html.fromHtml(message3));
        }

        contentMessage1.setSingleLine(autoScroll);
        try {
            if (StringUtils.isNotEmpty(color)) {
                contentMessage1.setTextColor(Color.parseColor("#"+color));
            }
        } catch (Exception e) {

        }
        //屏幕宽度大于320时,图片上边距设为1dp
        if (DensityUtils.getScreenWidth(getContext()) > 320) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) contentImage1.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), 1.0f);
            contentImage1.setLayoutParams(layoutParams);
        }
    }

    /**
     * A zero resId hides the icon. An empty text keeps the previous label. The listener replaces
     * any listener set earlier on buttonLayout.
     */
    private void setButton(int resId, boolean enable, String text, View.OnClickListener clickListener) {
        if (resId == 0) {
            buttonImage.setVisibility(View.GONE);
        } else {
            buttonImage.setVisibility(View.VISIBLE);
            buttonImage.setImageResource(resId);
        }
        if (StringUtils.isNotEmpty(text)) {
            buttonText.setText(text);
        }
        buttonLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onSuccess(AccostInfo result) {
        // A null result is ignored, so the value loaded at construction stays.
        if (result != null) {
            accostInfo = result;
        }
    }

    @Override
    public void onError(ErrorInfo error) {

    }

    @Override
    public void dobeforeAscTask() {

    }
}
