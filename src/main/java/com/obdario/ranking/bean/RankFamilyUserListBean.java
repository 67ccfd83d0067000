package com.obdario.ranking.bean;

import com.obdario.ranking.entity.RankFamilyUser;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * A family leaderboard page as the ranking list answers it.
 */
public class RankFamilyUserListBean extends BaseBean {
    /**
     * Public and unset by default, so data may be null rather than empty; check it before
     * iterating.
     */
    public List<RankFamilyUser> data;
}
