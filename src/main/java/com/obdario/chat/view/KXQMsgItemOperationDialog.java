/*
 * Bottom sheet that lists operations for a chat message, optionally headed by a nickname and an
 * avatar. A KXQMsgItemOperationAdapter renders dataList in a vertical RecyclerView, and setData
 * refills that same list and notifies the adapter. Tapping a row sends action 0 with the row
 * bean's menu id to the dialog listener and then dismisses the dialog.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.adapter.KXQMsgItemOperationAdapter;
import com.misadex.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import com.misadex.ImageLoaderManager;

public class KXQMsgItemOperationDialog extends BaseDialog {
    public RecyclerView operationRv;
    public KXQMsgItemOperationAdapter adapter;
    public LinearLayout titleLayout;
    /**
     * The adapter holds this exact list instance, so it must be changed in place and never
     * reassigned.
     */
    public List<ListDialogBinder.ListDialogBean> dataList = new ArrayList<>();
    public ImageView avatarIv;
    public TextView nickNameTv;

    public KXQMsgItemOperationDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public KXQMsgItemOperationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
            this.window.setWindowAnimations(R.style.half_ad_animate_dialog);
            this.window.setGravity(Gravity.BOTTOM);
        }
        View rootView = View.inflate(context, R.layout.kxq_dialog_msg_item_operation, null);
        // Width comes from the inherited getDialogWidth; height wraps the rows.
        setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        operationRv = rootView.findViewById(R.id.operation_rv);
        operationRv.setLayoutManager(new LinearLayoutManager(this.context));
        CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(this.context, LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.kxq_shape_msg_operation_div_line);
        // The divider is added only when the drawable resolves; otherwise the rows have no
        // divider.
        if (drawable != null) {
            decoration.setDrawable(drawable);
            operationRv.addItemDecoration(decoration);
        }
        operationRv.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that adapter changes do not alter its own size, so updates skip a
        // full relayout of the view.
        operationRv.setHasFixedSize(true);

        avatarIv = rootView.findViewById(R.id.avatar_iv);
        nickNameTv = rootView.findViewById(R.id.nickName_tv);

        adapter = new KXQMsgItemOperationAdapter(R.layout.kxq_adapter_msg_item_operation, dataList);
        adapter.bindToRecyclerView(operationRv);
        titleLayout = rootView.findViewById(R.id.title_layout);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener the tap does nothing and the dialog stays open.
                if (dialogListener != null) {
                    ListDialogBinder.ListDialogBean bean = (ListDialogBinder.ListDialogBean) adapter.getData().get(position);
                    dialogListener.onDialogAction(0, bean.getMenuId());
                    dismiss();
                }
            }
        });
    }

    public void setNickName(String nickName) {
        if (nickNameTv != null) {
            nickNameTv.setText(nickName);
        }
        if (titleLayout != null) {
            // The title row is shown on every call, even with a null or empty nickname.
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setAvatar(String avatar) {
        // A null or empty URL leaves the avatar with the visibility and image set by the layout.
        if (avatarIv != null && context != null && !TextUtils.isEmpty(avatar)) {
            avatarIv.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayImage(context, (Object) avatar, avatarIv);
        }
    }

    public void setData(ArrayList<ListDialogBinder.ListDialogBean> dataList) {
        // Because the list is cleared before copying, passing this.dataList itself leaves it
        // empty, and a null argument throws after the list is already cleared.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
