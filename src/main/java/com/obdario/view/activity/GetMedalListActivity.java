/*
 * Shows a grid of medals for either a user or a family, chosen by the "index" intent extra, and
 * lets the viewer light a medal they do not own by sending gifts. For a user, a cached JSON copy
 * keyed by user id is shown first, then a network task refreshes the list and rewrites the cache;
 * a family uses a separate task and is never cached. Every task result comes back through
 * doAfterAscTask, keyed by task id, and list changes are posted to the handler as message 3, which
 * rebuilds the adapter. Clicking a medal that can be lit stores selectedMedal and starts the light
 * request, and the resulting dialog reads that stored medal. Gift sending writes a chat message, a
 * recent-conversation entry and a broadcast for each gift.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.view.pulltorefresh.library.HeaderGridView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.nearby.entity.MedalListDataBean;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.GetMedalTask;
import com.misadex.UserServerDataStore;
import com.misadex.MedalListTask2;
import com.misadex.ChatFlags;
import com.misadex.StringUtils;
import com.misadex.RecentMessageUtils;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.FamilyMedalListTask;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.AsyncCallbackTask;
import com.misadex.JsonUtils3;
import com.misadex.CustomObdarioDialog;
import com.misadex.GsonHolder;
import com.misadex.CommonUtils;
import com.misadex.ConversationInfo;
import com.misadex.GsonParser;
import com.misadex.DensityUtils;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 勋章列表页面
 */
public class GetMedalListActivity extends BaseActivity implements AsyncTaskCallback2 {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an activity is alive;
     * nothing in this class reads it.
     */
    public static GetMedalListActivity instance = null;
    public HeaderGridView medalGrid;
    public MedalAdapter adapter;
    public TextView titleView,lightCountView;
    public Button backButton;
    /** 为 1 时显示家族勋章 */
    public int index;
    /**
     * Holds the current medals. Each load replaces it, and setupAdapter hands it to a new
     * MedalAdapter, turning a null value into an empty list first.
     */
    public List<MedalEntity> medalList;
    /**
     * familyId and familyName only matter in family view. userId is both the cache key and the
     * task argument. showName builds the title and is passed to the light dialog.
     */
    public String familyId = "", userId = "", familyName = "", showName = "";
    /** 点击选中的勋章 */
    public MedalEntity selectedMedal;
    public ConstraintLayout lightCountLayout;
    /**
     * The same converter reads and writes the cached medal JSON, so what doAfterAscTask stores is
     * what loadCachedMedals can parse back.
     */
    public GsonParser jsonConverter = new GsonParser();
    /**
     * Created while the activity is being constructed, which happens on the main thread, so it
     * binds to the main looper and setupAdapter always runs there, even when a message is sent
     * from a task callback.
     */
    public Handler handler                 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 3 is handled; any other message is ignored. The list in obj replaces
                // medalList, and a fresh adapter is built from it.
                case 3:
                    ArrayList<MedalEntity> medalEntities = (ArrayList<MedalEntity>) msg.obj;
                    medalList = medalEntities;
                    setupAdapter();
                    break;
            }
        }
    };

    /**
     * Static bridge that lets DelayedGiftSender call sendGifts on a given activity.
     */
    public static void sendGiftsFor(GetMedalListActivity activity, List<Gift> gifts, String toUserId) {
        activity.sendGifts(gifts, toUserId);
    }

    /**
     * Gives LightConfirmListener a view whose postDelayed it uses to schedule the gift send.
     */
    public static TextView getTitleView(GetMedalListActivity activity) {
        return activity.titleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_list);
        instance = this;
        // Views must be looked up before initData, because initData sets the title and may apply
        // cached data to the light-count views.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not point at a destroyed activity.
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始画面元件。
     */
    public final void initViews() {
        lightCountLayout = findViewById(R.id.cl_light_count);
        lightCountView = findViewById(R.id.tv_light_count);
        titleView = findViewById(R.id.public_titlebar_layou_title);
        backButton = findViewById(R.id.navbar_leftButton);
        medalGrid = findViewById(R.id.meda_grid);
        // The back button only finishes this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始入参。
     */
    public void initData() {
        // A missing or empty "userid" extra falls back to the logged-in user's id, so the screen
        // then shows the viewer's own medals.
        userId = getIntent().getStringExtra("userid");
        if (StringUtils.isEmpty(userId)) {
            userId = ApplicationBase.getUserInfo().getUserid();
        }
        familyId = getIntent().getStringExtra("familyId");
        familyName = getIntent().getStringExtra("familyName");
        // Without the extra, index is 0, which means user medals rather than family medals.
        index = getIntent().getIntExtra("index", 0);
        showName = getIntent().getStringExtra("KEY_SHOWNAME");
        // A missing display name falls back to a fixed label.
        showName = TextUtils.isEmpty(showName) ? "\u6211" : showName;
        // When the viewed user is the logged-in one, the fixed label replaces any passed name.
        if (StringUtils2.nullToEmpty(UserSession.getInstance().getLoginUserId()).equals(userId)){
            showName =  "\u6211";
        }

        if (index == 1) {
            // A missing family name leaves only the fixed suffix, never the word "null".
            String titleText = StringUtils.isEmpty(familyName) ? "" : familyName;
            titleView.setText(titleText + "\u5bb6\u65cf\u7684\u52cb\u7ae0");
        } else {
            titleView.setText(showName + "\u7684\u52cb\u7ae0");
        }
        loadMedals();
    }

    public void loadMedals() {
        // Family view starts task 82 with familyId. User view first applies the cache
        // synchronously, then starts task 3, whose result replaces the list and refreshes the
        // cache.
        if (index == 1) {
            new FamilyMedalListTask(this, 82).execute(new String[] { familyId });
        } else {
            loadCachedMedals();
            new MedalListTask2(this, 3).execute(new String[] { userId });
        }
    }

    public final void loadCachedMedals() {
        // The cache key is userId, with null mapped to empty, under "medal_list"; doAfterAscTask
        // case 3 writes the same key.
        String json = UserServerDataStore.getInstance().getJsonData(StringUtils2.nullToEmpty(userId), "medal_list");
        // A blank cache, including the empty string stored after a load that returned no data,
        // skips parsing, so the grid stays empty until the network result arrives.
        if (!StringUtils2.isNullOrBlank(json)) {
            MedalListDataBean cachedBean = jsonConverter.fromJson(json, MedalListDataBean.class);
            applyMedalData(cachedBean);
        }
    }

    public final void applyMedalData(MedalListDataBean medalBean) {
        if (medalBean != null){
            // The count banner is hidden for null or blank text and otherwise shows that text.
            if (StringUtils2.isNullOrBlank(medalBean.getText())){
                lightCountLayout.setVisibility(View.GONE);
            }else {
                lightCountLayout.setVisibility(View.VISIBLE);
                lightCountView.setText(StringUtils2.nullToEmpty(medalBean.getText()));
            }
            // medalList changes at once, but the grid only changes when the handler processes
            // message 3. A null data list ends up as an empty grid there.
            medalList=medalBean.getData();
            sendHandlerMessage(3, medalList);
        }
    }

    /**
     * Builds a new adapter and a new click listener on every call; only the handler calls it.
     */
    public void setupAdapter() {
        if (medalList == null)
            medalList = new ArrayList<MedalEntity>();

        adapter = new MedalAdapter(medalList);
        medalGrid.setAdapter(adapter);
        medalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                MedalEntity entity = (MedalEntity) adapterView.getItemAtPosition(position);
                if (entity != null) {
                    // The light path needs user view, is_own "0" and islitup "1". Example: is_own
                    // "0" with islitup "1" lights the medal, while is_own "1" opens the detail
                    // screen. getView uses the same is_own and islitup test to decide whether the
                    // progress bar shows.
                    if ((index != 1) && "0".equals(entity.getIs_own()) && entity.getIslitup().equals("1")) {
                        // This must be stored before the request, because showLightDialog later
                        // reads its prestige and description.
                        selectedMedal = entity;
                        lightMedal(entity.getId());
                    } else {
                        // Any other medal opens the detail screen with the medal, the index and
                        // the viewed user id passed as "toUserid".
                        Intent intent = new Intent(GetMedalListActivity.this, MedalDialogActivity.class);
                        intent.putExtra("medal", entity);
                        intent.putExtra("index", index);
                        intent.putExtra("toUserid", userId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 适配器。
     */
    public class MedalAdapter extends BaseAdapter {
        /**
         * Keeps the caller's list reference, so getCount and getItem reflect that same list
         * object.
         */
        public List<MedalEntity> medalItems = null;
        public DisplayImageOptions options = null;

        public MedalAdapter(List<MedalEntity> medalList) {
            medalItems = medalList;

            // Each adapter builds its own options: a placeholder while loading and on failure,
            // memory and disk caching, 7dp rounded corners and exact scaling.
            if (options == null) {
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ms_common_def_header_square)
                        .showImageOnFail(R.drawable.ms_common_def_header_square)
                        .cacheInMemory(true)
                        .displayer(
                                new RoundedBitmapDisplayer(DensityUtils.dpToPx(ApplicationBase.instance,7)))
                        .cacheOnDisc(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build();
            }
        }

        @Override
        public int getCount() {
            return medalItems.size();
        }

        @Override
        public Object getItem(int i) {
            return medalItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            View view;
            // On first use the row is inflated and its child views are cached in a ViewHolder
            // stored as the tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(GetMedalListActivity.this).inflate(R.layout.layout_medal_listitem,
                        viewGroup, false);
                holder.setHead((ImageView) view.findViewById(R.id.medal_head));
                holder.setNameView((TextView) view.findViewById(R.id.medal_name));
                holder.setProgressBox((LinearLayout) view.findViewById(R.id.medal_progress_box));
                holder.setProgressView((TextView) view.findViewById(R.id.medal_progress));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            MedalEntity medalEntity = (MedalEntity) getItem(i);

            if (medalEntity != null){
                // Owned medals (is_own "1") show the lit image and all others the plain image.
                ImageLoader.getInstance().displayImage("1".equals(medalEntity.getIs_own()) ? medalEntity.getImage_lighten() : medalEntity.getImage(), holder.getHead(), options);
                holder.getNameView().setText(medalEntity.getName());
                // A null is_own is not "0"; getIslitup is called with equals directly, so a null
                // islitup from the server would throw here.
                if ("0".equals(medalEntity.getIs_own())) {
                    holder.getNameView().setTextColor(Color.parseColor("#46474a"));
                }else {
                    holder.getNameView().setTextColor(Color.parseColor("#cc8529"));
                }
                // The progress bar shows only when the viewed user is the logged-in user and the
                // medal is unowned but can be lit. Every other row hides it, so a recycled row
                // never keeps an old bar.
                if (ApplicationBase.userInfo != null && GetMedalListActivity.this.userId.equals(ApplicationBase.userInfo.getUserid()) && "0".equals(medalEntity.getIs_own()) && medalEntity.getIslitup().equals("1")) {
                    holder.getProgressBox().setVisibility(View.VISIBLE);
                    // The percentage string is scaled to a fraction. Example: "45.678" becomes
                    // 0.45678, which is formatted as "0.46"; if 93dp converts to 186px, the width
                    // is (int) (186 × 0.46) = 85.
                    double percentage = StringUtils.parseDouble(medalEntity.getPercentage()) / 100.0;
                    // "#.##" rounds to two decimals before parsing back to a double; the dot as
                    // decimal mark keeps Double.parseDouble working in every locale.
                    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                    String formatted = df.format(percentage);
                    int width = (int) (DeviceUtils2.dpToPx(GetMedalListActivity.this, 93.0F) * Double.parseDouble(formatted));
                    // Small values round down to 0. For example, "0.3" gives 0.003, which formats
                    // as "0", and the width becomes 10 pixels so a sliver of the bar still shows.
                    width = width == 0 ? 10 : width;
                    holder.getProgressView().getLayoutParams().width = width;
                } else {
                    holder.getProgressBox().setVisibility(View.GONE);
                }
            }
            return view;
        }

        /**
         * Plain holder for one row's views; each setter stores its argument and returns it.
         */
        public class ViewHolder {
            public ImageView medalHead;
            public TextView nameView;
            public LinearLayout progressBox;
            public TextView progressView;

            public ImageView getHead() {
                return medalHead;
            }

            public ImageView setHead(ImageView medalHead) {
                this.medalHead = medalHead;
                return medalHead;
            }

            public TextView getNameView() {
                return nameView;
            }

            public TextView setNameView(TextView nameView) {
                this.nameView = nameView;
                return nameView;
            }

            public LinearLayout getProgressBox() {
                return progressBox;
            }

            public LinearLayout setProgressBox(LinearLayout progressBox) {
                this.progressBox = progressBox;
                return progressBox;
            }

            public TextView getProgressView() {
                return progressView;
            }

            public TextView setProgressView(TextView progressView) {
                this.progressView = progressView;
                return progressView;
            }
        }
    }

    /**
     * 点亮勋章。
     */
    public void lightMedal(String id) {
        // Sends the medal id, the viewed userId and an empty third argument, with this activity as
        // the callback.
        new GetMedalTask(this, this).executeTask(new String[] { id, userId, "" });
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        // Single callback for every task this activity starts; the case is picked by the task id
        // passed when the task was created.
        switch (taskId) {
            case 3:
                String json = "";
                // Case 3 is the user medal list, delivered as a MedalListDataBean under "list".
                MedalListDataBean medalBean = (MedalListDataBean) result.get("list");
                if (medalBean != null) {
                    applyMedalData(medalBean);
                    json = jsonConverter.toJson(medalBean);
                }
                // The cache is written even when the bean is null, as an empty string, so the next
                // loadCachedMedals skips it.
                UserServerDataStore.getInstance().saveJsonData(StringUtils2.nullToEmpty(userId), "medal_list", StringUtils2.nullToEmpty(json));
                break;

            case 82:
                String resultStr = (String) result.get("resultStr");
                if (StringUtils.isNotEmpty(resultStr)) {
                    // Case 82 reads only the "data" array of the raw response. The family list is
                    // not cached, and the count banner is left as it was.
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr,false);
                    if (jsonObject != null && jsonObject.has("data")) {
                        String listStr = jsonObject.optString("data").toString();
                        List list = GsonHolder.gson.fromJson(listStr,
                                new TypeToken<ArrayList<MedalEntity>>() {}.getType());
                        medalList = list;
                        sendHandlerMessage(3, list);
                    }
                }
                break;
            case 85:
                // Case 85 answers requestGoldCoin. Each field present is saved. A JSONException is
                // only printed, and any value saved before it stays saved.
                JSONObject jsonObject = (JSONObject) result.get("result");
                if (jsonObject != null) {
                    try {
                        if (jsonObject.has("goldcoin")) {
                            CommonUtils.saveGoldCoin(jsonObject.getString("goldcoin"));
                        }
                        if (jsonObject.has("jifen")) {
                            String jifen = jsonObject.getString("jifen");
                            ApplicationBase.defaultPrefs.edit().putString("jifen",jifen).commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 12:
                // Case 12 reads errno, name, image and id from the result map.
                int errno = (Integer) result.get("errno");
                String name = (String) result.get("name");
                String image = (String) result.get("image");
                String id = (String) result.get("id");

                // errno 0 with at least one gift opens the light dialog, using sumgold as the
                // price. errno 0 with an empty gift list shows nothing. Any other errno shows the
                // error dialog with the name and image.
                if (errno  == 0){
                    String list = (String) result.get("result");
                    String sumgold = (String) result.get("sumgold");
                    Gson gson = new Gson();
                    List<Gift> gifts = gson.fromJson(list, new TypeToken<ArrayList<Gift>>() {
                    }.getType());
                    if (gifts.size() >= 1){
                        showLightDialog(name,image, id, gifts,sumgold);
                    }
                }else {
                    showLightErrorDialog(name,image);
                }
                break;
        }
    }

    /**
     * 送出勋章礼物。
     */
    public final void sendGifts(List<Gift> gifts, String toUserId) {
        // The sender id and both DAOs are looked up again for every gift, from the stored "userid"
        // preference.
        for (int i=0;i<gifts.size();i++){
            Gift gift = gifts.get(i);
            String myUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            ChatMessageDao messageDao = ChatMessageDao.getInstance(myUserId);
            ConversationInfo recentMessageDao = ConversationInfo.getInstance(myUserId);

            // For recipient "8000" no chat message is built, but the gift broadcast below still
            // goes out.
            if(!toUserId.equals("8000")){
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setBody(GsonHolder.gson.toJson(gift));
                chatMessage.setCreateTime(new Date().getTime());
                // The message id is the sender id followed by the current time in milliseconds.
                chatMessage.setMsgID(myUserId + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(myUserId);
                chatMessage.setToUserid(toUserId);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                chatMessage.setLocalFileName("played");
                // The gift num must parse as an int. Otherwise the NumberFormatException stops the
                // rest of the gifts and the final event.
                chatMessage.setFileLength(Integer.parseInt(gift.getNum()));
                // The gift is sent over chat even to oneself; only local storage and the
                // broadcasts below skip that case.
                ChatFlags.sendMessageByType("gift", ChatFlags.buildGiftAccostJson(chatMessage, null), toUserId);

                if (!toUserId.equals(myUserId)) {
                    // The message is stored first, then broadcast, then turned into a
                    // recent-conversation entry that is saved and pushed to the recent list.
                    messageDao.saveMessage(chatMessage);

                    BroadcastSender.sendChatMessage(chatMessage);

                    RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
                    recentMessageDao.saveRecentMessage(recentMessage);
                    RecentMessageUtils.updateRecentMessage(recentMessage);
                }
            }

            // One gift broadcast per gift, whichever branch ran above, with the count as a string.
            BroadcastSender.sendGiftBroadcastWithFlag(gift.getImage(),
                    ("" + gift.getNum()), 1, true);
        }


        // One event after the loop, sent even when the gift list is empty.
        EventMessage eventMessage = new EventMessage<>("EVENT_CODE_0009");
        EventSender.getInstance().sendEvent(eventMessage);
    }

    /**
     * 无钻石提示
     */
    public void showNoDiamondDialog() {

        // The ok pick opens recharge for this activity; the cancel pick has no action here.
        final CustomObdarioDialog mDialog = new CustomObdarioDialog(this);
        mDialog.setTitle("\u94bb\u77f3\u4f59\u989d\u4e0d\u8db3");
        mDialog.setMessageWithService("\u65e0\u6cd5\u8fdb\u884c\u793c\u54c1\u8d60\u9001\uff0c\u8bf7\u5145\u503c\u94bb\u77f3");
        mDialog.setCancelable(true);
        mDialog.setButtonTexts(
                "\u53bb\u5145\u503c",
                "\u53d6\u6d88", null);

        mDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick which,
                                       CustomObdarioDialog mDialog, Object data,
                                       Object selectedChoices) {

                if (DialogEnum.DialogPick.ok.equals(which)) {
                    CommonUtils.startRecharge(GetMedalListActivity.this);
                }
            }
        });
        mDialog.show();
    }
    /**
     * 钻石数量
     */
    public void requestGoldCoin() {
        // Task id 85, so the result is handled by doAfterAscTask case 85.
        AsyncCallbackTask ast = new AsyncCallbackTask(this, 85);
        ast.execute(new String[] { "goldcoin" });
    }
    public void sendHandlerMessage(int what, Object obj) {
        // A fresh Message per call. It is delivered later on the handler's thread, so the grid
        // changes only after the current work finishes.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 点亮勋章确认提示框
     */
    public void showLightConfirmDialog(List<Gift> gifts, String toUserId) {
        final CustomObdarioDialog mDialog = new CustomObdarioDialog(this);
        mDialog.setTitle("\u63d0\u793a");
        mDialog.setMessageWithService("确认点亮勋章吗?");
        mDialog.setCancelable(true);
        mDialog.setButtonTexts(
                "\u786e\u5b9a",
                "\u518d\u770b\u770b",
                null);
        // The ok pick is handled by LightConfirmListener, which sends these gifts to toUserId
        // about 700 ms later.
        mDialog.setButtons(DialogEnum.DialogType.ok_cancel,new LightConfirmListener(this,gifts,toUserId,mDialog));
        mDialog.show();
    }

    public void showLightErrorDialog(String name, String image){
        // The error dialog gets only the medal name and image.
        OneKeyLightMedalErrorDialog dialog = new OneKeyLightMedalErrorDialog();
        dialog.setImageUrl(image);
        dialog.setMedalName(name);
        dialog.show(getSupportFragmentManager().beginTransaction(), OneKeyLightMedalErrorDialog.TAG);
    }

    public void showLightDialog(String name, String image, String id, List<Gift> gifts, String sumgold){
        OneKeyLightMedalDialog dialog = new OneKeyLightMedalDialog();
        // The receiver id is empty. The extra info is showName, and the user id is the viewed
        // user.
        dialog.setReceiverId("");
        dialog.setImageUrl(image);
        dialog.setMedalId(id);
        dialog.setExtraInfo(showName);
        dialog.setUserId(userId);
        dialog.setMedalName(name);
        dialog.setGifts(gifts);
        // Prestige and description come from the medal stored by the click handler, not from the
        // task result.
        dialog.setCharmBonus(selectedMedal.getPrestige());
        dialog.setMedalDescText(selectedMedal.getDesc());
        dialog.setContentFragment(null);
        dialog.setPrice(sumgold);
        dialog.setDismissible(true);
        dialog.show(getSupportFragmentManager().beginTransaction(),OneKeyLightMedalDialog.TAG);
    }
}
