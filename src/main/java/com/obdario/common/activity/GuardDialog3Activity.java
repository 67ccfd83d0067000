/*
 * Shows a full-screen, untitled dialog about guarding one user, and lets the viewer act on that
 * guardianship. onCreate reads the guarded user (the "userinfo" extra) and the current guard (the
 * "guardInfo" extra) from the intent, then looks up that user's gold value and tip text in static
 * maps on UserConstants. It then finds the views and calls refreshViews, which picks the labels
 * and visibility from who is logged in. One click listener handles three buttons: open the gift
 * shop, open the guard's profile, or confirm and start a kick or cancel task. Task results come
 * back through doAfterAscTask, keyed by task id.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ProtectCancelTask;
import com.misadex.ToastUtil2;
import com.misadex.ImageDisplayer;
import com.misadex.ImageUtils;
import com.misadex.OrientationCompat;
import com.misadex.StringUtils;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.ResponseParseTask;
import com.misadex.CustomObdarioDialog;
import com.misadex.AsyncTaskCallback2;

import java.util.Map;

public class GuardDialog3Activity extends Activity implements AsyncTaskCallback2 {

    /**
     * userInfo supplies the name and first avatar; guardInfo, when present, supplies the second
     * avatar, the profile target and the kick target. Either is null when its extra is missing.
     */
    public UserInfo userInfo = null;
    public UserGuardInfo guardInfo = null;
    public TextView guardNameText;
    public TextView contactText;
    public TextView guardHintButtonText;
    public TextView viewProfileText;
    public TextView actionText;
    public ImageView guardHeadImage;
    public ImageView myGuardHeadImage;
    public ImageView myGuardHeadShadowImage;
    public ImageView angelHeadMaskImage;
    public LinearLayout giftButton;
    public LinearLayout userDetailButton;
    public LinearLayout removeGuardButton;
    public RelativeLayout myGuardLayout;
    /**
     * Shows the default header while loading and on failure, caches in memory and on disk, and
     * draws through ImageDisplayer.
     */
    public DisplayImageOptions avatarDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisc(true).displayer(new ImageDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Same as avatarDisplayOptions but without the custom displayer, because it is only used with
     * loadImage, whose bitmap is blurred and rounded by hand before display.
     */
    public DisplayImageOptions blurDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();


    /**
     * Both default to "" and are only replaced in loadIntentData; guardTips is reset to ""
     * whenever its lookup comes back empty.
     */
    public String guardGoldValue = "";
    public String guardTips = "";

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Lets OrientationCompat veto any orientation change for this dialog, including ones
        // requested by the framework.
        if(OrientationCompat.shouldSkipOrientationRequest(GuardDialog3Activity.this)){
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; requestWindowFeature must also come before setContentView,
        // or Android rejects it.
        OrientationCompat.onBeforeCreate(GuardDialog3Activity.this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guard_dialog_layout);

        // Must run before bindViews, because bindViews ends in refreshViews, which reads userInfo,
        // guardInfo and both strings.
        loadIntentData();
        bindViews();
    }


    public void loadIntentData() {
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        guardInfo = (UserGuardInfo) getIntent().getSerializableExtra("guardInfo");
        if (userInfo != null) {
            // The lookup happens only when userInfo exists and the map is non-null and non-empty;
            // otherwise the "" default stays.
            if (UserConstants.userGuradGoldmap != null && UserConstants.userGuradGoldmap.size() > 0) {
                guardGoldValue = UserConstants.userGuradGoldmap.get(userInfo.getUserid());
            }
        }

        if (userInfo != null) {
            if (UserConstants.userGuradTipsmap != null && UserConstants.userGuradTipsmap.size() > 0) {
                guardTips = UserConstants.userGuradTipsmap.get(userInfo.getUserid());
                // TextUtils.isEmpty also treats null as empty, so a user missing from the map
                // leaves guardTips as "" rather than null.
                if (TextUtils.isEmpty(guardTips)) {
                    guardTips = "";
                }
            }
        }
    }

    public void bindViews() {
        guardNameText = (TextView) findViewById(R.id.txt_gruard_name);
        contactText = (TextView) findViewById(R.id.txt_gurad_contact);
        viewProfileText = (TextView) findViewById(R.id.txt_gurad_btn_two);
        guardHintButtonText = (TextView) findViewById(R.id.txt_gurad_btn_one);
        guardHeadImage = (ImageView) findViewById(R.id.img_guard_head);
        myGuardHeadImage = (ImageView) findViewById(R.id.img_my_guard_head);
        myGuardHeadShadowImage = (ImageView) findViewById(R.id.img_my_guard_head_shadow);
        angelHeadMaskImage = (ImageView) this.findViewById(R.id.angel_head_img_mask);
        giftButton = (LinearLayout) findViewById(R.id.layout_btn1);
        userDetailButton = (LinearLayout) findViewById(R.id.layout_btn2);
        removeGuardButton = (LinearLayout) findViewById(R.id.layout_btn_1_2);
        actionText = (TextView) findViewById(R.id.txt_gurad_btn_1_2);
        myGuardLayout = (RelativeLayout) findViewById(R.id.relative_my_guard);

        // All three buttons share one listener, which switches on the clicked view's id.
        giftButton.setOnClickListener(buttonClickListener);
        userDetailButton.setOnClickListener(buttonClickListener);
        removeGuardButton.setOnClickListener(buttonClickListener);
        refreshViews();
    }

    /**
     * 操作按钮的点击监听
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_btn1:
                    // Passes the displayed user's id as "userId" and then closes this dialog, so
                    // the gift shop replaces it.
                    Intent intent1 = new Intent(GuardDialog3Activity.this, GiftShopActivity.class);
                    intent1.putExtra("userId", userInfo.getUserid());
                    startActivity(intent1);
                    finish();
                    break;
                case R.id.layout_btn2:
                    Intent intent2 = new Intent(GuardDialog3Activity.this, UserInfoDetailActivity.class);
                    // The profile opens only when a guard exists, but the dialog finishes either
                    // way.
                    if (guardInfo != null) {
                        intent2.putExtra("userid", guardInfo.getUserid());
                        startActivity(intent2);
                    }
                    finish();
                    break;
                case R.id.layout_btn_1_2:
                    // Asks for confirmation with the message from the "tips_message" extra. On OK,
                    // the branch depends on the text refreshViews put on actionText: "踢除守护" (kick
                    // guard) sends the guard's id to ResponseParseTask, and "解除守护" (cancel guard)
                    // sends the guarded user's id to ProtectCancelTask. Cancel, or any other
                    // label, does nothing. This activity, an AsyncTaskCallback2, is handed to each
                    // task.
                    CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(GuardDialog3Activity.this);
                    customObdarioDialog.setTitle("温馨提示");
                    customObdarioDialog.setMessageWithService(getIntent().getStringExtra("tips_message"));
                    customObdarioDialog.setCancelable(true);
                    customObdarioDialog.setButtonTexts("确认", "取消", null);
                    customObdarioDialog
                            .setButtons(DialogEnum.DialogType.ok_cancel,new CustomObdarioDialog
                                    .DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick dp,
                                                           CustomObdarioDialog customDialog, Object data, Object source) {
                                    if(DialogEnum.DialogPick.ok.equals(dp)){
                                        if("踢除守护".equals(actionText.getText())) {
                                            // 踢除守护
                                            new ResponseParseTask(GuardDialog3Activity.this).executeTask(new String[]{guardInfo.getUserid()});
                                        } else if("解除守护".equals(actionText.getText())) {
                                            // 解除守护
                                            new ProtectCancelTask(GuardDialog3Activity.this).executeTask(new String[]{userInfo.getUserid()});
                                        }
                                    }
                                }
                            });
                    customObdarioDialog.show();
                    break;
                default:

                    break;
            }
        }
    };

    public void refreshViews() {
        if (userInfo != null) {
            guardNameText.setText(userInfo.getNickname());
            loadAvatar(userInfo.getAvatar(), guardHeadImage, avatarDisplayOptions);
        }
        // spanned stays null when both userInfo and guardInfo are null; it is only read in the
        // non-empty gold branch below.
        SpannableStringBuilder spanned = null;
        if (guardInfo != null) {
            loadHeadImage(guardInfo.getAvatar(), myGuardHeadImage, myGuardHeadShadowImage, avatarDisplayOptions);
            // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to
            // its minimum size first.
            Drawable drawable = getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            guardHintButtonText.setCompoundDrawables(drawable, null, null, null);
            // Gender "1" selects the "他" (him) wording; any other value, including null, selects
            // "她" (her). Both branches wrap guardTips the same way.
            if ("1".equals(guardInfo.getGender())) {
                guardHintButtonText.setText("我要取代他，就这么任性");
                spanned = new SpannableStringBuilder(guardTips);
            } else {
                guardHintButtonText.setText("我要取代她，就这么任性");
                spanned = new SpannableStringBuilder(guardTips);
            }
            viewProfileText.setText("查看资料");
            // When the viewed user is the logged-in user, the remove button appears with the kick
            // label. For example, with login id A, userInfo id A and guard id C, confirming runs
            // ResponseParseTask with C.
            if (userInfo != null && StringUtils.safeString(userInfo.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                actionText.setText("踢除守护");
                removeGuardButton.setVisibility(View.VISIBLE);
            }
        } else {
            // No guard: the "my guard" section is hidden, and the hint offers to guard the user.
            myGuardLayout.setVisibility(View.GONE);
            if (userInfo != null) {
                if ("1".equals(userInfo.getGender())) {
                    guardHintButtonText.setText("守护他");
                    spanned = new SpannableStringBuilder(guardTips);
                } else {
                    guardHintButtonText.setText("守护她");
                    spanned = new SpannableStringBuilder(guardTips);
                }
            }
            viewProfileText.setText("查看资料");
        }
        // With no gold value, the contact text is cleared and hidden, the hint becomes "守护他/她"
        // (guard him/her), and the profile button reads "默默离开" (quietly leave). With a gold value,
        // the tips go into contactText, which still stays hidden.
        if(StringUtils.isEmpty(guardGoldValue)){
            if (userInfo != null) {
                if ("1".equals(userInfo.getGender())) {
                    contactText.setVisibility(View.GONE);
                    contactText.setText("");
                    guardHintButtonText.setText("守护他");
                } else {
                    contactText.setVisibility(View.GONE);
                    contactText.setText("");
                    guardHintButtonText.setText("守护她");
                }
            }
            viewProfileText.setText("默默离开");
        }else{
            contactText.setVisibility(View.GONE);
            contactText.setText(spanned);
        }
        // Applies when the logged-in user is the guard: the remove button shows, the hint becomes
        // "提升亲密度" (raise intimacy), and touching outside closes the dialog. With login id A,
        // userInfo id B and guard id A, the label is "解除守护", so confirming sends B to
        // ProtectCancelTask.
        if (userInfo != null && guardInfo != null) {
            if (StringUtils.safeString(guardInfo.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                removeGuardButton.setVisibility(View.VISIBLE);
                contactText.setVisibility(View.GONE);
                contactText.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
                guardHintButtonText.setText("提升亲密度");
                if (StringUtils.safeString(userInfo.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    actionText.setText("踢除守护");
                } else {
                    actionText.setText("解除守护");
                }
                this.setFinishOnTouchOutside(true);
            }
        }

        // Runs on every path and overrides the earlier choices: the gift button and the my-guard
        // section are always hidden, and the profile button always reads "查看资料" (view profile) in
        // purple.
        giftButton.setVisibility(View.GONE);
        userDetailButton.setBackgroundResource(R.drawable.guard_dialog_click_bg);
        viewProfileText.setTextColor(Color.parseColor("#944af6"));
        viewProfileText.setText("查看资料");
        myGuardLayout.setVisibility(View.GONE);
    }

    public void loadAvatar(String url, ImageView headImage, DisplayImageOptions displayImageOptions) {
        ImageLoader.getInstance().displayImage(url, headImage, displayImageOptions);
    }

    public void loadHeadImage(String url, final ImageView headImage, ImageView headImageMask, DisplayImageOptions displayImageOptions) {
        // Anonymity "1" shows both masks. A guard whose id matches the "userid" stored in shared
        // preferences sees their own avatar plainly, with the masks hidden. Everyone else sees the
        // mysterious icon and a blurred, rounded copy.
        if ("1".equals(guardInfo.getAnonymity())) {
            angelHeadMaskImage.setVisibility(View.VISIBLE);
            headImageMask.setVisibility(View.VISIBLE);
            if (StringUtils.safeString(guardInfo.getUserid()).equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                ImageLoader.getInstance().displayImage(url, headImage, displayImageOptions);
                angelHeadMaskImage.setVisibility(View.GONE);
                headImageMask.setVisibility(View.GONE);
            } else {
                angelHeadMaskImage.setImageResource(R.drawable.noble_mysterious_icon);
                // loadImage bypasses the view, so only the completion callback changes headImage;
                // on failure or cancel, headImage keeps whatever it already showed.
                ImageLoader.getInstance().loadImage(url, blurDisplayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Blurs with a radius of 30 on the application context, then crops the
                        // result round before setting it.
                        bitmap = ImageUtils.fastBlur(ApplicationBase.instance, bitmap, 30);
                        bitmap = ImageUtils.toRoundBitmap2(bitmap);
                        headImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }
        } else {
            angelHeadMaskImage.setVisibility(View.GONE);
            headImageMask.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(url, headImage, displayImageOptions);
        }
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultDataMap) {
        // Task ids 1 and 3 are handled the same way: finish only on errno 0, and otherwise stay
        // open so the user can retry.
        if (taskId == 1) {
            int status = (Integer) resultDataMap.get("errno");
            String msg = (String) resultDataMap.get("content");
            if (!StringUtils.isEmpty(msg)) {
                ToastUtil2.showToast(msg);
            }

            if (status == 0) {
                finish();
            }
        } else if (taskId == 3) {
            int status = (Integer) resultDataMap.get("errno");
            String msg = (String) resultDataMap.get("content");

            if (!StringUtils.isEmpty(msg)) {
                ToastUtil2.showToast(msg);
            }

            if (status == 0) {
                finish();
            }
        } else if (taskId == 2) {
            int status = (Integer) resultDataMap.get("errno");
            String msg = (String) resultDataMap.get("content");

            if (!StringUtils.isEmpty(msg)) {
                ToastUtil2.showToast(msg);
            }
            // Success posts EVENT_CODE_0031 with the status before closing, so listeners elsewhere
            // can refresh.
            if (status == 0) { //守护成功
                EventMessage eventMessage = new EventMessage<>("EVENT_CODE_0031", Integer.valueOf(status));
                EventSender.getInstance().sendEvent(eventMessage);
                finish();
            } else if (status == 502) {
                Intent intent2 = new Intent(this, AlertDialogActivity.class);
                intent2.putExtra("from", "guardDialog");
                intent2.putExtra("title", "温馨提示");
                intent2.putExtra("content", msg);
                intent2.putExtra("ok_text", "去充值");
                intent2.putExtra("cancel_text", "取消");
                startActivity(intent2);
                finish();
            }
        }

    }
}
