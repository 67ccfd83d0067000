/*
 * Builds a bottom-anchored dialog with two horizontal rows of items, a share row and an operation
 * row, each backed by a KXQUserInfoOperationAdapter over a list field the dialog owns. The
 * constructor inflates and wires everything. Callers then fill the rows through setShareList and
 * setOperationList, register a DialogCallback, and may call showShareInfo to add a title, an
 * optional subtitle and reward text read from stored JSON. Tapping an item in either row dismisses
 * the dialog and then passes the tapped bean to the callback.
 */
package com.obdario.nearby.view.dialog;

import com.misadex.PrefsUtils;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.AppConfig;
import com.misadex.DensityUtils;
import lib.app.event.callback.DialogCallback;
import com.misadex.StringUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.adapter.KXQUserInfoOperationAdapter;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoOperationDialog extends BaseDialog {

    /**
     * Receives the tapped bean. It may stay null, in which case taps only dismiss the dialog.
     */
    public DialogCallback listener;

    public RecyclerView shareRecycler;
    public RecyclerView operationRecycler;

    public LinearLayout shareTitleLayout;
    public TextView shareTitleView, shareContentView;

    public KXQUserInfoOperationAdapter shareAdapter;
    public KXQUserInfoOperationAdapter operationAdapter;

    public View dividerLine;

    /**
     * Holds what was last passed to setSelectable. initView reads it during construction, while it
     * still holds the default false, so later changes must go through setSelectable.
     */
    public boolean selectable;

    /**
     * These two lists are handed to the adapters at construction. The setters refill them in place
     * rather than replacing them, so the adapters keep working with the same list objects.
     */
    public List<KXQUserInfoOperationBean> shareList = new ArrayList<>();
    public List<KXQUserInfoOperationBean> operationList = new ArrayList<>();

    public UserInfoOperationDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    /**
     * Runs initView during construction, so every view, adapter and click listener exists before a
     * caller can reach the setters.
     */
    public UserInfoOperationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        // mWindow comes from BaseDialog. When it is null the window styling is skipped, but the
        // content is still built.
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
            mWindow.setWindowAnimations(R.style.half_ad_animate_dialog);
            mWindow.setGravity(Gravity.BOTTOM);
        }

        contentView = LayoutInflater.from(mContext).inflate(R.layout.kxq_dialog_user_info_operation, null);
        // Width is fixed to the screen width stored in ApplicationBase, and height wraps the two
        // rows.
        setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        shareRecycler = contentView.findViewById(R.id.share_rv);
        operationRecycler = contentView.findViewById(R.id.operation_rv);
        dividerLine = contentView.findViewById(R.id.line);
        shareTitleLayout = contentView.findViewById(R.id.share_title_layout);
        shareTitleView = contentView.findViewById(R.id.tv_share_title);
        shareContentView = contentView.findViewById(R.id.tv_share_content);

        shareRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        operationRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        shareAdapter = new KXQUserInfoOperationAdapter(R.layout.kxq_adapter_user_info_operation, shareList);
        operationAdapter = new KXQUserInfoOperationAdapter(R.layout.kxq_adapter_user_info_operation, operationList);

        // The operation adapter gets this gravity only when AppConfig reports enabled; otherwise
        // it keeps the adapter's own default.
        if (AppConfig.getInstance().isEnabled()) {
            operationAdapter.setGravity(49);
        }

        shareAdapter.setSelectable(selectable);

        shareRecycler.setAdapter(shareAdapter);
        operationRecycler.setAdapter(operationAdapter);

        // dismiss runs before the callback, so the listener is notified after the dialog closes.
        // The callback code is always 0, and both rows put the bean under the same key, so the
        // listener cannot tell the rows apart by key.
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (listener != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("key_user_info_operation_type", adapter.getData().get(position));
                    listener.onCallback(0, map);
                }
            }
        });

        // Same sequence as the share row: dismiss, then callback code 0 with the tapped bean taken
        // from operationList.
        operationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (listener != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("key_user_info_operation_type", adapter.getData().get(position));
                    listener.onCallback(0, map);
                }
            }
        });

    }

    public View getDividerLine() {
        return dividerLine;
    }

    /**
     * Stores the flag and, if the share adapter already exists, passes it on and redraws all share
     * items.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        if (shareAdapter != null) {
            shareAdapter.setSelectable(selectable);
            shareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置列表数据
     */
    public void setShareList(List<KXQUserInfoOperationBean> list) {
        // A null list is ignored and leaves the current items. An empty list clears the row but
        // still makes it visible.
        if (list == null || shareAdapter == null) {
            return;
        }
        shareList.clear();
        shareList.addAll(list);
        // The share adapter is given an explicit item count equal to the refilled list size; for
        // example, three beans give a count of 3.
        shareAdapter.setItemCount(shareList.size());
        shareAdapter.notifyDataSetChanged();
        shareRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * 设置列表数据
     */
    public void setOperationList(List<KXQUserInfoOperationBean> list) {
        // Follows the same null rule as setShareList: a null list is ignored, and an empty one
        // clears the row and shows it.
        if (list == null || operationAdapter == null) {
            return;
        }
        operationList.clear();
        operationList.addAll(list);
        operationAdapter.notifyDataSetChanged();
        operationRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * 设置点击回调
     */
    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * Looks up the object stored under sendType inside the JSON kept in preferences under
     * "share_dialog", and reads its title, content and reward_desc strings. If the stored text is
     * not valid JSON or a key is missing, the JSONException is swallowed and the title layout
     * keeps its previous visibility. If only a later key is missing, the title text may already
     * have been set.
     */
    public void showShareInfo(String sendType) {
        if (shareTitleLayout != null) {
            try {
                JSONObject object = new JSONObject(PrefsUtils.getString("share_dialog", ""));
                shareTitleView.setText(object.getJSONObject(sendType).getString("title"));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareTitleView.getLayoutParams();
                String content = object.getJSONObject(sendType).getString("content");
                // With a subtitle, the title gets a 12 dp top margin and no bottom margin. Without
                // one, the subtitle is hidden and the title gets 18 dp above and 4 dp below. Both
                // cases use 18 sp text.
                if (StringUtils.isNotEmpty(content)) {
                    shareContentView.setVisibility(View.VISIBLE);
                    shareContentView.setText(content);
                    shareTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    layoutParams.topMargin = DensityUtils.dp2px(shareTitleView.getContext(), 12);
                    layoutParams.bottomMargin = 0;
                } else {
                    shareContentView.setVisibility(View.GONE);
                    shareTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    layoutParams.topMargin = DensityUtils.dp2px(shareTitleView.getContext(), 18);
                    layoutParams.bottomMargin = DensityUtils.dp2px(shareTitleView.getContext(), 4);
                }
                shareTitleView.setLayoutParams(layoutParams);
                String rewardDesc = object.getJSONObject(sendType).getString("reward_desc");
                // The reward text goes to the share adapter and all share items redraw. The title
                // block is shown only after every lookup above has succeeded.
                shareAdapter.setRewardDesc(rewardDesc);
                shareAdapter.notifyDataSetChanged();
                shareTitleLayout.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
            }
        }
    }
}
