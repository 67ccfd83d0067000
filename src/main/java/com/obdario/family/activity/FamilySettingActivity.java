/*
 * Shows the family-management screen for one family chat room, built from a FamilySettingBean
 * passed in the launching intent, and carries out each setting the user picks. refreshItems fills
 * a MultiTypeAdapter list whose rows depend on the member's role code, and clicks and touches on
 * those rows are routed to dialogs, other screens or background tasks. Server replies come back
 * through doAfterAscTask, keyed by task id, through the FamilyView callbacks, or through
 * onActivityResult for the name, declaration, announcement and image flows. Results are passed on
 * to other screens as EventBus2 messages, broadcasts and preference flags, and familySetting stays
 * the single in-memory copy of the family's state.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.MemberUserListActivity;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.family.adapter.binder.FamilySettingBinder;
import com.obdario.family.asynctask.SetFamilyJoinConfAsyncTask;
import com.obdario.family.entity.FamilyDetailInfo;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.view.activity.MainTabActivity;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AnnounceDialog;
import com.misadex.ToastUtil;
import com.misadex.ScreenInfo;
import com.misadex.FileUtils2;
import com.misadex.ImageSize2;
import com.misadex.CallActionConstants;
import com.misadex.WaitDialog;
import com.misadex.FamilyPresenter;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceManager2;
import com.misadex.CheckListener;
import com.misadex.TypeMarker;
import com.misadex.EventBus2;
import com.misadex.UserSetCache;
import com.misadex.DeviceUtils2;
import com.misadex.FamilyView;
import com.misadex.EventMessage;
import com.misadex.FamilyMedalListTask;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.JsonUtil;
import com.misadex.PopupDialog;
import com.misadex.CustomObdarioDialog;
import com.misadex.AccostRepository;
import com.misadex.ConversationInfo;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.ClickUtils;
import com.misadex.ListUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback2;
import com.misadex.UploadImageTask;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * Acts as the callback target for FamilyMedalListTask and UploadImageTask results
 * (AsyncTaskCallback2) and as the view side of FamilyPresenter (FamilyView).
 */
@TypeMarker
public class FamilySettingActivity extends BaseFamilyActiivty implements AsyncTaskCallback2, FamilyView {


    /**
     * Serializable so the whole bean can travel as the "KEY_FAMILYSETTINGBEAN" intent extra. Flags
     * such as is_stranger and visitor_forbidden_status are string codes in which "1" means on, and
     * role is compared against "15", "10", "5" and "0" to choose which rows appear.
     */
    public static class FamilySettingBean implements Serializable {
        public String roomid;
        public String is_stranger;
        public FamilyDetailInfo.FamilyOpenBean join_room_setting;
        public String role;
        public String familyName;
        public String familyId;
        public String introduce;
        public String family_announce;
        public String visitor_forbidden_status;
        public FamilyDetailInfo.ForbiddenPopup forbiddenPopup;
        public DialogButton quit_family_dialog;

        public String getFamilyId() {
            return familyId;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getIs_stranger() {
            return is_stranger;
        }

        public void setIs_stranger(String is_stranger) {
            this.is_stranger = is_stranger;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getFamily_announce() {
            return family_announce;
        }

        public void setFamily_announce(String family_announce) {
            this.family_announce = family_announce;
        }

        public FamilyDetailInfo.FamilyOpenBean getJoin_room_setting() {
            return join_room_setting;
        }

        public void setJoin_room_setting(FamilyDetailInfo.FamilyOpenBean join_room_setting) {
            this.join_room_setting = join_room_setting;
        }

        public String getVisitor_forbidden_status() {
            return visitor_forbidden_status;
        }

        public void setVisitor_forbidden_status(String visitor_forbidden_status) {
            this.visitor_forbidden_status = visitor_forbidden_status;
        }

        public FamilyDetailInfo.ForbiddenPopup getForbiddenPopup() {
            return forbiddenPopup;
        }

        public void setForbiddenPopup(FamilyDetailInfo.ForbiddenPopup forbiddenPopup) {
            this.forbiddenPopup = forbiddenPopup;
        }

        public DialogButton getQuit_family_dialog() {
            return quit_family_dialog;
        }

        public void setQuit_family_dialog(DialogButton quit_family_dialog) {
            this.quit_family_dialog = quit_family_dialog;
        }
    }

    /**
     * Backing list for the adapter; it is cleared and rebuilt by refreshItems and then scanned in
     * place when a toggle result arrives.
     */
    public Items items = new Items();
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    public CommonTitleView titleView;
    public FamilySettingBean familySetting;
    /**
     * Stays null when no user id is stored in preferences, because init returns early; the
     * pin-chat toggle calls into it.
     */
    public ConversationInfo messageManager = null;

    /**
     * These four toggle rows are long-lived instances rather than rebuilt per refresh, so their
     * checked state survives each refreshItems call and the result handlers can find them again by
     * name.
     */
    public FamilySettingBinder.FamilySetBean pinChatBean = new FamilySettingBinder.FamilySetBean("置顶聊天", false, true, R.color.common_c_333333, true);
    public FamilySettingBinder.FamilySetBean disturbBean = new FamilySettingBinder.FamilySetBean("消息免打扰", false, true, R.color.common_c_333333, true);
    public FamilySettingBinder.FamilySetBean publicFamilyBean = new FamilySettingBinder.FamilySetBean("公开家族", false, true, R.color.common_c_333333, true);
    public FamilySettingBinder.FamilySetBean forbidVisitorBean = new FamilySettingBinder.FamilySetBean("禁止游客发言", false, true, R.color.common_c_333333, true);

    public Gson gson = new Gson();

    /**
     * Set when the apply-review screen is opened, so onResume redraws the list once on return.
     */
    public boolean needRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting);
        // The screen cannot work without a room id, since init looks up the last room message by
        // it and the pin toggle writes to it, so a missing bean or empty room id closes the
        // activity at once.
        familySetting = (FamilySettingBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        if (familySetting == null || StringUtils.isEmpty(familySetting.getRoomid())) {
            finish();
            return;
        }
        // The instance is not kept here; the presenter field is filled only through setPresenter.
        new FamilyPresenter(this);
        // Order matters: init sets the pin row's checked state before it is drawn, and initView
        // must create the adapter before initData calls refreshItems, which ends with
        // adapter.notifyDataSetChanged().
        init();
        initView();
        initData();
    }

    public final void init() {
        String cid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        if (StringUtils.isEmpty(cid)) {
            return;
        }
        // The conversation store is per user, so it can only be opened once a user id is known.
        messageManager = ConversationInfo.getInstance(cid);
        RecentMessage recentMessage = messageManager.getLastRoomMessage(familySetting.getRoomid());
        if (recentMessage != null) {
            // The pin row starts checked only if the room's latest message is marked as pinned;
            // without any recent message it keeps its initial false.
            pinChatBean.setChecked(CommonUtils.isTopMessage(recentMessage));
        }
    }

    public final void initData() {
        refreshItems();
        // Task id 84 fetches the family details, and doAfterAscTask copies the returned
        // announcement into familySetting so the announcement row can show or edit the latest
        // text.
        new FamilyMedalListTask(this, 84).executeTask(new String[]{familySetting.getFamilyId()});
    }

    public final void initView() {
        initTitle();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        FamilySettingBinder binder = new FamilySettingBinder();
        // Intercepts the press on the public-family and forbid-visitor checkboxes so they do not
        // toggle on their own. Returning true consumes the event and the state changes only after
        // a confirming dialog or server reply. Any other view or action returns false and keeps
        // normal behaviour.
        binder.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (v instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) v;
                            if (v.getTag() != null && (v.getTag() instanceof FamilySettingBinder.FamilySetBean)) {
                                // A rapid second press is swallowed as consumed, so a double tap
                                // cannot open two dialogs or send two requests.
                                if (ClickUtils.isFastClick()) {
                                    return true;
                                }
                                FamilySettingBinder.FamilySetBean familySetBean = (FamilySettingBinder.FamilySetBean) v.getTag();
                                if (TextUtils.equals(familySetBean.getName(), "公开家族")) { //公开家族
                                    // The checkbox still shows the current state at ACTION_DOWN,
                                    // so isChecked() tells the dialog which way the user wants to
                                    // switch.
                                    showOpenFamilyDialog(checkBox.isChecked());
                                    return true;
                                } else if ("禁止游客发言".equals(familySetBean.getName())) {
                                    // Turning the visitor ban off (currently checked) goes
                                    // straight to the server with "0"; turning it on first shows
                                    // the server-supplied warning popup, which sends "1" only on
                                    // confirm.
                                    if (checkBox.isChecked()) {
                                        updateVisitorForbidden("0");
                                        return true;
                                    } else { //开启游客权限设置
                                        showForbiddenPopup(checkBox.isChecked());
                                        return true;
                                    }
                                }
                            }
                        }
                }
                return false;
            }
        });
        // Row taps (rel_root) open the matching action, while checkbox taps handle the two toggles
        // that change immediately, pin chat and do-not-disturb.
        binder.setOnItemClickListener(new ItemBinder.OnItemClickListener<FamilySettingBinder.FamilySetBean>() {
            @Override
            public void OnItemClick(final View view, final FamilySettingBinder.FamilySetBean bean) {
                switch (view.getId()) {
                    case R.id.rel_root:
                        handleSettingClick(bean);
                        break;
                    case R.id.checkBox:
                        switch (StringUtils.nullToEmpty(bean.getName())) {
                            case "置顶聊天":
                                // Uses the bean's checked state as it stands when the click
                                // arrives, 1 to pin and 0 to unpin, then announces the change with
                                // a FamilyRoomState so other screens can reorder the room.
                                messageManager.setRoomTop(familySetting.getRoomid(), bean.isChecked() ? 1 : 0);
                                EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0043", new FamilyRoomState(bean.isChecked(), familySetting.getRoomid())));
                                break;
                            case "消息免打扰":
                                // The checkbox is disabled for the duration of the request, so
                                // repeated taps cannot send overlapping config changes; both
                                // onSuccess and onFailure re-enable it.
                                view.setEnabled(false);
                                Map<String, Object> params = new HashMap<>();
                                int value = bean.isChecked() ? 1 : 0;
                                params.put("family_not_disturb", value);
                                new SetConfigAsyncTask(params, new ResultCallback7<SetConfigAsyncTask.SetConfigBean>() {
                                    @Override
                                    public void onSuccess(SetConfigAsyncTask.SetConfigBean setConfigBean) {
                                        // The local flag, the saved user-set cache and the
                                        // unread-count refresh change only on errno 0; a non-zero
                                        // errno leaves local state untouched.
                                        if (setConfigBean.getErrno() == 0) {
                                            ApplicationBase.getUserSet().setLocalFamilyNotDisturb(bean.isChecked() ? "1" : "0");
                                            UserSetCache.save(ApplicationBase.getUserSet());
                                            sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                                        }
                                        view.setEnabled(true);
                                    }

                                    @Override
                                    public void onFailure(ApiError errorEvent) {
                                        view.setEnabled(true);
                                    }
                                }).executeTask(new String[]{});
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.register(FamilySettingBinder.FamilySetBean.class, binder);
        recyclerView.setAdapter(adapter);
    }

    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("管理家族");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public final void refreshItems() {
        // Rebuilds the rows from scratch each time, re-reading the do-not-disturb, public and
        // visitor-ban flags from current state. For example, is_stranger "1" shows the
        // public-family row checked.
        items.clear();
        disturbBean.setChecked("1".equals(ApplicationBase.getUserSet().getLocalFamilyNotDisturb()));
        publicFamilyBean.setChecked(TextUtils.equals(familySetting.getIs_stranger(), "1"));
        forbidVisitorBean.setChecked(TextUtils.equals(familySetting.getVisitor_forbidden_status(), "1"));

        // Role "15" gets the full menu including name, stamp, transfer and dissolve. Role "10"
        // gets a reduced edit set and a quit row. Roles "5" and "0" get only announcement,
        // toggles, report and quit. Any other role leaves the list empty.
        if ("15".equals(familySetting.getRole())) {

            items.add(new SpaceBean(DeviceUtils2.dpToPx(ApplicationBase.instance, 7.0F), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("申请审核", true));
            items.add(new FamilySettingBinder.FamilySetBean("家族名称", true));
            items.add(new FamilySettingBinder.FamilySetBean("家族宣言", true));
            items.add(new FamilySettingBinder.FamilySetBean("家族图章", true));
            items.add(new FamilySettingBinder.FamilySetBean("家族公告", true));
            items.add(new FamilySettingBinder.FamilySetBean("家族加入条件", true, false, R.color.common_c_333333, false));

            items.add(new SpaceBean(DeviceUtils2.dpToPx(ApplicationBase.instance, 7.0F), R.color.gray_1));
            // The public-family toggle appears only when the server sent a join setting with
            // is_show equal to "1".
            if (familySetting.getJoin_room_setting() != null && TextUtils.equals(familySetting.getJoin_room_setting().getIs_show(), "1")) {
                items.add(publicFamilyBean);
            }
            //游客权限设置
            if (StringUtils2.isNotEmpty(familySetting.getVisitor_forbidden_status())) {
                // The visitor-ban toggle appears only when the server sent a non-empty status, so
                // an absent status hides it rather than showing it off.
                items.add(forbidVisitorBean);
            }
            items.add(pinChatBean);
            // The do-not-disturb row is controlled by a server-side switch in the after-bean
            // config, not by role.
            if ("1".equals(ApplicationBase.getAfterBean().getShow_family_not_disturb())) { //按配置显示消息免打扰选项
                items.add(disturbBean);
            }

            items.add(new SpaceBean(DeviceUtils2.dpToPx(ApplicationBase.instance, 7.0F), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("举报", true));
            // Transferring leadership is offered only when the global config flag equals "1".
            if ("1".equals(ApplicationBase.getAfterBean().getTransfer_family())) {
                items.add(new FamilySettingBinder.FamilySetBean("转让族长", true));
            }
            items.add(new FamilySettingBinder.FamilySetBean("解散家族", true, false, R.color.common_c_b2b2b2, false));

        } else if ("10".equals(familySetting.getRole())) {

            items.add(new SpaceBean(DeviceUtils2.dpToPx(ApplicationBase.instance, 7.0F), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("申请审核", true));
            items.add(new FamilySettingBinder.FamilySetBean("家族宣言", true));
            items.add(new FamilySettingBinder.FamilySetBean("家族公告", true));
            items.add(new FamilySettingBinder.FamilySetBean("家族加入条件", true, false, R.color.common_c_333333, false));

            items.add(new SpaceBean(DeviceUtils2.dpToPx(ApplicationBase.instance, 7.0F), R.color.gray_1));
            if (familySetting.getJoin_room_setting() != null && TextUtils.equals(familySetting.getJoin_room_setting().getIs_show(), "1")) {
                items.add(publicFamilyBean);
            }
            //游客权限设置
            if (StringUtils2.isNotEmpty(familySetting.getVisitor_forbidden_status())) {
                items.add(forbidVisitorBean);
            }
            items.add(pinChatBean);
            if ("1".equals(ApplicationBase.getAfterBean().getShow_family_not_disturb())) { //按配置显示消息免打扰选项
                items.add(disturbBean);
            }

            items.add(new SpaceBean(DeviceUtils2.dpToPx(ApplicationBase.instance, 7.0F), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("举报", true));
            items.add(new FamilySettingBinder.FamilySetBean("退出家族", true, false, R.color.common_c_b2b2b2, false));

        } else if ("5".equals(familySetting.getRole()) || "0".equals(familySetting.getRole())) {
            // Plain members have no spacer before the first row, unlike the two manager branches.
            items.add(new FamilySettingBinder.FamilySetBean("家族公告", true));

            items.add(pinChatBean);
            if ("1".equals(ApplicationBase.getAfterBean().getShow_family_not_disturb())) { //按配置显示消息免打扰选项
                items.add(disturbBean);
            }
            items.add(new SpaceBean(DeviceUtils2.dpToPx(ApplicationBase.instance, 7.0F), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("举报", true));
            items.add(new FamilySettingBinder.FamilySetBean("退出家族", true, false, R.color.common_c_b2b2b2, false));
        }
        // One full notify is enough because the list was rebuilt wholesale rather than edited row
        // by row.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setPresenter(FamilyPresenter presenter) {
        // Receives the presenter that is detached in onDestroy and used by updateVisitorForbidden.
        this.presenter = presenter;
    }

    public FamilyPresenter presenter;

    @Override
    public void onRequestError(ApiError errorEvent) {
        // Request failures from the presenter go to the inherited error handling; no local state
        // is rolled back here.
        handleErrorAction(errorEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching lets the presenter drop its link to this view before pending replies
            // arrive after the screen is gone.
            presenter.detach();
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Events are left entirely to the base class; the override exists to carry the main-thread
        // subscriber annotation.
        super.onMessageEvent(event);
    }

    public final void handleSettingClick(FamilySettingBinder.FamilySetBean bean) {
        Intent intent;
        switch (StringUtils.nullToEmpty(bean.getName())) {
            case "申请审核":
                // Review actions made on the next screen may change what the list shows, so a
                // redraw is queued for onResume.
                needRefresh = true;
                intent = new Intent(FamilySettingActivity.this, ApplyListActivity.class);
                startActivity(intent);
                break;
            case "家族名称":
                intent = new Intent(FamilySettingActivity.this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", familySetting.getFamilyId());
                intent.putExtra("str_input", familySetting.getFamilyName());
                intent.putExtra("index", 1);//设置家族名称
                // The editor's result returns under request code 1000 with result code 1001, 1002
                // or 1003, and onActivityResult stores the new text in familySetting.
                startActivityForResult(intent, 1000);
                break;
            case "家族宣言":
                intent = new Intent(FamilySettingActivity.this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", familySetting.getFamilyId());
                intent.putExtra("str_input", familySetting.getIntroduce());
                intent.putExtra("index", 0);//设置家族宣言
                startActivityForResult(intent, 1000);
                break;
            case "家族公告":
                // Edit rights are decided from the logged-in user's global family role ("10" or
                // "15"), not from familySetting.role; others can only read the announcement.
                if (ApplicationBase.getUserInfo().getFamily() != null &&
                        ("10".equals(ApplicationBase.getUserInfo().getFamily().getRole()) || "15".equals(ApplicationBase.getUserInfo().getFamily().getRole()))) {
                    intent = new Intent(FamilySettingActivity.this, SetFamilyInfoActivity.class);
                    intent.putExtra("familyId", familySetting.getFamilyId());
                    intent.putExtra("str_input", StringUtils.nullToEmpty(familySetting.getFamily_announce()));
                    intent.putExtra("role", familySetting.role);
                    intent.putExtra("index", 3);//设置家族公告
                    startActivityForResult(intent, 1000);
                } else {
                    // A blank announcement shows a toast instead of an empty dialog.
                    if (!StringUtils2.isNullOrBlank(familySetting.getFamily_announce())) {
                        AnnounceDialog bp = new AnnounceDialog(FamilySettingActivity.this);
                        bp.setAnnounce(familySetting.getFamily_announce());
                        bp.show();
                    } else {
                        ToastUtil.show("家族公告未设置");
                    }
                }
                break;
            case "家族加入条件":
                // The first tap stores a one-time preference flag and redraws the list; later taps
                // go straight to the join-conditions screen.
                if (!PreferenceManager2.getInstance().getBoolean("login_key_user_join_family_limit", false)) {
                    PreferenceManager2.getInstance().putBooleanSync("login_key_user_join_family_limit", true);
                    adapter.notifyDataSetChanged();
                }
                intent = new Intent(FamilySettingActivity.this, ApplyLimit4FamilyActivity.class);
                intent.putExtra("familyId", familySetting.getFamilyId());
                startActivity(intent);
                break;
            case "家族图章":
                pickFamilyImage();
                break;
            case "举报":
                reportFamily();
                break;
            case "转让族长":
                intent = new Intent(FamilySettingActivity.this, MemberUserListActivity.class);//跳转选择用户界面
                intent.putExtra("familyId", familySetting.getFamilyId());
                intent.putExtra("role", familySetting.getRole());
                intent.putExtra("KEY_INDEXFROM", 2);
                startActivityForResult(intent, 18004);
                break;
            case "退出家族":
                // Role "0" quits without being asked for a reason and passes an empty string;
                // other roles type a reason first.
                if ("0".equals(familySetting.getRole())) {
                    confirmQuitFamily("");
                } else {
                    showQuitReasonDialog();
                }
                break;
            case "解散家族":
                intent = new Intent(FamilySettingActivity.this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", familySetting.getFamilyId());
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public final void confirmQuitFamily(final String someReason) {
        // Roles "5", "10" and "15" see a fixed confirmation explaining that the leader must
        // approve the request. Every other role, including "0", sees the server-supplied
        // quit_family_dialog.
        if (StringUtils.isNotEmpty(familySetting.getRole()) && (familySetting.getRole().equals("5") || familySetting.getRole().equals("10") || familySetting.getRole().equals("15"))) {
            CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(FamilySettingActivity.this);
            customObdarioDialog.setTitle("确定提交退出申请吗？");
            customObdarioDialog.setMessageWithService("当族长同意你的退出申请后，你将退出本家族且相关贡献记录将被清零。确定提交申请吗？");
            customObdarioDialog.setSubMessage("\n申请24小时内未被处理将会自动处理为同意退出家族。");
            customObdarioDialog.setCancelable(true);
            String negString = "取消";
            String posString = "确定";
            String neutralString = null;
            customObdarioDialog.setButtonTexts(posString, negString, neutralString);
            customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                @Override
                public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object tag1, Object tag2) {
                    if (DialogEnum.DialogPick.ok.equals(pick)) {
                        // The reason captured when the dialog was built is what gets submitted,
                        // since someReason is final and closed over.
                        submitQuitFamily(someReason);
                    }
                }
            });
            customObdarioDialog.show();
        } else {
            DialogButton dialogButton = familySetting.getQuit_family_dialog();
            PopupDialog dialog = new PopupDialog();
            dialog.setCallListener(new CheckListener() {
                @Override
                public void onItemChanged(int which, Object tag1, Object tag2, Object tag3) {
                    // Only the callback index 1 with the confirm button's text submits the quit;
                    // the button object arrives as tag3.
                    if (which == 1) {
                        DialogButton button = (DialogButton) tag3;
                        if (button.getText().equals("确定")) {
                            submitQuitFamily(someReason);
                        }
                    }
                }

                @Override
                public void onItemChecked(int which, Object tag) {

                }
            });
            dialog.showDialog(FamilySettingActivity.this, 1, "", dialogButton);
        }
    }

    public final void showForbiddenPopup(boolean checked) {
        if (familySetting != null && familySetting.getForbiddenPopup() != null) {
            // The flag is written and the list redrawn before the dialog appears, whether or not
            // the user then confirms.
            PreferenceManager2.getInstance().putBooleanSync("login_key_user_family_forbidden", true);
            adapter.notifyDataSetChanged();
            FamilyDetailInfo.ForbiddenPopup popup = familySetting.getForbiddenPopup();
            CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(FamilySettingActivity.this);
            customObdarioDialog.setCancelable(false);
            customObdarioDialog.setCanceledOnTouchOutside(false);
            // Only the off-to-on direction is confirmed here; when checked is true nothing is
            // shown.
            if (!checked) {
                customObdarioDialog.setTitle(popup.getTitle());
                customObdarioDialog.setMessageWithService(popup.getDesc());
                // The server popup supplies both button labels: button_right becomes the confirm
                // action and button_left the cancel.
                String posString = popup.getButton_right();
                String negString = popup.getButton_left();
                String neutralString = null;
                customObdarioDialog.setButtonTexts(posString, negString, neutralString);
                customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object tag1, Object tag2) {
                        if (DialogEnum.DialogPick.ok.equals(pick)) {
                            updateVisitorForbidden("1");
                        }
                    }
                });
                customObdarioDialog.show();
            }
        }
    }

    public final void updateVisitorForbidden(String status) {
        if (presenter != null) {
            // Sends the family id, with null mapped to an empty string, and the target status
            // through the presenter; the result reaches onVisitorForbiddenSaved.
            presenter.onError(StringUtils2.nullToEmpty(familySetting.familyId), status);
        }
    }

    @Override
    public void onVisitorForbiddenSaved(BaseBean bean, String status) {
        // Updates the row found by its label, not the field, so it works however the list was
        // built; the checked value is true only for status "1".
        for (Object object : items) {
            if (object instanceof FamilySettingBinder.FamilySetBean) {
                FamilySettingBinder.FamilySetBean afterBean = (FamilySettingBinder.FamilySetBean) object;
                if ("禁止游客发言".equals(afterBean.getName())) {
                    afterBean.setChecked(TextUtils.equals(status, "1"));
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The status is stored after the redraw so a later refreshItems rebuilds the row with the
        // same state, and the whole bean is then broadcast as the event payload.
        familySetting.setVisitor_forbidden_status(status);
        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0098", familySetting));
    }

    public final void showOpenFamilyDialog(boolean checked) {
        if (familySetting != null && familySetting.getJoin_room_setting() != null) {
            // As with the visitor popup, the preference flag is set as soon as the dialog path is
            // entered.
            PreferenceManager2.getInstance().putBooleanSync("login_key_user_open_family", true);
            adapter.notifyDataSetChanged();
            FamilyDetailInfo.FamilyOpenBean openBean = familySetting.getJoin_room_setting();
            CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(FamilySettingActivity.this);
            customObdarioDialog.setCancelable(false);
            customObdarioDialog.setCanceledOnTouchOutside(false);
            // checked holds the current state: on shows the not_allow dialog and confirms to "0";
            // off shows the allow dialog and confirms to "1".
            if (checked) {
                // At least two buttons are required: index 0 becomes the cancel label and index 1
                // the confirm label. With fewer, no dialog appears and the state stays as it was.
                if (openBean.getNot_allow() != null && ListUtil.isNotEmpty(openBean.getNot_allow().getButton()) && openBean.getNot_allow().getButton().size() > 1) {
                    customObdarioDialog.setTitle(openBean.getNot_allow().getText());
                    customObdarioDialog.setMessageWithService(openBean.getNot_allow().getContent());
                    String posString = openBean.getNot_allow().getButton().get(1).getText();
                    String negString = openBean.getNot_allow().getButton().get(0).getText();
                    String neutralString = null;
                    customObdarioDialog.setButtonTexts(posString, negString, neutralString);
                    customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object tag1, Object tag2) {
                            if (DialogEnum.DialogPick.ok.equals(pick)) {
                                updatePublicFamily("0");
                            }
                        }
                    });
                    customObdarioDialog.show();
                }
            } else {
                if (openBean.getAllow() != null && ListUtil.isNotEmpty(openBean.getAllow().getButton()) && openBean.getAllow().getButton().size() > 1) {
                    customObdarioDialog.setTitle(openBean.getAllow().getText());
                    customObdarioDialog.setMessageWithService(openBean.getAllow().getContent());
                    String posString = openBean.getAllow().getButton().get(1).getText();
                    String negString = openBean.getAllow().getButton().get(0).getText();
                    String neutralString = null;
                    customObdarioDialog.setButtonTexts(posString, negString, neutralString);
                    customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object tag1, Object tag2) {
                            if (DialogEnum.DialogPick.ok.equals(pick)) {
                                updatePublicFamily("1");
                            }
                        }
                    });
                    customObdarioDialog.show();
                }
            }
        }
    }

    public final void pickFamilyImage() {
        // The temporary path is created first because the crop step later writes its output to
        // this same file.
        photoPath = MediaManager.createTempImagePath();
        FileUtils2.ensureExists(photoPath);
        // The picker result comes back under request code 18002, where each chosen image is sent
        // to cropping.
        PictureSelector.create(FamilySettingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(18002);
    }

    public final void reportFamily() {
        ReportParamsBean params = new ReportParamsBean(FamilySettingActivity.this);
        params.setFamilyId(familySetting.getFamilyId());
        params.setReportScene("family");
        // The family id and the "family" scene tag tell the report screen what is being reported.
        CommonUtils.startReportActivity(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after one redraw so later resumes do not redraw again.
        if (needRefresh) {
            adapter.notifyDataSetChanged();
            needRefresh = false;
        }
    }

    public void cropImage(Uri uri) {
        // The crop is square, with width and height both set to the user header size in pixels.
        int size = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent cropIntent = new Intent(FamilySettingActivity.this, CropPhoto.class);
            cropIntent.setDataAndType(uri, "image/*");
            cropIntent.putExtra("crop", true);
            cropIntent.putExtra("quality", 95);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", size);
            cropIntent.putExtra("outputY", size);
            cropIntent.putExtra("scale", true);
            // With return-data false the cropped image is not sent back in the intent; the 18003
            // result handler reads it from photoPath instead.
            cropIntent.putExtra("return-data", false);
            //保存到原始路径
            cropIntent.putExtra("output", Uri.fromFile(new File(photoPath)));
            //跳转到裁剪页面来裁剪图片
            startActivityForResult(cropIntent, 18003);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Created lazily and reused, so repeated calls to showLoading never stack several spinners.
     */
    public WaitDialog loadingDialog;

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(this);
        }
        // Resetting to the compact form before showing keeps the spinner look the same each time
        // it is reused.
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public String photoPath = null;

    public final void uploadFamilyImage(String path) {

        // Compressed copies go to a shared cache directory, which is created on first use.
        File dirFile = new File(FileCacheManager.identifyImagesDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The random UUID makes each target name unique, so the existence check below normally
        // fails and compression runs.
        String identyImgPath = FileCacheManager.identifyImagesDir + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        boolean fileExist = FileUtils2.fileExists(identyImgPath);
        if (!(fileExist)) {
            ImageSize2 targetSize = new ImageSize2(ScreenInfo.screenWidth, ScreenInfo.screenHeight);
            // The image is scaled toward screen size with quality 50; fileExist is true only if
            // the compressed file was written.
            fileExist = MediaManager.compressAndSaveBitmap(path, identyImgPath, targetSize, 0, 50);
        }
        showLoading();
        // The compressed copy is uploaded when it exists, otherwise the cropped original at path
        // is sent; the second parameter is always the family id.
        if (fileExist) {
            new UploadImageTask(this).executeTask(new String[]{identyImgPath, familySetting.getFamilyId()});
        } else {
            new UploadImageTask(this).executeTask(new String[]{path, familySetting.getFamilyId()});
        }

    }

    public final void showQuitReasonDialog() {
        final Dialog dialog = new Dialog(FamilySettingActivity.this, R.style.adDialog);
        dialog.setCanceledOnTouchOutside(true);
        View dialogview = LayoutInflater.from(FamilySettingActivity.this).inflate(R.layout.alert_dialog_layout_giftnum, null, false);
        TextView titleText = (TextView) dialogview.findViewById(R.id.tv_num);
        final EditText reasonEdit = (EditText) dialogview.findViewById(R.id.et_num);
        Button ensureButton = (Button) dialogview.findViewById(R.id.btn_ensure);
        ImageView deleteImage = (ImageView) dialogview.findViewById(R.id.iv_delete);
        titleText.setText("退出家族理由");
        reasonEdit.setHint("请输入申请理由");
        reasonEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason may be empty; it goes to confirmQuitFamily, which still asks for
                // confirmation before anything is sent.
                String reason = reasonEdit.getText().toString();
                confirmQuitFamily(reason);
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        ensureButton.setText("提交退出申请");
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.cancel();
            }
        });
        dialog.setContentView(dialogview);
        dialog.show();
    }

    public final void updatePublicFamily(final String str_status) {

        // The "1" argument and the two trailing empty strings are passed through unchanged; only
        // the family id and the new status vary between calls.
        new SetFamilyJoinConfAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                // On success the new status and family id are broadcast as a JSON string and the
                // public row's checkbox is updated. On failure only the server's message is shown,
                // and only if it is non-empty.
                if (baseBean.getErrno() == 0) {
                    try {
                        if (familySetting != null && !TextUtils.isEmpty(familySetting.familyId)) {
                            JSONObject object = new JSONObject();
                            object.put("family_setting_status_key", str_status);
                            object.put("family_setting_family_id_key", familySetting.familyId);
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0084", object.toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (Object object : items) {
                        if (object instanceof FamilySettingBinder.FamilySetBean) {
                            FamilySettingBinder.FamilySetBean afterBean = (FamilySettingBinder.FamilySetBean) object;
                            if ("公开家族".equals(afterBean.getName())) {
                                afterBean.setChecked(TextUtils.equals(str_status, "1"));
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {
                        ToastUtil.show(baseBean.getContent());
                    }
                }
            }
        }, "1").executeTask(new String[]{StringUtils.nullToEmpty(familySetting.familyId), str_status, "", ""});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three flows return here: 18002 from the picker, 18003 from the crop and 1000 from the
        // info editor.
        switch (requestCode) {
            case 18002://选取图片
                if (data != null) {
                    try {
                        // Failures while reading the picker result are swallowed, so a bad result
                        // simply leaves the family image unchanged.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectList) {
                            Log.i("Milo_", media.getPath());
                            cropImage(Uri.parse("file://" + media.getPath()));
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 18003://裁剪图片
                try {
                    // The crop wrote to photoPath, so that file, not the returned intent's data,
                    // is what gets uploaded.
                    if (data != null && !StringUtils.isEmpty(photoPath)) {
                        Uri imageUri = Uri.fromFile(new File(photoPath));
                        if (imageUri == null) {
                            break;
                        }
                        String path = FileUtils2.getPathFromUri(FamilySettingActivity.this, imageUri);
                        uploadFamilyImage(path);
                    }

                } catch (Exception ignored) {
                }
                break;
            case 1000:
                // Returns before the result-code switch when the editor sent no data; resultCode
                // alone cannot carry the new text.
                if (data == null)
                    return;
                switch (resultCode) {
                    case 1001://修改宣言后
                        String str_intr = data.getStringExtra("KEY_PUBLIC");
                        // Only the in-memory bean is updated, so the next time the editor opens it
                        // is prefilled with the saved text.
                        familySetting.setIntroduce(StringUtils2.nullToEmpty(str_intr));
                        break;
                    case 1002: //修改家族名字后
                        String str_name = data.getStringExtra("KEY_NAME");
                        familySetting.setFamilyName(StringUtils2.nullToEmpty(str_name));
                        break;
                    case 1003: //修改公告后
                        String str_an = data.getStringExtra("KEY_ANNOUNCE");
                        familySetting.setFamily_announce(StringUtils2.nullToEmpty(str_an));
                        break;

                }
                break;
            default:
                break;
        }
    }

    public final void submitQuitFamily(final String someReason) {
        // The spinner is closed in doAfterAscTask when the task-4 reply arrives.
        showLoading();
        // Task id 4 takes the family id and the reason, and its reply is handled in doAfterAscTask
        // case 4.
        new FamilyMedalListTask(FamilySettingActivity.this, 4).executeTask(new String[]{familySetting.getFamilyId(), someReason});
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> responseMap) {
        // The spinner is dismissed for every task reply, including id 84, which never showed it.
        dismissLoading();
        String resultStr = (String) responseMap.get("resultStr");
        JSONObject jo = JsonUtil.parseJsonObject(resultStr, false);
        // A reply with no text ends handling here for all task ids, before any switch branch runs.
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        String errno;
        switch (taskID) {
            case 4: //退出家族
                if (jo != null && jo.has("errno")) {
                    errno = jo.optString("errno");
                    if (StringUtils.isNotEmpty(errno) && "0".equals(errno)) {
                        // On a successful quit the cached family info is cleared and the family
                        // list is flagged for a refresh, so other screens stop showing this
                        // family.
                        PrefsUtils.putString("famili_info_" + familySetting.getFamilyId(), "");
                        PrefsUtils.putBoolean("is_family_list_refresh", true);
                        PrefsUtils.putString("addfamilymedal_Anim", "");

                        Intent intent = new Intent(FamilySettingActivity.this, MainTabActivity.class);
                        startActivity(intent);
                        // The main tab is started before this screen finishes, so the user lands
                        // there rather than on the family screen that launched this one.
                        finish();
                        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.FAMILY_QUIT));
                        // While the profile screen is alive it is told to refresh through
                        // RxEventBus; otherwise the cached menu JSON is rewritten so it shows the
                        // no-family text when it next loads.
                        if (MeActivity.instance != null) {
                            RxEventBus.getInstance().post(MeFragment.class.getName(), new EventMsg<>(1001, null));
                        } else {
                            clearFamilyMenuText();
                        }
                        // Do-not-disturb belongs to the family, so the local flag is reset to "0"
                        // after leaving.
                        ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                    }
                    // The server's content message is shown whether or not the quit succeeded.
                    if (jo.has("content")) {
                        ToastUtil.showDefault(jo.optString("content"));
                    }
                }
                break;
            case 84: //获取家族公告
                String resultUserInfo = (String) responseMap.get("resultStr");
                if (StringUtils.isNotEmpty(resultUserInfo)) {
                    JSONObject userInfoObject = OperateJson.ReadJsonString(resultUserInfo, false);
                    // The announcement is taken only from an errno-0 reply, and only a non-empty
                    // value replaces the stored one.
                    if (userInfoObject != null && userInfoObject.has("errno") && userInfoObject.optInt("errno") == 0) {
                        JSONObject dataUserInfo = userInfoObject.optJSONObject("data");
                        if (dataUserInfo != null && dataUserInfo.has("announce")) {
                            String family_announce = dataUserInfo.optString("announce");
                            if (StringUtils.isNotEmpty(family_announce) && familySetting != null) {
                                familySetting.setFamily_announce(family_announce);
                            }
                        }
                    }
                }
                break;
            case 101: {
                //上传配图

                if (jo != null && jo.has("errno")) {
                    errno = jo.optString("errno");
                    // For a successful upload the local file Uri replaces the returned url
                    // whenever photoPath is set, so listeners can show the image without
                    // downloading it again.
                    if (StringUtils.isNotEmpty(errno) && "0".equals(errno) && jo.has("url")) {
                        String url = jo.optString("url");
                        if (StringUtils.isNotEmpty(url)) {
                            if (StringUtils.isNotEmpty(photoPath)) {
                                url = "file:///" + photoPath;
                            }
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0042", url));
                        }
                    }
                    if (jo.has("content")) {
                        ToastUtil.showDefault(jo.optString("content"));
                    }
                }
            }
            // The upload case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    public final void clearFamilyMenuText() {
        // The profile menu is cached as JSON for a list of lists of MeMenuBean, and an empty cache
        // is left as it is.
        String oldData = PrefsUtils.getString("my_menu_new", "");
        if (!TextUtils.isEmpty(oldData)) {
            ArrayList<ArrayList<MeMenuBean>> datas = gson.fromJson(oldData, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    ArrayList<MeMenuBean> menuBeans = datas.get(i);
                    if (menuBeans != null && menuBeans.size() > 0) {
                        for (int j = 0; j < menuBeans.size(); j++) {
                            MeMenuBean meMenuBean = menuBeans.get(j);
                            // Only the first entry of type "family" in each inner list is changed;
                            // its sub-icon is cleared and its sub-text replaced.
                            if ("family".equals(meMenuBean.getType())) {
                                meMenuBean.setSubicon("");
                                meMenuBean.setSubtext("你还没有加入家族");
                                break;
                            }
                        }
                    }
                }
            }
            // The edited structure is written back under the same key so the profile screen reads
            // the new text next time it loads.
            PrefsUtils.putString("my_menu_new", gson.toJson(datas));
        }
    }


    /**
     * Payload of the pin-chat event: the new pinned state together with the room it applies to.
     */
    public static class FamilyRoomState {
        public boolean checked;
        public String roomId;

        public FamilyRoomState(boolean checked, String roomId) {
            this.checked = checked;
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
