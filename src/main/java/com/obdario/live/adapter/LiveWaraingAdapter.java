/*
 * Renders each LiveWarnEntity as one list row, showing its text in one of two text views picked by
 * the entity's type.
 */
package com.obdario.live.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.live.entity.LiveWarnEntity;

import java.util.List;

public class LiveWaraingAdapter extends BaseQuickAdapter<LiveWarnEntity, BaseViewHolder> {

    public LiveWaraingAdapter(int layoutResId, @Nullable List<LiveWarnEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveWarnEntity item) {
        TextView textView = helper.getView(R.id.text);
        TextView textOtherView = helper.getView(com.makx.liv.R.id.textOther);
        // Type 1 shows textOther and every other type shows text. Each branch sets both views'
        // visibility, so a reused holder never keeps the other branch's state.
        if(1 == item.getType()){
            textOtherView.setText(item.getText());
            textOtherView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }else{
            textView.setText(item.getText());
            textOtherView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
