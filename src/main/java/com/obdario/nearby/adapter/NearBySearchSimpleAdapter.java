/*
 * Binds simple search options: each row has a title and two option views. Type 1 rows act as a
 * two-way toggle, styling whichever option matches the entity's current name as selected. Type 2
 * rows just show the first two option names. Taps on either option are reported through the
 * adapter's child-click listener rather than handled here.
 */
package com.obdario.nearby.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misadex.ListUtils;
import com.makx.liv.R;
import com.obdario.nearby.entity.SearchParameterEntity;

public class NearBySearchSimpleAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity, BaseViewHolder> {
    @Override
    public void convert(@NonNull BaseViewHolder helper, SearchParameterEntity item) {
        helper.setText(R.id.textTitle, item.getTitle());
        // Registering both ids on every row lets the adapter's OnItemChildClickListener tell left
        // taps from right taps.
        helper.addOnClickListener(R.id.selectLeft);
        helper.addOnClickListener(R.id.selectRight);
        switch (item.getItemType()) {
            case 1:
                TextView selectLeft = helper.getView(R.id.selectLeft);
                TextView selectRight = helper.getView(R.id.selectRight);
                // Type 1 rows require at least two options and a non-null current name.
                selectLeft.setText(item.getOptions().get(0).getName());
                selectRight.setText(item.getOptions().get(1).getName());

                //当前选中哪个
                String selected = item.getName();
                // Anything not equal to the first option selects the right one. For example, name
                // "B" with options "A" and "B" selects the right, and so does a name that matches
                // neither.
                if (selected.equals(item.getOptions().get(0).getName())) {
                    applySelectedStyle(selectLeft);
                    applyUnselectedStyle(selectRight);
                } else {
                    applySelectedStyle(selectRight);
                    applyUnselectedStyle(selectLeft);
                }
                break;
            case 2:
                // Rows with fewer than two options keep whatever text the views already had.
                if (ListUtils.isNotEmpty(item.getOptions()) && item.getOptions().size() > 1) {
                    String selectedLeft = item.getOptions().get(0).getName();
                    String selectedRight = item.getOptions().get(1).getName();
                    helper.setText(R.id.selectLeft, "" + selectedLeft);
                    helper.setText(R.id.selectRight, selectedRight);
                }
                break;
        }
    }

    public final void applySelectedStyle(TextView textView) {
        textView.setTextColor(Color.parseColor("#8b4cf6"));
        // Setting the selected state lets state-list backgrounds change along with the purple
        // text.
        textView.setSelected(true);
    }

    public final void applyUnselectedStyle(TextView textView) {
        textView.setTextColor(Color.parseColor("#343434"));
        textView.setSelected(false);
    }

    /**
     * Starts with no data; no item types are registered in this class.
     */
    protected NearBySearchSimpleAdapter() {
        super(null);
    }
}
