/*
 * Sets up a gift PK from the streaming host's screen: the user picks a vice anchor, PK duration,
 * punishment, punishment time and theme, then starts the PK. Picker lists and their first values
 * come from the cached "pkInit" preference, and a cached gift list supplies a default gift.
 * Network replies all return through doAfterAscTask, which branches on an integer type code. The
 * PK button checks the inputs, then either sends the PK request at once or, while the host reports
 * isLiveOn, first stops the conference through endPk; a type 104 reply then calls submitPkRequest.
 * The pkRequesting and submitting flags block duplicate requests while one is in flight.
 */
package com.obdario.live.Fragment;


import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.ResponseParser;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.PickerDialogHelper;
import com.misadex.PkGiftAdapter;
import com.misadex.DeviceUtils2;
import com.misadex.ResultFetchTask;
import com.misadex.PickerDialog;
import com.misadex.PkInitFetchTask;
import com.misadex.JsonUtils3;
import com.misadex.HttpStringTask2;
import com.misadex.StopConferenceTask;
import com.misadex.OnPickerDismissListener;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets async task results through doAfterAscTask and clicks on its own views through onClick, so
 * both callbacks run against the same mutable fields.
 */
public class GiftPKFragment extends BaseFragment implements AsyncTaskCallback2, View.OnClickListener {

    public ImageView anchorAvatar;//主播头像

    public ImageView viceAnchorAvatar;//副主播头像

    public TextView anchorNickname;//主播昵称

    public TextView viceAnchorNickname; //副主播昵称

    /**
     * Held as a bare number; updatePkTimeView adds the minutes suffix when showing it.
     * loadPkConfig replaces it with the first configured duration.
     */
    public String pkTime = "20";

    /**
     * Replaced by the first configured punishment; an empty value or "无" is turned into "" when
     * the PK button is pressed.
     */
    public String punishment = "脸上贴纸条";

    /**
     * Only checked at submit time when a punishment is set; then it must be non-empty and not "无".
     */
    public String punishTime = "1";

    /**
     * Replaced by the first configured theme; "无" or empty is sent as "".
     */
    public String theme = "比谁身材好";

    public Button pkButton; //pk按钮

    public DisplayImageOptions imageOptions = null;

    /**
     * Only used when the vice anchor avatar is tapped, through onItemChecked(1000, null); with no
     * controller set, the tap does nothing.
     */
    public CheckListener streamController;

    public LiveRoomInfo roomInfo;

    /**
     * Null until setViceAnchorInfo runs; the PK button shows a toast and refuses to go on while it
     * is null.
     */
    public LiveUsersEntity viceAnchorInfo; //副主播

    /**
     * Set either by setPkGift or by the first parsed gift, and only when PkGiftAdapter has no
     * selection.
     */
    public PKGiftEntity pkGift; //pk礼物

    public Gson gson = null;

    /**
     * Filled as raw Gson lists by loadPkConfig and null until a config exists; each picker returns
     * early while its list is null or empty.
     */
    public List<String> pkTimes = null;    //pk时间
    public List<String> punishTimes = null;    //惩罚时限
    public List<String> punishments = null;    //惩罚内容
    public List<String> themes = null;    //主题

    public TextView pkTimeText;

    public LinearLayout pkTimeLayout;

    public LinearLayout punishLayout;

    public TextView punishText;

    public LinearLayout themeLayout;

    public TextView themeText;

    public LinearLayout punishTimeLayout;

    public TextView punishTimeText;

    /**
     * Sent as strings with pageSize to the gift list fetch in onCreateView.
     */
    public int pageNum = 0;

    public int pageSize = 20;

    /**
     * Must be non-empty or both submitPkRequest and endPk do nothing.
     */
    public String roomId;

    /**
     * Set just before the PK request is sent and cleared in the type 100 branch, so taps made in
     * between send nothing.
     */
    public boolean pkRequesting = false;

    /**
     * Set by endPk and cleared by the type 104 reply; each change is passed to the activity
     * through notifyActivitySubmitting.
     */
    public boolean submitting = false;

    public LinearLayout giftPkLayout;

    /**
     * Holds the picker now on screen so the confirm listener can call confirmSelection and dismiss
     * on it; each picker that opens replaces it.
     */
    public PickerDialog pickerDialog;

    /**
     * Gson is created here because loadPkConfig needs it inside onCreateView.
     */
    public GiftPKFragment() {
        gson = new Gson();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate, which runs before onCreateView, so the options exist before the first
        // displayImage call. Avatars use RGB_565, a 180dp corner radius converted to pixels, and
        // the default header image while loading and on failure, with memory and disk caching.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(getActivity(), 180f)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * onCreateView reads this once, so it must be set before the view is built for the anchor row
     * to be filled.
     */
    public void setRoomInfo(LiveRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setStreamController(CheckListener controller) {
        this.streamController = controller;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Binds views and click listeners and fills both anchor rows. It then loads the cached gifts
     * and config before starting the two fetches, so cached values show at once and later replies
     * can replace them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_pk, container, false);
        anchorNickname = (TextView) view.findViewById(R.id.tv_anchor_nickname);
        viceAnchorNickname = (TextView) view.findViewById(R.id.tv_vice_anchor_nickname);
        // Placeholder text that stays until refreshViceAnchorView writes the chosen user's
        // nickname.
        viceAnchorNickname.setText("选择上麦观众");

        themeLayout = (LinearLayout) view.findViewById(R.id.ll_pk_theme);
        themeText = (TextView) view.findViewById(R.id.tv_pk_theme);
        themeLayout.setOnClickListener(this);

        punishLayout = (LinearLayout) view.findViewById(R.id.ll_pk_punish);
        punishText = (TextView) view.findViewById(R.id.tv_pk_punish);
        punishLayout.setOnClickListener(this);

        punishTimeLayout = (LinearLayout) view.findViewById(R.id.ll_pk_punish_time);
        punishTimeText = (TextView) view.findViewById(R.id.tv_pk_punish_time);
        punishTimeLayout.setOnClickListener(this);

        anchorAvatar = (ImageView) view.findViewById(R.id.iv_anchor);
        viceAnchorAvatar = (ImageView) view.findViewById(R.id.iv_pk_vice_anchor);

        viceAnchorAvatar.setOnClickListener(this);

        pkTimeLayout = (LinearLayout) view.findViewById(R.id.ll_pk_time);
        pkTimeLayout.setOnClickListener(this);

        giftPkLayout = (LinearLayout) view.findViewById(R.id.rel_gift_pk);
        giftPkLayout.setOnClickListener(this);

        pkTimeText = (TextView) view.findViewById(R.id.tv_pk_time);
        pkButton = (Button) view.findViewById(R.id.btn_pk);
        pkButton.setOnClickListener(this);

        // The anchor row is only filled when the avatar and nickname are both non-empty; otherwise
        // the layout defaults stay.
        if (roomInfo != null && !StringUtils.isEmpty(roomInfo.getAvatar()) && !StringUtils.isEmpty(roomInfo.getNickname())) {
            ImageLoader.getInstance().displayImage(roomInfo.getAvatar(), anchorAvatar, imageOptions);
            anchorNickname.setText(roomInfo.getNickname());
        }
        // Draws a vice anchor that was set before the view existed, because refreshViceAnchorView
        // skips drawing while viceAnchorAvatar is null.
        refreshViceAnchorView();

        // loadPkConfig runs after this call, so a cached config's first duration overwrites the
        // text set here.
        refreshPkTime();
        // 读本地缓存中的礼物列表
        loadCachedPkGifts();
        // 读取本地的pk配置
        loadPkConfig();
        // 拉取礼物列表
        new ResultFetchTask(this).executeTask(new String[]{"" + pageNum, "" + pageSize});

        // 拉取pk配置
        new PkInitFetchTask(this).executeTask(new String[]{});

        return view;
    }

    /**
     * Shows pkTime, or PKGiftListFragment.selectedDuration when pkTime is empty or equals "0分钟";
     * does nothing while the view is unbound. For example, "20" shows as "20分钟", and an empty
     * value shows selectedDuration with the suffix.
     */
    public final void refreshPkTime() {
        if (!StringUtils.isEmpty(pkTime)) {

            if (pkTimeText != null) {

                if (StringUtils.isNotEmpty(pkTime) && !pkTime.equals("0分钟")) {
                    updatePkTimeView(pkTime);
                } else {
                    updatePkTimeView(PKGiftListFragment.selectedDuration);
                }
            }
        } else {

            if (pkTimeText != null) {
                updatePkTimeView(PKGiftListFragment.selectedDuration);
            }
        }
    }

    /**
     * Shown when the host reports a live conference. Confirm stops the conference and calls endPk,
     * whose type 104 reply goes on to submitPkRequest; cancel changes nothing.
     */
    public final void showConnectingTipsDialog() {
        LiveTipsFragmentDialog tipsFragmentDialog = new LiveTipsFragmentDialog();
        tipsFragmentDialog.setTitle("温馨提示");
        tipsFragmentDialog.setContent("亲，你正在连麦，需要先关闭连麦才能创建pk");
        tipsFragmentDialog.setCancelText("取消");
        tipsFragmentDialog.setConfirmText("确定");
        tipsFragmentDialog.setListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
            @Override
            public void onConfirm(String result) {
                // Outside CapStreamingActivity, confirm does nothing.
                if (getActivity() instanceof CapStreamingActivity) {
                    ((CapStreamingActivity) getActivity()).stopConferenceIfLive();
                    endPk();
                }
            }

            @Override
            public void cancel() {


            }
        });
        // Needs an attached activity, because it uses that activity's support fragment manager.
        tipsFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Sends nothing when roomId, the vice anchor's user id or pkTime is empty, or when a request
     * is already in flight. The six arguments go in this order: roomId, userid, pkTime, theme,
     * punishment, punishTime.
     */
    public final void submitPkRequest() {
        if (StringUtils.isNotEmpty(roomId)) {
            if (viceAnchorInfo != null && StringUtils.isNotEmpty(viceAnchorInfo.getUserid())) {
                // 加请求限制
                if(StringUtils.isNotEmpty(pkTime) && !pkRequesting) {
                    // Set before the task starts so a second tap during the request is ignored.
                    pkRequesting = true;
                    new HttpStringTask2(this).executeTask(new String[]{
                            roomId, viceAnchorInfo.getUserid(), pkTime,theme,punishment,punishTime
                    });
                }
            }
        }

    }

    /**
     * Returns at once while a stop is in progress; with an empty roomId it does nothing and leaves
     * submitting false.
     */
    public void endPk() {
        if (submitting) {
            return;
        }
        if (!StringUtils.isEmpty(roomId)) {
            submitting = true;
            // The activity is told about the busy state before the task starts, not after it
            // returns.
            notifyActivitySubmitting();

            StopConferenceTask fetchTask = new StopConferenceTask(this);
            fetchTask.executeTask(new String[]{roomId});
        }
    }

    /**
     * Returns early once the fragment is detached, since every branch relies on getActivity;
     * unknown type codes are ignored.
     */
    @Override
    public void doAfterAscTask(int type, Map<String, Object> param) {

        if (getActivity() == null) {
            return;
        }

        // A success here needs errno 0 and a roomtoken; any other reply leaves the screen as it
        // is.
        if (100 == type) {

            try {
                String resultStr = (String) param.get("resultStr");

                if (!StringUtils.isEmpty(resultStr)) {
                    JSONObject respJson = new JSONObject(resultStr);

                    // Defaults to -1, so a reply without errno counts as a failure.
                    int errCode = -1;
                    if (respJson.has("errno")) {
                        errCode = respJson.getInt("errno");
                    }

                    if (errCode == 0) {
                        if (respJson.has("roomtoken")) {
                            String roomToken = respJson.getString("roomtoken");

                            String streamId = "";
                            if (respJson.has("stream_id")) {
                                streamId = respJson.getString("stream_id");
                            }

                            // stream_id is converted only when it is not blank; otherwise an empty
                            // id is passed on.
                            if (StringUtils2.isNotBlank(streamId)) {
                                streamId = DeviceUtils2.convertStreamId(streamId);
                            }
                            if (getActivity() != null && getActivity() instanceof CapStreamingActivity) {
                                ((CapStreamingActivity) getActivity()).setRoomToken(roomToken);
                                ((CapStreamingActivity) getActivity()).startPkActivity(roomToken, roomId, false, streamId);
                            }

                            // finish runs even when the host is not CapStreamingActivity.
                            getActivity().finish();
                        }

                    }
                }
            } catch (JSONException e) {
            }
            // Runs after success, failure or a JSON parse error, which makes the button usable
            // again.
            pkRequesting = false;

        } else if (101 == type) {
            String resultStr = (String) param.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                // The key starts with the login user's id, so each account keeps its own cache;
                // loadCachedPkGifts reads the same key.
                PrefsUtils.putString(ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list", resultStr);

                ResponseParser responseParser = new ResponseParser();
                LinkedList<PKGiftEntity> pkGifts = responseParser.parsePKGiftList(resultStr);
                if (pkGifts != null && pkGifts.size() > 0) {
                    PKGiftEntity entity = pkGifts.get(0);
                    if (StringUtils.isEmpty(PkGiftAdapter.selectedGiftId) || PkGiftAdapter.selectedGiftId.equals("0")) {
                        pkGift = entity;
                        // Recording the selection here means later replies and the cache reader
                        // leave the chosen gift alone.
                        PkGiftAdapter.selectedGiftId = pkGift.getId_a() + pkGift.getId_b();
                    }
                }

            }
        } else if (104 == type) {
            String resultStr = (String) param.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                // A null result is handled by the check below, so unparseable text leads only to
                // resetting the flags.
                JSONObject respJson = JsonUtils3.parseJsonObject(resultStr, false);

                if (respJson != null && respJson.has("errno")) {

                    int errCode = respJson.optInt("errno");
                    if (errCode == 0) {
                        if (getActivity() != null && getActivity() instanceof CapStreamingActivity) {
                            ((CapStreamingActivity) getActivity()).onLiveStateChanged(true);
                        }
                        submitPkRequest();
                    } else if (respJson.has("content")) {

                        ErrorToast.show(respJson.optString("content"));
                    }


                }
            }

            // Reset for every type 104 reply so endPk can run again.
            submitting = false;
            notifyActivitySubmitting();

        } else if (105 == type) {
            // Rereads the pkInit preference, which resets every picker value to its list's first
            // entry.
            loadPkConfig();
        }
    }

    /**
     * Uses the same selection rule as the type 101 branch but does not write
     * PkGiftAdapter.selectedGiftId. With no cached list, the empty default makes it do nothing.
     */
    public final void loadCachedPkGifts() {
        String resultStr = PrefsUtils.getString(ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list", "");
        if (!StringUtils.isEmpty(resultStr)) {
            ResponseParser responseParser = new ResponseParser();
            LinkedList<PKGiftEntity> pkGifts = responseParser.parsePKGiftList(resultStr);
            if (pkGifts != null && pkGifts.size() > 0) {
                PKGiftEntity entity = pkGifts.get(0);
                if (StringUtils.isEmpty(PkGiftAdapter.selectedGiftId) || PkGiftAdapter.selectedGiftId.equals("0")) {
                    pkGift = entity;
                }
            }

        }
    }

    /**
     * This lifecycle hook, like onPause, onResume and onStop, only logs an error-level message
     * after calling super.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogs.e("Morgan", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogs.e("Morgan", "onPause");
    }

    /**
     * Each picker branch hides the gift PK layout while its dialog is open and shows it again on
     * dismiss, whether or not the user confirmed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pk_vice_anchor: {

                if (streamController != null) {
                    // Code 1000 with a null payload is passed as is; the listener decides what
                    // happens.
                    streamController.onItemChecked(1000, null);
                }
            }
            break;
            case R.id.btn_pk:

                // Checks run in this order: vice anchor, then duration, then punishment time when
                // a punishment is set. For example, if punishment is "无", it becomes "" and the
                // punishment time check is skipped.
                if (viceAnchorInfo == null) {
                    ErrorToast.show("请选择pk观众");
                    return;
                }

                // Only the field is cleared; themeText keeps showing its old text.
                if (StringUtils.isEmpty(theme) || "无".equals(theme)) {
                    theme = "";
                }

                if (StringUtils.isEmpty(pkTime)) {
                    ErrorToast.show("请选择pk时长");
                    return;
                }

                if (StringUtils.isEmpty(punishment) || "无".equals(punishment)) {
                    punishment = "";
                }

                if (StringUtils.isNotEmpty(punishment)) {
                    if (StringUtils.isEmpty(punishTime) || "无".equals(punishTime)) {
                        ErrorToast.show("请选择惩罚时限");
                        return;
                    }
                }

                // The cast assumes the host is CapStreamingActivity.
                if (((CapStreamingActivity) getActivity()).isLiveOn()) {
                    showConnectingTipsDialog();
                } else {
                    submitPkRequest();
                }

                break;
            case R.id.ll_pk_time: {

                if (pkTimes == null || pkTimes.size() == 0) {
                    return;
                }
                giftPkLayout.setVisibility(View.GONE);
                pickerDialog = PickerDialogHelper.showPicker(getActivity(), this.pkTimes, "选择PK时限", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The static confirmed flag is set before dismiss so the dismiss listener
                        // can tell a confirm from a cancel.
                        PickerDialogHelper.confirmed = true;

                        pickerDialog.confirmSelection();

                        pickerDialog.dismiss();


                    }
                }, new OnPickerDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        giftPkLayout.setVisibility(View.VISIBLE);
                        if (PickerDialogHelper.confirmed) {
                            // For example, with pkTimes ["10","20","30"] and selectedIndex 1,
                            // pkTime becomes "20" and shows as "20分钟". Both static values are then
                            // reset so the next picker starts clean.
                            pkTime = pkTimes.get(PickerDialogHelper.selectedIndex);
                            updatePkTimeView(pkTime);
                            PickerDialogHelper.confirmed = false;
                            PickerDialogHelper.selectedIndex = 0;
                        }
                    }
                });



            }

            break;
            case R.id.ll_pk_punish: {

                if (punishments == null || punishments.size() == 0) {
                    return;
                }
                giftPkLayout.setVisibility(View.GONE);
                // Same confirm-and-dismiss pattern as the duration picker, writing punishment and
                // its text view.
                pickerDialog = PickerDialogHelper.showPicker(getActivity(), this.punishments, "选择惩罚内容", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PickerDialogHelper.confirmed = true;

                        pickerDialog.confirmSelection();

                        pickerDialog.dismiss();


                    }
                }, new OnPickerDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        giftPkLayout.setVisibility(View.VISIBLE);
                        if (PickerDialogHelper.confirmed) {
                            punishment = punishments.get(PickerDialogHelper.selectedIndex);
                            punishText.setText(punishment);
                            PickerDialogHelper.confirmed = false;
                            PickerDialogHelper.selectedIndex = 0;
                        }
                    }
                });



            }
            break;
            case R.id.ll_pk_punish_time: {

                if (punishTimes == null || punishTimes.size() == 0) {
                    return;
                }

                giftPkLayout.setVisibility(View.GONE);
                // Same pattern; the chosen value goes through updatePunishTimeView, which adds the
                // minutes suffix.
                pickerDialog = PickerDialogHelper.showPicker(getActivity(), this.punishTimes, "选择惩罚时限", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PickerDialogHelper.confirmed = true;

                        pickerDialog.confirmSelection();

                        pickerDialog.dismiss();


                    }
                }, new OnPickerDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        giftPkLayout.setVisibility(View.VISIBLE);
                        if (PickerDialogHelper.confirmed) {
                            punishTime = punishTimes.get(PickerDialogHelper.selectedIndex);

                            updatePunishTimeView();
                            PickerDialogHelper.confirmed = false;
                            PickerDialogHelper.selectedIndex = 0;
                        }
                    }
                });



            }

            break;
            case R.id.ll_pk_theme: {

                if (themes == null || themes.size() == 0) {
                    return;
                }

                giftPkLayout.setVisibility(View.GONE);
                // Same pattern, writing theme and themeText.
                pickerDialog = PickerDialogHelper.showPicker(getActivity(), this.themes, "选择主题", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PickerDialogHelper.confirmed = true;

                        pickerDialog.confirmSelection();

                        pickerDialog.dismiss();


                    }
                }, new OnPickerDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        giftPkLayout.setVisibility(View.VISIBLE);
                        if (PickerDialogHelper.confirmed) {
                            theme = themes.get(PickerDialogHelper.selectedIndex);
                            themeText.setText(theme);
                            PickerDialogHelper.confirmed = false;
                            PickerDialogHelper.selectedIndex = 0;
                        }
                    }
                });



            }

            break;
            default:
                break;
        }
    }

    /**
     * Reads the cached "pkInit" JSON. For each key that is present, getString returns the array's
     * JSON text, Gson parses it into a list, and the first entry becomes the current value and is
     * shown. Keys that are missing leave the earlier list and value as they were. A JSONException
     * silently skips the keys not yet handled.
     */
    public final void loadPkConfig() {
        String pkInitJsonStr = PrefsUtils.getString("pkInit", "");
        if (!StringUtils.isEmpty(pkInitJsonStr)) {
            try {
                JSONObject pkInitJsonObj = new JSONObject(pkInitJsonStr);

                if (pkInitJsonObj.has("pktimes")) {
                    String pkTimesStr = pkInitJsonObj.getString("pktimes");
                    // Gson returns a raw List here; the field's String element type is not
                    // checked.
                    pkTimes = gson.fromJson(pkTimesStr, List.class);

                    if (pkTimes != null && pkTimes.size() > 0) {
                        pkTime = pkTimes.get(0);
                        updatePkTimeView(pkTime);
                    }
                }

                if (pkInitJsonObj.has("punishs")) {
                    String punishStr = pkInitJsonObj.getString("punishs");
                    punishments = gson.fromJson(punishStr, List.class);

                    if (punishments != null && punishments.size() > 0) {
                        punishment = punishments.get(0);
                        // Writes to views, so this method must run after onCreateView has bound
                        // them.
                        punishText.setText(punishment);
                    }
                }

                if (pkInitJsonObj.has("punishtimes")) {
                    String punishTimeStr = pkInitJsonObj.getString("punishtimes");
                    punishTimes = gson.fromJson(punishTimeStr, List.class);

                    if (punishTimes != null && punishTimes.size() > 0) {
                        punishTime = punishTimes.get(0);
                        updatePunishTimeView();
                    }
                }

                if (pkInitJsonObj.has("titles")) {
                    String titlesStr = pkInitJsonObj.getString("titles");
                    themes = gson.fromJson(titlesStr, List.class);

                    if (themes != null && themes.size() > 0) {
                        theme = themes.get(0);
                        themeText.setText(theme);
                    }
                }

            } catch (JSONException e) {
            }
        }
    }

    /**
     * Passes the current submitting flag to the activity's onVisibilityChanged; it is not passed
     * when the host is another activity or the fragment is detached.
     */
    public final void notifyActivitySubmitting() {
        if (getActivity() != null && getActivity() instanceof CapStreamingActivity) {

            ((CapStreamingActivity) getActivity()).onVisibilityChanged(submitting);

        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Needs a non-empty avatar and nickname, and skips drawing before the view is bound.
     */
    public final void refreshViceAnchorView() {
        if (viceAnchorInfo != null && !StringUtils.isEmpty(viceAnchorInfo.getAvatar()) && !StringUtils.isEmpty(viceAnchorInfo.getNickname())) {

            if (viceAnchorAvatar != null) {
                ImageLoader.getInstance().displayImage(viceAnchorInfo.getAvatar(), viceAnchorAvatar, imageOptions);
                viceAnchorNickname.setText(viceAnchorInfo.getNickname());
            }

        }
    }

    public void setPkGift(PKGiftEntity pkGift) {
        this.pkGift = pkGift;
    }

    /** The room's co-host (towheat) list as the room hands it over. */
    public String towheatList;

    public void setTowheatList(String towheatList) {
        this.towheatList = towheatList;
    }

    /**
     * Redraws at once if the view exists; otherwise onCreateView draws it later.
     */
    public void setViceAnchorInfo(LiveUsersEntity viceAnchorInfo) {
        this.viceAnchorInfo = viceAnchorInfo;
        refreshViceAnchorView();
    }

    /**
     * Goes through refreshPkTime, so an empty value or "0分钟" shows
     * PKGiftListFragment.selectedDuration instead.
     */
    public void setPkTime(String pkTime) {
        this.pkTime = pkTime;
        refreshPkTime();
    }

    /**
     * "无" is shown as it is; any other value gets the minutes suffix, so "1" shows as "1分钟".
     */
    public final void updatePunishTimeView() {
        if ("无".equals(punishTime)) {
            punishTimeText.setText(punishTime);
        } else {
            punishTimeText.setText(punishTime + "分钟");
        }
    }

    /**
     * The parameter hides the field, so callers can show a value without storing it.
     */
    public final void updatePkTimeView(String pkTime) {
        if ("无".equals(pkTime)) {
            pkTimeText.setText(pkTime);
        } else {
            pkTimeText.setText(pkTime + "分钟");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogs.e("Morgan", "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogs.e("Morgan", "onStop");
    }
}
