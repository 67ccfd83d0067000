/*
 * Shows a modal list of ListDialogBean rows under an optional HTML title, sized to the screen
 * width minus 60 dp. The constructor only inflates the layout. onCreate attaches it, binds the
 * views, hooks a MultiTypeAdapter to the shared items list and applies the message. Callers set
 * the message, items and listener before the dialog is created. Tapping a row passes it to the
 * listener and closes the dialog.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.StringUtils;
import android.text.Html;
import com.misadex.ItemBinder;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@SuppressLint("NewApi")
public class CustomObdarioListDialogs extends BaseDialog {

    public View contentView;
    public TextView titleView;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * The adapter is built on this list, so it is only ever cleared and refilled. Assigning a new
     * list would leave the adapter showing the old rows.
     */
    public ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
    public String message;
    public View dividerView;
    public ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> itemClickListener;
    public Context context;

    public CustomObdarioListDialogs(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

            contentView = LayoutInflater.from(context).inflate(R.layout.common_list_dialog, null);

    }


    private int calculateWidth() {

        // For example, on a 1080-pixel-wide screen where dpToPx(60) returns 180, the dialog is 900
        // pixels wide.
        return getScreenWidth() - dpToPx(60);

    }

    private void updateTitle() {
        // A null or empty message hides both the title and its divider.
        if (StringUtils.isEmpty(message)) {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
        // The message is parsed as HTML, with null passed through nonNull first, so tags in it are
        // rendered.
        titleView.setText(Html.fromHtml(StringUtils.nonNull(message)));
    }

    /**
     * Must run after setContentView in onCreate, because findViewById searches the attached
     * content.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        dividerView = findViewById(R.id.layout_divider);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        adapter = new MultiTypeAdapter(items);
        ItemBinder binder = new ListDialogBinder();
        //noinspection unchecked
        binder.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean model) {
                // Null models are not passed on, but the dialog still closes on every tap.
                if (itemClickListener != null && model != null) {
                    itemClickListener.OnItemClick(view, model);
                }
                dismiss();
            }
        });

        CommonDividerItemDecoration ditem = new CommonDividerItemDecoration(context, OrientationHelper.VERTICAL);
        Drawable h = ContextCompat.getDrawable(context, R.drawable.common_divider_new);
        // Separators are added only when the divider drawable resolves.
        if (h != null) {
            ditem.setDrawable(h);
            recyclerView.addItemDecoration(ditem);
        }
        adapter.register(ListDialogBinder.ListDialogBean.class, binder);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新数据
     */
    public void replaceItems(List<ListDialogBinder.ListDialogBean> items) {
        // Unlike setItems, this refreshes the adapter, so use it to change rows once the dialog
        // has been created. Before onCreate the adapter is null and only the list changes.
        this.items.clear();
        this.items.addAll(items);
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(contentView, new ViewGroup.LayoutParams(calculateWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        initViews();
        // The title is applied only here, so calling setMessage after creation leaves the shown
        // title unchanged.
        updateTitle();
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(List<ListDialogBinder.ListDialogBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setItemClickListener(ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 更新item
     */
    public void updateItem(int index, ListDialogBinder.ListDialogBean tbean) {
        if (null != tbean) {
            try {
                // If the index is outside the list, the exception is caught and nothing is
                // refreshed.
                items.set(index, tbean);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 根据Name更新item
     */
    public void updateItemByName(String name, ListDialogBinder.ListDialogBean tbean){
        if (null != tbean && StringUtils.isNotEmpty(name)) {
            try {
                // Every row whose name matches is replaced, not just the first one.
                for (int i = 0; i < items.size(); i++) {
                    ListDialogBinder.ListDialogBean temp = items.get(i);
                    if (name.equals(temp.getName())) {
                        items.set(i, tbean);
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

}
