/*
 * Bottom-anchored dialog offering two horizontal rows of user-info actions, a share row and an
 * operation row, plus an optional share header filled from stored JSON. The constructor builds the
 * views and adapters. Callers then fill the rows with setShareItems and setOperationItems, may
 * call bindShareInfo, and register a ResultListener4. Tapping an item in either row dismisses the
 * dialog and reports the tapped bean to that listener.
 */
package com.misadex;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.adapter.KXQUserInfoOperationAdapter;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoOperationDialog extends BaseDialog {
    public RecyclerView shareRecycler;
    public RecyclerView operationRecycler;
    public LinearLayout shareContainer;
    public TextView shareTitleView;
    public TextView shareContentView;
    public View divider;

    public KXQUserInfoOperationAdapter shareAdapter;
    public KXQUserInfoOperationAdapter operationAdapter;
    /**
     * These list objects go to the adapters once in initViews; the setters clear and refill them
     * rather than assigning new lists, so the same objects the adapters were given are updated.
     */
    public List<KXQUserInfoOperationBean> shareItems = new ArrayList<>();
    public List<KXQUserInfoOperationBean> operationItems = new ArrayList<>();

    /**
     * initViews runs from the constructor while this is still false, so the share adapter's title
     * flag is set to false there.
     */
    public boolean showReward;

    public ResultListener4 operationListener;

    public UserInfoOperationDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public UserInfoOperationDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    public View getDivider() {
        return divider;
    }

    /**
     * Runs once from the constructor, so every field it assigns is ready before any setter;
     * window, context and contentView come from the superclass and must already be set by its
     * constructor.
     */
    public final void initViews(Context context) {
        // Without a window the background, animation and bottom gravity are skipped, but the
        // content is still inflated and set.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }

        contentView = LayoutInflater.from(this.context).inflate(R.layout.kxq_dialog_user_info_operation, null);
        // The content spans the stored full screen width and wraps its height.
        setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        shareRecycler = contentView.findViewById(R.id.share_rv);
        operationRecycler = contentView.findViewById(R.id.operation_rv);
        divider = contentView.findViewById(R.id.line);
        shareContainer = contentView.findViewById(R.id.share_title_layout);
        shareTitleView = contentView.findViewById(R.id.tv_share_title);
        shareContentView = contentView.findViewById(R.id.tv_share_content);

        shareRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        operationRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        shareAdapter = new KXQUserInfoOperationAdapter(R.layout.kxq_adapter_user_info_operation, shareItems);
        operationAdapter = new KXQUserInfoOperationAdapter(R.layout.kxq_adapter_user_info_operation, operationItems);
        // With large fonts on, operation items align to the top centre.
        if (FontScaleManager.getInstance().isFontLarge()) {
            operationAdapter.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        }
        shareAdapter.setTitleVisible(showReward);
        shareRecycler.setAdapter(shareAdapter);
        operationRecycler.setAdapter(operationAdapter);

        // Both rows act alike: the dialog closes first, then, if a listener is set, the tapped
        // bean is sent under "key_user_info_operation_type" with result code 0, so the receiver
        // tells the rows apart only by the bean.
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfoOperationDialog.this.dismiss();
                if (operationListener != null) {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("key_user_info_operation_type", adapter.getData().get(position));
                    operationListener.onResult(0, result);
                }
            }
        });

        operationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfoOperationDialog.this.dismiss();
                if (operationListener != null) {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("key_user_info_operation_type", adapter.getData().get(position));
                    operationListener.onResult(0, result);
                }
            }
        });

    }


    public void setOperationListener(ResultListener4 listener) {
        this.operationListener = listener;
    }

    /**
     * A null list, or a call before the adapter exists, changes nothing; an empty list clears the
     * row but still makes it visible.
     */
    public void setOperationItems(List<KXQUserInfoOperationBean> items) {
        if (items != null && operationAdapter != null) {
            operationItems.clear();
            operationItems.addAll(items);
            operationAdapter.notifyDataSetChanged();
            operationRecycler.setVisibility(View.VISIBLE);
        }
    }

    public void setShareItems(List<KXQUserInfoOperationBean> items) {
        if (items != null && shareAdapter != null) {
            shareItems.clear();
            shareItems.addAll(items);
            // The span count follows the item count, so four share items give four spans.
            shareAdapter.setSpanCount(shareItems.size());
            shareAdapter.notifyDataSetChanged();
            shareRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * title names an entry of the JSON object stored under "share_dialog"; that entry needs title,
     * content and reward_desc strings.
     */
    public void bindShareInfo(String title) {
        if (shareContainer != null) {
            // Any JSONException, from an empty or unparsable stored value or a missing key, is
            // swallowed. Steps done before the failing read stay applied: a missing reward_desc
            // leaves the new title and margins in place, but the header is not made visible.
            try {
                JSONObject jsonObject = new JSONObject(PrefsUtils.getString("share_dialog", ""));
                shareTitleView.setText(jsonObject.getJSONObject(title).getString("title"));
                // The cast requires the title view's parent in the inflated layout to be a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareTitleView.getLayoutParams();
                String content = jsonObject.getJSONObject(title).getString("content");
                // With content, the title gets 12 dp above and none below; without it, the content
                // view is removed and the title gets 18 dp above and 4 dp below. The text size is
                // 18 sp either way.
                if (StringUtils2.isNotEmpty(content)){
                    shareContentView.setVisibility(View.VISIBLE);
                    shareContentView.setText(content);
                    shareTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    layoutParams.topMargin = DeviceUtils2.dpToPx(shareTitleView.getContext(), 12);
                    layoutParams.bottomMargin = 0;
                }else {
                    shareContentView.setVisibility(View.GONE);
                    shareTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    layoutParams.topMargin = DeviceUtils2.dpToPx(shareTitleView.getContext(), 18);
                    layoutParams.bottomMargin = DeviceUtils2.dpToPx(shareTitleView.getContext(), 4);
                }
                shareTitleView.setLayoutParams(layoutParams);
                String rewardDesc = jsonObject.getJSONObject(title).getString("reward_desc");
                // The reward text goes to the share adapter, which is then refreshed before the
                // header is shown.
                shareAdapter.setRewardDesc(rewardDesc);
                shareAdapter.notifyDataSetChanged();
                shareContainer.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
            }
        }
    }
}
