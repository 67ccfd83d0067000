/*
 * A bottom-anchored dialog lets the user pick an airdrop gift level, a gender limit and a time
 * option, then hands the choices to a listener as a CallAirDropRequest. On creation it inflates
 * the layout, wires three single-choice lists, binds any cached list data and starts a fetch for
 * fresh data. When that data arrives while the dialog is still showing, it is cached and bound
 * again. Each list's ArrayList is shared with its adapter, so bindData refills it in place and
 * only notifies. Source, room id and listener are read when the confirm button is tapped, so they
 * must be set before then.
 */
package com.obdario.airdrop.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ApiTask;
import com.misadex.Router;
import com.misadex.CacheManager;
import com.rensavio.android.sdk.net.ErrorInfo;
import com.misadex.StringUtils;
import common.base.app.core.callback.ResultCallback;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.misadex.ClickUtils;
import com.misadex.DensityUtils;
import com.misadex.ListUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.airdrop.adapter.AirDropDialogGenderAdapter;
import com.obdario.airdrop.adapter.AirDropDialogGiftAdapter;
import com.obdario.airdrop.adapter.AirDropDialogTimeAdapter;
import com.obdario.airdrop.entity.AirDropListBean;
import com.obdario.airdrop.entity.AirDropListResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;

public class AirDropListDialog extends BaseDialog {

    /**
     * Receives the built request on confirm; when it is null, the confirm click builds the request
     * and drops it.
     */
    public AirDropRequestListener requestListener;
    public String roomId, source;

    /**
     * The list data last loaded, from the cache or the server; it is null until one of them
     * provides it, and while it is null the help icon and confirm button do nothing.
     */
    public AirDropListBean airDropListBean;

    /**
     * Inflated in the constructor without a parent; onCreate sets it as the content at full screen
     * width and wrap-content height.
     */
    public View contentView;
    public RecyclerView giftRecycler;
    public AirDropDialogGiftAdapter giftAdapter;
    /**
     * Backing list shared with giftAdapter; bindData clears and refills this same instance instead
     * of replacing it, so the adapter keeps seeing the current items.
     */
    public ArrayList<AirDropListBean.AirDropListData> giftList;

    public RecyclerView genderRecycler;
    public AirDropDialogGenderAdapter genderAdapter;
    public ArrayList<AirDropListBean.GenderLimitBean> genderList;

    public RecyclerView timeRecycler;
    public AirDropDialogTimeAdapter timeAdapter;
    public ArrayList<AirDropListBean.TimeSetBean> timeList;

    public TextView titleText, genderTipsText, confirmButton;
    public ImageView helpIcon;

    public AirDropListDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);

        this.context = context;
        // The window is configured only if the base dialog provides one: a transparent background
        // so the layout draws its own shape, the dialog's animation style, and bottom gravity.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_airdrop_list, null);
    }

    /**
     * Used to drop late network results: true only when the context is an Activity that is neither
     * finishing nor destroyed and this dialog is still showing. The casts require the context to
     * be an Activity.
     */
    private boolean isActivityAlive() {
        if (null == context){
            return false;
        }
        return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed() && isShowing();
    }

    private void initViews() {
        giftRecycler = contentView.findViewById(R.id.rv_gift);
        genderRecycler = contentView.findViewById(R.id.rv_gender);
        timeRecycler =  contentView.findViewById(R.id.rv_time);
        titleText = contentView.findViewById(R.id.tv_title);
        genderTipsText = contentView.findViewById(R.id.tv_gender_tips);
        confirmButton = contentView.findViewById(com.makx.liv.R.id.btn_submit);
        helpIcon = contentView.findViewById(R.id.iv_help);

        // Opens the description URL from the loaded data; quick repeat taps are dropped by the
        // fast-click check.
        helpIcon.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()){
                return;
            }

            if (null != airDropListBean) {
                Router.openUrl(airDropListBean.getDec_url(), context);
            }
        });

        // Builds the request from the current selections. Each list is scanned in full, so if
        // several items are checked the last one wins, and if none is checked that field is left
        // unset.
        confirmButton.setOnClickListener(view -> {
            if (null == airDropListBean){
                return;
            }
            if (ClickUtils.isFastClick()){
                return;
            }
            CallAirDropRequest request = new CallAirDropRequest();
            request.setSource(source);
            request.setRoomid(roomId);
            for (AirDropListBean.AirDropListData data : giftList){
                if (data.isChecked()){
                    request.setLevel(data.getLevel());
                }
            }
            for (AirDropListBean.GenderLimitBean data : genderList){
                if (data.isChecked()){
                    request.setGender_limit(data.getValue());
                }
            }
            for (AirDropListBean.TimeSetBean data : timeList){
                if (data.isChecked()){
                    request.setTime_set(data.getValue());
                }
            }
            if (null != requestListener){
                requestListener.onSubmit(request);
            }
        });

        giftList = new ArrayList<>();
        giftAdapter = new AirDropDialogGiftAdapter(giftList);
        // Single choice: tapping position 2 in a list of four sets checked to false, false, true,
        // false, then redraws the whole list.
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < giftList.size(); i ++){
                giftList.get(i).setChecked(i == position);
            }
            giftAdapter.notifyDataSetChanged();
        });
        giftRecycler.setLayoutManager(new LinearLayoutManager(context));
        giftRecycler.addItemDecoration(CommItemDecoration.createVertical(context, 0, DensityUtils.dp2px(ApplicationBase.appContext, 8)));
        giftRecycler.setAdapter(giftAdapter);

        genderList = new ArrayList<>();
        genderAdapter = new AirDropDialogGenderAdapter(genderList);
        genderAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < genderList.size(); i ++){
                genderList.get(i).setChecked(i == position);
            }
            genderAdapter.notifyDataSetChanged();
        });
        genderRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        genderRecycler.setAdapter(genderAdapter);

        timeList = new ArrayList<>();
        timeAdapter = new AirDropDialogTimeAdapter(timeList);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < timeList.size(); i ++){
                timeList.get(i).setChecked(i == position);
            }
            timeAdapter.notifyDataSetChanged();
        });
        timeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        timeRecycler.setAdapter(timeAdapter);
    }

    /**
     * Copies airDropListBean into the views and the three lists. It runs once from onCreate with
     * cached data and again after each successful fetch, and does nothing while no data has been
     * loaded.
     */
    private void bindData() {
        if (null == airDropListBean){
            return;
        }

        titleText.setText(airDropListBean.getTitle());
        genderTipsText.setText("参与条件");
        confirmButton.setText(airDropListBean.getButton_text());

        giftList.clear();
        if (ListUtils.isNotEmpty(airDropListBean.getAirdrop_list())){
            for (AirDropListBean.AirDropListData data : airDropListBean.getAirdrop_list()){
                // A gift is preselected only when its flag is the string "1"; any other value,
                // including null, leaves it unchecked.
                data.setChecked("1".equals(data.getIs_checked()));
                giftList.add(data);
            }
        }
        giftAdapter.setGoldIcon(airDropListBean.getGold_icon());
        giftAdapter.notifyDataSetChanged();

        genderList.clear();
        if (ListUtils.isNotEmpty(airDropListBean.getGender_limit())){
            genderList.addAll(airDropListBean.getGender_limit());
            // The first gender option is marked checked on every bind; the other items keep
            // whatever checked value they came with.
            genderList.get(0).setChecked(true);
        }
        genderAdapter.notifyDataSetChanged();

        // The heading and the list are both hidden when there are no gender options, and the
        // confirm request then carries no gender limit.
        if (ListUtils.isEmpty(genderList)){
            genderTipsText.setVisibility(View.GONE);
            genderRecycler.setVisibility(View.GONE);
        }else {
            genderTipsText.setVisibility(View.VISIBLE);
            genderRecycler.setVisibility(View.VISIBLE);
        }

        timeList.clear();
        if (ListUtils.isNotEmpty(airDropListBean.getTime_set())){
            timeList.addAll(airDropListBean.getTime_set());
            timeList.get(0).setChecked(true);
        }
        timeAdapter.notifyDataSetChanged();

        // For an empty time list only the recycler is hidden; this section has no separate heading
        // to toggle.
        if (ListUtils.isEmpty(timeList)){
            timeRecycler.setVisibility(View.GONE);
        }else {
            timeRecycler.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The cache read is synchronous, so the bindData call that follows in onCreate can show stored
     * data at once, before the asynchronous fetch returns. Fetch errors are ignored, leaving the
     * cached or empty view in place.
     */
    private void loadAirDropList(){
        // Show the cached list first, then refresh it from the server
        String airDropListStr = CacheManager.getInstance().getString("KEY_GET_AIRDROP_LIST_DATA");
        if (StringUtils.isNotEmpty(airDropListStr)) {
            airDropListBean = new GsonParse().fromJson(airDropListStr, AirDropListBean.class);
        }

        new ApiTask(new ResultCallback<AirDropListResult>() {
            @Override
            public void onSuccess(AirDropListResult result) {
                // Skips results that arrive after the dialog was dismissed or its Activity
                // finished.
                if (!isActivityAlive()) {
                    return;
                }
                AirDropListBean bean = result.getData();
                // Only a non-null payload replaces the cache and rebinds; a null one keeps what is
                // already shown.
                if (bean != null) {
                    CacheManager.getInstance().putString("KEY_GET_AIRDROP_LIST_DATA", new GsonParse().toJson(bean));
                    airDropListBean = bean;
                    bindData();
                }
            }
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
            @Override
            public void dobeforeAscTask() {

            }
        }).execute(new String[0]);
    }

    /**
     * super.dismiss is called only when a context exists and its Activity is neither finishing nor
     * destroyed; otherwise the call does nothing.
     */
    @Override
    public void dismiss() {
        if (null == context){
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (((Activity) context).isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    /**
     * The order matters: initViews creates the lists and adapters that bindData fills, and
     * loadAirDropList sets the cached bean that this first bindData shows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        initViews();
        loadAirDropList();
        bindData();
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRequestListener(AirDropRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Callback for the confirm button; it receives the request filled with the source, the room id
     * and the chosen values.
     */
    public interface AirDropRequestListener{
        void onSubmit(CallAirDropRequest request);
    }
}
