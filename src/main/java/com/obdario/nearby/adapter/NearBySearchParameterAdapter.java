/*
 * Shows search filter parameters as a multi-type list of section titles, name/value rows and a
 * bottom spacer.
 */
package com.obdario.nearby.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.List;

public class NearBySearchParameterAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity, BaseViewHolder> {

    public NearBySearchParameterAdapter(List<SearchParameterEntity> data) {
        super(data);
        // Each entity's item type must be 1, 2 or 3 to match one of these layouts.
        addItemType(1, R.layout.ms_item_search_title);
        addItemType(2, R.layout.ms_item_search_pamerater);
        addItemType(3, R.layout.ms_item_search_bottom_space);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchParameterEntity item) {
        // Only parameter rows (type 2) are bound with data; title and spacer rows are shown as
        // inflated.
        switch (helper.getItemViewType()){
            case 2:
                TextView textViewValue = helper.getView(R.id.textViewValue);
                helper.setText(R.id.textViewName,item.getTitle());
                // The "不限" (no limit) value is shown in light grey to mark an unset filter; any
                // chosen value is shown in black.
                if ("不限".equals(item.getName())) {
                    textViewValue.setTextColor(Color.parseColor("#B2B2B2"));
                } else {
                    textViewValue.setTextColor(Color.parseColor("#000000"));
                }
                textViewValue.setText(item.getName());
                break;
        }
    }
}
