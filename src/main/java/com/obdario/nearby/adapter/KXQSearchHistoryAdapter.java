/*
 * Binds a list of search-history strings. Each row shows its string in search_text_tv and
 * registers delete_iv as a child-click target, so taps on it reach the adapter's item-child click
 * listener.
 */
package com.obdario.nearby.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;

import java.util.List;

public class KXQSearchHistoryAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public KXQSearchHistoryAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.search_text_tv,item);
        helper.addOnClickListener(R.id.delete_iv);
    }
}
