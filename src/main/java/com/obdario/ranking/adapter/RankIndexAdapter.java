/*
 * Binds RankingListType items through BaseQuickAdapter with layout id 0 and a convert that sets no
 * views. Its protected constructor limits creation to subclasses or this package.
 */
package com.obdario.ranking.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.ranking.entity.RankingListType;

/**
 * 功能说明：排行榜主界面
 */
public class RankIndexAdapter extends BaseQuickAdapter<RankingListType, BaseViewHolder> {

    protected RankIndexAdapter() {
        super(0);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RankingListType item) {

    }
}
