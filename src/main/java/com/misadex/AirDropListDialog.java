/*
 * Shows a bottom-anchored dialog in which the user picks one airdrop gift tier, one gender
 * condition and one duration, then hands the choices to a listener as a CallAirDropRequest.
 * onCreate sets the inflated layout, builds the three lists and their adapters in initViews,
 * parses any cached list JSON in loadAirDropList and renders it with updateViews. A successful
 * AirDropListTask result later replaces the cache and renders again. The three ArrayLists are
 * shared with their adapters and refilled in place. Each item click leaves only the clicked item
 * checked in its list, and the submit handler reads the checked flags back out of those same
 * lists.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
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
     * Inflated in the constructor with no parent, so onCreate supplies the layout params (screen
     * width by wrap-content) when it sets it as the dialog content.
     */
    public View                    contentView;
    public AirDropDialogGiftAdapter giftAdapter;
    public AirDropDialogTimeAdapter timeAdapter;
    public AirDropDialogGenderAdapter   genderAdapter;
    public RecyclerView            giftRecycler;
    public RecyclerView            genderRecycler;
    public RecyclerView            timeRecycler;
    public TextView                titleView;
    public TextView                genderTipsView;
    public ImageView               helpIcon;
    public TextView                submitButton;
    /**
     * Most recent list data, from the cache or the network; stays null until one of them provides
     * it, and both click handlers skip their work while it is null.
     */
    public AirDropListBean         airDropListBean;
    /**
     * These three lists are created once in initViews and handed to their adapters, so updateViews
     * clears and refills them instead of replacing them, and the adapters and the submit handler
     * keep reading the same objects.
     */
    public ArrayList<AirDropListBean.AirDropListData> airDropList;
    public ArrayList<AirDropListBean.GenderLimitBean> genderLimitList;
    public ArrayList<AirDropListBean.TimeSetBean>     timeSetList;
    /**
     * May stay null, in which case a submit click builds the request and discards it.
     */
    public OnSubmitClickListener submitListener;
    /**
     * roomId and source are copied into each request at submit time, so they must be set before
     * the user submits; unset values are passed as null.
     */
    public String                roomId;
    public String                source;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public interface OnSubmitClickListener {
        void onSubmit(CallAirDropRequest request);
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        submitListener = listener;
    }

    /**
     * The window comes from BaseDialog; when present it is made transparent, given the dialog's
     * animation style and pinned to the bottom edge.
     */
    public AirDropListDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_airdrop_list, null);
    }

    /**
     * Renders airDropListBean into the views and lists. It needs initViews to have run, since it
     * dereferences the views, adapters and lists without null checks, and it returns without
     * changes when no data is loaded yet.
     */
    public final void updateViews() {
        if (airDropListBean == null) {
            return;
        }
        titleView.setText(airDropListBean.getTitle());
        genderTipsView.setText("参与条件");
        submitButton.setText(airDropListBean.getButton_text());

        // Cleared even when the new data has no gift entries, so an empty response empties the
        // list rather than keeping the old rows.
        airDropList.clear();
        if (ObjectUtils.isNotEmpty(airDropListBean.getAirdrop_list())) {
            for (AirDropListBean.AirDropListData bean : airDropListBean.getAirdrop_list()) {
                // Only the exact string "1" marks an entry as preselected; null or any other value
                // leaves it unchecked.
                bean.setChecked("1".equals(bean.getIs_checked()));
                airDropList.add(bean);
            }
        }
        giftAdapter.setPriceIcon(airDropListBean.getGold_icon());
        giftAdapter.notifyDataSetChanged();

        genderLimitList.clear();
        if (ObjectUtils.isNotEmpty(airDropListBean.getGender_limit())) {
            genderLimitList.addAll(airDropListBean.getGender_limit());
            // The first gender option is preselected; index 0 is safe because the list was just
            // checked to be non-empty. Other entries keep whatever checked state they already
            // carry.
            genderLimitList.get(0).setChecked(true);
        }
        genderAdapter.notifyDataSetChanged();

        // The label and the option row are hidden together when the data offers no gender options.
        if (ObjectUtils.isEmpty(genderLimitList)) {
            genderTipsView.setVisibility(View.GONE);
            genderRecycler.setVisibility(View.GONE);
        }else {
            genderTipsView.setVisibility(View.VISIBLE);
            genderRecycler.setVisibility(View.VISIBLE);
        }

        timeSetList.clear();
        if(ObjectUtils.isNotEmpty(airDropListBean.getTime_set())){
            timeSetList.addAll(airDropListBean.getTime_set());
            // Same preselection as gender: with time options [a, b, c], a starts checked.
            timeSetList.get(0).setChecked(true);
        }
        timeAdapter.notifyDataSetChanged();

        // Only the recycler is toggled here; this method has no separate label for the time
        // section.
        if(ObjectUtils.isEmpty(timeSetList)){
            timeRecycler.setVisibility(View.GONE);
        }else {
            timeRecycler.setVisibility(View.VISIBLE);
        }
    }


    /**
     * True only when a context exists, its Activity is neither finishing nor destroyed, and the
     * dialog is still showing. The context is cast to Activity, so a non-Activity context raises
     * ClassCastException here.
     */
    public final boolean isContextValid(){
        if (context == null) {
            return false;
        }
        if (((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
            return false;
        }
        return isShowing();
    }

    /**
     * Loads in two steps: the cached JSON is parsed synchronously so the following updateViews in
     * onCreate can render it at once, then AirDropListTask is started for fresh data.
     */
    public final void loadAirDropList(){
        String cacheStr = CacheManager.getInstance().getString("KEY_GET_AIRDROP_LIST_DATA");
        if (StringUtils2.isNotEmpty(cacheStr)) {
            String       countryCodejosnStr = cacheStr;
            GsonParser metrySaxHelper     = new GsonParser();
            airDropListBean = metrySaxHelper.fromJson(countryCodejosnStr, AirDropListBean.class);
        }

        new AirDropListTask(new ResultCallback7<AirDropListResult>() {
            @Override
            public void onSuccess(AirDropListResult airDropListResult) {

                // Results that arrive after the dialog closed or the Activity ended are discarded
                // without being cached or rendered.
                if(isContextValid()){

                AirDropListBean data = airDropListResult.getData();
                if (data != null) {
                    // The fresh data is written back under the same key read above, so the next
                    // dialog opens with it.
                    CacheManager.getInstance().putString("KEY_GET_AIRDROP_LIST_DATA", new GsonParser().toJson(data));
                    airDropListBean = data;
                    updateViews();
                }
            }}

            // On failure nothing changes, so the dialog keeps showing the cached data, or nothing
            // if there was none.
            @Override
            public void onFailure(ApiError error) {

            }
        }).execute();
    }

    @Override
    public void dismiss() {
        if (context == null) {
            return;
        }
        if (((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    /**
     * Binds the views and creates the three lists and adapters; onCreate calls it before
     * loadAirDropList and updateViews, which rely on these fields.
     */
    public final void initViews() {
        giftRecycler = (RecyclerView) contentView.findViewById(R.id.rv_gift);
        genderRecycler = (RecyclerView) contentView.findViewById(R.id.rv_gender);
        timeRecycler = (RecyclerView) contentView.findViewById(R.id.rv_time);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        genderTipsView = (TextView) contentView.findViewById(R.id.tv_gender_tips);
        submitButton = (TextView) contentView.findViewById(R.id.btn_submit);
        helpIcon = (ImageView) contentView.findViewById(R.id.iv_help);

        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (airDropListBean != null) {
                    BeautyConfigLoader.handleUrl(airDropListBean.getDec_url(), context);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(airDropListBean ==null){
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Each field takes the value of the checked item in its list; if none is checked
                // the field is left unset, and if several are checked the last in list order wins.
                // For example, gift entries whose is_checked values are "1", "0", "1" put the
                // third entry's level in the request until the user taps a tier.
                CallAirDropRequest request = new CallAirDropRequest();
                request.setSource(source);
                request.setRoomid(roomId);

                // 遍历礼物列表
                for (AirDropListBean.AirDropListData bean : airDropList) {
                    if (bean.isChecked()) {
                        request.setLevel(bean.getLevel());
                    }
                }

                // 遍历性别限制列表
                for (AirDropListBean.GenderLimitBean bean : genderLimitList) {
                    if (bean.isChecked()) {
                        request.setGender_limit(bean.getValue());
                    }
                }

                // 遍历时间设置列表
                for (AirDropListBean.TimeSetBean bean : timeSetList) {
                    if (bean.isChecked()) {
                        request.setTime_set(bean.getValue());
                    }
                }

                if (submitListener != null) {
                    submitListener.onSubmit(request);
                }
            }
        });

        airDropList = new ArrayList<AirDropListBean.AirDropListData>();
        // 初始化 giftAdapter
        giftAdapter = new AirDropDialogGiftAdapter(airDropList);
        // Single selection: clicking position 1 of three items leaves the flags false, true,
        // false, then the whole list is redrawn.
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 仅选中被点击的项
            for (int i = 0; i < airDropList.size(); i++) {
                airDropList.get(i).setChecked(i == position);
            }
            // 刷新RecyclerView
            giftAdapter.notifyDataSetChanged();
        });
        giftRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Vertical gift list whose item decoration is given 8dp converted to pixels.
        giftRecycler.addItemDecoration(CommItemDecoration.createVertical(context, 0, DensityUtils.dp2px(ApplicationBase.instance,8)));
        giftRecycler.setAdapter(giftAdapter);

        genderLimitList = new ArrayList<AirDropListBean.GenderLimitBean>();
        // 初始化 genderAdapter
        genderAdapter = new AirDropDialogGenderAdapter(genderLimitList);
        genderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 仅选中被点击的项
            for (int i = 0; i < genderLimitList.size(); i++) {
                genderLimitList.get(i).setChecked(i == position);
            }
            // 刷新RecyclerView
            genderAdapter.notifyDataSetChanged();
        });

        // Gender and time options scroll horizontally and use the same single-selection click rule
        // as the gift list.
        genderRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        genderRecycler.setAdapter(genderAdapter);


        timeSetList = new ArrayList<AirDropListBean.TimeSetBean>();
        timeAdapter = new AirDropDialogTimeAdapter(timeSetList);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 仅选中被点击的项
            for (int i = 0; i < timeSetList.size(); i++) {
                timeSetList.get(i).setChecked(i == position);
            }
            // 刷新RecyclerView
            timeAdapter.notifyDataSetChanged();
        });
        timeRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        timeRecycler.setAdapter(timeAdapter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the full screen width from ApplicationBase, height wraps the content.
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        // Order matters: loadAirDropList fills airDropListBean from the cache and the updateViews
        // call right after renders that cached copy; a network success calls updateViews again.
        loadAirDropList();
        updateViews();
    }
}
