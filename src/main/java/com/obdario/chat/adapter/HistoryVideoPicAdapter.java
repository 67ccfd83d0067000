/*
 * Shows a history list with three row types: a month title (0), a block of media (1) and a spacer
 * (2). Each media row hosts its own 4-column grid, driven by a fresh HistoryVideoPicChildAdapter
 * on every bind. Clicks in any child grid are forwarded to the shared childClickListener. Span
 * setup for the outer list is applied through RecyclerViewUtils when the adapter and each holder
 * attach.
 */
package com.obdario.chat.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.common.entity.HistoryVideoPicModel;
import com.obdario.control.init.ApplicationBase;
import com.misadex.RecyclerViewUtils;
import com.misadex.CheckListener;
import com.misadex.DensityUtils;

import java.util.List;

public class HistoryVideoPicAdapter extends BaseMultiItemQuickAdapter<HistoryVideoPicModel, BaseViewHolder> {

    /**
     * 2 dp converted to pixels once in the constructor. Each grid cell gets half on the left and
     * half on the right, so two neighbouring cells are a full itemSpacing apart.
     */
    public int itemSpacing;

    public CheckListener childClickListener;
    public void setChildClickListener(CheckListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public HistoryVideoPicAdapter(List<HistoryVideoPicModel> data) {
        super(data);
        addItemType( 0, R.layout.adapter_history_video_pic_title); // 标题
        addItemType( 1, R.layout.adapter_history_video_pic_item); // 图片/视频列表
        addItemType( 2, R.layout.adapter_history_video_pic_space); // 间隔
        itemSpacing = DensityUtils.dip2px(ApplicationBase.instance, 2);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HistoryVideoPicModel item) {
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.title_time, item.getMoth());
        } else if (helper.getItemViewType() == 1) {

            // A new child adapter is built on every bind, so a recycled row drops the previous
            // month's adapter and click listener.
            HistoryVideoPicChildAdapter adapter = new HistoryVideoPicChildAdapter(R.layout.adapter_history_video_pic_child_item, item.getMessageList());

            RecyclerView childRv = helper.getView(R.id.childRv);
            // Without this check, each rebind of a recycled row would stack another decoration and
            // the gaps would grow.
            if (childRv.getItemDecorationCount() == 0) {
                childRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int childAdapterPosition = parent.getChildLayoutPosition(view);

                        outRect.left = itemSpacing / 2;
                        outRect.right = itemSpacing / 2;

                        // With 4 columns, layout positions 0–3 form the first row, so only later
                        // rows get top spacing. For example, position 4 (the first cell of the
                        // second row) gets itemSpacing on top, and position 3 gets none.
                        if (childAdapterPosition > 3) {
                            outRect.top = itemSpacing;
                        }

                        outRect.bottom = 0;
                    }
                });
            }

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (childClickListener != null) {
                        // The position is the index within this month's message list, not within
                        // the outer list.
                        childClickListener.onItemChanged(0, adapter.getData().get(position), view, position);
                    }
                }
            });

            // The layout manager is also replaced on each bind, before the new adapter is bound to
            // the child list.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            childRv.setLayoutManager(layoutManager);
            adapter.bindToRecyclerView(childRv);
        }
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerViewUtils.applyGridSpanLookup(recyclerView, this, 0);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerViewUtils.setFullSpan2(holder, this, 0);
    }
}
