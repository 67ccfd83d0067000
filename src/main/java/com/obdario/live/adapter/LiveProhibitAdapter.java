/*
 * Renders each LiveProhibitEntity as one list row with two text views, and the entity's type
 * decides which of the two shows the remark.
 */
package com.obdario.live.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.live.entity.LiveProhibitEntity;

import java.util.List;

public class LiveProhibitAdapter extends BaseQuickAdapter<LiveProhibitEntity, BaseViewHolder> {

    public LiveProhibitAdapter(int layoutResId, @Nullable List<LiveProhibitEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveProhibitEntity item) {
        TextView textView = helper.getView(R.id.text);
        TextView textOtherView = helper.getView(com.makx.liv.R.id.textOther);
        // Type 1 puts the remark in textOther and hides text, and any other type uses text
        // instead. Both visibilities are set on every bind because BaseQuickAdapter reuses
        // holders, so a reused row would otherwise keep the previous item's layout.
        if(1 == item.getType()){
            textOtherView.setText(item.getRemark());
            textOtherView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }else{
            textView.setText(item.getRemark());
            textOtherView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
