package com.obdario.ranking.bean;

import com.obdario.ranking.entity.RankFamilyUser;

import java.util.List;

/**
 * A family leaderboard page as the ranking list answers it.
 */
public class RankFamilyUserListBean {
    public List<RankFamilyUser> data;
}
