/*
 * Lists places by name and address so the user can choose a position.
 */
package com.obdario.dynamic.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.dynamic.entity.DynamicPositionEntity;

import java.util.List;

public class DynamicPositionSelectAdapter extends BaseQuickAdapter<DynamicPositionEntity,BaseViewHolder> {

    public DynamicPositionSelectAdapter(
            int layoutResId,
            @Nullable List<DynamicPositionEntity> data
    ) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicPositionEntity item) {
        // Only the name and address of each entry are shown; no click handling is set here.
        helper.setText(R.id.textViewName,item.getName());
        helper.setText(R.id.textViewAddress,item.getAddr());
    }
}
