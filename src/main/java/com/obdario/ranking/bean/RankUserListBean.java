package com.obdario.ranking.bean;

import com.obdario.ranking.entity.RankingUser;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * A leaderboard page as the ranking list answers it.
 */
public class RankUserListBean extends BaseBean {
    /**
     * Public and unset by default, so data may be null rather than an empty list.
     */
    public List<RankingUser> data;
}
