package com.obdario.ranking.bean;

import com.obdario.ranking.entity.RankingUser;

/**
 * Event value ("rank_003") a ranking sub-page sends with its top user, so the index page's header
 * can show that user's picture for the board (parentType) and sub-board (type) in view.
 */
public class RankTypeMessageBean {
    /**
     * All three fields are public and start null until the sender fills them in.
     */
    public RankingUser rankingUser;
    public String type;
    public String parentType;
}
