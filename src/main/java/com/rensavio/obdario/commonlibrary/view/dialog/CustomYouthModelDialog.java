/*
 * Shows a fixed notice dialog with an icon, a title and two tappable text actions, sized to the
 * screen width minus 60 dp. onCreate attaches the inflated layout, then initViews makes this
 * dialog the click handler for five views. onClick routes each tap by view id. Both text actions
 * call the listener with a null item, so the listener tells them apart by the view's id or by
 * getClickedId.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.ItemBinder;

import com.rensavio.obdario.commonlibrary.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CustomYouthModelDialog extends BaseDialog {

    public View contentView;
    public RelativeLayout rootLayout, contentLayout;
    public ImageView iconView;
    public TextView titleView, knowView, youthModelView;

    public ItemBinder.OnItemClickListener itemClickListener;


    /**
     * Id of the last view tapped, recorded for every click, including the background. It is 0
     * until the first click.
     */
    public int clickedId;

    public CustomYouthModelDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.dialogContext = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.common_youth_model_dialog, null);
    }

    /**
     * Must follow setContentView in onCreate, since findViewById searches the attached content.
     */
    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        iconView.setOnClickListener(this);

        contentLayout = (RelativeLayout) findViewById(R.id.rel_content);
        // Giving the content area its own listener makes it consume taps, so only taps on the
        // surrounding root reach the dismiss branch.
        contentLayout.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rel_root);
        rootLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        knowView = (TextView) findViewById(R.id.tv_know);
        knowView.setOnClickListener(this);

        youthModelView = (TextView) findViewById(R.id.tv_youth_model);
        youthModelView.setOnClickListener(this);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be switched back on in the next line.
        youthModelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        youthModelView.getPaint().setAntiAlias(true);
    }

    public void setItems(ArrayList<ListDialogBinder.ListDialogBean> items) {

    }

    public void setItemClickListener(ItemBinder.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public int getClickedId() {
        return clickedId;
    }

    /**
     * 功能描述:item 点击事件回调
     */
    public interface ItemClickListener<T> {
        void OnItemClick(View view, T item);
    }

    public int calculateWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        clickedId = v.getId();
        // The two text actions only notify the listener; neither closes the dialog itself.
        if (v.getId() == R.id.tv_youth_model) {
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(v, null);
            }
        } else if (v.getId() == R.id.tv_know) {
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(v, null);
            }
        } else if (v.getId() == R.id.rel_root) {
            // A tap outside the content area closes the dialog.
            dismiss();
        } else if (v.getId() == R.id.rel_content) {

        } else if (v.getId() == R.id.iv_icon) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(contentView, new ViewGroup.LayoutParams(calculateWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        initViews();
        initExtras();
    }

    private void initExtras() {

    }
}
