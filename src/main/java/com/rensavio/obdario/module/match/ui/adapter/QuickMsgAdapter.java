/*
 * Adapter that fills a single text view with each message's value. BaseMultiItemQuickAdapter picks
 * the layout from each item's type. It starts with no data (super(null)), and because the
 * constructor is protected, only code in this package or a subclass can create it.
 */
package com.rensavio.obdario.module.match.ui.adapter;

import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuickMsgAdapter extends BaseMultiItemQuickAdapter<MatchQuickMessageBean, BaseViewHolder> {

    protected QuickMsgAdapter() {
        super(null);
    }

    @Override
    public void convert(BaseViewHolder helper, final MatchQuickMessageBean item) {
        int itemViewType = helper.getItemViewType();
        // Types 1–4 all bind item.value the same way; any other type is left unbound.
        switch (itemViewType) {
            case 1:
                helper.setText(R.id.textView, item.value);
                break;
            case 2:
                helper.setText(R.id.textView, item.value);
                break;
            case 3:
                helper.setText(R.id.textView, item.value);
                break;
            case 4:
                helper.setText(R.id.textView, item.value);
                break;
            default:
                break;
        }
    }
}
