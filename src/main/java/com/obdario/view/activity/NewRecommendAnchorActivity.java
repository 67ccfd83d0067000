/*
 * Shows the recommended users passed in the launching Intent as a selectable grid, then either
 * follows the selected users in one request or sends each of them a greeting or blind-date
 * request. initData reads the Serializable "recommend" extra into recommendList and recommendType,
 * and updateRecommendView sizes the background and binds RecommendAdapter. Grid clicks flip each
 * entity's selected flag, and the send path reads those flags later. The send button may first
 * show a fee confirmation or greeting dialog, then sendChecked branches: any type other than
 * "sendmsg" runs AddFollowTask, while "sendmsg" chooses direct chat or a gift greeting by
 * send_type.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.AccostMessage;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.more.view.CommonSettingActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.AccostTask;
import com.misadex.AddFollowTask;
import com.misadex.AppConfig;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BlindDateInfoTask;
import com.misadex.BroadcastActions;
import com.misadex.ChatConstants;
import com.misadex.ChatMessageDao;
import com.misadex.ConfigManager;
import com.misadex.CommonUtils;
import com.misadex.ConnectionUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.DeviceUtils2;
import com.misadex.DensityUtil3;
import com.misadex.ErrorToast;
import com.misadex.StatisticsUtil;
import com.misadex.ImageLoaderManager;
import com.misadex.JsonUtils3;
import com.misadex.NoUserCacheStore;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.ConversationInfo;
import com.misadex.ResponseParser;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRecommendAnchorActivity extends BaseActivity implements AsyncTaskCallback2 {

    /**
     * Holds the most recently created screen; it is assigned at the very start of onCreate, before
     * the superclass runs.
     */
    private static NewRecommendAnchorActivity instance = null;
    private CheckBox choiceBox;
    private CheckBox alertCheckBox;
    private View backgroundView;
    private TextView sendButtonText;
    private ImageView rightButton;
    private ImageView settingsButton;
    private LinearLayout choiceLine;
    private LinearLayout sendContactButton;
    GridView recommendGrid;
    RecommendAdapter adapter;
    RecommendList recommendList;
    /**
     * 关注
     */
    private StringBuffer userIdParams = new StringBuffer();
    /**
     * Copied from recommendList.getType() in initData. "sendmsg" selects the greeting path, and
     * any other value, including null or empty, selects the follow path.
     */
    private String recommendType;
    /**
     * Read from the KEY_RECOMMEND_SCENE_SHOW extra, so it can become null; the comparison against
     * "cmd" is written as "cmd".equals(...) and tolerates that.
     */
    private String sceneShow = "";
    /**
     * Becomes true after the first toggle of choiceBox, so the yfCheck event is recorded only when
     * that first toggle ends in the checked state.
     */
    private boolean choiceChanged = false;

    /**
     * Consumes the back key without calling super, so the screen closes only through the close
     * button, a completed send or a successful follow result.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recommend_anchor);
        setRootViewFitsSystemWindows(false);
        StatusBarUtils.setTransparentStatusBar(this);
        // Views must be bound before initData, because initData and updateRecommendView change
        // alertCheckBox, choiceLine, backgroundView and the grid.
        initViews();
        initData();
        afterInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void afterInit() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }


    public void initViews() {
        // Both calls are made with the logged-in user's id and their return values are discarded.
        ConversationInfo.getInstance(ApplicationBase.getUserInfo().getUserid());
        ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());


        settingsButton = findViewById(R.id.iv_set);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewRecommendAnchorActivity.this, CommonSettingActivity.class);
                startActivity(intent);
            }
        });

        choiceLine = (LinearLayout) this.findViewById(R.id.choiceline);
        rightButton = (ImageView) this.findViewById(R.id.button_right);
        choiceBox = this.findViewById(R.id.choice);
        alertCheckBox = this.findViewById(R.id.cbAlert);
        sendContactButton = this.findViewById(R.id.btn_send_contact);
        sendButtonText = this.findViewById(R.id.btn_send_contact2);
        recommendGrid = findViewById(R.id.recommed_persons);
        backgroundView = findViewById(R.id.view_bg);


        // The close button records yfClose only in "sendmsg" mode. If choiceBox is checked it
        // stores notPopBatchAccost before finishing.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty first branch means the statistics call runs only when recommendType is
                // exactly "sendmsg"; the same pattern selects the follow path elsewhere in the
                // activity.
                if (!StringUtils.isNotEmpty(recommendType) || !"sendmsg".equals(recommendType)) {
                } else {
                    StatisticsUtil.onEvent(StatisticsUtil.yfClose);
                }

                if (choiceBox.isChecked()) {
                    PrefsUtils.putBoolean("notPopBatchAccost",true);
                }
                finish();
            }

        });

        choiceBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (!StringUtils.isNotEmpty(recommendType) || !"sendmsg".equals(recommendType)) {
                } else {
                    if (isChecked && !choiceChanged) {
                        StatisticsUtil.onEvent(StatisticsUtil.yfCheck);
                    }
                }
                choiceChanged = true;
            }
        });

        // Nothing happens until recommendList is loaded. Every route ends in sendChecked, except
        // closing the fee dialog through its icon, which only dismisses it.
        sendContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendList == null) {
                    return;
                }
                RecommendList.DialogBean dialog = recommendList.getDialog();
                // The fee confirmation appears only while the fee checkbox is shown and unchecked
                // and the server supplied a dialog. The dialog cannot be cancelled by back or
                // outside touch, so the user must press OK or the close icon.
                if (alertCheckBox.getVisibility() == View.VISIBLE &&
                        !alertCheckBox.isChecked() && dialog != null) {
                    final CustomObdarioDialog popupWindowUtils = new CustomObdarioDialog(NewRecommendAnchorActivity.this);
                    popupWindowUtils.setMessageWithService(dialog.getContent());
                    popupWindowUtils.setTitle(dialog.getTitle());
                    popupWindowUtils.setCanceledOnTouchOutside(false);
                    popupWindowUtils.setCancelable(false);
                    popupWindowUtils.setButtonTexts(dialog.getButton_text(), "", "");
                    popupWindowUtils.getCloseIcon().setVisibility(View.VISIBLE);
                    popupWindowUtils.getCloseIcon().setOnClickListener(v1 -> popupWindowUtils.dismiss());
                    popupWindowUtils.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog1, Object sender, Object data) {
                            sendChecked();
                        }
                    });
                    popupWindowUtils.show();

                } else {
                    // Both outcomes of the greeting dialog, accepted and skipped, go on to
                    // sending. The dialog only stands between the click and the send.
                    if (ConnectionUtils.shouldShowAccostDialog("recommend")) {
                        ConnectionUtils.showAccostDialog("recommend", NewRecommendAnchorActivity.this, new ConnectionUtils.AccostDialogCallback() {
                            @Override
                            public void onAccepted() {
                                sendChecked();
                            }

                            @Override
                            public void onSkipped() {
                                sendChecked();
                            }
                        });
                    } else {
                        sendChecked();
                    }
                }
            }
        });
    }

    /**
     * Saves the "don't pop again" choice first, then dispatches on recommendType. The follow path
     * finishes through doAfterAscTask, and the greeting paths call finish() themselves.
     */
    private void sendChecked() {
        if (choiceBox.isChecked()) {
            PrefsUtils.putBoolean("notPopBatchAccost",true);
        }

        if (!StringUtils.isNotEmpty(recommendType) || !"sendmsg".equals(recommendType)) {

            // The button stays disabled while the follow request runs; doAfterAscTask mark 100
            // enables it again. With no selected entities the button is disabled and nothing is
            // sent.
            if (recommendList.getSelectedRecommendEntities() != null && recommendList.getSelectedRecommendEntities().size() > 0) {
                sendContactButton.setEnabled(false);

                userIdParams.setLength(0);
                for (int i = 0; i < recommendList.getSelectedRecommendEntities().size(); i++) {
                    RecommendEntity recommendEntityse = recommendList.getSelectedRecommendEntities().get(i);
                    // Entities from getSelectedRecommendEntities() are checked against
                    // isSelected() again, and only those still flagged are added as parameters.
                    if (recommendEntityse.isSelected()) {
                        String args_userid = "&userid[]=" + recommendEntityse.getUserid();
                        userIdParams.append(args_userid);
                    }
                }
                // substring(1) drops the leading "&" of the first "&userid[]=" pair, so two
                // selected users give "userid[]=a&userid[]=b". The buffer is a field and is
                // cleared before each send, so ids from an earlier attempt are not sent again.
                String param = userIdParams.substring(1);
                // The task is given this activity, which implements AsyncTaskCallback2, and
                // doAfterAscTask handles the result.
                AddFollowTask addFollowTask = new AddFollowTask(NewRecommendAnchorActivity.this);
                addFollowTask.execute(new String[]{param});
            } else {
                sendContactButton.setEnabled(false);
            }


        } else {
            StatisticsUtil.onEvent(StatisticsUtil.yfDsEvent);

            // send_type "2" sends chat messages directly. Any other value, including null, takes
            // the gift greeting path.
            if ("2".equals(recommendList.getSend_type())) {  //直接聊天
                sendDirectMessages();

            } else
            {
                sendAccostWithGift();
            }


        }



    }


    /**
     * Reads the cached "RecommendListInfo" JSON from NoUserCacheStore or PrefsUtils, chosen by the
     * sp_optimize flag, and parses a Gift from it. With a gift, each selected user gets one task,
     * and the gift service is then started once for the whole list. Without a gift, the list is
     * broadcast instead. With no selected users, nothing is sent and the screen stays open.
     */
    private void sendAccostWithGift() {
        if (recommendList.getSelectedRecommendEntities() != null && recommendList.getSelectedRecommendEntities().size() > 0) {
            String json = "";
            if (ApplicationBase.getAfterBean().getSp_optimize()) {
                json = NoUserCacheStore.getInstance().getJsonSync("RecommendListInfo");
            } else {
                json = PrefsUtils.getString("RecommendListInfo", "");
            }
            ResponseParser response = new ResponseParser();
            Gift gift = response.parseGift(json);
            String text = recommendList.getCustom_msg();

            if (gift != null) {
                String giftId = gift.getId();
                List<String> userIdReceives = new ArrayList<>();
                List<RecommendEntity> recommendEntities = new ArrayList<>();
                AccostMessage accostMessage = new AccostMessage();
                accostMessage.setContent(text);

                // The image and its message id are attached only when the list carries a non-empty
                // image URL; otherwise the message has text only.
                if (recommendList != null && StringUtils.isNotEmpty(recommendList.getImg_url())) {
                    accostMessage.setImg_url(recommendList.getImg_url());
                    accostMessage.setAccost_msg_id(recommendList.getAccost_msg_id());
                }

                for (RecommendEntity recommendEntityse : recommendList.getSelectedRecommendEntities()) {
                    String userId = recommendEntityse.getUserid();
                    userIdReceives.add(userId);
                    recommendEntities.add(recommendEntityse);


                    // accost_type "2" sends a greeting carrying the gift id and message. Any other
                    // value sends a blind-date request per user.
                    if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {

                        AccostTask accostTask = new AccostTask(null, userId, giftId, "", accostMessage, "recommend");
                        accostTask.execute();

                    } else {
                        BlindDateInfoTask accostTask = new BlindDateInfoTask(userId, "recommend", null);
                        accostTask.execute();
                    }
                }


                // The gift service is started once after the loop with the whole recipient list,
                // and only in greeting mode.
                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                    sendGift(accostMessage, gift, recommendEntities, recommendList.isAccostFree());
                }

                // The click timestamp is stored under a key that includes the login user id, so
                // each account keeps its own time.
                PreferenceHelper2.getInstance().putLongSync("common_key_click_accost_timestamp_" + AppConfig.getInstance().getLoginUserId(), System.currentTimeMillis());


                showAccostToast();

                // Storing this flag stops initData from showing the fee checkbox on later openings
                // for this user, but only if it was visible during this send.
                if (alertCheckBox.getVisibility() == View.VISIBLE) {
                    PreferenceHelper2.getInstance().putBooleanAsync("key_batch_recommend_alert" + AppConfig.getInstance().getLoginUserId(), true);
                }

            }

            else {
                // With no gift available, the whole recommendList goes out as a broadcast with
                // event_tag 102 for another component to handle.
                Intent intent = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE);
                intent.putExtra("event_tag", 102);
                intent.putExtra("recommendList", recommendList);
                ApplicationBase.instance.sendBroadcast(intent);
            }
            // The button is enabled and the screen finished on both the gift and the no-gift
            // branch.
            sendContactButton.setEnabled(true);
            finish();

        }
    }

    private void showAccostToast() {
        // The toast matches the mode: accost_type "2" says the greeting was sent, otherwise it
        // says a blind-date request was sent.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            ToastUtil2.show2("打招呼已发出");
        } else {
            ToastUtil2.show2("已发送相亲请求");
        }
    }

    /**
     * The chat path does not need a gift. giftId stays "" when none is cached, and no gift service
     * is started. Unlike the gift path, it never sets the fee-alert flag.
     */
    private void sendDirectMessages() {

        if (recommendList.getSelectedRecommendEntities() != null && recommendList.getSelectedRecommendEntities().size() > 0) {
            String json = "";
            if (ApplicationBase.getAfterBean().getSp_optimize()) {
                json = NoUserCacheStore.getInstance().getJsonSync("RecommendListInfo");
            } else {
                json = PrefsUtils.getString("RecommendListInfo", "");
            }
            ResponseParser response = new ResponseParser();
            Gift gift = response.parseGift(json);
            String text = recommendList.getCustom_msg();
            String giftId = "";


            if (gift != null) {
                giftId = gift.getId();
            }
            List<RecommendEntity> recommendEntities = new ArrayList<>();


            for (RecommendEntity recommendEntityse : recommendList.getSelectedRecommendEntities()) {
                String userId = recommendEntityse.getUserid();
                recommendEntities.add(recommendEntityse);
                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                    // In greeting mode each user first gets a red-packet message with the custom
                    // text, followed by an AccostTask.
                    ConfigManager.getInstance().sendRedPacketMessage(userId, text);
                    AccostTask accostTask = new AccostTask(null, userId, giftId, "", "recommend", null);
                    accostTask.execute();
                } else {
                    BlindDateInfoTask accostTask = new BlindDateInfoTask(userId, "recommend", null);
                    accostTask.execute();
                }
            }


            PreferenceHelper2.getInstance().putLongSync("common_key_click_accost_timestamp_" + AppConfig.getInstance().getLoginUserId(), System.currentTimeMillis());


            showAccostToast();

            sendContactButton.setEnabled(true);
            finish();

        }
    }

    /**
     * The recipients reach SendGiftIntentService through its static recommendEntities field and
     * not through the Intent. That field must be assigned before startService, as it is here.
     */
    public void sendGift(AccostMessage accost_message, Gift gift, List<RecommendEntity> entities, boolean accostFree) {
        SendGiftIntentService.recommendEntities = entities;

        Intent sendGiftIntent = new Intent(NewRecommendAnchorActivity.this, SendGiftIntentService.class).
                putExtra("gift", gift).putExtra("userId", "0").putExtra("mBlog_id", 0).
                putExtra("accost_message", accost_message).putExtra("gift_number", "1").putExtra("key_comefrom", "recommend")
                .putExtra("key_accost_free", accostFree);
        startService(sendGiftIntent);
    }


    /**
     * 获取传递过来的额参数
     */
    public void initData() {

        // recommendList is null when the extra is missing. Then recommendType keeps its earlier
        // value, which matters when onNewIntent calls this again.
        Intent intent = getIntent();
        recommendList = (RecommendList) intent.getSerializableExtra("recommend");
        sceneShow = getIntent().getStringExtra("KEY_RECOMMEND_SCENE_SHOW");
        if (recommendList != null) {
            // The gold-coin balance falls back to "0" when the list carries an empty value.
            CommonUtils.saveGoldCoin(StringUtils2.isNotEmpty(recommendList.getGoldcoin()) ? recommendList.getGoldcoin() : "0");
            recommendType = recommendList.getType();
        }

        if (recommendList != null) {
            boolean accostFree = recommendList.isAccostFree();
            String bottom_fee_text = recommendList.getBottom_fee_text();

            // The fee checkbox is shown only when this user has not acknowledged it, greeting is
            // not free and fee text is present. It starts checked when bottom_default_check is
            // "1". Nothing here hides it again once shown.
            if (!PreferenceHelper2.getInstance().getBoolean3("key_batch_recommend_alert" + AppConfig.getInstance().getLoginUserId(), false)) {
                if (!accostFree && !TextUtils.isEmpty(bottom_fee_text)) {
                    alertCheckBox.setVisibility(View.VISIBLE);
                    alertCheckBox.setText(bottom_fee_text);
                    alertCheckBox.setChecked("1".equals(recommendList.getBottom_default_check()));
                }
            }
        }


        // This runs after the checkbox visibility is decided, because the background height
        // depends on it.
        updateRecommendView(recommendList);

        // Both branches hide choiceLine, so it ends GONE whatever sceneShow holds.
        if ("cmd".equals(sceneShow))
        {
            choiceLine.setVisibility(View.GONE);
        } else {
            choiceLine.setVisibility(View.GONE);

        }


    }


    /**
     * Sizes the background by entity count. With 3 or fewer entities it uses 270dp plus 20dp when
     * the fee checkbox is visible, for example 290dp. With more it uses 372dp plus that offset
     * plus ChatConstants.extraHeight. The adapter is replaced only when entities exist, but the
     * click listener is always set.
     */
    private void updateRecommendView(RecommendList data) {
        int offsetHeight = 0;
        if (alertCheckBox.getVisibility() == View.VISIBLE) {
            offsetHeight = DeviceUtils2.dpToPx(this, 20);
        }

        if (data != null && data.getRecommendEntities() != null) {
            if (data.getRecommendEntities().size() <= 3) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
                layoutParams.height = DeviceUtils2.dpToPx(this, 270) + offsetHeight;
                backgroundView.setLayoutParams(layoutParams);
                backgroundView.setBackgroundResource(R.drawable.hh_popup_bg_small);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
                layoutParams.height = DeviceUtils2.dpToPx(this, 372) + offsetHeight + ChatConstants.extraHeight;
                backgroundView.setLayoutParams(layoutParams);
                backgroundView.setBackgroundResource(R.drawable.hh_popup_bg);
            }


            adapter = new RecommendAdapter(data.getRecommendEntities());
            recommendGrid.setAdapter(adapter);
        }

        // The listener captures data, and each tap flips one entity. The send button is then
        // enabled exactly when at least one entity is selected: selecting one enables it, and
        // deselecting that same one disables it again.
        recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (adapter == null) {
                    return;
                }
                if (data == null) return;
                RecommendEntity recommendEntityse = adapter.getItem(position);
                if (recommendEntityse.isSelected()) {
                    recommendEntityse.setSelected(false);
                } else {
                    recommendEntityse.setSelected(true);
                }
                if (data.getRecommendEntities() != null && data.getRecommendEntities().size() > 0) {
                    sendContactButton.setEnabled(false);
                    for (int i = 0; i < data.getRecommendEntities().size(); i++) {
                        if (data.getRecommendEntities().get(i).isSelected()) {
                            sendContactButton.setEnabled(true);
                            break;
                        }
                    }
                } else {
                    sendContactButton.setEnabled(false);
                }

                adapter.notifyDataSetChanged();
            }
        });

        // Server-provided button text wins. Otherwise the label is "关注" (follow) in follow mode,
        // and in "sendmsg" mode it is "搭讪" (greeting) or "相亲" (blind date) by accost_type.
        if (data != null && StringUtils2.isNotEmpty(data.getButton_text())) {
            sendButtonText.setText(data.getButton_text());
        } else {
            if (!StringUtils.isNotEmpty(recommendType) || !"sendmsg".equals(recommendType)) {
                sendButtonText.setText("关注");
            } else {
                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                    sendButtonText.setText("搭讪");
                } else {
                    sendButtonText.setText("相亲");
                }
            }
        }
    }


    @Override
    public void doAfterAscTask(int mark, Map<String, Object> map) {
        switch (mark) {
            case 100:
                String sResult = (String) map.get("resultStr");
                AppLogs.e("Taylor", "sResult--" + sResult);
                if (!StringUtils.isEmpty(sResult)) {
                    String content = "";
                    int errno = -1;
                    try {
                        JSONObject jb = JsonUtils3.parseJsonObject(sResult, false);
                        if (jb != null) {
                            if (jb.has("content")) {
                                content = jb.getString("content");
                            }
                            if (jb.has("errno")) {
                                errno = jb.getInt("errno");
                            }
                            ErrorToast.show(content);
                            if (errno == 0) {
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                    }

                }
                sendContactButton.setEnabled(true);
                break;
        }
    }

    /**
     * The adapter keeps the same list passed from data.getRecommendEntities(), so selection
     * changes made in the click handler act on the very objects the send path reads.
     */
    class RecommendAdapter extends BaseAdapter {

        private ArrayList<RecommendEntity> entities = null;
        private DisplayImageOptions displayOptions = null;

        class ViewHolder {
            RelativeLayout picLayout;
            ConstraintLayout addressLayout;
            TextView addressText;
            TextView nicknameText;
            ImageView avatar;
            ImageView selectedIcon;

        }

        public RecommendAdapter(ArrayList<RecommendEntity> entities) {
            this.entities = entities;
            // displayOptions is always null at this point, so each new adapter builds its own
            // options: a square default header image while loading and on failure, and 7dp rounded
            // corners.
            if (displayOptions == null) {
                displayOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ms_common_def_header_square)
                        .showImageOnFail(R.drawable.ms_common_def_header_square)
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .displayer(new RoundedBitmapDisplayer(DensityUtil3.dp2px(
                                ApplicationBase.instance, 7)))
                        .imageScaleType(ImageScaleType.EXACTLY).build();
            }
        }

        @Override
        public int getCount() {

            return entities.size();
        }

        @Override
        public RecommendEntity getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are inflated once and their child views cached in a ViewHolder tag; recycled
            // rows reuse them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(NewRecommendAnchorActivity.this).inflate(R.layout.item_new_recommend_anchor_list, parent, false);
                holder.addressLayout = convertView.findViewById(R.id.cl_address);
                holder.addressText = convertView.findViewById(R.id.tv_address);
                holder.nicknameText = convertView.findViewById(R.id.tv_live_nickname);
                holder.avatar = convertView.findViewById(R.id.iv_live_pic);
                holder.picLayout = convertView.findViewById(R.id.rel_live_pic);
                holder.selectedIcon = convertView.findViewById(R.id.iv_anchor_selected);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RecommendEntity recommendEntitise = entities.get(position);

            ImageLoaderManager.getInstance().displayRoundedAutoPlay(holder.avatar.getContext(), StringUtils2.nullToEmpty(recommendEntitise.getAvatar()), holder.avatar, DensityUtil3.dp2px(ApplicationBase.instance, 7.f));

            holder.nicknameText.setText(StringUtils.isEmpty(recommendEntitise.getNickname()) ? "" : recommendEntitise.getNickname());




            // Both branches set an icon, so a recycled row never keeps the previous entity's
            // selection state.
            if (recommendEntitise.isSelected()) {
                holder.selectedIcon.setImageResource(R.drawable.kxq_tanchaung_qiandao_xuanzhe);
            } else {
                holder.selectedIcon.setImageResource(R.drawable.kxq_tanchaung_qiandao_weixuanzhe);
            }

            //地址信息处理
            if (!StringUtils2.isNullOrBlank(recommendEntitise.getAddress())) {
                // An address that is null or blank hides the row's address block and clears its
                // text, so recycled rows do not show a stale address.
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.addressText.setText(StringUtils2.nullToEmpty(recommendEntitise.getAddress()));
            } else {
                holder.addressText.setText("");
                holder.addressLayout.setVisibility(View.GONE);
            }


            return convertView;
        }


    }
}
