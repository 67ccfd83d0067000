/*
 * Shows one of several popups on a title-less activity with a transparent status bar, chosen by an
 * integer trigger index read from the launching intent. onCreate reads the extras through
 * readIntentExtras, then switches on indexFrom to build a dialog: recharge, rating, post guide, ad
 * reward or sign reward, invite code, experience card, access instructions, or calendar
 * permission. Most branches tie the dialog's dismiss or action callback to finish, so the activity
 * lives about as long as its dialog. The post-guide branch opens the picture selector and handles
 * its result in onActivityResult, and the calendar branch may go through a permission page
 * answered with request code 9933. The activity is on the event bus from onCreate to onDestroy, so
 * a bus event can close it from outside.
 */
package com.obdario.common.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDynamicDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.view.KXQCallRechargeDialog;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.entity.AppEvaluateDataBean;
import com.obdario.control.tools.MediaManager;
import com.obdario.daily.data.SignPopupInfoBean;
import com.obdario.daily.data.SignSuccessResultBean;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.Dynamic_PublicActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.model.bean.AdVideoBean;
import com.obdario.view.KXQAccessInstructionsDialog;
import com.misadex.AppUtils;
import com.obdario.view.RewardSuccessDialog;
import com.misadex.Router;
import com.misadex.ScreenInfo;
import com.misadex.EventBus;
import com.misadex.ImageSize2;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PermissionUtils;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.AdCacheSync;
import com.misadex.BaseDialog;
import com.misadex.SignDataHolder;
import com.misadex.CommentDialog;
import com.misadex.InviteCodeDialog2;
import com.misadex.ConfigSaver;
import com.misadex.AccostRepository;
import com.misadex.SignSuccessDialog;
import com.misadex.JsonParser;
import com.misadex.StatusBarUtils;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;
import com.misadex.ExperienceDialog;
import com.misadex.AppConfig;
import com.misadex.OrientationCompat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * 公用的全局弹出层
 */
@Route(path = "/app/CommonDialogActivity")
public class CommonDialogActivity extends FragmentActivity {
    /**
     * Trigger index that selects the popup in onCreate. 0 is also the default when the extra is
     * missing and shows the recharge dialog with empty text; 10 marks chat-recharge mode for
     * onDestroy.
     */
    public int indexFrom = 0; // 触发点
    /**
     * Kept as a field so onActivityResult can dismiss the post guide once the picture selector
     * returns.
     */
    public CustomDynamicDialog dynamicDialog;
    /**
     * Read from KEY_DY_GUIDE_DATA and passed to the post-guide dialog; it is null when the extra
     * is absent.
     */
    public CustomDynamicDialog.Data guideData;
    public JsonParser jsonParser = new JsonParser();
    /**
     * JSON body from the intent. showRechargeDialog (index 9) parses it into a DialogButton, and
     * showChatDialog (index 1) passes it unparsed to the recharge popup.
     */
    public String resBody; // 触发body
    public boolean isFromChat;
    /**
     * Starts as empty, but readIntentExtras overwrites it with the extra, which is null when
     * absent.
     */
    public String expeCardUrl = "";
    public String accessInstruction;
    /**
     * Read only when indexFrom is 4. An AdVideoBean or a SignPopupInfoBean decides which dialog
     * case 4 shows.
     */
    public Serializable ttAdData;
    /**
     * Created lazily and reused by showAdVideoDialog, so its dismiss listener is attached only
     * once.
     */
    public RewardSuccessDialog adVideoDialog;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation fix and requestWindowFeature both run before super.onCreate; the window
        // feature has to be requested before any content is added.
        OrientationCompat.fixOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        // Registered before any dialog shows, so an EVENT_CODE_00110 message can finish the
        // activity at any time; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // indexFrom and the other fields must be filled before the switch reads them.
        readIntentExtras();
        switch (indexFrom) {
            case 0:
                CommonUtils.showRechargeDialogWithText(this, "");
                break;
            case 1:
                showChatDialog();
                break;
            case 2: { // 打分
                // Falls back to an empty bean when no rating data was passed, so the getters below
                // run on a non-null object.
                AppEvaluateDataBean bean = (AppEvaluateDataBean) getIntent().getSerializableExtra("KEY_DATA");
                if (null == bean)
                    bean = new AppEvaluateDataBean();
                final AppEvaluateDataBean evaluateBean = bean;
                CommentDialog commentDialog = new CommentDialog(this,
                        evaluateBean.getText_encourage(), evaluateBean.getText_good(), evaluateBean.getText_bad());
                // Any click closes the dialog and finishes the activity; only the comment and
                // complaint ids take an action first.
                commentDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, Object object) {
                        switch (view.getId()) {
                            case R.id.tv_comment:
                                CommonUtils.openMarket(CommonDialogActivity.this, getPackageName());
                                break;
                            case R.id.tv_complaints:
                                // A non-blank bad tag is handled as a URL; otherwise the feedback
                                // screen opens.
                                if (!StringUtils2.isNullOrBlank(evaluateBean.getTag_bad())) {
                                    ConfigSaver.handleUrl(evaluateBean.getTag_bad(), CommonDialogActivity.this);
                                } else {
                                    Intent intent = new Intent(CommonDialogActivity.this, SetFanngkActivity.class);
                                    startActivity(intent);
                                }
                                break;
                        }
                        commentDialog.dismiss();
                        finish();
                    }
                });
                commentDialog.show();
            }
            break;
            case 3: // 发布动态引导弹层
                dynamicDialog = new CustomDynamicDialog(this);
                dynamicDialog.setGuideData(guideData);
                // Dismissing the guide finishes the activity and synchronously stores a flag
                // recording that the post guide was shown.
                dynamicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                        PreferenceHelper2.getInstance().putStringSync("dynamic_KEY_BLOG_POPUP_SHOWED", "1");
                    }
                });
                // The guide's action opens the gallery, and the picked media come back through
                // onActivityResult.
                dynamicDialog.setOnDynamicClickListener(new CustomDynamicDialog.DynamicClickListener() {
                    @Override
                    public void OnDynamicClick(View mView, Object mData) {
                        startPictureSelector();
                    }
                });
                dynamicDialog.show();
                break;
            case 4:
                // With no ad data there is nothing to show, so the activity closes at once.
                if (ttAdData == null) {
                    finish();
                    return;
                }
                if (ttAdData instanceof AdVideoBean) {
                    showAdVideoDialog((AdVideoBean) ttAdData);
                    return;
                }
                // Ad data of any other type falls through without a dialog.
                if (ttAdData instanceof SignPopupInfoBean) {
                    showSignPopup((SignPopupInfoBean) ttAdData);
                }
                break;
            case 5: {
                final InviteCodeDialog2 inviteDialog = new InviteCodeDialog2(this);
                // Both callbacks close the dialog and finish the activity; onSelect checks
                // isShowing before dismissing.
                inviteDialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onSelect(int what) {
                        if (inviteDialog.isShowing()) {
                            inviteDialog.dismiss();
                        }
                        CommonDialogActivity.this.finish();
                    }

                    @Override
                    public void onConfirm(int what, Object obj) {
                        inviteDialog.dismiss();
                        CommonDialogActivity.this.finish();
                    }
                });
                inviteDialog.show();
            }
            break;
            case 6: {
                final ExperienceDialog experienceDialog = new ExperienceDialog(this);
                experienceDialog.setExpeUrl(expeCardUrl);
                experienceDialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onSelect(int what) {
                        experienceDialog.dismiss();
                        CommonDialogActivity.this.finish();
                    }

                    @Override
                    public void onConfirm(int what, Object obj) {
                        experienceDialog.dismiss();
                        CommonDialogActivity.this.finish();
                    }
                });
                experienceDialog.show();
            }
            break;
            case 7: {
                final KXQAccessInstructionsDialog dialog = new KXQAccessInstructionsDialog(this);
                dialog.setDescription(accessInstruction);
                // Any dialog action finishes the activity, whatever the action or its data.
                dialog.dialogListener = (action, data) -> CommonDialogActivity.this.finish();
                // Stores a flag marking the access instructions as shown, under a key prefixed
                // with the logged-in user's id so each user has their own flag.
                PrefsUtils.putString(AppConfig.getInstance().getLoginUserId() + "allow_first_allow_popSw", "1");
                dialog.show();
            }
            break;
            case 8:
                // The sign result comes from a shared holder rather than from the intent; if none
                // is stored, the activity finishes immediately.
                final SignSuccessResultBean signSuccess = SignDataHolder.getInstance().getSignSuccess();
                if (null != signSuccess) {
                    final BaseDialog dialog = new SignSuccessDialog(this, signSuccess);
                    dialog.setActionListener(new BaseDialog.OnDialogActionListener() {

                        @Override
                        public void onSelect(int what) {
                            // onSelect finishes and clears the holder so the same result is not
                            // shown again; onConfirm does nothing.
                            CommonDialogActivity.this.finish();
                            SignDataHolder.getInstance().setSignSuccess(null);
                        }

                        @Override
                        public void onConfirm(int what, Object obj) {

                        }
                    });
                    dialog.show();
                } else {
                    finish();
                }
                break;
            case 9: //充值
                showRechargeDialog();
                break;
            case 10:
                final KXQCallRechargeDialog kxqCallRechargeDialog = new KXQCallRechargeDialog(this);
                // On dismiss, sends chat_EVENT_CODE_047 with false and finishes; onDestroy sends
                // the same event again in this mode.
                kxqCallRechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_047", false));
                        finish();

                    }
                });
                kxqCallRechargeDialog.show();
                break;
            case 11:
                // Runtime permissions apply only from API 23; below that, the add-calendar URL is
                // handled straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Both calendar permissions are passed as one hyphen-joined string, both here
                    // and to the permission page.
                    if (!PermissionUtils.hasPermissions(this, "android.permission.READ_CALENDAR-android.permission.WRITE_CALENDAR")) {
                        // Without the permissions, the permission page opens with request code
                        // 9933, and its answer arrives in onActivityResult.
                        Router.getInstance().build("/app/PermissionsActivity")
                                .withString("KEY_PERMISSION", "android.permission.READ_CALENDAR-android.permission.WRITE_CALENDAR")
                                .withBoolean("KEY_PERMISSION_TYPE", true)
                                .navigation(this, 9933);
                        return;
                    }
                    // With the permissions already held, only a granted result handles the
                    // add-calendar URL and finishes.
                    new RxPermissions(this).request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                ConfigSaver.handleUrl("obdario://add_calendar", CommonDialogActivity.this);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    ConfigSaver.handleUrl("obdario://add_calendar", CommonDialogActivity.this);
                    finish();
                }
                break;

        }
    }

    /**
     * Copies the intent extras into fields and is called by onCreate before its switch. Missing
     * extras leave index 0, false or null fields, and the ad data is read only for index 4.
     */
    public final void readIntentExtras() {
        guideData = (CustomDynamicDialog.Data) getIntent().getSerializableExtra("KEY_DY_GUIDE_DATA");
        indexFrom = getIntent().getIntExtra("KEY_COMMONDIALOG_INDEXFROM", 0);
        resBody = getIntent().getStringExtra("KEY_COMMONDIALOG_RESBODY");
        isFromChat = getIntent().getBooleanExtra("KEY_COMMONDIALOG_IS_FROM_CHAT", false);
        expeCardUrl = getIntent().getStringExtra("key_commondialog_expe_card_url");
        accessInstruction = getIntent().getStringExtra("key_access_instruction");
        if (indexFrom == 4) {
            ttAdData = getIntent().getSerializableExtra("common_key_tt_ad_data");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9933：日历权限页返回
        if (resultCode == RESULT_CANCELED && requestCode == 9933) {
            // Permission page cancelled: close without adding the calendar entry.
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 9933) {
            // Permission page confirmed: handle the add-calendar URL, then close.
            ConfigSaver.handleUrl("obdario://add_calendar", this);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // If the first selected item is a video, the publish screen opens with its path.
            // Otherwise each image is compressed into the image cache, and the saved paths are
            // passed along.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first item's type decides the branch, even when several items were
                // picked.
                if (PictureMimeType.ofVideo() == selectList.get(0).getMimeType()) {
                    Intent shoot = new Intent(this, Dynamic_PublicActivity.class);
                    shoot.putExtra("videPath", selectList.get(0).getPath());
                    startActivity(shoot);
                } else {
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList<DragUserAlbumInfo> array = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        String fileName = MediaManager.getFileName(localMedia.getPath());
                        String savePath = FileCacheManager.imagesDir + "/" + fileName;
                        // Each image is written into the cache directory under its own file name,
                        // and only images whose save succeeds are added.
                        boolean result = MediaManager.compressAndSaveBitmap(localMedia.getPath(), savePath, new ImageSize2(ScreenInfo.screenWidth, ScreenInfo.screenHeight), 0, 50);
                        if (result) {
                            if (!StringUtils.isEmpty(savePath)) {
                                DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                albumInfo.m_saveName = savePath;
                                array.add(albumInfo);
                            }
                        }

                    }
                    // The album list is empty if every save failed, but the publish screen still
                    // opens.
                    userPhotos.setAlbumInfos(array);
                    Intent shoot = new Intent(this, Dynamic_PublicActivity.class);
                    shoot.putExtra("userPhotos", userPhotos);
                    startActivity(shoot);
                }

            }
        }
        // Runs for every result, cancelled ones included, so the guide closes after the selector
        // returns; the guide's dismiss listener then finishes the activity.
        if (indexFrom == 3 && dynamicDialog != null) {
            dynamicDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // In chat-recharge mode the closing event is sent on destruction even if the dialog was
        // never dismissed; when it was dismissed, the event goes out twice.
        if (isChatRechargeMode()) {
            EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_047", false));
        }
    }

    /**
     * Delivered on the main thread; the close event finishes whichever popup is showing.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        if ("EVENT_CODE_00110".equals(eventMessage.getKey())) {
            finish();
        }
    }

    public boolean isChatRechargeMode() {
        return indexFrom == 10;
    }

    /**
     * Results return to onActivityResult under CHOOSE_REQUEST. The selector compresses images
     * before returning them, and onActivityResult compresses them again into the cache.
     */
    public final void startPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(9)// 最大选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(DynamicListActivity.class.getName())
                .forMultiResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped whenever OrientationCompat.shouldBlockOrientation
        // returns true for this activity.
        if (OrientationCompat.shouldBlockOrientation(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Builds the index-9 recharge dialog from resBody; if the body does not parse, it returns
     * without showing anything.
     */
    public final void showRechargeDialog() {
        DialogButton dialogButton = jsonParser.fromJson(resBody, DialogButton.class);
        if (null == dialogButton) {
            return;
        }
        ArrayList<DialogButton> buttons = dialogButton.getButton();
        DialogButton cancelBtn = null;
        DialogButton sureBtn = null;
        // The first button is cancel and the second is OK. With one button only cancel is set, and
        // buttons beyond two are ignored: [A, B, C] gives cancel A and OK B.
        if (ListUtils.isNotEmpty(buttons)) {
            if (buttons.size() > 1) {
                cancelBtn = buttons.get(0);
                sureBtn = buttons.get(1);
            } else {
                cancelBtn = buttons.get(0);
            }
        }
        KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(this);
        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
        bean.setTitle("充值");
        bean.setDesc(dialogButton.getContent());
        // Missing buttons or texts become empty strings, so the bean never holds null labels or
        // tags.
        bean.setCancel(cancelBtn == null ? "" : StringUtils2.nullToEmpty(cancelBtn.getText()));
        bean.setOk(sureBtn == null ? "" : StringUtils2.nullToEmpty(sureBtn.getText()));
        bean.setCancelTag(cancelBtn == null ? "" : StringUtils2.nullToEmpty(cancelBtn.getTag()));
        bean.setOkTag(sureBtn == null ? "" : StringUtils2.nullToEmpty(sureBtn.getTag()));
        dialog.setBean(bean);
        dialog.show();
        // The listener is set after show, but it still fires on the later dismissal and finishes
        // the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonDialogActivity.this.finish();
            }
        });
    }

    /**
     * Wraps the popup info from the ad data in a new sign result, so the same sign-success dialog
     * as index 8 can show it.
     */
    public final void showSignPopup(SignPopupInfoBean signPopupInfoBean) {
        SignSuccessResultBean signSuccess = new SignSuccessResultBean();
        signSuccess.setPopup_info(signPopupInfoBean);
        final SignSuccessDialog dialog = new SignSuccessDialog(this, signSuccess);
        dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
            @Override
            public void onSelect(int what) {

            }

            @Override
            public void onConfirm(int what, Object obj) {
                // Confirm clears the pending ad data; dismissing then also runs the dismiss
                // listener below.
                AdCacheSync.setPendingData(null);
                dialog.dismiss();
                CommonDialogActivity.this.finish();
            }
        });
        // Any dismissal clears the pending data; the finishing check avoids a second finish after
        // confirm has already finished.
        dialog.setOnDismissListener(dialog1 -> {
            AdCacheSync.setPendingData(null);
            if (!AppUtils.isActivityFinishing(this)) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Shows the recharge popup only when a body was passed; with an empty body nothing is shown.
     */
    public final void showChatDialog() {
        if (!StringUtils.isEmpty(resBody)) {
            CommonUtils.showRechargePopup(this, resBody, false, null);
        }
    }

    /**
     * Reuses one dialog instance, and binding new data before each show updates its content.
     * Dismissal clears the pending ad data and finishes.
     */
    public final void showAdVideoDialog(AdVideoBean data) {
        if (adVideoDialog == null) {
            adVideoDialog = new RewardSuccessDialog(this);
            adVideoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    AdCacheSync.setPendingData(null);
                    finish();
                }
            });
        }
        adVideoDialog.bind(data);
        adVideoDialog.show();
    }
}
