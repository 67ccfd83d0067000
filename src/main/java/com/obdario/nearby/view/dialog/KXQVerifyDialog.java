/*
 * Shows a centered dialog with a title, a description, a three-column image grid and two buttons,
 * all filled from a VerifyBean. onCreate sizes the inflated content, binds the views, then copies
 * the bean into them. fillData runs only from onCreate, so setVerifyBean has to be called before
 * the dialog is first created. Each button carries its ButtonBean as a view tag. Clicking a button
 * routes to that bean's tag through Router and then closes the dialog.
 */
package com.obdario.nearby.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misadex.Router;
import com.misadex.StringUtils;
import com.misadex.ListUtils;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.nearby.adapter.binder.VerifyBinder;
import com.obdario.nearby.entity.VerifyBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class KXQVerifyDialog extends BaseDialog {
    public View contentView;
    public RecyclerView verifyRecyclerView;
    public TextView titleText;
    public TextView descText;
    public TextView cancelText;
    public TextView goText;
    public View goView;
    public MultiTypeAdapter adapter;
    public List imageList = new ArrayList();
    public IObdarioModuleSeivice obdarioService;
    public VerifyBean verifyBean;
    public DynamicClickListener dynamicClickListener;

    public KXQVerifyDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        obdarioService = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        // Inflated with no parent, so the width and height come from the LayoutParams passed to
        // setContentView in onCreate, not from the layout's root.
        contentView = LayoutInflater.from(context).inflate(R.layout.kxq_verify_dialog, null);
    }

    public void setVerifyBean(VerifyBean verifyBean) {
        this.verifyBean = verifyBean;
    }

    /**
     * With gravity CENTER this leaves a 30dp margin on each side. For example, a 1080px screen at
     * 3x density gives 1080 - 180 = 900px.
     */
    public int getDialogWidth() {
        return getScreenWidth() - dp2px(60);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Both buttons take this path. The dialog always dismisses, and it navigates first only
        // when fillData attached a ButtonBean tag.
        if (id == com.makx.liv.R.id.tv_cancel || id == R.id.view_go) {
            // 按钮上挂着的 ButtonBean 携带跳转标签
            if (v.getTag() instanceof VerifyBean.ButtonBean) {
                Router.navigate(((VerifyBean.ButtonBean)v.getTag()).getTag(), context);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The explicit width is needed because the view was inflated without a parent.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // initViews must run before fillData, since fillData writes into the views and into the
        // adapter created here.
        initViews();
        fillData();
    }

    private void initViews() {
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        descText = (TextView) contentView.findViewById(com.makx.liv.R.id.tv_desc);
        cancelText = (TextView) contentView.findViewById(com.makx.liv.R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        goView = contentView.findViewById(R.id.view_go);
        goView.setOnClickListener(this);
        goText = (TextView) contentView.findViewById(R.id.tv_go);
        verifyRecyclerView = contentView.findViewById(R.id.recyclerView_verify);
        // The adapter is backed by imageList itself, so fillData changes that list in place and
        // then notifies the adapter.
        adapter = new MultiTypeAdapter(imageList);
        adapter.register(VerifyBean.VerifyImgBean.class, new VerifyBinder());
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        verifyRecyclerView.setLayoutManager(layoutManager);
        verifyRecyclerView.setAdapter(adapter);
    }

    private void fillData() {
        // With no bean, the layout's default texts stay and the buttons get no tag, so a click
        // only dismisses.
        if (verifyBean == null)
            return;

        titleText.setText(StringUtils.nullToEmpty(verifyBean.getTitle()));
        descText.setText(StringUtils.nullToEmpty(verifyBean.getDesc()));
        imageList.clear();
        if (ListUtils.isNotEmpty(verifyBean.getImg())) {
            imageList.addAll(verifyBean.getImg());
            adapter.notifyDataSetChanged();
        }

        // Buttons are filled only when the list has at least two entries: index 0 goes to cancel
        // and index 1 to go. With a single entry neither button gets text or a tag, and entries
        // after the second are ignored.
        if (ListUtils.isNotEmpty(verifyBean.getButton()) && verifyBean.getButton().size() >= 2) {
            VerifyBean.ButtonBean cancelBean = verifyBean.getButton().get(0);
            if (cancelBean != null) {
                cancelText.setText(StringUtils.nullToEmpty(cancelBean.getText()));
                cancelText.setTag(cancelBean);
            }

            VerifyBean.ButtonBean goBean = verifyBean.getButton().get(1);
            if (goBean != null) {
                goText.setText(StringUtils.nullToEmpty(goBean.getText()));
                goView.setTag(goBean);
            }
        }
    }

    public void setDynamicClickListener(DynamicClickListener listener) {
        this.dynamicClickListener = listener;
    }

    public interface DynamicClickListener<T> {
        void OnDynamicClick(View view, T object);
    }
}
