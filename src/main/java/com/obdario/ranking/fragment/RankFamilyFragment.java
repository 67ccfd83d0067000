/*
 * Family ranking page: rows use a family adapter over the shared list, and stopPlaying does
 * nothing because no playback exists.
 */
package com.obdario.ranking.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.ranking.adapter.RankFamilyUserListAdapter;

public class RankFamilyFragment extends BaseRankSubFragment {
    @Override
    public BaseQuickAdapter createAdapter() {
        // Returns any existing adapter so the shared dataList is wrapped only once.
        if (adapter == null) {
            adapter = new RankFamilyUserListAdapter(R.layout.rank_item_user_family, dataList);
        }
        return adapter;
    }

    @Override
    public void stopPlaying() {
        //NO-OP
    }
}
