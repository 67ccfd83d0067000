/*
 * Love ranking page: swaps in a love adapter over the shared row list, keeping any adapter already
 * created, and inherits everything else from RankNormalFragment.
 */
package com.obdario.ranking.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.ranking.adapter.RankLoveUserListAdapter;

public class RankLoveFragment extends RankNormalFragment {
    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new RankLoveUserListAdapter(R.layout.rank_item_user_love, dataList);
        }
        return adapter;
    }
}
