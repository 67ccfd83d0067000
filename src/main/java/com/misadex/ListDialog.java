/*
 * Shows a titled list of ListDialogBinder.ListDialogBean rows in a dialog and reports a tapped row
 * to the caller's listener before dismissing. Title, items and listener are set before show.
 * onCreate then sets the inflated content view, wires the views and adapter in initViews and
 * applies the title in refreshTitle, in that order. The MultiTypeAdapter wraps the items list
 * itself, so the update methods change that list in place and notify the adapter.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述：通用列表类弹窗
 */
@SuppressLint("NewApi")
public class ListDialog extends BaseDialog {

    public String title;                                                                   //标题
    /**
     * The adapter holds this very list, so the list is only cleared and refilled, never
     * reassigned.
     */
    public ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>();           //数据
    public  ListDialogBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> itemClickListener;
    public TextView titleView;
    public View dividerView;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public Context mContext;
    public View contentView;

    public ListDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated without a parent at construction; onCreate attaches it with the computed width.
        contentView = LayoutInflater.from(context).inflate(R.layout.common_list_dialog, null);
    }

    /**
     * 设置Title
     */
    public void setDialogTitle(String title) {
        this.title = title;
    }


    /**
     * 设置Items
     */
    public void setItems(List<ListDialogBinder.ListDialogBean> items) {
        // This does not notify the adapter, so once the dialog is shown, replaceItems is the call
        // that also refreshes the rows.
        this.items.clear();
        this.items.addAll(items);
    }

    public void replaceItems(List<ListDialogBinder.ListDialogBean> items){
        this.items.clear();
        this.items.addAll(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItem(int position, ListDialogBinder.ListDialogBean item) {
        if (item != null) {
            try {
                // An out-of-range position throws and is swallowed, leaving the list unchanged.
                // Before onCreate the adapter is null, so the item is stored but the refresh
                // attempt fails silently.
                items.set(position, item);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    public void updateItemByName(String name, ListDialogBinder.ListDialogBean item) {
        if (item != null && StringUtils2.isNotEmpty(name)) {
            try {
                for (int i = 0; i < items.size(); i++) {
                    // Every row with this name is replaced, not just the first; with no match the
                    // list stays the same but the adapter is still notified.
                    if (name.equals(items.get(i).getName())) {
                        items.set(i, item);
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    /** setItems under the name the chat room screen calls. */
    public void setList(List<ListDialogBinder.ListDialogBean> items) {
        setItems(items);
    }

    /** updateItemByName under the name the chat room screen calls. */
    public void replaceItem(String name, ListDialogBinder.ListDialogBean item) {
        updateItemByName(name, item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The width is the screen width less 60 dp: on a 1080 px screen where 60 dp is 180 px,
        // that gives 900 px. The height wraps the content.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth13(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        refreshTitle();
    }

    /**
     * 获取Dialog宽度
     */
    public final int getDialogWidth13() {
        return getScreenWidth() - dpToPx(60);
    }

    /**
     * 刷新Title
     */
    public final void refreshTitle() {
        // A blank title hides both the title text and its divider. titleView must already be set
        // by initViews, and a title set after showing needs this call again to appear.
        if (StringUtils2.isBlank(title)) {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
        titleView.setText(TextFormatter.format(title));
    }

    /**
     * 初始化布局
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_title);
        dividerView = findViewById(R.id.layout_divider);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new MultiTypeAdapter(items);
        ListDialogBinder listDialogBinder = new ListDialogBinder();
        listDialogBinder.setOnItemClickListener(new ListDialogBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View v, ListDialogBinder.ListDialogBean item) {
                // A null item is not forwarded, yet the dialog still dismisses on every click.
                if (itemClickListener != null && item != null){
                    itemClickListener.OnItemClick(v, item);
                }
                dismiss();
            }
        });

        CommonDividerItemDecoration dividerItemDecoration = new CommonDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.common_divider_new);
        // The divider is added only when the drawable resolves; otherwise the rows have no
        // separators.
        if (drawable!=null) {
            dividerItemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        // The bean class is registered before setAdapter so the first layout pass can find its
        // binder.
        adapter.register(ListDialogBinder.ListDialogBean.class, listDialogBinder);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置点击事件
     *
     * @param itemClickListener 点击事件
     */
    public void setOnItemClickListener(ListDialogBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
