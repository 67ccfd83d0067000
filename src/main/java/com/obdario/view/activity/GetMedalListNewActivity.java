/*
 * Shows the medal wall for one user or, when the intent's index is 1, for a family, and lets the
 * viewer light up medals they do not own. onCreate binds the views, reads the intent extras and
 * starts the list request, then starts the header animations. Async task results come back through
 * doAfterAscTask and are routed by task ID. List results are posted to the handler as message 3,
 * which replaces medalList in place and appends a button entry. Message 4 then keeps picking
 * random owned medals to shine every 2500 ms until onDestroy clears the handler. Tapping an
 * unowned medal that can be lit stores it in selectedMedal, and the task-12 result then shows a
 * purchase dialog, a detail screen or an error dialog.
 */
package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.nearby.entity.MedalListDataBean;
import com.obdario.view.BaseActivity;
import com.obdario.view.adapter.MedalItemBinder;
import com.obdario.view.adapter.binder.MedalItemButtonBinder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.GetMedalTask;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.LightTextRenderer;
import com.misadex.UserServerDataStore;
import com.misadex.MedalListTask2;
import com.misadex.StringUtils;
import com.misadex.SvgaManager;
import com.bumptech.glide.Glide;
import com.misadex.DeviceUtils2;
import com.misadex.FamilyMedalListTask;
import com.misadex.ItemBinder;
import com.misadex.JsonUtil;
import com.misadex.GsonHolder;
import com.misadex.AccostRepository;
import com.misadex.StatusBarUtil;
import com.misadex.Indexer;
import com.misadex.JsonParser;
import com.misadex.StatusBarUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.SvgaCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

public class GetMedalListNewActivity extends BaseActivity implements AsyncTaskCallback {

    public String familyId = "";//家族id

    /**
     * Title bar text, set in loadIntentData, so bindViews must run first or setText would hit a
     * null view.
     */
    public TextView titleView;
    /**
     * User whose medals are listed; falls back to the logged-in user when the intent carries none.
     * It also keys the cached list.
     */
    public String userId = "";
    public String familyName = "";
    public Button backButton;
    /**
     * Backing list shared by reference with the adapter and the span lookup, so it is only cleared
     * and refilled, never replaced. Its last entry is the button entry added by message 3.
     */
    public List<MedalEntity> medalList = new ArrayList<>();
    /**
     * A value of 1 selects family mode: family request, family title, and no light-up on tap. Any
     * other value means user mode.
     */
    public int index;
    public String showName = "";

    public RecyclerView recyclerView;

    public String headerUrl;
    public SVGAImageView headerSvgaView;
    public SVGAImageView leftLightView;
    public SVGAImageView rightLightView;
    public SVGAImageView lightView;


    public JsonParser jsonParser = new JsonParser();

    public MultiTypeAdapter adapter = new MultiTypeAdapter();

    public LightTextRenderer lightTextRenderer = new LightTextRenderer();

    /**
     * Ensures the looping background light starts only once, whether the header animation reaches
     * frame 13 or finishes first.
     */
    public boolean lightAnimationStarted = false;

    /**
     * Number of entries whose is_own is "1", recounted on each message 3 and read by message 4.
     */
    public int ownedCount = 0;
    public Random random = new Random();
    /**
     * Positions already flagged to shine in the current message-4 round, so the random picker
     * never chooses the same position twice.
     */
    public List<Integer> startedIndexes = new ArrayList<>();
    /**
     * Owned medals are grouped into pages of this many positions. A round moves on to the next
     * page only while the current page is full.
     */
    public int pageSize = 12;
    public int pageIndex = 0;
    public int startedCount = 0;

    /**
     * Runs on the looper of the thread that creates the activity, so the list changes and adapter
     * refreshes happen on the UI thread, in posting order.
     */
    public Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // The payload is either MedalListDataBean.getData() from applyMedalList or a
                    // Gson-parsed ArrayList from the family result.
                    ArrayList<MedalEntity> list = (ArrayList<MedalEntity>) msg.obj;

                    medalList.clear();
                    medalList.addAll(list);

                    // A blank entry flagged as a button is appended last. The linker sends it to
                    // MedalItemButtonBinder, and the span lookup gives it the full row.
                    MedalEntity medalEntity = new MedalEntity();
                    medalEntity.setButton(true);
                    medalList.add(medalEntity);

                    ownedCount = 0;
                    for (MedalEntity entity : medalList) {
                        if (entity != null && ("1".equals(entity.getIs_own()))) {
                            ownedCount += 1;
                        }
                    }

                    refreshAdapter();
                    break;
                case 4:
                    // Randomly mark some owned medals of each page to play their shine, then repeat
                    handler.removeMessages(4);
                    // The round first clears every start flag, so only the medals picked in this
                    // round shine.
                    if (medalList != null) {
                        boolean hasSelected = false;
                        if (ownedCount > 0) {
                            startedIndexes.clear();
                            pageIndex = 0;
                            for (MedalEntity entity : medalList) {
                                entity.setStart(false);
                            }
                            do {
                                startedCount = 0;
                                // Only positions below ownedCount are counted. Example: with
                                // ownedCount 15, page 0 covers 0–11 and page 1 covers 12–14.
                                for (int i = pageSize * pageIndex; i < pageSize * (pageIndex + 1) && i < ownedCount; i++) {
                                    if (i < ownedCount && "1".equals(medalList.get(i).getIs_own())) {
                                        startedCount++;
                                    }
                                }

                                if (startedCount > 0) {
                                    // A full page picks 1 to 3 medals (nextInt(3)+1).
                                    int randomCount = random.nextInt(randomBound) + randomOffset;
                                    if (startedCount != pageSize) {
                                        // A partial page scales the pick count by groups of 4.
                                        // Example: 5 owned gives temp 2, so 1 or 2 picks. 3 owned
                                        // gives temp 1, so exactly 1 pick.
                                        int temp = startedCount / groupSize + 1;
                                        if (temp > 0) {
                                            randomCount = random.nextInt(temp) + randomOffset;
                                        } else {
                                            randomCount = 1;
                                        }
                                    }
                                    // The pick count is capped at one below the page's owned
                                    // count, so at least one medal stays dark. A page with a
                                    // single owned medal gets 0 picks and falls through to the
                                    // fallback below.
                                    if (randomCount >= startedCount) {
                                        randomCount = startedCount - 1;
                                        if (randomCount <= 0) {
                                            randomCount = 0;
                                        }
                                    }
                                    while (randomCount > 0) {
                                        // Candidates are drawn from the first startedCount
                                        // positions of the current page. A draw that is out of
                                        // range, already taken or not owned is retried without
                                        // lowering randomCount.
                                        int randomRes = random.nextInt(startedCount) + pageIndex * pageSize;
                                        if (randomRes > medalList.size() - 1) {
                                            continue;
                                        }
                                        if (startedIndexes.contains(randomRes)) {
                                            continue;
                                        }
                                        if ("1".equals(medalList.get(randomRes).getIs_own())) {
                                            medalList.get(randomRes).setStart(true);
                                            hasSelected = true;
                                            randomCount--;
                                            startedIndexes.add(randomRes);
                                        }
                                    }
                                }
                                pageIndex++;
                            } while (startedCount == pageSize);
                        }
                        // If no page picked anything, for example when only one medal is owned,
                        // one random owned position is lit instead. The size-1 check keeps the
                        // appended button entry from being chosen.
                        if (!hasSelected && ownedCount > 0) {
                            int randomRes = random.nextInt(ownedCount);
                            if (medalList.size() - 1 > randomRes) {
                                medalList.get(randomRes).setStart(true);
                            }
                        }
                        // Reschedules itself. The removeMessages call at the start keeps repeated
                        // applyMedalList calls (cache, then network) from running two loops at
                        // once.
                        handler.sendEmptyMessageDelayed(4, 2500);
                    }
                    break;
            }
        }
    };
    /**
     * Medal tapped for light-up. The task-12 branch and showLightUpDialog read it, and
     * showLightUpDialog dereferences it without a check.
     */
    public MedalEntity selectedMedal;
    /**
     * randomBound and randomOffset set the full-page pick range (1–3); groupSize sets the divisor
     * for partial pages. They are instance fields read by the handler at run time, so declaring
     * them after it is fine.
     */
    public int randomBound = 3;
    public int randomOffset = 1;
    public int groupSize = 4;

    public void lightUpMedal(String medalId) {
        // This activity serves as both context and callback, so the result arrives in
        // doAfterAscTask. The arguments are medal ID, user ID and an empty string.
        new GetMedalTask(this, this).executeTask(new String[]{medalId, userId, ""});
    }

    public void loadIntentData() {
        userId = getIntent().getStringExtra("userid");
        if (StringUtils.isEmpty(userId)) {
            userId = ApplicationBase.getUserLoginInfo().getUserid();
        }
        familyId = getIntent().getStringExtra("familyId");
        familyName = getIntent().getStringExtra("familyName");
        index = getIntent().getIntExtra("index", 0);
        showName = getIntent().getStringExtra("KEY_SHOWNAME");
        headerUrl = getIntent().getStringExtra("KEY_SHOWHEADER");
        if (StringUtils2.isBlank(headerUrl)) {
            if (ApplicationBase.getUserInfo() != null) {
                if (!StringUtils2.isBlank(ApplicationBase.getUserInfo().getAvatar())) {
                    headerUrl = ApplicationBase.getUserInfo().getAvatar();
                }
            }
        }

        // An empty display name, or viewing one's own wall, uses the fixed first-person label for
        // the title and the dialog extra info.
        showName = TextUtils.isEmpty(showName) ? "我" : showName;
        if (StringUtils2.nullToEmpty(AppConfig.getInstance().getLoginUserId()).equals(userId)) {
            showName = "我";
        }
        if (index == 1) {
            titleView.setText((StringUtils.isEmpty(familyName) ? "" : familyName) + "家族的勋章");
        } else {
            titleView.setText(showName + "的勋章");
        }
        // The request starts before the adapter is registered. Cached and fetched lists reach the
        // UI only through handler messages, which run after this method returns on the main
        // thread.
        requestMedalList();
        adapter.setItems(medalList);
        final MedalItemBinder medalItemBinder = new MedalItemBinder(userId, this, recyclerView);
        medalItemBinder.setMyClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object object) {
                if (object instanceof MedalEntity) {
                    MedalEntity medalEntity = (MedalEntity) object;
                    if (medalEntity != null) {
                        // User mode, not owned ("0") and lit-up allowed ("1") starts the light-up
                        // request. Every other tap opens the detail screen with the medal, mode
                        // and target user.
                        if (index != 1 && "0".equals(medalEntity.getIs_own()) && medalEntity.getIslitup().equals("1")) {
                            selectedMedal = medalEntity;
                            lightUpMedal(medalEntity.getId());
                        } else {
                            Intent intent = new Intent(GetMedalListNewActivity.this, MedalDialogActivity.class);
                            intent.putExtra("medal", medalEntity);
                            intent.putExtra("index", index);
                            intent.putExtra("toUserid", userId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        adapter
                .register(MedalEntity.class)
                .to(medalItemBinder, new MedalItemButtonBinder())
                .withLinker(new Indexer<MedalEntity>() {

                    @Override
                    public int index(int position, @NonNull MedalEntity medalEntity) {
                        // Linker index 1 selects the button binder and 0 selects the medal binder,
                        // matching the order given to to(...).
                        if (medalEntity.isButton()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
        recyclerView.setAdapter(adapter);

    }

    public void requestMedalList() {
        // Family mode uses task ID 82 and has no cache. User mode first shows the cached list,
        // then refreshes it with task ID 3.
        if (index == 1) {
            new FamilyMedalListTask(GetMedalListNewActivity.this, 82).executeTask(new String[]{familyId});
        } else {
            loadCachedMedalList();
            new MedalListTask2(this, 3).executeTask(new String[]{userId});
        }
    }

    public final void loadCachedMedalList() {
        // The cache is keyed by user ID plus "medal_list", and task 3 writes the same key. A blank
        // entry, including the empty string saved after a null result, loads nothing.
        String cachedData = UserServerDataStore.getInstance().getJsonData(StringUtils2.nullToEmpty(userId),
                "medal_list");
        if (!StringUtils2.isNullOrBlank(cachedData)) {
            MedalListDataBean medalListDataBean = jsonParser.fromJson(cachedData, MedalListDataBean.class);
            applyMedalList(medalListDataBean);
        }
    }

    public final void applyMedalList(MedalListDataBean medalListDataBean) {
        if (medalListDataBean != null) {
            // The optional text is drawn as 9 dp white anti-aliased text into the "lightup" slot
            // of the header animation's renderer.
            if (!StringUtils2.isNullOrBlank(medalListDataBean.getText())) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(DeviceUtils2.dpToPxByDensityDpi(this, 9.0F));
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.parseColor("#ffffff"));
                lightTextRenderer.setDynamicText(StringUtils2.nullToEmpty(medalListDataBean.getText()),
                        textPaint, "lightup");
            }
            // Message 3 rebuilds the list, and message 4 starts the shine loop. Only user-mode
            // results come through here, so the family wall never starts the shine loop.
            sendHandlerMessage(3, medalListDataBean.getData());
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        }
    }

    public final void loadHeaderEffects() {
        // The header animation shares lightTextRenderer, so the text and avatar set into it
        // elsewhere appear in the "lightup" and "head" slots. It plays once and keeps its last
        // frame.
        SvgaManager.getInstance().parseSvga(this, "medal_title_svga_circular", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable sdUserHeader = new SVGADrawable(videoItem, lightTextRenderer);
                headerSvgaView.setImageDrawable(sdUserHeader);
                headerSvgaView.setLoops(1);
                headerSvgaView.setClearsAfterStop(false);
                headerSvgaView.startAnimation();
                headerSvgaView.setCallback(new SvgaCallback() {
                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                        // The background light is started partway through the header, once frame
                        // 12 is passed. onFinished covers the case where that step callback never
                        // fired.
                        if (frame > 12 && !lightAnimationStarted) {
                            lightAnimationStarted = true;
                            playLightSvga(lightView, "medal_title_bg_light", true);
                        }
                    }

                    @Override
                    public void onFinished() {
                        if (!lightAnimationStarted) {
                            lightAnimationStarted = true;
                            playLightSvga(lightView, "medal_title_bg_light", true);
                        }
                    }

                    @Override
                    public void onPause() {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });

        Transformation transformation = new CircleCrop();

        // The avatar is fetched as a circular bitmap with submit(), so it never goes into a view.
        // It only feeds the renderer's "head" slot.
        Glide.with(this)
                .asBitmap()
                .load(headerUrl)
                .placeholder(R.drawable.common_def_image_header_circle)
                .transform(
                        new FitCenter(),
                        transformation)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        // Glide may call back off the main thread, so the renderer update is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lightTextRenderer.setDynamicImage(bitmap, "head");
                            }
                        });
                        // Returning false lets Glide complete the request normally. A failure
                        // leaves the "head" slot without an avatar.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean b) {
                        return false;
                    }
                }).submit();

        // The side lights play once and keep their last frame, because they are passed
        // clearsAfterStop false.
        playLightSvga(rightLightView, "medal_light_right", false);
        playLightSvga(leftLightView, "medal_light_left", false);
    }

    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.public_titlebar_layou_title);
        backButton = (Button) findViewById(R.id.navbar_leftButton);
        headerSvgaView = (SVGAImageView) findViewById(R.id.headersvga);
        leftLightView = (SVGAImageView) findViewById(R.id.left_light_svga);
        rightLightView = (SVGAImageView) findViewById(R.id.right_light_svga);
        lightView = (SVGAImageView) findViewById(R.id.light_svga);
        recyclerView = findViewById(R.id.recycler_view);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Three-column grid. The span lookup gives the button entry all 3 columns and each medal
        // 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (medalList != null) {
                    MedalEntity entity = medalList.get(position);
                    if (entity.isButton()) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initFullStatusBar is set before super.onCreate and initStatus after it, so BaseActivity
        // reads each at the point it expects.
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        initStatus = false;
        setContentView(R.layout.activity_medal_new_list);
        SvgaManager.getInstance().init();
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtils.setBarHeight(findViewById(R.id.view_space));
        activityInstance = this;
        // The order is required: the intent and header steps use views that bindViews looks up.
        bindViews();
        loadIntentData();
        loadHeaderEffects();
    }

    public void sendHandlerMessage(int what, Object obj) {
        // A fresh Message is used each time. Posting keeps list mutation on the handler's thread
        // and behind any work already queued.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The parameter shadows the field of the same name, so this method animates whichever view is
     * passed in. The flag chooses between a loop count of -1 and a single play that keeps the last
     * frame.
     */
    public final void playLightSvga(SVGAImageView headerSvgaView, String assetName, boolean clearsAfterStop) {
        SvgaManager.getInstance().parseSvga(this, assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                headerSvgaView.setImageDrawable(svgaDrawable);

                if (clearsAfterStop) {
                    headerSvgaView.setLoops(-1);
                } else {
                    headerSvgaView.setLoops(1);
                    headerSvgaView.setClearsAfterStop(false);
                }
                headerSvgaView.startAnimation();
                headerSvgaView.setCallback(new SvgaCallback() {
                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onPause() {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    public void showLightUpErrorDialog(String medelName, String acquirePath) {
        // Dialog fragments are not committed once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) return;
        OneKeyLightMedalErrorDialog dialog = new OneKeyLightMedalErrorDialog();
        dialog.setImageUrl(acquirePath);
        dialog.setMedalName(medelName);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        dialog.show(transaction, OneKeyLightMedalErrorDialog.TAG);
    }

    public void showLightUpDialog(String medelName, String acquirePath, String id, List<Gift> list, String goldcoin) {
        if (isFinishing() || isDestroyed()) return;
        OneKeyLightMedalDialog dialog = new OneKeyLightMedalDialog();
        // The receiver ID is empty and extra info carries the display name. Reward and description
        // come from the tapped medal, so selectedMedal must be set first.
        dialog.setReceiverId("");
        dialog.setImageUrl(acquirePath);
        dialog.setMedalId(id);
        dialog.setExtraInfo(showName);
        dialog.setUserId(userId);
        dialog.setMedalName(medelName);
        dialog.setGifts(list);
        dialog.setCharmBonus(selectedMedal.getPrestige());
        dialog.setMedalDescText(selectedMedal.getDesc());
        dialog.setContentFragment(null);
        dialog.setPrice(goldcoin);
        dialog.setDismissible(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        dialog.show(transaction, OneKeyLightMedalDialog.TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message, which stops the 2500 ms message-4 loop
            // from firing after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> dataMap) {

        if (taskID == 3) {
            MedalListDataBean dataBean = (MedalListDataBean) dataMap.get("list");
            String dataJson = "";
            // A null result still overwrites the cache with an empty string, so the next visit
            // shows nothing until the network responds.
            if (dataBean != null) {
                applyMedalList(dataBean);
                dataJson = jsonParser.toJson(dataBean);
            }
            UserServerDataStore.getInstance().saveJsonData(StringUtils2.nullToEmpty(userId),
                    "medal_list", StringUtils2.nullToEmpty(dataJson));
        } else if (taskID == 82) {
            String resultStr = (String) dataMap.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                JSONObject object = JsonUtil.parseJsonObject(resultStr, false);
                // Only the "data" field is read, parsed as a medal array and sent through message
                // 3. No message 4 follows, so family medals do not shine.
                if (object != null && object.has("data")) {
                    sendHandlerMessage(3,
                            GsonHolder.gson.fromJson(object.optString("data").toString(), new TypeToken<ArrayList<MedalEntity>>() {
                            }.getType()));
                }
            }
        } else if (taskID == 85) {
            JSONObject object = (JSONObject) dataMap.get("result");
            if (object != null) {
                try {
                    // Each balance is stored only if present. jifen is written to the default
                    // preferences with commit, which writes synchronously.
                    if (object.has("goldcoin")) {
                        CommonUtils.saveGoldCoin(object.getString("goldcoin"));
                    }
                    if (object.has("jifen")) {
                        String updateAmount = object.getString("jifen");
                        SharedPreferences.Editor ed = ApplicationBase.defaultPrefs.edit();
                        ed.putString("jifen", updateAmount);
                        ed.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (taskID == 12) {
            // The unboxing cast requires an "errno" entry in the map. A non-zero value goes
            // straight to the error dialog with the medal name and image.
            int errno = (int) dataMap.get("errno");
            String medelName = (String) dataMap.get("name");
            String acquirePath = (String) dataMap.get("image");
            String id = (String) dataMap.get("id");
            if (errno == 0) {
                String resultStr = (String) dataMap.get("result");
                String goldcoin = (String) dataMap.get("sumgold");
                Gson gson = new Gson();
                List<Gift> list = (List<Gift>) gson.fromJson(resultStr, new TypeToken<ArrayList<Gift>>() {
                }.getType());
                // An empty gift list opens the detail screen with its button hidden. A non-empty
                // or null list shows the light-up dialog with the gifts and total gold.
                if (list != null && list.size() < 1) {
                    if (selectedMedal != null) {
                        Intent intent = new Intent(GetMedalListNewActivity.this, MedalDialogActivity.class);
                        intent.putExtra("showButton", false);
                        intent.putExtra("medal", selectedMedal);
                        intent.putExtra("index", index);
                        intent.putExtra("toUserid", userId);
                        startActivity(intent);
                    }
                } else {
                    showLightUpDialog(medelName, acquirePath, id, list, goldcoin);
                }
            } else {
                showLightUpErrorDialog(medelName, acquirePath);
            }
        }
    }


    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static GetMedalListNewActivity activityInstance = null;


}
