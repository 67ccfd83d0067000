/*
 * Shows the user's own profile as an editable list and sends each change to the server. The screen
 * is a RecyclerView over a MultiTypeAdapter, and `items` lists, in order: the avatar row, the
 * sign-sound row, the basic-info title, the server-supplied basic items, the more-info title, the
 * label row and the self-introduction row. A click on a row goes to `onHandleItemAction` or to the
 * label and introduction handlers, which open a picker, dialog or child screen. Each picked value
 * is built into a key/value map and sent through the presenter, and `showUserInfo` applies the
 * reply and moves on to the next empty row. The avatar goes through a picker, a crop screen, an
 * OSS upload, a worker step and `uiHandler`. `onCreate` must build the presenter, set `userInfo`,
 * call `init()` and only then build the list, and `finish()` always tells the caller whether
 * anything changed.
 */
package com.obdario.view.activity;

import com.misadex.ConfigSaver;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.util.DateUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.asynctask.UserAboutMeInfoAsyncTask;
import com.obdario.me.model.bean.BaseInfoIntroduceSelfBean;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.BaseInfoSignSoundBean;
import com.obdario.me.model.bean.BaseInfoTitleBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.UserBaseInfoBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.BaseInfoIntroduceSelfBinder;
import com.obdario.me.model.binder.BaseInfoLabelBinder;
import com.obdario.me.model.binder.BaseInfoTitleBinder;
import com.obdario.me.model.binder.KXQBaseInfoSignSoundBinder;
import com.obdario.me.model.binder.UserBaseInfoBinder;
import com.obdario.me.view.activity.AboutMeEditActivity;
import com.obdario.me.view.activity.HobbyLabelActivity;
import com.obdario.me.view.activity.LabelActivity;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.ChangeGenderAsyncTask;
import com.obdario.view.asynctask.GetJobConfigAsyncTask;
import com.obdario.view.custom.AvatarExampleView;
import com.obdario.view.model.bean.OccupationBean;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ApiError;
import com.misadex.ApiResult;
import com.misadex.AppConfig;
import com.misadex.AppEnv;
import com.misadex.AppInfo2;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.obdario.view.AvatarGuideDialog;
import com.misadex.Base64Utils;
import com.misadex.ChatConstants;
import com.misadex.DensityUtils;
import com.misadex.EventExecutor;
import com.misadex.BaseDialog;
import com.misadex.BirthdayDialog;
import com.misadex.BroadcastActions;
import com.misadex.BroadcastSender;
import com.misadex.CacheManager;
import com.misadex.ClickUtils;
import com.misadex.ClipTypeConfig;
import com.misadex.CommonUtils;
import com.misadex.ConfigManager2;
import com.obdario.view.dialog.SimpleInputDialog;
import com.misadex.CustomObdarioDialog;
import com.misadex.CheckListener;
import com.misadex.ObjectUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.FileUtils2;
import com.misadex.GsonParser;
import com.misadex.ItemBinder;
import com.misadex.ObjectCallback;
import com.misadex.ObjectUtils;
import com.misadex.OptionPicker;
import com.misadex.TempFileHelper;
import com.misadex.PickerHelper;
import com.misadex.PictureSelectUtil;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.ProfilePresenter;
import com.misadex.ProximitySensorManager;
import com.misadex.ResultCallback7;
import com.misadex.ResultListener3;
import com.misadex.SetUserInfoTask2;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TextUtil2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserAccountHelper;
import com.misadex.UserExtConfLoadTask;
import com.misadex.UserInfoDao;
import com.misadex.UserInfoLoader;
import com.misadex.UserInfoView;
import com.misadex.UserProfileView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile editing screen for basic user info.
 */
@TypeMarker2
public class UserBaseInfoActivity extends BaseActivity implements AsyncTaskCallback2, UserInfoView,
        UserBaseInfoBinder.OnItemClickListener, AsyncTaskCallback, BaseInfoLabelBinder.OnBaseInfoItemClickListener {

    public RecyclerView recyclerView;
    public CommonTitleView titleView;
    /**
     * Extended profile config, set by `doAfterAscTask(BaseBean)` or read back from cache in
     * `buildItemList`; it is null until one of them runs. It supplies the basic rows, the
     * key-to-type map, the popups and the reward tips, so most click handlers return early or fall
     * back while it is null.
     */
    public UserExtConfBean userExtConf;
    public BaseInfoLabelBinder labelBinder;
    public KXQBaseInfoSignSoundBinder signSoundBinder;
    public UserBaseInfoBinder userBaseInfoBinder;
    public UserInfo userInfo;
    public AvatarExampleView avatarExampleView;
    /**
     * Kept so that `onJobPicked` can close the occupation picker when it switches to the
     * custom-job input dialog.
     */
    public OptionPicker<String> occupationPicker;
    /**
     * Assigned by the ProfilePresenter constructor through `setPresenter` during `onCreate`;
     * `onCreate`, `onDestroy`, `onSubmitParams`, `onJobPicked` and `submitJobOptions` call it
     * without a null check.
     */
    public UserProfileView presenter;
    public MultiTypeAdapter adapter;
    /** Opened with "formTag": reload the user info instead of opening an item. */
    public boolean fromTag;
    /** Item type to open on start, -1 if none. */
    public int keyType;
    public boolean pendingStopEvent;
    /**
     * Type code sent in `postInfoTypeEvent`: 0 after an avatar upload, or `findTypeByKey` of the
     * saved key after a profile save, which is -1 when the key is not in the map.
     */
    public int infoType;
    /** Title of the section to scroll to. */
    public String anchorIndex;
    /** Key of the item edited in SetCommonValueActivity. */
    public String commonKey;
    /**
     * Year, month and day strings of the birthday; `refreshBirthdayAndItems` uses "1995-1-1"
     * instead when the birthday is blank or has fewer than three parts.
     */
    public String[] birthdayParts = null;
    public String cameraPhotoPath = null;
    /** Target path of the picked avatar. */
    public String avatarPath = null;
    /**
     * Set after any edit is submitted or applied; `finish()` returns it to the caller as
     * "isUpdateUserInfo" and then clears it.
     */
    public boolean isUpdated = false;
    public int age = 0;
    /**
     * Backing list shared with `adapter`; `buildItemList` clears and refills it, and every lookup
     * (`findItemByKey`, `indexOfGroup`, `openFirstEmptyItem`, the label searches) walks it.
     */
    public Items items = new Items();
    /**
     * The section beans below are fields, and `buildItemList` adds these same instances again on
     * each rebuild, so reward tips set on them in `doAfterAscTask` survive rebuilds until an event
     * clears them.
     */
    public UserBaseInfoBean avatarInfo = new UserBaseInfoBean();
    public BaseInfoTitleBean basicInfoTitle = new BaseInfoTitleBean("基本资料");
    public BaseInfoTitleBean moreInfoTitle = new BaseInfoTitleBean("更多资料");
    public BaseInfoLabelBean labelInfo = new BaseInfoLabelBean();
    public BaseInfoSignSoundBean signSoundInfo = new BaseInfoSignSoundBean();
    public BaseInfoIntroduceSelfBean introduceSelfInfo = new BaseInfoIntroduceSelfBean("自我介绍");
    /**
     * Interest tag from the last result with code 5; it is the first argument sent to
     * SetUserInfoTask2, empty when the returned tag was empty.
     */
    public String interest = "";
    /**
     * Writes `userExtConf` to the cache as JSON and parses it back in `buildItemList` when no
     * config has arrived yet.
     */
    public GsonParser jsonHelper = new GsonParser();

    /**
     * Runs after the user info is reloaded (request 881). It acts only when the screen was opened
     * with "openRecord" true and the global sign-sound status is non-blank and not "1", and only
     * if the sign-sound row already has a bound view holder.
     */
    public void showRecordDialogIfNeeded() {
        Intent intent = getIntent();
        boolean openRecord = intent.getBooleanExtra("openRecord", false);
        if (openRecord && ApplicationBase.getUserInfo() != null
                && TextUtil2.hasText(ApplicationBase.getUserInfo().getSignsoundstatus())) {
            if (!"1".equals(ApplicationBase.getUserInfo().getSignsoundstatus())
                    && signSoundBinder.getViewHolder() != null) {
                signSoundBinder.getViewHolder().checkToShowDialogForRecord();
            }
        }
    }

    /**
     * Request error callback.
     *
     * @param e request failure information
     */
    @Override
    public void attachView(ApiError e) {
        // A null error, or one whose message is blank, shows no toast.
        if (e != null){
            if(!StringUtils2.isBlank(e.getMessage())) {
                ToastUtil2.show2(e.getMessage());
            }
        }
    }

    /**
     * Avatar and signature items are skipped when looking for the next empty item.
     */
    public final boolean isExcludedKey(String key) {
        // `nullToEmpty` keeps the switch from throwing on a null key, since a switch on a null
        // String throws NullPointerException; a null key counts as not excluded.
        switch (StringUtils2.nullToEmpty(key)) {
            case "my_avatar_":
            case "signtext":
                return true;
            default:
                return false;
        }
    }

    /**
     * Switch gender value and reload user profile.
     */
    public final void switchGenderNow() {
        // Flips the current global gender: MAN becomes WOMAN, and any other value, null included,
        // becomes MAN.
        String gender = UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()) ? UserInfo.WOMAN
                : UserInfo.MAN;
        new ChangeGenderAsyncTask(gender, new ResultCallback7<ChangeGenderAsyncTask.ChangeGenderBean>() {

            @Override
            public void onSuccess(ChangeGenderAsyncTask.ChangeGenderBean result) {
                // The server's content text is shown whether the change worked or not;
                // `showErrorToast` skips it when empty.
                showErrorToast(result.getContent());
                // On errno 0 the local login data and the cached gender value under "sex" plus the
                // login user id are cleared, and the screen closes through `finish()`, so the
                // caller still gets the `isUpdated` flag.
                if (result.getErrno() == 0){
                    // Gender changed: clear the local session and leave
                    CommonUtils.logoutCleanup();
                    SharePreferenceHelp instance = SharePreferenceHelp.getInstance(ApplicationBase.instance);
                    instance.setStringValue("sex" + AppConfig.getInstance().getLoginUserId(), "");
                    finish();
                }
            }

            // A failed request only ends the task; the screen and the stored gender stay as they
            // were.
            @Override
            public void onFailure(ApiError e) {
            }
        }).execute(new String[0]);
    }

    /**
     * Opens the editor that fits the clicked item.
     */
    public final void onHandleItemAction(UserBaseInfoBean item) {
        // The switch needs a non-null key; the four fixed keys get their own editors and any other
        // key falls to the input-type handling below.
        String key = item.getKey();
        switch (key) {
            case "gender":
                // When the config carries this popup, the gender change first asks for
                // confirmation in a two-button dialog; without the popup it changes at once.
                if (userExtConf != null && userExtConf.getData() != null
                        && userExtConf.getData().getBasic_birthday_popup() != null) {
                    CommonDialogButton commonDialogButton = userExtConf.getData().getBasic_birthday_popup();
                    KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(UserBaseInfoActivity.this);
                    KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
                    bean.setTitle(commonDialogButton.getTitle());
                    bean.setDesc(commonDialogButton.getText());
                    // Button labels are copied only when at least two buttons exist: index 0 is
                    // cancel and index 1 is ok; with fewer, the dialog keeps its own labels.
                    if (commonDialogButton.getButton() != null && commonDialogButton.getButton().size() >= 2) {
                        CommonDialogButton.CommonDialogDataButton buttonCancel = commonDialogButton.getButton().get(0);
                        CommonDialogButton.CommonDialogDataButton buttonOk = commonDialogButton.getButton().get(1);
                        bean.setCancel(buttonCancel.getText());
                        bean.setOk(buttonOk.getText());
                    }
                    dialog.setCancelable(true);
                    dialog.setBean(bean);
                    // Cancel only closes the dialog; confirm closes it and then starts the gender
                    // change.
                    dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                        @Override
                        public void onSelect(int tag) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(int tag, Object data) {
                            dialog.dismiss();
                            switchGenderNow();
                        }
                    });
                    dialog.show();
                } else {
                    switchGenderNow();
                }
                break;
            case "my_avatar_":
                // When the after-login flag is "1", a guide dialog comes first unless the
                // "userbase_show_avatar_example" preference is true; any action on that dialog
                // opens the picker. With the flag unset the picker opens directly.
                if ("1".equals(ApplicationBase.getAfterBean().getShow_upavatar_popup_my())) {
                    if (PrefsUtils.getBoolean("userbase_show_avatar_example", false)) {
                        openPhotoPicker();
                    } else {
                        AvatarGuideDialog dialog = new AvatarGuideDialog(UserBaseInfoActivity.this);
                        dialog.setUserGender(ApplicationBase.getUserInfo().getGender());
                        dialog.dialogListener = (action, data) -> openPhotoPicker();
                        dialog.show();
                    }
                } else {
                    openPhotoPicker();
                }
                break;
            case "birthday":
                showBirthdayPicker();
                break;
            case "job":
                // With no presenter the click does nothing. Cached job config is shown at once;
                // otherwise the presenter fetches it and the callback builds the picker only if
                // the result is a GetJobConfigData, ignoring other result types.
                if (presenter == null) return;
                if (presenter.getJobConfig() != null && ObjectUtils.isNotEmpty(presenter.getJobConfig().getData())) {
                    submitJobOptions(presenter.getJobConfig().getData(), item.getValue());
                } else {
                    presenter.showResult(baseBean -> {
                        if (baseBean instanceof GetJobConfigAsyncTask.GetJobConfigData) {
                            GetJobConfigAsyncTask.GetJobConfigData bean = (GetJobConfigAsyncTask.GetJobConfigData) baseBean;
                            List<OccupationBean> data = bean.getData();
                            submitJobOptions(data, item.getValue());
                        }
                    });
                }
                break;
            default:
                // Other items are edited according to their input type
                int inputType = -1;
                switch (item.getInput_type()) {
                    case "1":
                        inputType = 0;
                        break;
                    case "2":
                        inputType = 1;
                        break;
                    case "3":
                        inputType = 2;
                        break;
                    case "4":
                        inputType = 3;
                        break;
                }
                switch (inputType) {
                    case 0:
                        // Edit box
                        Intent intent = new Intent(UserBaseInfoActivity.this, SetCommonValueActivity.class);
                        intent.putExtra("index", 4);
                        intent.putExtra("COMMON_TITLE", getTitleText(item));
                        intent.putExtra("COMMON_SUBMIT", item.getSubmit_button_text());
                        intent.putExtra("edit_text", item.getValue());
                        intent.putExtra("COMMON_DARK_TEXT", item.getDark_text());
                        commonKey = item.getKey();
                        intent.putExtra("COMMON_KEY", commonKey);
                        // Max and min lengths arrive as strings and are converted with
                        // `TextUtil2.toInt` before being passed on.
                        intent.putExtra("COMMON_MAX_INPUT", TextUtil2.toInt(item.getMax_input()));
                        intent.putExtra("COMMON_MIN_INPUT", TextUtil2.toInt(item.getMin_input()));
                        intent.putExtra("COMMON_MANY_LINE", item.getMany_line());
                        startMyActivityForResult(intent, 18007);
                        break;
                    case 1:
                        // List
                        if (AppUtils.isContextDestroyed(this)) return;
                        List<String> inputData = item.getInput_data();
                        if (!ObjectUtils.isNotEmpty(inputData)) return;
                        OptionPicker.OptionPickerBuilder singlePickerBuilder = OptionPicker.OptionPickerBuilder.create(UserBaseInfoActivity.this, new OptionPicker.OnOptionSelectListener() {
                            @Override
                            public void onOptionsSelect(int i, int i2, int i3, View v) {
                                // Choosing a married option for "ext_marital" shows the config's
                                // marital popup instead of saving at once, when that popup exists;
                                // this line reads `userExtConf.getData()` without a null check.
                                if ("ext_marital".equals(item.getKey()) && StringUtils2.isNotEmpty(inputData.get(i)) && inputData.get(i).contains("已婚") && userExtConf.getData().getMarital_dialog() != null) {
                                    PopupDialog dialogMar = new PopupDialog();
                                    dialogMar.setListener(new CheckListener() {
                                        @Override
                                        public void onItemChecked(int position, Object text) {
                                        }

                                        @Override
                                        public void onItemChanged(int flag, Object extra, Object text, Object button) {
                                            if (button instanceof DialogButton) {
                                                DialogButton buttonNew = (DialogButton) button;
                                                // Only the button whose tag is the confirm tag saves
                                                // the choice; any other button's tag is passed to
                                                // `ConfigSaver.handleUrl` and nothing is saved.
                                                if ("obdario://tag_confirm".equals(buttonNew.getTag())) {
                                                    HashMap<String, String> params = putMapEntry("key", item.getKey(), null);
                                                    params = putMapEntry(item.getKey(), inputData.get(i), params);
                                                    submitParams(params);
                                                } else {
                                                    ConfigSaver.handleUrl(buttonNew.getTag(), UserBaseInfoActivity.this);
                                                }
                                            }
                                        }
                                    });
                                    dialogMar.show(UserBaseInfoActivity.this, 5, "", userExtConf.getData().getMarital_dialog());
                                } else {
                                    // Builds the usual two-entry map, e.g. key "height" and choice
                                    // "175cm" give {"key":"height","height":"175cm"}, and
                                    // `submitParams` sends it.
                                    HashMap<String, String> params = putMapEntry("key", item.getKey(), null);
                                    params = putMapEntry(item.getKey(), inputData.get(i), params);
                                    submitParams(params);
                                }
                            }
                        }, getWindow());
                        singlePickerBuilder.setTitleText(getTitleText(item));

                        // Get default option
                        String defaultStr = "";
                        if (StringUtils2.isNotEmpty(item.getValue())) {
                            defaultStr = item.getValue();
                        } else if (StringUtils2.isNotEmpty(item.getInput_default())) {
                            defaultStr = item.getInput_default();
                        }
                        int selected = indexOfValue(item.getKey(), defaultStr, inputData);
                        singlePickerBuilder.setSelectOptions(selected, 1, 0);

                        OptionPicker pickerSingle = singlePickerBuilder.build();
                        pickerSingle.setPicker(inputData);
                        pickerSingle.show();
                        break;
                    case 3:
                        // Two-level list; the key holds both sub-keys separated by "-"
                        String[] splits = item.getKey().split("-");
                        if (splits.length >= 2) {
                            final String key1 = splits[0];
                            final String key2 = splits[1];
                            String defaultStr1 = "";
                            String defaultStr2 = "";
                            if (StringUtils2.isNotEmpty(item.getValue())) {
                                // The shown value is split on "·": "X·Y" preselects X and Y, while
                                // a single part "X" is used for both levels.
                                String[] split1 = item.getValue().split("·");
                                if (split1.length == 1) {
                                    defaultStr1 = split1[0];
                                    defaultStr2 = split1[0];
                                } else if (split1.length >= 2) {
                                    defaultStr1 = split1[0];
                                    defaultStr2 = split1[1];
                                }
                            }
                            // The linkage picker reads its options from PickerHelper, which
                            // `showTags` fills and refreshes, so this works only once those
                            // options have been supplied.
                            PickerHelper.getInstance().showLinkagePicker(UserBaseInfoActivity.this, getWindow(), defaultStr1, defaultStr2, getTitleText(item), new PickerHelper.OnPickerSelectListener() {
                                @Override
                                public void onSelect(Object options1, int option1, int option2, int option3, View v) {
                                    String va1 = "", va2 = "";
                                    // Any index outside the option lists leaves that level as "",
                                    // so a missing second level never throws.
                                    if (PickerHelper.getInstance().getFirstOptions().size() > option1) {
                                        va1 = PickerHelper.getInstance().getFirstOptions().get(option1);
                                    }

                                    if (PickerHelper.getInstance().getSecondOptions().size() > option1 && ObjectUtils.isNotEmpty(PickerHelper.getInstance().getSecondOptions().get(option1)) && PickerHelper.getInstance().getSecondOptions().get(option1).size() > option2) {
                                        va2 = PickerHelper.getInstance().getSecondOptions().get(option1).get(option2);
                                    }
                                    // Equal levels collapse to one value: "A"/"A" gives "A", while
                                    // "A"/"B" gives "A·B"; a second level left empty gives "A·".
                                    String value = StringUtils.emptyIfNull(va1).equals(va2) ? va1 : va1 + "·" + va2;
                                    // Sends four entries: the compound key with the joined value,
                                    // "key" naming the compound key, and each sub-key with its own
                                    // level, e.g. {"a-b":"A·B","key":"a-b","b":"B","a":"A"}.
                                    HashMap<String, String> paramsN = putMapEntry(item.getKey(), value, null);
                                    paramsN = putMapEntry("key", item.getKey(), paramsN);
                                    paramsN = putMapEntry(key2, va2, paramsN);
                                    paramsN = putMapEntry(key1, va1, paramsN);
                                    submitParams(paramsN);
                                }
                            });
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Handles Item Click event.
     *
     * @param item clicked item
     */
    @Override
    public void OnItemClick(UserBaseInfoBean item) {
        // Drops clicks that come too close together, so repeated taps do not open several editors;
        // `openItemByType` also goes through this guard.
        if (ClickUtils.isFastClick()) {
            return;
        }
        onHandleItemAction(item);
    }

    /**
     * Opens the label editor for the clicked label type.
     */
    @Override
    public void OnBaseInfoItemClick(int type) {
        // Label editing needs the extended config, because its data is passed to both label
        // screens; before it loads, clicks are ignored.
        if (userExtConf == null || userExtConf.getData() == null) {
            return;
        }
        BaseInfoLabelBean selectedLabel = findLabelBean(type);
        // Type 0 opens the single-label editor with the matching label bean; any other type opens
        // the hobby editor with the collected hobby labels as JSON. The type is also the request
        // code.
        if (type == 0) {
            Intent intent = new Intent(UserBaseInfoActivity.this, LabelActivity.class);
            intent.putExtra("label", userExtConf.getData());
            intent.putExtra("selectedLabel", selectedLabel);
            intent.putExtra("type", type);
            startActivityForResult(intent,type);
        } else {
            Intent intent = new Intent(UserBaseInfoActivity.this, HobbyLabelActivity.class);
            intent.putExtra("label", userExtConf.getData());
            intent.putExtra("KEY_SELECTEDLABELS", new Gson().toJson(collectHobbyLabels()));
            intent.putExtra("type", type);
            startActivityForResult(intent,type);
        }

    }

    /**
     * Finds the label of the given type, searching from the end; falls back to the first label found.
     *
     * @param type label type
     * @return result
     */
    public final BaseInfoLabelBean findLabelBean(int type) {
        // Scans from the end of `items`, returning the first label whose type matches. Without a
        // match, `bean` keeps the last label visited, which is the one nearest the top of the
        // list, and it is null when the list holds no label.
        BaseInfoLabelBean bean = null;
        for (int i = items.size() - 1; i >= 0; i--) {
            AppLogs.e("Jordan","i==="+i);
            Object item = items.get(i);
            if (item instanceof BaseInfoLabelBean) {
                bean = (BaseInfoLabelBean) item;
                if (type==bean.getType()){
                    return bean;
                }
            }
        }
        return bean;
    }

    /**
     * Collects up to six labels of types 1 to 6.
     *
     * @return result
     */
    public final List<BaseInfoLabelBean> collectHobbyLabels() {
        // Walks `items` backwards, so labels end up in reverse list order; the size check runs
        // after every element and stops once six labels of types 1 to 6 are held.
        List<BaseInfoLabelBean> list = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            AppLogs.e("Jordan","i==="+i);
            Object item = items.get(i);
            if (item instanceof BaseInfoLabelBean) {
                BaseInfoLabelBean bean = (BaseInfoLabelBean) item;
                if (1 == bean.getType()
                        || 2 == bean.getType()
                        || 3 == bean.getType()
                        || 4 == bean.getType()
                        || 5 == bean.getType()
                        || 6 == bean.getType()
                )
                    list.add(bean);
            }
            if (list.size() >= 6){
                break;
            }
        }
        return list;
    }

    @Override
    public void setPresenter(UserProfileView presenter) {
        // Called by the ProfilePresenter constructor in `onCreate`, before `presenter.start()`
        // runs.
        this.presenter = presenter;
    }

    /**
     * Get Title.
     *
     * @param item item bean
     * @return result
     */
    public final String getTitleText(UserBaseInfoBean item) {
        // The submit title wins over the plain title; a null item or two empty titles give "".
        if (item == null) return "";
        String title = "";
        if (StringUtils2.isNotEmpty(item.getSubmit_title())) {
            title = item.getSubmit_title();
        } else if (StringUtils2.isNotEmpty(item.getTitle())) {
            title = item.getTitle();
        }
        return title;
    }

    /**
     * Stores both option levels in PickerHelper and refreshes it, so an open two-level picker
     * shows the new options.
     */
    @Override
    public void showTags(List<String> options1Items, List<List<String>> options2Items) {
        PickerHelper.getInstance().setFirstOptions(options1Items);
        PickerHelper.getInstance().setSecondOptions(options2Items);
        PickerHelper.getInstance().refreshPicker();
    }

    /**
     * Shows the retain popup when reward tips are still pending.
     *
     * @return true if the popup was shown
     */
    public final boolean showRetainPopupIfNeeded() {
        // Only the avatar, basic-info, more-info and sign-sound tips are checked; each counts when
        // its description is non-empty.
        boolean hasTips = false;
        if (avatarInfo.getAvatarTips() != null &&
                !TextUtils.isEmpty(avatarInfo.getAvatarTips().getDesc())) {
            hasTips = true;
        }

        if (basicInfoTitle.getBasicInfoTips() != null &&
                !TextUtils.isEmpty(basicInfoTitle.getBasicInfoTips().getDesc())) {
            hasTips = true;
        }

        if (moreInfoTitle.getMoreInfoTips() != null &&
                !TextUtils.isEmpty(moreInfoTitle.getMoreInfoTips().getDesc())) {
            hasTips = true;
        }

        if (signSoundInfo.getSignsoundTips() != null &&
                !TextUtils.isEmpty(signSoundInfo.getSignsoundTips().getDesc())) {
            hasTips = true;
        }

        // The popup appears only when some tip is pending and the config supplies retain-popup
        // text; otherwise it returns false and the caller closes the screen.
        if (hasTips && userExtConf != null && userExtConf.getData() != null
                && userExtConf.getData().getRetain_popup_info() != null) {
            UserExtConfBean.UserExtConfData.RetainPopupInfo retachPopupInfo = userExtConf.getData().getRetain_popup_info();
            KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(UserBaseInfoActivity.this);
            KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
            bean.setTitle(retachPopupInfo.getTitle());
            bean.setDesc(retachPopupInfo.getSub_title());
            bean.setIcon(retachPopupInfo.getReward_icon());
            bean.setOk(retachPopupInfo.getButton_text_accept());
            bean.setCancel(retachPopupInfo.getButton_text_refuse());
            dialog.setBean(bean);
            // Accept closes only the dialog, keeping the user on the screen; refuse closes it and
            // finishes. Returning true tells the back handlers not to finish again.
            dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                @Override
                public void onConfirm(int tag, Object data) {
                    dialog.dismiss();
                }

                @Override
                public void onSelect(int tag) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Show Birthday Picker.
     */
    public final void showBirthdayPicker() {
        // Needs a non-null `userInfo`; the listener is attached after `show()`, and a picked date
        // goes to `onSubmitBirthday`.
        BirthdayDialog dialog = new BirthdayDialog(this, userInfo.getBirthday(), userInfo.getGender());
        dialog.show();
        dialog.setListener(new BirthdayDialog.OnBirthdayListener() {
            @Override
            public void onBirthdayPicked(String date) {
                onSubmitBirthday(date);
            }
        });
    }

    /**
     * Puts an entry into the map, creating it when null.
     */
    public final HashMap<String, String> putMapEntry(String key, String value, HashMap<String, String> activeMap) {
        // Returns the map it was given, or a new one for null, so calls can be chained starting
        // from null.
        if (activeMap == null) activeMap = new HashMap<>();
        activeMap.put(key, value);
        return activeMap;
    }

    /**
     * Handles a job picked in the occupation picker.
     */
    public final void onJobPicked(String jobName, String optionName, String job) {
        // Picking "不限" under a group uses the group name, e.g. ("IT","不限") gives "IT"; any other
        // option, or a group itself named "不限", uses the option text.
        String data = "不限".equals(optionName) && !"不限".equals(jobName) ? jobName : optionName;
        // The custom-job group opens a free-text dialog filled with the current job and closes the
        // picker; only non-empty text is submitted.
        if (TextUtils.equals("自定义职业", jobName)) {
            SimpleInputDialog dialog = new SimpleInputDialog(UserBaseInfoActivity.this);
            dialog.setOnInputListener(new ObjectCallback() {
                @Override
                public void accept(Object data) {
                    if (data instanceof CharSequence && !TextUtils.isEmpty((CharSequence) data)) {
                        submitJob(data.toString());
                    }
                }
            }, job, true);
            dialog.show();
            if (occupationPicker != null && occupationPicker.isShowing()) {
                occupationPicker.dismiss();
            }
        } else {
            // The job config may list jobs that need a warning. The picked text is compared with
            // each entry's name through `Base64Utils.toText`, and the first match shows that
            // entry's decoded content and saves only on OK.
            if (ObjectUtils.isNotEmpty(presenter.getJobConfig().getDialog())) {
                for (GetJobConfigAsyncTask.GetJobConfigData.DialogData dialogData : presenter.getJobConfig().getDialog()) {
                    if (Base64Utils.toText(data).equals(dialogData.getName())) {
                        CustomObdarioDialog dialogTip = new CustomObdarioDialog(UserBaseInfoActivity.this);
                        dialogTip.setTitle("温馨提示");
                        dialogTip.setMessageWithService(Base64Utils.toText(dialogData.getContent()));
                        dialogTip.setCancelable(true);
                        dialogTip.setButtonTexts("确定", "取消", null);
                        final String jobValue = data;
                        dialogTip.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick eventType, CustomObdarioDialog event, Object param1, Object param2) {
                                if (DialogEnum.DialogPick.ok.equals(eventType)) {
                                    submitJob(jobValue);
                                }
                            }
                        });
                        dialogTip.show();
                        return;
                    }
                }
            }
            // No listed job matched, so the choice is saved without a prompt.
            submitJob(data);
        }
    }

    public final void showErrorToast(String msg) {
        // Null and empty messages are skipped, so callers can pass server text without checking
        // it.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil2.show(StringUtils.emptyIfNull(msg));
        }
    }

    /**
     * True only when the screen's user has the same id as the logged-in global user; false while
     * `userInfo` is null.
     */
    public final boolean isSelfProfile() {
        if (userInfo == null) {
            return false;
        }
        if (ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid())) {
            return true;
        }
        return false;
    }

    /**
     * Reloads the user info with the current location.
     */
    public void updateLocation() {
        if (!StringUtils.isEmpty(ApplicationBase.getUserInfo().getUserid())) {
            // Element 1 of the location array is passed before element 0, as the loader's second
            // and third arguments after the user id.
            Double[] location = ApplicationBase.getLocation();
            // Result arrives in doAfterAscTask(int, Map) with request code 881
            new UserInfoLoader(UserBaseInfoActivity.this, 881).execute(new String[]{ApplicationBase.getUserInfo().getUserid(), String.valueOf(location[1]), String.valueOf(location[0])});
        }
    }

    /**
     * Position of the section named by anchorIndex, 0 if not found.
     */
    public final int indexOfGroup() {
        // Gives 0, the top of the list, when no anchor is set or nothing matches. Titles match by
        // name, and the anchor "我的标签" matches the type-0 label row.
        int index = 0;
        if (!TextUtils.isEmpty(anchorIndex)) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof BaseInfoTitleBean) {
                    BaseInfoTitleBean temp = (BaseInfoTitleBean) item;
                    if (anchorIndex.equals(temp.getName())) {
                        return i;
                    }
                } else if (item instanceof BaseInfoLabelBean) {
                    BaseInfoLabelBean temp = (BaseInfoLabelBean) item;
                    if ("我的标签".equals(anchorIndex) && temp.getType() == 0) {
                        return i;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Index of the default option; height and weight default to a third of the list.
     */
    public final int indexOfValue(String key, String value, List<String> datas) {
        // Returns 0 for an empty list, otherwise the first exact match of the value.
        if (ObjectUtils.isEmpty(datas)) {
            return 0;
        }
        int selected = -1;
        if (!TextUtils.isEmpty(value)) {
            for (int j = 0; j < datas.size(); j++) {
                if (datas.get(j).equals(value)) {
                    selected = j;
                    break;
                }
            }
            if (selected >= 0) {
                return selected;
            }
        }
        // Without a match, height and weight preselect a third of the way down, e.g. 90 options
        // give row 30; every other key gets row 0.
        switch (key) {
            case "height":
                selected= datas.size() / 3;
                break;
            case "ext_weight":
                selected= datas.size() / 3;
                break;
        }
        if (selected < 0) {
            selected = 0;
        }
        return selected;
    }

    /**
     * Linear search of the config's key-to-type map; the first entry with this key wins, its type
     * is parsed with `TextUtil2.toInt`, and -1 means no config or no entry.
     */
    public final int findTypeByKey(String key) {
        if (userExtConf != null && userExtConf.getData() != null &&
                ObjectUtils.isNotEmpty(userExtConf.getData().getBasic_key_map())) {
            for (int i = 0; i < userExtConf.getData().getBasic_key_map().size(); i++) {
                UserExtConfBean.TypeKeyBean bean = userExtConf.getData().getBasic_key_map().get(i);
                if (StringUtils2.nullToEmpty(key).equals(bean.getKey())) {
                    return TextUtil2.toInt(bean.getType());
                }
            }
        }
        return -1;
    }

    /**
     * Inverse of `findTypeByKey`: the first entry whose parsed type equals `type`, or "" when
     * there is no config or no match.
     */
    public final String findKeyByType(int type) {
        if (userExtConf != null && userExtConf.getData() != null &&
                ObjectUtils.isNotEmpty(userExtConf.getData().getBasic_key_map())) {
            for (int i = 0; i < userExtConf.getData().getBasic_key_map().size(); i++) {
                UserExtConfBean.TypeKeyBean bean = userExtConf.getData().getBasic_key_map().get(i);
                if (type == TextUtil2.toInt(bean.getType())) {
                    return bean.getKey();
                }
            }
        }
        return "";
    }

    /**
     * Sends the changed values to the server.
     */
    public final void onSubmitParams(HashMap<String, String> map) {
        // Without network the change is dropped with a toast; a null map is ignored silently.
        if (AppInfo2.isNetworkAvailable()) {
            if (map != null)
                presenter.showSettings(map);
        } else {
            showErrorToast("网络异常，请稍后再试");
        }
    }

    public final void submitParams(HashMap<String, String> map) {
        // Marks the screen as changed before the network check, so a change attempted offline
        // still reports `isUpdated` on exit.
        isUpdated = true;
        onSubmitParams(map);
    }

    /**
     * Copies the server's value and read-only flag onto the row with the same key; a null conf or
     * an unknown key changes nothing.
     */
    public final void applyBasicConf(SetUserInfoBean.BasicConf basicConf) {
        if (basicConf != null) {
            UserBaseInfoBean bean = findItemByKey(basicConf.getKey());
            if (bean != null) {
                bean.setValue(basicConf.getValue());
                bean.setOnly_read(basicConf.getOnly_read());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public UserInfo getUserFromIntent() {
        // A "UserInfo" extra from the caller wins; otherwise the logged-in global user is edited.
        UserInfo info = (UserInfo) getIntent().getSerializableExtra("UserInfo");
        if (info == null) {
            info = ApplicationBase.getUserInfo();
        }
        return info;
    }

    /**
     * Opens the next item without a value, starting at the given key (or at the top when blank).
     */
    public final void openFirstEmptyItem(String commonKey) {
        // Walks the screen to the next unanswered row, skipping the avatar and signature rows.
        // With a blank key the first blank-valued row opens. With a key, the first blank row at or
        // after that key opens; if there is none after it, the second loop wraps to the first
        // blank row from the top. If the key is not in the list, nothing opens.
        if (StringUtils2.isBlank(commonKey)) {
            for (Object item : items) {
                if (!(item instanceof UserBaseInfoBean)) continue;
                UserBaseInfoBean bean = (UserBaseInfoBean) item;
                if (isExcludedKey(bean.getKey())) continue;
                if (StringUtils2.isBlank(bean.getValue())) {
                    onHandleItemAction(bean);
                    break;
                }
            }
        } else {
            boolean commonKeyExists = false;
            for (Object item : items) {
                if (!(item instanceof UserBaseInfoBean)) continue;
                UserBaseInfoBean bean = (UserBaseInfoBean) item;
                if (isExcludedKey(bean.getKey())) continue;
                if (commonKey.equals(bean.getKey())) {
                    commonKeyExists = true;
                }
                // Example: rows nickname (filled), birthday (blank), job (filled), height (blank)
                // with key "job" open height; after height is filled, key "height" finds nothing
                // later and the second loop opens birthday.
                if (commonKeyExists && StringUtils2.isBlank(bean.getValue())) {
                    onHandleItemAction(bean);
                    return;
                }
            }
            for (Object item : items) {
                if (!(item instanceof UserBaseInfoBean)) continue;
                if (!commonKeyExists) {
                    continue;
                }
                UserBaseInfoBean bean = (UserBaseInfoBean) item;
                if (isExcludedKey(bean.getKey())) continue;
                if (StringUtils2.isBlank(bean.getValue())) {
                    onHandleItemAction(bean);
                    break;
                }
            }
        }
    }

    /**
     * Ignores a null item; otherwise updates the value and redraws the whole list.
     */
    public final void setItemValue(UserBaseInfoBean userBaseInfoBean, String value) {
        if (userBaseInfoBean != null) {
            userBaseInfoBean.setValue(value);
            adapter.notifyDataSetChanged();
        }
    }

    public final void updateItemValue(String key, String value) {
        setItemValue(findItemByKey(key), value);
    }

    /**
     * Perform the init operation.
     */
    public void init() {
        avatarExampleView = (AvatarExampleView) findViewById(R.id.avatarExampleView);
        avatarExampleView.setUserGender(ApplicationBase.getUserInfo().getGender());
        // The avatar example view's confirm opens the same picker as tapping the avatar row;
        // cancel does nothing.
        avatarExampleView.setOnAvatarExampleListener(new AvatarExampleView.AvatarExampleListener() {
            @Override
            public void onConfirm() {
                openPhotoPicker();
            }

            @Override
            public void cancel() {

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Lets the recycler pool keep up to seven views of view type 2 for reuse.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 7);
        adapter = new MultiTypeAdapter(items);

        // Each bean class put into `items` needs a binder registered here. Row clicks go to
        // `OnItemClick` and label clicks to `OnBaseInfoItemClick`.
        userBaseInfoBinder = new UserBaseInfoBinder();
        userBaseInfoBinder.setOnItemClickListener(this);
        signSoundBinder = new KXQBaseInfoSignSoundBinder();
        adapter.register(BaseInfoSignSoundBean.class, signSoundBinder);
        adapter.register(UserBaseInfoBean.class, userBaseInfoBinder);
        adapter.register(BaseInfoTitleBean.class, new BaseInfoTitleBinder());
        BaseInfoIntroduceSelfBinder introduceBinder = new BaseInfoIntroduceSelfBinder();
        bindIntroduceClick(introduceBinder);
        adapter.register(BaseInfoIntroduceSelfBean.class, introduceBinder);
        labelBinder = new BaseInfoLabelBinder();
        labelBinder.setOnBaseInfoItemClickListener(UserBaseInfoActivity.this);
        adapter.register(BaseInfoLabelBean.class, labelBinder);
        adapter.register(SpaceBean.class, new CommonSpaceBinder());

        recyclerView.setAdapter(adapter);
    }

    public final void initTitle() {
        // The back arrow checks that the current user has a nickname and a birthday, then offers
        // the retain popup for the user's own profile, and only then finishes. It reads
        // `userInfo`, which `onCreate` assigns after this setup and before any click can happen.
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("编辑资料");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonUtils.isCurrentUser(userInfo.getUserid())) {
                    if (TextUtils.isEmpty(userInfo.getNickname())) {
                        showErrorToast("昵称不能为空");
                        return;
                    }
                }
                if (CommonUtils.isCurrentUser(userInfo.getUserid())) {
                    if (TextUtils.isEmpty(userInfo.getBirthday())) {
                        showErrorToast("生日不能为空");
                        return;
                    }
                }
                if (isSelfProfile()) {
                    if (showRetainPopupIfNeeded()) return;
                }
                finish();
            }
        });
    }

    /**
     * Build List.
     */
    public final void buildItemList() {
        // Rebuilds from scratch in fixed order, each section separated by a spacer. The avatar row
        // is always first, which the anchor scroll and the label searches depend on.
        items.clear();
        // Avatar
        addAvatarItem();
        items.add(new SpaceBean(ChatConstants.SPACE_HEIGHT, R.color.common_c_fafcfd).setMarginLeft(DensityUtils.dp2px(this, 15)).setMarginRight(DensityUtils.dp2px(this, 15)));
        items.add(signSoundInfo);
        items.add(new SpaceBean(ChatConstants.SPACE_HEIGHT, R.color.common_c_fafcfd).setMarginLeft(DensityUtils.dp2px(this, 15)).setMarginRight(DensityUtils.dp2px(this, 15)));

        // Basic information module
        items.add(basicInfoTitle);
        // Add specific items
        if (userExtConf == null) {
            // Fall back to the cached configuration
            String strCache = CacheManager.getInstance().getString("KEY_USER_EXT_CONF");
            if (StringUtils2.isNotEmpty(strCache)) {
                userExtConf = jsonHelper.fromJson(strCache, UserExtConfBean.class);
            }
        }
        if (userExtConf != null && userExtConf.getData() != null && ObjectUtils.isNotEmpty(userExtConf.getData().getBasic_conf())) {
            items.addAll(userExtConf.getData().getBasic_conf());
        }
        items.add(new SpaceBean(ChatConstants.SPACE_HEIGHT, R.color.common_c_fafcfd).setMarginLeft(DensityUtils.dp2px(this, 15)).setMarginRight(DensityUtils.dp2px(this, 15)));

        // More information module
        items.add(moreInfoTitle);
        items.add(labelInfo);
        items.add(introduceSelfInfo);

        notifyAdapter();
        // The anchor row is found now, but scrolling waits 200 ms so the adapter's new data is
        // laid out first; it relies on a layout manager already being attached to the
        // RecyclerView.
        final int position = indexOfGroup();
        recyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                recyclerView.getLayoutManager().scrollToPosition(position);
            }
        }, 200L);
    }

    /**
     * Adds Avatar Item.
     */
    public final void addAvatarItem() {
        // The fixed key "my_avatar_" is how `onHandleItemAction`, `isExcludedKey` and the upload
        // handler find this row.
        avatarInfo.setTitle("头像");
        avatarInfo.setKey("my_avatar_");
        avatarInfo.setAvatar(userInfo.getAvatar());
        items.add(avatarInfo);
    }

    /**
     * Notify Adapter.
     */
    public final void notifyAdapter() {
        // Event and task callbacks may call this before `init()` has created the adapter.
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }

    /**
     * Update Birthday and Items.
     */
    public void refreshBirthdayAndItems() {
        // Does nothing without a user. Falls back to "1995-1-1" so `birthdayParts` always holds
        // three parts, then rebuilds the list.
        if (userInfo == null) return;
        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            birthdayParts = "1995-1-1".split("-");
        } else {
            birthdayParts = userInfo.getBirthday().split("-");
            if (birthdayParts == null || birthdayParts.length < 3) {
                birthdayParts = "1995-1-1".split("-");
            }
        }
        AppLogs.e("Jordan","birthdays=="+birthdayParts.length);
        buildItemList();
    }

    /**
     * Post Message.
     *
     * @param msgType message type
     * @param obj     message payload
     */
    public void postMessage(int msgType, Object obj) {

        // `uiHandler` was created on the main thread, so the message is handled there even when
        // posted from the upload worker.
        Message msg = new Message();
        msg.what = msgType;
        msg.obj = obj;
        uiHandler.sendMessage(msg);
    }

    /**
     * Avatar upload callback
     */
    public ResultListener3 uploadCallback = new ResultListener3() {

        @Override
        public void onResult(ApiResult result) {

            // Upload chain: on the worker thread the uploaded object key is passed to
            // UserAccountHelper.uploadCardImage and its answer is sent back to the UI thread. There a
            // TRUE status means the data is a String[]: index 1 is the large avatar and index 2 the
            // normal avatar. Index 3, if present, is a path passed on to the handler as message 4.
            if (!result.executorAsync) {
                ApiResult apiResult = UserAccountHelper.uploadCardImage(result.getStatus().toString(), "0");
                result.getSender().send(apiResult);
            } else if (result.getStatus().equals(Boolean.TRUE)) {
                String[] paths = (String[]) result.getData();
                userInfo.setAvatar_large(paths[1]);
                userInfo.setAvatar(paths[2]);
                // Replaces the global user too, so other screens that read ApplicationBase see the
                // new avatar.
                ApplicationBase.userInfo = userInfo;
                String myAvatarPath = "";
                if (paths.length >= 4) {
                    myAvatarPath = paths[3];
                }
                // Message 4 always carries a String, "" when the result has no fourth element.
                postMessage(4, myAvatarPath);
            } else {
                // A failed status with data shows that data's text as a toast through message 3;
                // with no data nothing is shown.
                if (result.getData() != null) {
                    postMessage(3, result.getData().toString());
                }
            }
        }
    };

    public void startCrop(Uri srcPath) {
        // Asks CropPhoto for a square 1:1 image of `getUserHeaderBigSize()` pixels at quality 95,
        // written to `avatarPath`, which must already be set by `openPhotoPicker`; if no activity
        // can handle the intent, nothing happens.
        int size = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(srcPath, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 95);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("size-limit", true);
            intent.putExtra("output", Uri.fromFile(new File(avatarPath)));
            startActivityForResult(intent, 18003);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a user every result is ignored after a network toast, including the avatar steps
        // below.
        if (userInfo == null) {
            showErrorToast("网络异常，请检查网络");
            return;
        }
        // Result code 1000 with no data intent is dropped before either switch.
        if (resultCode == 1000 && data == null) {
            return;
        }
        // Child screens say what they edited through the result code. Cases 1, 5 and 18004 return,
        // while 18006 and 18007 break, so the request-code switch below still runs for them.
        switch (resultCode) {
            case 1:
                // Nickname
                if (data != null) {
                    String nickName = data.getStringExtra("nickName");
                    userInfo.setNickname(nickName);
                    updateItemValue("nickname", userInfo.getNickname());
                    isUpdated = true;
                    // After a nickname edit the walk goes on from the nickname row to the next
                    // empty row.
                    openFirstEmptyItem("nickname");
                }
                return;
            case 5:
                // Interest
                if (data != null) {
                    String tag = data.getStringExtra("interest");
                    // The blog sync flag goes to SetUserInfoTask2 as "1" or "0".
                    boolean syncToBlog = data.getBooleanExtra("interest_sync_to_blog", false);
                    if (TextUtils.isEmpty(tag)) {
                        interest = "";
                    } else {
                        interest = tag;
                    }
                    if (AppInfo2.isNetworkAvailable()) {
                        if (userInfo != null)
                            new SetUserInfoTask2(UserBaseInfoActivity.this).execute(new String[]{interest, syncToBlog ? "1" : "0"});
                    } else {
                        showErrorToast("网络异常，请稍后再试");
                    }
                }
                return;
            case 18004:
                // Industry
                if (data != null) {
                    String job = data.getStringExtra("job");
                    // The picked job is saved through `submitJob`, which marks the screen as
                    // updated.
                    submitJob(job);
                }
                return;
            case 18006:
                if (data!=null){
                    String sign = data.getStringExtra("signtext");
                    userInfo.setSigntext(sign);
                    // An empty signature is stored on `userInfo` but does not clear the row's
                    // shown value.
                    if(!TextUtils.isEmpty(sign)) {
                        updateItemValue("signtext", userInfo.getSigntext());
                    }
                    isUpdated=true;
                }
                break;
            case 18007:
                if (data != null) {
                    // The editor returns the saved BasicConf under an extra named by the item key
                    // stored when it was opened; it is applied before the walk so the edited row
                    // no longer counts as blank.
                    SetUserInfoBean.BasicConf basicConf = (SetUserInfoBean.BasicConf) data.getSerializableExtra(commonKey);
                    applyBasicConf(basicConf);
                    openFirstEmptyItem(commonKey);
                    isUpdated = true;
                }
                break;
        }
        // The second switch runs the avatar steps by request code: 18001 camera to crop, 18002
        // album to crop, 18003 crop to upload, and 188 picker-with-crop to upload.
        switch (requestCode) {
            case 18001:
                // Camera callback
                try {
                    startCrop(Uri.fromFile(new File(cameraPhotoPath)));
                } catch (Exception e) {
                }
                break;
            case 18002:
                // Photo album selection callback
                if (data == null) {
                    return;
                }
                try {
                    List<LocalMedia> pictureList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia picture : pictureList) {
                        Log.i("Jordan_", picture.getPath());
                        startCrop(Uri.parse("file://" + picture.getPath()));
                    }
                } catch (Exception e) {
                }
                break;
            case 18003:
                // Cropping picture callback
                AppLogs.e("Jordan","requestCode=="+requestCode);
                // A crop result without data stops here; the cropped file is read from
                // `avatarPath`, not from the intent.
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, avatarPath, 1);
                    if (uri == null) return;
                    // The object key is built from the "avatar_194/l" prefix and the local file
                    // path.
                    String avatarLabelKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", avatarPath);
                    // Upload avatar
                    AliOssHelper.getInstance().uploadFileAsync("type_avatar", avatarLabelKey, uri, new AliOssHelper.UploadCallback() {
                        @Override
                        public void onUploadSuccess(String s, Uri filepath, String objectKey) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A fresh EventExecutor per upload carries the object key;
                                    // `uploadCallback` is both of its listeners, and the existing
                                    // comment there explains the two stages.
                                    EventExecutor asyncUploadPic = new EventExecutor();
                                    asyncUploadPic.pushPending(new ApiResult(objectKey));
                                    asyncUploadPic.setListeners(uploadCallback, uploadCallback);
                                    asyncUploadPic.startWorker();
                                }
                            });
                        }

                        // In this path an upload failure shows nothing; the 188 path below shows a
                        // toast instead.
                        @Override
                        public void onUploadFailure(Uri uri, final String errorMsg) {
                        }
                    });
                } catch (Exception e) {
                }

                break;
            case 188:
                // Picker result with cropped image
                if (data == null) {
                    return;
                }
                try {
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (ObjectUtils.isEmpty(images)) return;
                    if (StringUtils2.isBlank(images.get(0).getPath())) return;
                    //图片裁剪之后可以获取到裁剪之后的地址
                    String cutPath = images.get(0).getCutPath();
                    Uri uri = Uri.fromFile(new File(cutPath));
                    if (uri == null) return;
                    // The cropped file's resolved path becomes `avatarPath`, so the upload and
                    // later steps use the cropped image.
                    avatarPath = FileUtils2.getPathFromUri(this, uri);

                    String avatarLabelKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", avatarPath);
                    // Upload avatar
                    Uri mediaUri = UriUtil.getUriFromFilePath(AppEnv.appContext, avatarPath, 1);
                    AliOssHelper.getInstance().uploadFileAsync("type_avatar", avatarLabelKey, mediaUri, new AliOssHelper.UploadCallback() {
                        @Override
                        public void onUploadSuccess(String s, Uri filepath, String objectKey) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EventExecutor asyncUploadPic = new EventExecutor();
                                    asyncUploadPic.pushPending(new ApiResult(objectKey));
                                    asyncUploadPic.setListeners(uploadCallback, uploadCallback);
                                    asyncUploadPic.startWorker();
                                }
                            });
                        }

                        @Override
                        public void onUploadFailure(Uri uri, final String errorMsg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil2.showText("照片上传失败，请重新上传！");
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baseinfo_layout);
        // KEY_TYPE names the item type to open once the config loads; type 31 and type 33 replace
        // any anchor from the intent with a fixed section title.
        keyType = getIntent().getIntExtra("KEY_TYPE", -1);
        anchorIndex = getIntent().getStringExtra("anchorIndex");
        if (keyType==31){
            anchorIndex="交友条件";
        } else if (keyType==33){
            anchorIndex="更多资料";
        }
        // The presenter registers itself through setPresenter
        new ProfilePresenter(this);
        // The constructor has already passed the presenter to `setPresenter`, so `presenter` is
        // non-null from here on.
        presenter.start();
        initTitle();
        // `userInfo` must be set and `init()` must create the adapter and RecyclerView before
        // `refreshBirthdayAndItems` builds the list and schedules the scroll.
        userInfo = getUserFromIntent();
        init();
        refreshBirthdayAndItems();
        // Proximity switches the audio route: near turns the speaker off; far turns it on unless
        // receiver mode is chosen.
        ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {
            @Override
            public void onFar() {
                if (!ConfigManager2.getInstance().isReceiverMode()) {
                    setSpeakOn(true);
                } else {
                    setSpeakOn(false);
                }
            }

            @Override
            public void onNear() {
                setSpeakOn(false);
            }
        });
        fromTag = getIntent().getBooleanExtra("formTag",false);
        // Receiver for camera results
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.OPEN_CAMERA_ON_BEAUTY);
        intentFilter.addAction(BroadcastActions.OPEN_CAMERA_RESULT);
        // The receiver takes only this app's camera broadcasts and is unregistered in `onDestroy`.
        ContextCompat.registerReceiver(this, infoReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The config's reply arrives in `doAfterAscTask(BaseBean)`, which rebuilds the list and
        // then opens the KEY_TYPE item or reloads the user.
        new UserExtConfLoadTask(this).execute(new String[0]);
        presenter.dismissDialog();
        loadAboutMe();
        // Called with no callback here; the job case in `onHandleItemAction` calls it again with a
        // callback when the job config is still missing.
        presenter.showResult(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null after unregistering so a second pass does not unregister it again.
        if (null != infoReceiver) {
            unregisterReceiver(infoReceiver);
            infoReceiver = null;
        }
        ProximitySensorManager.getInstance().stopListening();
        ProximitySensorManager.getInstance().setDistanceListener(null);
        // The sign-sound row's holder is told the screen is gone, if one was ever bound.
        if (signSoundBinder != null && signSoundBinder.getViewHolder() != null) {
            signSoundBinder.getViewHolder().destroyed();
        }
        presenter.detach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled: the retain popup may keep the screen open,
        // otherwise it finishes; repeated events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isSelfProfile()) {
                if (showRetainPopupIfNeeded()) return false;
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every close, the gender switch and the upload path included, returns result code 0 with
        // the change flag, which is then reset.
        Intent intent = new Intent();
        intent.putExtra("isUpdateUserInfo", isUpdated);
        setResult(0, intent);
        isUpdated = false;
        super.finish();
    }

    /** Handle event */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // "me_EVENT_CODE_006" redraws, "EVENT_CODE_0068" reloads the self-introduction and
        // "EVENT_CODE_0069" reloads the user; "EVENT_CODE_0067" carries the name of a finished
        // section.
        switch (event.getKey()) {
            case "me_EVENT_CODE_006":
                notifyAdapter();
                break;
            case "EVENT_CODE_0068":
                loadAboutMe();
                break;
            case "EVENT_CODE_0069":
                updateLocation();
                break;
            case "EVENT_CODE_0067":
                // Clears the reward tips of the finished section
                if (event.getValue() instanceof String) {
                    switch ((String) event.getValue()) {
                        // "all" clears every tip; each other name clears one bean's tip, and the
                        // self-introduction also reloads its content.
                        case "all":
                            avatarInfo.setAvatarTips(null);
                            signSoundInfo.setSignsoundTips(null);
                            basicInfoTitle.setBasicInfoTips(null);
                            moreInfoTitle.setMoreInfoTips(null);
                            introduceSelfInfo.setIntroduceMyselfTips(null);
                            labelInfo.setLabelTips(null);
                            break;
                        case "avatar":
                            avatarInfo.setAvatarTips(null);
                            break;
                        case "signsound":
                            signSoundInfo.setSignsoundTips(null);
                            break;
                        case "basic_info":
                            basicInfoTitle.setBasicInfoTips(null);
                            break;
                        case "more_info":
                            moreInfoTitle.setMoreInfoTips(null);
                            break;
                        case "introduce_myself":
                            introduceSelfInfo.setIntroduceMyselfTips(null);
                            loadAboutMe();
                            break;
                        case "label":
                            labelInfo.setLabelTips(null);
                            break;
                    }
                    // After any String value, even an unknown one, the config is fetched again,
                    // which can set tips that the server still reports.
                    new UserExtConfLoadTask(this).execute(new String[0]);
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pendingStopEvent) {
            EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_005", "5"));
            pendingStopEvent = false;
        }
    }

    /** The receiver for getting camera result */
    public BroadcastReceiver infoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A camera result with a path goes straight to cropping; an empty path only shows a
            // toast. The beauty action opens the camera screen instead.
            if (intent.getAction().equals(BroadcastActions.OPEN_CAMERA_RESULT)) {
                String path = intent.getStringExtra("path");
                AppLogs.f("=======拍照后的文件路径=====path==" + path);
                if (TextUtil2.hasText(path)) {
                    startCrop(Uri.parse("file://" + path));
                } else {
                    showErrorToast("拍照图片路径返回为空");
                }
            } else if (intent.getAction().equals(BroadcastActions.OPEN_CAMERA_ON_BEAUTY)) {
                startMyActivity(new Intent(UserBaseInfoActivity.this, MyCameraQiniuActivity.class));
            }
        }
    };

    /**
     * Created on the main thread during field setup, so messages posted from the upload worker run
     * on the UI thread; what 3 shows a toast and what 4 completes an avatar upload.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 3:
                    String text = (String) msg.obj;
                    showErrorToast(text);
                    break;
                case 4:
                    // Avatar uploaded
                    new UserInfoDao().update(userInfo);
                    UserBaseInfoBean bean = findItemByKey("my_avatar_");
                    if (bean != null) {
                        bean.setAvatar(userInfo.getAvatar());
                        bean.setAvatar_large(userInfo.getAvatar_large());
                        adapter.notifyDataSetChanged();
                    }
                    BroadcastSender.sendUserInfo(UserBaseInfoActivity.this, userInfo);
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0041", userInfo));
                    infoType = 0;
                    postInfoTypeEvent();
                    // When the screen was opened for a specific item (`keyType` not -1), the
                    // message is shown and the screen closes; with the empty string nothing is
                    // shown and only the screen closes.
                    if (msg.obj instanceof String) {
                        if (keyType != -1 ) {
                            String message = (String) msg.obj;
                            showErrorToast(message);
                            finish();
                        }
                    }
                    break;
            }
        }

    };

    /**
     * Stores the picked birthday, updates the age and submits it.
     */
    public final void onSubmitBirthday(String birthday) {
        // Expects "year-month-day" with exactly three parts; anything else returns with nothing
        // changed.
        try {
            String[] parts = birthday.split("-");
            if (parts.length != 3) return;
            userInfo.setBirthday(birthday);
            birthdayParts = parts;
            Calendar localCalendar = Calendar.getInstance();
            int year = Integer.parseInt(birthdayParts[0]);
            int month = Integer.parseInt(birthdayParts[1]);
            int day = Integer.parseInt(birthdayParts[2]);

            // The age is the year difference, reduced by one until this year's birthday is
            // reached; MONTH is zero-based, hence the +1. For birth month 8, day 15: in month 6 it
            // is base−1; in month 8 it is base from day 15 on.
            int base = localCalendar.get(Calendar.YEAR) - year;
            if (localCalendar.get(Calendar.MONTH) + 1 > month) {
                age = base;
            } else if (localCalendar.get(Calendar.MONTH) + 1 < month) {
                age = base - 1;
            } else if ((localCalendar.get(Calendar.MONTH) + 1) == month) {
                if (localCalendar.get(Calendar.DATE) >= day) {
                    age = base;
                } else {
                    age = base - 1;
                }
            }
            userInfo.setAge("" + age);
            // The shown text comes from `DateUtil` (age plus constellation), not from the `age`
            // just computed.
            updateItemValue("birthday", DateUtil.getAge(userInfo.getBirthday()) + "岁 · " + DateUtil.getConstellation(userInfo.getBirthday()));
            // Distinguish birthday submission scenario
            userInfo.setComefrom("birthday");
            // Sends {"key":"birthday","comefrom":"birthday","birthday":date}.
            HashMap<String, String> params = putMapEntry("key", "birthday", null);
            params = putMapEntry("comefrom", userInfo.getComefrom(), params);
            params = putMapEntry("birthday", userInfo.getBirthday(), params);
            submitParams(params);
        } catch (NumberFormatException e) {
            AppLog.debug("User birthday format is incorrect");
        }

    }

    public final void postInfoTypeEvent() {
        // The event's value is the setinfo action string with the current `infoType` appended,
        // e.g. type 0 after an avatar upload.
        EventMessage<String> event = new EventMessage<>("nearby_EVENT_CODE_002", "obdario://setinfo?type=" + infoType);
        EventSender.getInstance().sendEvent(event);
    }

    /** Loads the self introduction */
    public final void loadAboutMe() {
        // Needs a user id; a reply fills the introduction row and redraws, and a failure leaves
        // the row as it was.
        if (userInfo != null) {
            new UserAboutMeInfoAsyncTask(new ResultCallback7<UserAboutMeInfoAsyncTask.UserAboutMeInfo>() {
                @Override
                public void onSuccess(UserAboutMeInfoAsyncTask.UserAboutMeInfo userAboutMeInfo) {
                    introduceSelfInfo.setUserAboutMeInfo(userAboutMeInfo);
                    notifyAdapter();
                }

                @Override
                public void onFailure(ApiError e) {
                }
            }, userInfo.getUserid()).execute(new String[0]);
        }
    }

    public final void bindIntroduceClick(BaseInfoIntroduceSelfBinder introduceBinder) {
        introduceBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<BaseInfoIntroduceSelfBean>() {

            @Override
            public void OnItemClick(View v, BaseInfoIntroduceSelfBean item) {
                // The server is asked first whether the introduction may be edited; only a success
                // opens AboutMeEditActivity.
                new CheckSetAboutMeAsyncTask(new ResultCallback7<CheckSetAboutMeAsyncTask.CheckSetAboutMeBean>() {
                    @Override
                    public void onSuccess(CheckSetAboutMeAsyncTask.CheckSetAboutMeBean checkSetAboutMeBean) {
                        Intent intent = new Intent(UserBaseInfoActivity.this, AboutMeEditActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        // A refusal that carries a DialogButton with content shows it as a popup
                        // that outside taps cannot close; any other refusal shows its message as a
                        // toast.
                        if (e.getExtra() != null && e.getExtra() instanceof DialogButton && !StringUtils.isEmpty(((DialogButton) e.getExtra()).getContent())) {
                            PopupDialog dialogMar = new PopupDialog();
                            dialogMar.show(UserBaseInfoActivity.this, 0, "", (DialogButton) e.getExtra());
                            Dialog curDialog = dialogMar.dialog;
                            if (curDialog != null) {
                                curDialog.setCanceledOnTouchOutside(false);
                            }
                        } else {
                            showErrorToast(e.getMessage());
                        }
                    }
                }).execute(new String[0]);
            }
        });
    }

    @Override
    public void doAfterAscTask(int requestCode, Map<String, Object> result) {
        // Only request 881 from `updateLocation` is handled: the fresh user replaces both the
        // global and local copies, the list is rebuilt, and then the record dialog and the
        // KEY_TYPE item are opened. A null user is ignored.
        if (requestCode == 881) {
            UserInfo info = (UserInfo) result.get("userInfo");
            if (info != null) {
                ApplicationBase.userInfo = info;
                userInfo = info;
                refreshBirthdayAndItems();
                showRecordDialogIfNeeded();
                openItemByType(keyType);
            }
        }
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Only the extended config is handled; it is cached as JSON so `buildItemList` can use it
        // before the next load.
        if (result instanceof UserExtConfBean) {
            userExtConf = (UserExtConfBean) result;
            if (userExtConf != null && userExtConf.getData() != null) {
                CacheManager.getInstance().putString("KEY_USER_EXT_CONF", jsonHelper.toJson(userExtConf));
                // Reward tips are shown only on the user's own profile; each tip's key picks the
                // section bean, and the avatar tip also copies the verification fields onto the
                // avatar row.
                if (userExtConf.getData().getReward_desc() != null && isSelfProfile()) {
                    for (KXQUserInfoPerfectBean temp : userExtConf.getData().getReward_desc()) {
                        switch (temp.getKey()) {
                            case "avatar":
                                avatarInfo.setAvatarTips(temp);
                                avatarInfo.setReal_verify(userExtConf.getData().getReal_verify());
                                avatarInfo.setAvatar_verify(userExtConf.getData().getAvatar_verify());
                                avatarInfo.setAvatar_verify_status(userExtConf.getData().getAvatar_verify_status());
                                break;
                            case "signsound":
                                signSoundInfo.setSignsoundTips(temp);
                                break;
                            case "basic_info":
                                basicInfoTitle.setBasicInfoTips(temp);
                                break;
                            case "more_info":
                                moreInfoTitle.setMoreInfoTips(temp);
                                break;
                            case "introduce_myself":
                                introduceSelfInfo.setIntroduceMyselfTips(temp);
                                break;
                            case "label":
                                labelInfo.setLabelTips(temp);
                                break;
                        }
                    }
                }
                // The QR code value is stored as the app's extra id before the list is rebuilt
                // with the new rows.
                AppConfig.getInstance().setExtraId(userExtConf.getData().getQr_code());
                buildItemList();
                notifyAdapter();
            }
            // With "formTag" the user is reloaded first and `doAfterAscTask(int, Map)` opens the
            // item; otherwise the item opens now. This runs even when the config has no data.
            if (fromTag){
                updateLocation();
            } else {
                openItemByType(keyType);
            }

        }
    }

    /**
     * Handle set user info result event.
     */
    @Override
    public void showUserInfo(SetUserInfoBean result) {
        // On errno 0 the returned basic conf updates its row, the type event fires, and the walk
        // opens the next empty row after the saved key; any other errno shows the server content.
        if (result.getErrno() == 0) {
            if (result.getData() != null) applyBasicConf(result.getData().getBasic_conf());
            infoType = findTypeByKey(result.getKey());
            postInfoTypeEvent();
            isUpdated = true;
            openFirstEmptyItem(result.getKey());
        } else {
            showErrorToast(result.getContent());
        }
    }

    /**
     * Opens the item mapped to the given type, or the first empty item when the type has no key.
     */
    public final void openItemByType(int type) {
        // Finds the key mapped to `type` and clicks the matching row. When no row matches and the
        // key is blank (no config, or an unmapped type such as -1 in the usual case) the first
        // empty row opens; a mapped key with no row opens nothing.
        String data = findKeyByType(type);
        UserBaseInfoBean result=null;
        if (ObjectUtils.isNotEmpty(items)) {
            for (Object temp : items) {
                if (temp instanceof UserBaseInfoBean) {
                    UserBaseInfoBean item = (UserBaseInfoBean) temp;
                    if (StringUtils2.nullToEmpty(data).equals(item.getKey())) {
                        result=item;
                        break;
                    }
                }
            }
        }
        if (result == null){
            if (StringUtils2.isBlank(data)) {
                openFirstEmptyItem("");
            }
        } else {
            OnItemClick(result);
        }
    }

    public final void openPhotoPicker() {
        // A fresh temporary file is made before picking; both the crop output and the upload use
        // this path.
        avatarPath = MediaManager.createTempImagePath();
        TempFileHelper.createFile(avatarPath);
        if (ClipTypeConfig.getInstance().isClipType()) {
            // Calling the new tailoring component
            PictureSelectUtil.openAvatarPicker(this, true, true, true, "0");
        } else {
            // The older picker has its own cropping turned off and returns under 18002, where each
            // image goes through CropPhoto instead.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)
                    .minSelectNum(1)// The lower limit of the number of selected pictures
                    .imageSpanCount(4)// Each row displays several pictures
                    .selectionMode(1)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)//Compression mode; true is the synchronous compression method to deal with multi-graph compression, which can avoid memory explosions; false asynchronous mode
                    .glideOverride(160, 160)// Glide loads image width height size
                    .withAspectRatio(1,1)
                    .minimumCompressSize(100)// Files less than a few kb will not be compressed
                    .forResult(18002); //Set the result callback
        }
    }

    /**
     * Shows the occupation picker.
     */
    public final void submitJobOptions(List<OccupationBean> datas, String job) {
        // Checks the presenter's cached job list rather than `datas`; if that is empty, a toast is
        // shown and no picker opens.
        if (ObjectUtils.isEmpty(presenter.getJobConfig().getData())) {
            ToastUtil2.show2("网络数据异常，请重试");
            return;
        }
        final List<String> names = new ArrayList<>();
        final List<List<String>> jobs = new ArrayList<>();
        // Group names become the first column. A group with no sub-jobs gets a single "" entry, so
        // every second-column list has at least one row.
        for (OccupationBean occupationBean : datas) {
            names.add(StringUtils.emptyIfNull(occupationBean.getName()));
            List<String> data;
            if (ObjectUtils.isEmpty(occupationBean.getData())) {
                data = new ArrayList<>();
                data.add("");
            } else {
                data = occupationBean.getData();
            }
            jobs.add(data);
        }
        occupationPicker = PickerHelper.getInstance().showJobPicker(UserBaseInfoActivity.this, getWindow(), job, names, jobs, new PickerHelper.OnPickerSelectListener() {
            @Override
            public void onSelect(Object options1Items, int options1, int option2, int options3, View v) {
                // The first column index is range-checked; the second is read directly, which
                // relies on the non-empty lists built above.
                if (options1 < 0 || options1 >= names.size() || options1 >= jobs.size()) return;
                String option1 = names.get(options1);
                String option3 = jobs.get(options1).get(option2);
                onJobPicked(option1, option3, job);
            }
        });
    }

    public final void submitJob(String job) {
        // The job event fires only for a non-empty job, but the save request is always sent, even
        // with an empty job.
        if (!TextUtils.isEmpty(job)) {
            EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_002", "obdario://setjob"));
        }

        HashMap<String, String> params = putMapEntry("key", "job", null);
        params = putMapEntry("job", job, params);
        submitParams(params);
    }

    public final UserBaseInfoBean findItemByKey(String commonKey) {
        // Blank keys and an empty list give null; otherwise the first row whose key matches
        // exactly, and null when none does.
        if (StringUtils2.isBlank(commonKey)) return null;
        if (items.size() <= 0) return null;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof UserBaseInfoBean) {
                UserBaseInfoBean temp = (UserBaseInfoBean) item;
                if (commonKey.equals(temp.getKey())) {
                    return temp;
                }
            }
        }
        return null;
    }

}
