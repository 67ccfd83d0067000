/*
 * Dialog offering recommended families: a title, a message, a three-column grid of families and an
 * apply button. setRecommendBean, setRecommendVisible and setConfirmMode are only read by
 * bindData, which runs from onCreate, so they must be set before the dialog is first shown. The
 * close button just dismisses. In confirm mode, apply passes the button tag to dialogListener as
 * action 0. Otherwise apply requests to join every listed family through the module service
 * resolved via ARouter in the constructor. Both apply paths then dismiss.
 */
package com.obdario.family.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misadex.StringUtils;
import com.misadex.ListUtils;

import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.family.adapter.binder.CommonFamilyRecommendBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 自定义确认加入家族推荐弹窗
 *
 */
@SuppressLint("NewApi")
public class CustomFamilyRecommendDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Controls whether ll_recommend is shown, applied once in bindData.
     */
    public boolean recommendVisible = true;
    /**
     * Switches apply from joining families to reporting back through dialogListener, and also
     * makes the dialog non-cancelable.
     */
    public boolean confirmMode = false;
    public TextView titleView;
    public TextView tipsView;
    public TextView applyButton;
    public ImageView closeButton;
    public LinearLayout recommendLayout;
    public View contentView;
    public RecyclerView recyclerView;
    /**
     * Same list instance the MultiTypeAdapter is built on, so adding to it and notifying refreshes
     * the grid.
     */
    public List<CommonFamilyRecommendBean.CommonFamilyRecommendDataBean> familyList = new ArrayList<>();
    public CommonFamilyRecommendBean recommendBean;
    public IObdarioModuleSeivice moduleService;
    public MultiTypeAdapter adapter;

    public CustomFamilyRecommendDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // window is the field inherited from BaseDialog; the transparent background replaces the
        // default dialog background.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Outside taps are ignored, so the dialog closes only through its buttons, or the back key
        // unless confirm mode is on.
        setCanceledOnTouchOutside(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.common_family_recommend_dialog, null);

        moduleService = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the screen width minus dp2px(60) and height wraps the content.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        // Must follow initView, because it writes into the views and adapter created there.
        bindData();
    }

    private void initView() {
        recommendLayout = (LinearLayout) contentView.findViewById(R.id.ll_recommend);
        recyclerView = (RecyclerView) contentView.findViewById(com.makx.liv.R.id.recyclerView);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        tipsView = (TextView) contentView.findViewById(com.makx.liv.R.id.tv_tips);
        closeButton = (ImageView) contentView.findViewById(com.makx.liv.R.id.iv_close);
        closeButton.setOnClickListener(this);
        applyButton = (TextView) contentView.findViewById(R.id.tv_apply);
        applyButton.setOnClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(familyList);
        // Only CommonFamilyRecommendDataBean items are registered, so familyList may hold only
        // that type.
        adapter.register(CommonFamilyRecommendBean.CommonFamilyRecommendDataBean.class, new CommonFamilyRecommendBinder());
        recyclerView.setAdapter(adapter);
    }

    private void bindData() {
        if (recommendBean != null) {
            if (ListUtils.isNotEmpty(recommendBean.getFamily_list())) {
                familyList.addAll(recommendBean.getFamily_list());
                adapter.notifyDataSetChanged();
            }

            titleView.setText(StringUtils.nullToEmpty(recommendBean.getTitle()));
            tipsView.setText(StringUtils.nullToEmpty(recommendBean.getMessage()));
            if (recommendVisible) {
                recommendLayout.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
            }
            if (applyButton != null) {
                // The tag is read back in onClick and forwarded to dialogListener in confirm mode.
                applyButton.setTag(recommendBean.getButton_tag());
                // The server-supplied button text is used only in confirm mode; otherwise the
                // layout's own text stays.
                if (confirmMode) {
                    applyButton.setText(recommendBean.getButton_text());
                }
            }
        }
    }

    public void setConfirmMode(boolean confirmMode) {
        this.confirmMode = confirmMode;
        // Turning confirm mode off does not call setCancelable(true) again.
        if (confirmMode) {
            setCancelable(false);
        }
    }

    public void setRecommendBean(CommonFamilyRecommendBean recommendBean) {
        this.recommendBean = recommendBean;
    }

    public void setRecommendVisible(boolean recommendVisible) {
        this.recommendVisible = recommendVisible;
    }

    public int getDialogWidth() {
        return getScreenWidth() - dp2px(60);
    }

    @Override
    public void onClick(View v) {
        // BaseDialog's own click handling runs before this dialog's.
        super.onClick(v);
        if (v.getId() == com.makx.liv.R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_apply) {
            if (confirmMode) {
                if (dialogListener != null) {
                    dialogListener.onDialogAction(0, v.getTag());
                }
            } else {
                if (recommendBean != null && ListUtils.isNotEmpty(recommendBean.getFamily_list())) {
                    for (CommonFamilyRecommendBean.CommonFamilyRecommendDataBean bean : recommendBean.getFamily_list()) {
                        // One join request per listed family, with a null id sent as "" and an
                        // empty third argument.
                        moduleService.applyJoinFamily(context, StringUtils.nullToEmpty(bean.getId()), "");
                    }
                }
            }
            // Reached after either apply branch, even when no listener is set or the list is
            // empty.
            dismiss();
        }
    }

    public void setListDialogBeans(ArrayList<ListDialogBinder.ListDialogBean> listDialogBeans) {
    }
}
