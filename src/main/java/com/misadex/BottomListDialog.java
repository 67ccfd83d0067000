/*
 * Shows a dialog anchored to the bottom of the screen, with a RecyclerView of ListDialogBean rows
 * and a cancel button. The constructor inflates the layout and sets the window attributes. Views
 * are looked up and the adapter is wired only in onCreate, after setContentView, so initViews
 * relies on that order. The items list is handed to the MultiTypeAdapter by reference, so setItems
 * changes the same list the adapter reads. Tapping a row gives its bean to the listener set
 * through setOnItemClickListener and then dismisses the dialog; cancel only dismisses.
 */
package com.misadex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class BottomListDialog extends BaseDialog {

    public Context                          context;
    public View                             cancelDivider;
    public TextView                         cancelButton;
    public RecyclerView                     recyclerView;
    public MultiTypeAdapter                 adapter;
    /**
     * The same list object is kept for the dialog's lifetime because the adapter is built on it.
     * setItems refills it instead of replacing it.
     */
    public ArrayList                        items = new ArrayList<>();
    public ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> itemClickListener;
    public View                             contentView;

    public BottomListDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // Inflated without a parent; its size comes from the LayoutParams passed to setContentView
        // in onCreate.
        contentView = LayoutInflater.from(context).inflate(R.layout.common_bottom_dialog, null);
        // Runs in the constructor, so the gravity and size are set before the dialog is first
        // shown.
        initWindow();
    }

    /**
     * Depends on setContentView having run; before that, these findViewById calls have no inflated
     * views to search.
     */
    public final void initViews() {
        cancelDivider = this.findViewById(R.id.cancel_divider);
        cancelButton = (TextView) this.findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);
        ListDialogBinder bean = new ListDialogBinder();
        bean.setBottomStyle(true);
        bean.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean listDialogBean) {
                // A null bean or an unset listener skips the callback, but the dialog is still
                // dismissed.
                if (itemClickListener != null && listDialogBean != null) {
                    itemClickListener.OnItemClick(view,listDialogBean);
                }
                BottomListDialog.this.dismiss();
            }
        });
        // 设置分割线
        CommonDividerItemDecoration dividerItemDecoration = new CommonDividerItemDecoration(context, 1);
        Drawable divider = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.common_divider);
        // If the drawable cannot be loaded, no decoration is added at all, so the rows appear
        // without dividers.
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        // Only ListDialogBean has a binder registered, so the list is meant to hold that type
        // alone.
        adapter.register(ListDialogBinder.ListDialogBean.class, bean);
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomListDialog.this.dismiss();
            }
        });
    }

    public void setItems(List<ListDialogBinder.ListDialogBean> list) {
        // Refills the shared list in place. Nothing here notifies the adapter, so calling this
        // after the rows are displayed does not refresh them by itself. A null list makes addAll
        // throw NullPointerException.
        this.items.clear();
        this.items.addAll(list);
    }

    public void initWindow() {
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity, full width and wrapped height. The transparent background leaves only
        // the layout's own drawing visible.
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setWindowParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is taken from getScreenWidth instead of MATCH_PARENT. initViews must follow
        // this call.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
    }

    public void setOnItemClickListener(ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> listener) {
        // The click handler reads this field at click time, so the listener can be set before or
        // after the dialog is shown.
        this.itemClickListener = listener;
    }
}
