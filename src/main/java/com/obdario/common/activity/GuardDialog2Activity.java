/*
 * Shows a guardian-angel dialog for another user. The target user and their current guardian
 * arrive as serialized intent extras, and the cost and hint text for that user are looked up in
 * static maps keyed by user id. onCreate reads the extras, binds the views and calls updateView,
 * which fills labels and visibility in several passes, with later passes overriding earlier ones.
 * Clicks open the gift shop or the profile, or, after a confirm dialog, start a background task
 * chosen by the third button's current label. Task results return through doAfterAscTask, which
 * shows the server message and closes the dialog on success.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misadex.AsyncTaskCallback2;
import com.misadex.CircleDisplayer;
import com.misadex.CustomObdarioDialog;
import com.misadex.ImageUtils;
import com.misadex.OrientationHelper;
import com.misadex.ProtectCancelTask;
import com.misadex.ResponseParseTask;
import com.misadex.StringUtils;
import com.misadex.ToastUtil;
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

import java.util.Map;

/**
 * 守护对话框
 */
public class GuardDialog2Activity extends Activity implements AsyncTaskCallback2 {
    /**
     * Container for the current guardian's avatar; the last line of updateView shows it only when
     * guardInfo is present.
     */
    public RelativeLayout guardLayout;
    /**按钮1，具体功能根据具体场景需要决定*/
    public LinearLayout btn1Layout;
    /**按钮2，具体功能根据具体场景需要决定*/
    public LinearLayout btn2Layout;
    /**按钮1和2，具体功能根据具体场景需要决定*/
    public LinearLayout btn12Layout;
    /**说明文案*/
    public TextView contactText;
    /**守护名字*/
    public TextView guardNameText;
    public TextView btn2Text;
    /**按钮1文案，具体功能根据具体场景需要决定*/
    public TextView btn1Text;
    /**按钮1、2文案，具体功能根据具体场景需要决定*/
    public TextView btn12Text;

    /**
     * Avatar of the target user, drawn as a circle through headImageOptions.
     */
    public ImageView guardHeadImage;
    /**
     * Avatar of the current guardian; blurred when the guardian is anonymous and the viewer is
     * someone else.
     */
    public ImageView myGuardHeadImage;
    public ImageView myGuardHeadShadow;
    /**
     * Overlay over an anonymous guardian's avatar; for other viewers its image is swapped to the
     * mysterious icon.
     */
    public ImageView angelHeadMask;
    /**送礼对象的数据*/
    public UserInfo userInfo = null;
    /**我的守护的数据*/
    public UserGuardInfo guardInfo = null;

    /**
     * Placeholder while loading and on failure, memory and disk caching, exact scaling and a
     * circular displayer; used for avatars shown as they are.
     */
    public DisplayImageOptions headImageOptions = new DisplayImageOptions
            .Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new CircleDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Same as headImageOptions without the circular displayer, because the anonymous path blurs
     * the bitmap and rounds it itself.
     */
    public DisplayImageOptions plainImageOptions = new DisplayImageOptions
            .Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**守护所需金币*/
    public String guardGold = "";
    /**消息提示文字*/
    public String tips = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        OrientationHelper.lock(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The full-screen flag is applied before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guard_dialog_layout);

        // Extras must be read before initViews, because initViews ends with updateView, which
        // reads userInfo, guardInfo, guardGold and tips.
        readIntentExtras();
        initViews();
    }

    /**
     * 获取Intent的数据
     */
    public void readIntentExtras() {
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        guardInfo = (UserGuardInfo) getIntent().getSerializableExtra("guardInfo");
        // The lookups run only for a known target and a non-empty map; otherwise guardGold keeps
        // its empty default, which updateView treats as the no-cost case.
        if (userInfo != null && UserConstants.userGuradGoldmap != null && UserConstants.userGuradGoldmap.size() > 0) {
            guardGold = UserConstants.userGuradGoldmap.get(userInfo.getUserid());
        }

        if (userInfo != null && UserConstants.userGuradTipsmap != null && UserConstants.userGuradTipsmap.size() > 0) {
            tips = UserConstants.userGuradTipsmap.get(userInfo.getUserid());
        }
        // tips is set to an empty string when the lookup gives nothing, so setText never gets a
        // null.
        tips = StringUtils.isEmpty(tips) ? "" : tips;
    }

    @Override
    public void doAfterAscTask(int taskTag, Map<String, Object> result) {
        // Tags 1 and 3 are handled alike: show the server text if there is any, close on errno 0,
        // otherwise stay open. errno is unboxed, so the result map must contain it.
        if (taskTag == 1) {
            int errno = (Integer) result.get("errno");//0成功，
            String content = (String) result.get("content");
            if (!StringUtils.isEmpty(content)) {
                ToastUtil.showDefault(content);
            }
            if (errno == 0) {
                finish();
            }
        } else if (taskTag == 3) {
            int errno = (Integer) result.get("errno");//0成功，
            String content = (String) result.get("content");
            if (!StringUtils.isEmpty(content)) {
                ToastUtil.showDefault(content);
            }
            if (errno == 0) {
                finish();
            }
        } else if (taskTag == 2) {
            // Tag 2 adds one case: errno 502 opens AlertDialogActivity with the server text and a
            // recharge button, marked as coming from "guardDialog", then closes this dialog; other
            // non-zero codes only show the text.
            int errno = (Integer) result.get("errno");
            String content = (String) result.get("content");
            if (!StringUtils.isEmpty(content)) {
                ToastUtil.showDefault(content);
            }
            if (errno == 0) {
                finish();
            } else if (errno == 502) {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "guardDialog");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", content);
                intent.putExtra("ok_text", "去充值");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 初始化视图控件
     */
    public void initViews() {
        guardNameText = ((TextView) findViewById(R.id.txt_gruard_name));
        contactText = ((TextView) findViewById(R.id.txt_gurad_contact));
        btn2Text = (TextView) findViewById(R.id.txt_gurad_btn_two);
        btn1Text = (TextView) findViewById(R.id.txt_gurad_btn_one);

        guardHeadImage = (ImageView) findViewById(R.id.img_guard_head);

        myGuardHeadImage = (ImageView) findViewById(R.id.img_my_guard_head);
        myGuardHeadShadow = (ImageView) findViewById(R.id.img_my_guard_head_shadow);
        angelHeadMask = (ImageView) findViewById(R.id.angel_head_img_mask);
        btn1Layout = ((LinearLayout) findViewById(R.id.layout_btn1));
        btn2Layout = ((LinearLayout) findViewById(R.id.layout_btn2));
        btn12Layout = ((LinearLayout) findViewById(R.id.layout_btn_1_2));
        btn12Text = (TextView) findViewById(R.id.txt_gurad_btn_1_2);
        guardLayout = (RelativeLayout) findViewById(R.id.relative_my_guard);

        // All three buttons share clickListener, which dispatches on the view id.
        btn1Layout.setOnClickListener(clickListener);
        btn2Layout.setOnClickListener(clickListener);
        btn12Layout.setOnClickListener(clickListener);

        updateView();
    }

    /**
     * Buttons 1 and 2 both read userInfo and close this dialog after starting the next screen; the
     * gift shop receives the id as "userId", the profile screen as "userid".
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_btn1://去送礼
                    Intent gift = new Intent(GuardDialog2Activity.this, GiftShopActivity.class);
                    gift.putExtra("userId", userInfo.getUserid());
                    GuardDialog2Activity.this.startActivity(gift);
                    GuardDialog2Activity.this.finish();
                    break;
                case R.id.layout_btn2://查看资料
                    Intent intent2 = new Intent(GuardDialog2Activity.this, UserInfoDetailActivity.class);
                    intent2.putExtra("userid", userInfo.getUserid());
                    GuardDialog2Activity.this.startActivity(intent2);
                    GuardDialog2Activity.this.finish();
                    break;

                case R.id.layout_btn_1_2:
                    final CustomObdarioDialog dialog = new CustomObdarioDialog(GuardDialog2Activity.this);
                    dialog.setTitle("温馨提示");
                    // The confirm text comes from the "tips_message" extra, not from the tips
                    // field.
                    dialog.setMessageWithService(getIntent().getStringExtra("tips_message"));
                    dialog.setCancelable(true);
                    dialog.setButtonTexts("确认", "取消", null);
                    dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick permission, CustomObdarioDialog source, Object extra1, Object extra2) {
                            if (DialogEnum.DialogPick.ok.equals(permission)) {
                                // The action follows the label updateView put on the button:
                                // "踢除守护" starts ResponseParseTask with the guardian's id, "解除守护"
                                // starts ProtectCancelTask with the target's id, and any other
                                // label does nothing. Both tasks receive this activity, which
                                // implements AsyncTaskCallback2.
                                if ("踢除守护".equals(btn12Text.getText())) {
                                    new ResponseParseTask(GuardDialog2Activity.this).executeTask(new String[]{guardInfo.getUserid()});
                                } else if ("解除守护".equals(btn12Text.getText())) {
                                    new ProtectCancelTask(GuardDialog2Activity.this).executeTask(new String[]{userInfo.getUserid()});
                                }
                            }
                        }
                    });
                    dialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新页面
     */
    public void updateView() {

        //初始化数据
        if (userInfo != null) {
            // Passes run in order and overwrite each other's labels: target info, the guardian or
            // no-guardian branch, the cost branch, then the viewer-is-guardian branch.
            guardNameText.setText(userInfo.getNickname());
            loadHead(userInfo.getAvatar(), guardHeadImage, headImageOptions);
        }

        //我的守护
        if (guardInfo != null) {
            //头像替换
            loadGuardHead(guardInfo.getAvatar(), myGuardHeadImage, myGuardHeadShadow, headImageOptions);
            // The hint icon needs explicit bounds, because setCompoundDrawables uses the
            // drawable's own bounds instead of its intrinsic size.
            Drawable drawable = getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn1Text.setCompoundDrawables(drawable, null, null, null);
            // Gender "1" picks the male pronoun 他; any other value, including null, picks 她.
            if ("1".equals(guardInfo.getGender())) {
                btn1Text.setText("我要取代他，就这么任性");
            } else {
                btn1Text.setText("我要取代她，就这么任性");
            }
            btn2Text.setText("对方太强，我选择放弃");
            // A guardian exists and the viewer is the target user, so the third button appears as
            // a kick option.
            if (StringUtils.nullToEmpty(userInfo.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                btn12Text.setText("踢除守护");
                btn12Layout.setVisibility(View.VISIBLE);
            }
        } else {
            guardLayout.setVisibility(View.GONE);
            if (userInfo != null) {
                if ("1".equals(userInfo.getGender())) {
                    btn1Text.setText("守护他");
                } else {
                    btn1Text.setText("守护她");
                }
            }
            btn2Text.setText("默默离开");
        }

        // An empty cost overrides the earlier button 1 label: with a male target and a guardian
        // present, "我要取代他，就这么任性" becomes "守护他" here, and button 2 goes back to "默默离开".
        if (StringUtils.isEmpty(guardGold)) {
            if (userInfo != null) {
                if ("1".equals(userInfo.getGender())) {
                    contactText.setText("想成为他的守护天使，给她送礼物吧");
                    btn1Text.setText("守护他");
                } else {
                    contactText.setText("想成为她的守护天使，给她送礼物吧");
                    btn1Text.setText("守护她");
                }
            }
            btn2Text.setText("默默离开");
        } else {
            contactText.setText(tips);
        }

        // The viewer is the current guardian. Button 1 becomes an intimacy boost, button 3 shows
        // kick if the viewer is also the target and release otherwise, button 2 turns into a
        // profile link, and a tap outside closes the dialog.
        if (userInfo != null && guardInfo != null
                && StringUtils.nullToEmpty(guardInfo.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            btn12Layout.setVisibility(View.VISIBLE);
            contactText.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
            btn1Text.setText("提升亲密度");
            if (StringUtils.nullToEmpty(userInfo.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                btn12Text.setText("踢除守护");
            } else {
                btn12Text.setText("解除守护");
            }
            btn2Layout.setBackgroundResource(R.drawable.guard_dialog_click_bg);
            btn2Text.setTextColor(Color.parseColor("#944af6"));
            btn2Text.setText("查看资料");
            this.setFinishOnTouchOutside(true);
        }
        // Final visibility of the guardian area; this overrides the GONE set in the no-guardian
        // branch.
        guardLayout.setVisibility(guardInfo != null ? View.VISIBLE : View.GONE);

    }

    public void loadHead(String url, ImageView imageView, DisplayImageOptions imageOptions) {

        // ImageLoader loads the image in the background and applies the given options to the view.
        ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
    }

    /**
     * 加载守护头像，匿名时显示蒙层并模糊头像
     *
     * @param url          头像地址
     * @param headImage    头像ImageView
     * @param shadowImage  阴影ImageView
     * @param imageOptions 头像option
     */
    public void loadGuardHead(String url, final ImageView headImage, ImageView shadowImage, DisplayImageOptions imageOptions) {

        // Anonymity "1" hides the face from everyone except the guardian, who is identified by the
        // "userid" stored in shared preferences rather than by the login info used in updateView.
        if ("1".equals(guardInfo.getAnonymity())) {
            angelHeadMask.setVisibility(View.VISIBLE);
            shadowImage.setVisibility(View.VISIBLE);
            if (StringUtils.nullToEmpty(guardInfo.getUserid()).equals(
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {

                ImageLoader.getInstance().displayImage(url, headImage, imageOptions);
                angelHeadMask.setVisibility(View.GONE);
                shadowImage.setVisibility(View.GONE);
            } else {
                // Other viewers get the raw bitmap, without the circular displayer, blurred with
                // radius 30 and rounded afterwards; failure and cancellation leave headImage as it
                // was.
                angelHeadMask.setImageResource(R.drawable.noble_mysterious_icon);
                ImageLoader.getInstance().loadImage(url, plainImageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loadedImage = ImageUtils.fastBlur(ApplicationBase.instance, loadedImage, 30);
                        headImage.setImageBitmap(ImageUtils.toRoundBitmap2(loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        } else {
            // Guardians who are not anonymous show normally, with both overlays hidden.
            angelHeadMask.setVisibility(View.GONE);
            shadowImage.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(url, headImage, imageOptions);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Keeps the orientation lock taken in onCreate: while locked, requests are discarded.
        if (OrientationHelper.isLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
