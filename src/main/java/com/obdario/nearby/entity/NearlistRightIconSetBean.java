package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * The right-hand icon set the start-up config gives for the nearby list and the live rooms
 * (nearlist_right_icon_set / living_room_right_icon_set): the icon, its card-page form, the link it
 * opens and the ranking background.
 */
public class NearlistRightIconSetBean implements Serializable {
    /**
     * There are only getters, so values come in through the public fields; any of the four may be
     * null when the config leaves it out.
     */
    public String icon_url;
    public String icon_card_url;
    public String icon_tag;
    public String rank_bg_url;

    public String getIcon_url() {
        return icon_url;
    }

    public String getIcon_card_url() {
        return icon_card_url;
    }

    public String getIcon_tag() {
        return icon_tag;
    }

    public String getRank_bg_url() {
        return rank_bg_url;
    }
}
