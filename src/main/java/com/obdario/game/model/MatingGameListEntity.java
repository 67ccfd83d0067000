package com.obdario.game.model;

/**
 * A game of the matching-game list: its order (sort), name, subtitle, icon and background.
 */
public class MatingGameListEntity {
    /**
     * Only getters: the fields are filled when the answer is parsed. sort is the server's list
     * order.
     */
    private int sort;
    private String name;
    private String subtitle;
    private String icon;
    private String bg_url;

    public int getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getBg_url() {
        return bg_url;
    }
}
