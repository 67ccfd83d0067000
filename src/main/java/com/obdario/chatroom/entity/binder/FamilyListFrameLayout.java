/*
 * Shows a pull-to-refresh, paged list of families for one tab type and lets the user apply to join
 * a family from a row. Pages are fetched by FetchStringTask3 with offset, page size, type and
 * position. doAfterAscTask hands the JSON to parseFamilyList, which fills the items list behind
 * the MultiTypeAdapter, advances offset and stores the first page per user and type so
 * getFamilyListCache can show it before any fetch. A row tap goes to the presenter's onLoad, and
 * onJoinResult or onRequestError then moves that row's apply state on. For the new and sum types,
 * a location hint replaces joining while coarse location permission is missing.
 */
package com.obdario.chatroom.entity.binder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.entity.FamilyListTitlebean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.AppHelper;
import com.misadex.AsyncTaskCallback;
import com.misadex.BaseItemBinder;
import com.misadex.BindEventBus;
import com.misadex.ObjectUtils;
import com.misadex.DensityUtils;
import com.misadex.EventBusHelper;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.FamilyPresenter;
import com.misadex.ApiError;
import com.misadex.ItemBinder;
import com.misadex.FamilyJoinTask;
import com.misadex.JoinView;
import com.misadex.FetchStringTask3;
import com.misadex.AsyncTaskCallback2;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.misadex.LoadMoreListener;
import com.misadex.LoadingDialog;
import com.misadex.PageRouter;
import com.misadex.PermissionRequester;
import com.misadex.PermissionUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.misadex.RefreshListener;
import com.misadex.SharedPrefHelper;
import com.misadex.StringUtil;
import com.misadex.TextUtil;
import com.misadex.ToastUtil;
import com.misadex.UserPreferences;

import java.util.ArrayList;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A paged family list for one tab type. It loads pages through FetchStringTask3 (task 101), shows a cached
 * first page, and handles join requests through a FamilyPresenter.
 */
@BindEventBus
public class FamilyListFrameLayout extends FrameLayout implements AsyncTaskCallback2, JoinView {
    /**
     * Tab type values compared against type; only new and sum are gated on location permission,
     * and only follow gets an empty placeholder row.
     */
    public static String TYPE_FOLLOW = "follow";
    public static String TYPE_NEW = "new";
    public static String TYPE_SUM = "sum";
    public MultiTypeAdapter adapter;
    /**
     * Set only by the one-argument constructor, so views built through the other constructors keep
     * it null, which disables the permission page redirect, the open button and the binder filter
     * update in setType; destroy clears it.
     */
    public Context hostContext;
    /**
     * Backing list of the adapter, holding FamilyInfo rows and at most one EmptyItem; it is
     * changed in place, so every change must be followed by a notify call.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public FamilyListForRoomListBinder listBinder;
    /**
     * Last known location permission state, compared with the Boolean carried by event
     * EVENT_CODE_00116 to decide whether to reload.
     */
    public boolean locationAvailable = true;
    public LoadingDialog loadingDialog;
    /**
     * Start index of the next page; 0 means the next parsed response replaces the list and is
     * cached. Advanced by 20 after each non-cached page that carries families.
     */
    public int offset = 0;
    public int pageSize = 20;
    public FamilyPresenter presenter;
    public String position = "";
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public String type;

    /**
     * Runs the full constructor chain first, so initViews executes while hostContext is still
     * null.
     */
    public FamilyListFrameLayout(@NonNull Context context) {
        this(context, null);
        this.hostContext = context;
    }

    public FamilyListFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FamilyListFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The class carries @BindEventBus, so this registration always happens and must be
        // balanced by destroy.
        if (FamilyListFrameLayout.class.isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.getDefault().register(this);
        }
        // The presenter field is assigned only through setPresenter, so onLoad in the row click
        // handler and detach in destroy need that call to have happened.
        new FamilyPresenter(this);
        LayoutInflater.from(context).inflate(R.layout.familylist_view, this);
        initViews();
    }

    public final void initViews() {
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh restarts paging: resetting offset to 0 makes the next parse clear items
        // and overwrite the cache.
        this.refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                FamilyListFrameLayout.this.offset = 0;
                FamilyListFrameLayout.this.requestFamilyList();
            }
        });
        // Load more keeps the current offset, so the response is appended; after two pages offset
        // is 40 and the request asks for families from 40 onward.
        this.refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                FamilyListFrameLayout.this.requestFamilyList();
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new MultiTypeAdapter(this.items);
        this.listBinder = new FamilyListForRoomListBinder();
        // type is still null at this point in construction; setType updates the binder's filter
        // later.
        this.listBinder.setFilterType(this.type);
        this.listBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<FamilyInfo>() {
            @Override
            public void OnItemClick(View view, FamilyInfo familyInfo) {
                // Joining is allowed only when no location hint is shown; a true result means the
                // hint took over and the tap is dropped.
                if (!FamilyListFrameLayout.this.checkLocationPermission()) {
                    if (view.getId() == R.id.chat_room_into_tv && familyInfo != null) {
                        // Marks the row as pending (state 1) and rebinds just that row with the
                        // LOADING payload before the request; success later sets 2 and failure
                        // sets 0.
                        familyInfo.setApplyState(1);
                        int indexOf = FamilyListFrameLayout.this.items.indexOf(familyInfo);
                        if (indexOf >= 0) {
                            RecyclerView.Adapter listAdapter = FamilyListFrameLayout.this.adapter;
                            if (listAdapter != null) {
                                listAdapter.notifyItemChanged(indexOf, "LOADING");
                            }
                        }
                        FamilyListFrameLayout.this.showLoading();
                        FamilyListFrameLayout.this.presenter.onLoad(familyInfo.getId(), "");
                    }
                }
            }
        });
        this.adapter.register(FamilyInfo.class, this.listBinder);
        this.adapter.register(FamilyListForRoomListEmptyBinder.EmptyItem.class, new FamilyListForRoomListEmptyBinder());
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Finds the first FamilyInfo whose id equals familyId, treating a null id as empty, sets its
     * state and rebinds only that row; if none matches, nothing changes.
     */
    public final void updateApplyState(String familyId, int applyState) {
        for (int index = 0; index < this.items.size(); index++) {
            if (this.items.get(index) instanceof FamilyInfo) {
                FamilyInfo familyInfo = (FamilyInfo) this.items.get(index);
                if (StringUtil.nullToEmpty(familyInfo.getId()).equals(familyId)) {
                    familyInfo.setApplyState(applyState);
                    RecyclerView.Adapter listAdapter = this.adapter;
                    if (listAdapter != null) {
                        listAdapter.notifyItemChanged(index, "LOADING");
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onRequestError(ApiError error) {
        dismissLoading();
        // Join failures carry a FamilyJoinHolder: the row is reset to state 0 and the holder picks
        // the follow-up, in order a recommend dialog, a tag route, or the error toast. Other
        // errors only toast.
        if (error.getData() instanceof FamilyJoinTask.FamilyJoinHolder) {
            FamilyJoinTask.FamilyJoinHolder familyJoinHolder = (FamilyJoinTask.FamilyJoinHolder) error.getData();
            updateApplyState(familyJoinHolder.getFamilyId(), 0);
            if (familyJoinHolder.getRecommendBean() != null) {
                if (getContext() != null) {
                    // Marks the recommend dialog as shown so parseFamilyList will not open it
                    // again.
                    SharedPrefHelper.getInstance().putString("common_key_show_family_recommend", "1");
                    CustomFamilyRecommendDialog dialog = new CustomFamilyRecommendDialog(getContext());
                    dialog.setRecommendBean(familyJoinHolder.getRecommendBean());
                    dialog.show();
                }
            } else if (!TextUtil.isBlank(familyJoinHolder.getTag())) {
                AppHelper.openTag(getContext(), familyJoinHolder.getTag());
            } else {
                ToastUtil.showToast(error.getMessage());
            }
        } else {
            ToastUtil.showToast(error.getMessage());
        }
    }

    /**
     * Shows the location hint when the list needs a location permission that is missing.
     * Returns true while the permission is missing.
     */
    public boolean checkLocationPermission() {
        // An empty type hides the hint and never blocks joining.
        if (TextUtil.isEmpty(this.type)) {
            findViewById(R.id.local_empty).setVisibility(View.GONE);
            return false;
        } else if (AppHelper.isLocationCheckEnabled() && (TYPE_NEW.equals(this.type) || TYPE_SUM.equals(this.type))) {
            // Below API 23 the check falls through to hide the hint and return false without
            // touching locationAvailable.
            if (Build.VERSION.SDK_INT >= 23) {
                // A null context counts as granted.
                if (getContext() == null || PermissionUtil.hasPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION")) {
                    findViewById(R.id.local_empty).setVisibility(View.GONE);
                    this.locationAvailable = true;
                    return false;
                }
                this.locationAvailable = false;
                // When a host context exists and the AppHelper device check passes, the time is
                // stored and a permissions page opens with request code 9911; the cast requires
                // hostContext to be an Activity.
                if (this.hostContext != null && AppHelper.isHuawei()) {
                    SharedPrefHelper.getInstance().putLong("common_key_huawei_location_permisson_time", System.currentTimeMillis());
                    PageRouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.ACCESS_COARSE_LOCATION").withInt("KEY_PERMISSION_KEY", 1).navigation((Activity) this.hostContext, 9911);
                }
                // Shows the hint block with title and body text chosen by tab type.
                findViewById(R.id.local_empty).setVisibility(View.VISIBLE);
                findViewById(R.id.local_empty_ll).setVisibility(View.VISIBLE);
                if (TYPE_NEW.equals(this.type)) {
                    ((TextView) findViewById(R.id.empty_tv)).setText("需要到手机系统设置中，启用位置权限，才可以看到附近的家族");
                    ((TextView) findViewById(R.id.empty_tilte_tv)).setText("开启附近的功能");
                } else if (TYPE_SUM.equals(this.type)) {
                    ((TextView) findViewById(R.id.empty_tv)).setText("需要到手机系统设置中，启用位置权限，才可以看到同城的家族");
                    ((TextView) findViewById(R.id.empty_tilte_tv)).setText("开启同城的功能");
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.local_empty_ll).getLayoutParams();
                layoutParams.topMargin = DensityUtils.dip2px(this.hostContext, 28.0f);
                findViewById(R.id.local_empty_ll).setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(R.id.open_local).getLayoutParams();
                layoutParams2.topMargin = DensityUtils.dip2px(this.hostContext, 42.0f);
                findViewById(R.id.open_local).setLayoutParams(layoutParams2);
                // The button requests the permission with code 9922 only when the host is a
                // FamilyActivity and checkPermission returns non-zero.
                findViewById(R.id.open_local).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FamilyListFrameLayout.this.hostContext != null && (FamilyListFrameLayout.this.hostContext instanceof FamilyActivity) && PermissionUtil.checkPermission(FamilyListFrameLayout.this.hostContext, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                            PermissionRequester.requestPermissionsCompat((FamilyActivity) FamilyListFrameLayout.this.hostContext, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 9922);
                        }
                    }
                });
                return true;
            }
        }
        findViewById(R.id.local_empty).setVisibility(View.GONE);
        return false;
    }

    /**
     * Call when the view is discarded: it detaches the presenter, drops the host context and
     * unregisters from the event bus joined in the constructor.
     */
    public void destroy() {
        this.presenter.detach();
        if (this.hostContext != null) {
            this.hostContext = null;
        }
        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> map) {
        // Only task 101 is handled; an empty result shows a network toast and leaves items and
        // offset untouched. Both refresh indicators stop either way.
        if (101 == taskId) {
            String result = (String) map.get("resultStr");
            if (!StringUtil.isEmpty(result)) {
                parseFamilyList(result, false);
            } else {
                ToastUtil.showToast("网络异常，请检查网络");
            }
            finishRefresh();
        }
    }

    @Override
    public void onJoinResult(FamilyJoinResult familyJoinResult) {
        dismissLoading();
        updateApplyState(familyJoinResult.getFamilyId(), 2);
        ToastUtil.showToast(familyJoinResult.getContent());
        AppHelper.openTag(getContext(), familyJoinResult.getTag());
    }

    public void getFamilyList() {
        requestFamilyList();
    }

    /**
     * Shows the stored first page for this user and type without advancing offset, then evaluates
     * the location hint even when nothing is cached.
     */
    public void getFamilyListCache() {
        if (!TextUtils.isEmpty(this.type)) {
            String param = UserPreferences.getInstance(ApplicationBase.getUserInfo().getUserid()).getParam("KEY_FAMILYLIST_TYPE_" + this.type);
            if (!TextUtils.isEmpty(param)) {
                parseFamilyList(param, true);
            }
        }
        checkLocationPermission();
    }

    public int getOffset() {
        return this.offset;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Stops both indicators because one request method serves both refresh and load more.
     */
    public final void finishRefresh() {
        this.refreshLayout.finishLoadMore();
        this.refreshLayout.finishRefresh();
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        String code = event.getCode();
        // Reloads from offset 0 on the new or sum tab when the location check is enabled and the
        // event carries a Boolean other than the one Boolean.valueOf yields for locationAvailable.
        if (code.equals("EVENT_CODE_00116") && event.getData() != null && (event.getData() instanceof Boolean) && AppHelper.isLocationCheckEnabled() && Boolean.valueOf(this.locationAvailable) != event.getData()) {
            if (TYPE_NEW.equals(TextUtil.nullToEmpty(this.type)) || TYPE_SUM.equals(TextUtil.nullToEmpty(this.type))) {
                this.offset = 0;
                requestFamilyList();
            }
        }
    }

    public final void requestFamilyList() {
        // All four arguments are passed as strings; a null type or position becomes empty.
        new FetchStringTask3(this).execute(new String[]{"" + this.offset, "" + this.pageSize, StringUtil.nullToEmpty(this.type), StringUtil.nullToEmpty(this.position)});
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public void setPresenter(FamilyPresenter presenter) {
        this.presenter = presenter;
    }

    public void setType(String type) {
        this.type = type;
        FamilyListForRoomListBinder familyListForRoomListBinder = this.listBinder;
        // The binder filter follows the type only when hosted by a FamilyActivity; otherwise it
        // keeps its earlier value.
        if (familyListForRoomListBinder != null && this.hostContext != null && (this.hostContext instanceof FamilyActivity)) {
            familyListForRoomListBinder.setFilterType(type);
        }
    }

    public final void showLoading() {
        // Each call creates a new dialog and replaces the reference, so dismissLoading dismisses
        // only the latest one.
        this.loadingDialog = new LoadingDialog(getContext());
        this.loadingDialog.show();
    }

    public final void syncMyFamily(FamilyListTitlebean familyListTitlebean) {
        // Only a FamilyActivity host has a header to update. A missing family or one with an empty
        // name clears the user's family, otherwise it is stored, and the header is rebound either
        // way.
        if (getContext() != null && (getContext() instanceof FamilyActivity)) {
            FamilyInfoMembers familyInfoMembers = new FamilyInfoMembers();
            if (ObjectUtils.isNotEmpty(familyListTitlebean.getMember_list())) {
                familyInfoMembers.setMember_list(familyListTitlebean.getMember_list());
            }
            FamilyInfo myfamily = familyListTitlebean.getMyfamily();
            if (myfamily == null || StringUtil.isEmpty(myfamily.getName())) {
                if (ApplicationBase.getUserInfo() != null) {
                    ApplicationBase.getUserInfo().setFamily(null);
                }
            } else {
                familyInfoMembers.setMyfamily(myfamily);
                if (ApplicationBase.getUserInfo() != null) {
                    ApplicationBase.getUserInfo().setFamily(myfamily);
                }
            }
            ((FamilyActivity) getContext()).headView.bindFamily(familyInfoMembers);
        }
    }

    public final void dismissLoading() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /** Cached data is shown without moving the paging offset or syncing the header. */
    public final void parseFamilyList(String json, boolean fromCache) {
        // Responses without errno or with a non-zero errno are ignored entirely, and any parsing
        // exception is swallowed, leaving items and offset as they were.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                FamilyListTitlebean familyListTitlebean = new Gson().fromJson(json, FamilyListTitlebean.class);
                if (familyListTitlebean != null) {
                    // An empty family_list neither clears nor advances, so after the last page
                    // offset stays put and further load-more calls repeat the same request.
                    if (ObjectUtils.isNotEmpty(familyListTitlebean.getFamily_list())) {
                        // At offset 0 the raw JSON is cached under the user and type and the list
                        // is replaced; a refresh returning 20 families clears items, adds 20 and
                        // moves offset to 20, and the next page brings it to 40.
                        if (this.offset == 0) {
                            UserPreferences.getInstance(ApplicationBase.getUserInfo().getUserid()).saveParam("KEY_FAMILYLIST_TYPE_" + this.type, json);
                            this.items.clear();
                        }
                        this.items.addAll(familyListTitlebean.getFamily_list());
                        this.adapter.notifyDataSetChanged();
                        if (!fromCache) {
                            this.offset += 20;
                        }
                    }
                    // The placeholder is added only for the follow tab when nothing is listed; a
                    // later first page that has families clears it.
                    if (this.items.size() == 0 && TYPE_FOLLOW.equals(this.type)) {
                        this.items.add(new FamilyListForRoomListEmptyBinder.EmptyItem());
                        this.adapter.notifyDataSetChanged();
                    }
                    if (!fromCache) {
                        syncMyFamily(familyListTitlebean);
                    }
                    // The recommend popup appears once: the stored flag is set to 1 before
                    // showing, so later responses skip it.
                    if (familyListTitlebean.getPopo_info() != null && getContext() != null && !"1".equals(SharedPrefHelper.getInstance().getString("common_key_show_family_recommend", "0"))) {
                        SharedPrefHelper.getInstance().putString("common_key_show_family_recommend", "1");
                        CustomFamilyRecommendDialog dialog = new CustomFamilyRecommendDialog(getContext());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setRecommendBean(familyListTitlebean.getPopo_info());
                        dialog.show();
                    }
                }
                // The location hint is re-evaluated after every response with errno 0.
                checkLocationPermission();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Static accessors that let code holding an instance reach its offset, request, loading
     * dialog, presenter and host context.
     */
    public static int updateOffset(FamilyListFrameLayout familyListFrameLayout, int offset) {
        familyListFrameLayout.offset = offset;
        return offset;
    }

    public static void loadFamilyList(FamilyListFrameLayout familyListFrameLayout) {
        familyListFrameLayout.requestFamilyList();
    }

    public static void showLoadingOf(FamilyListFrameLayout familyListFrameLayout) {
        familyListFrameLayout.showLoading();
    }

    public static FamilyPresenter presenterOf(FamilyListFrameLayout familyListFrameLayout) {
        return familyListFrameLayout.presenter;
    }

    public static Context hostContextOf(FamilyListFrameLayout familyListFrameLayout) {
        return familyListFrameLayout.hostContext;
    }
}
