package com.obdario.ranking.bean;

import com.obdario.ranking.entity.RankingUser;

import java.util.List;

/**
 * A leaderboard page as the ranking list answers it.
 */
public class RankUserListBean {
    public List<RankingUser> data;
}
