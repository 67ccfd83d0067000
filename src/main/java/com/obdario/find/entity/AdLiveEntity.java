/*
 * Plain data holder for a record of act_ strings, such as id, type, image, link, end time and
 * colours. It also holds a list of AdLiveItem rows, each with a user id, a nickname and two
 * numbers with their colours. toString prints the record and, through the list's own toString,
 * every row.
 */
package com.obdario.find.entity;

import java.io.Serializable;
import java.util.List;

public class AdLiveEntity implements Serializable {

    public String act_id;
    public String act_type;
    public String act_img;
    public String act_url;
    public String act_endtime;
    public String act_timecolor;
    public String act_lasttime_timecolor;
    public String position;
    /**
     * May be null, in which case toString prints "null" for it instead of throwing.
     */
    public List<AdLiveItem> act_list;

    @Override
    public String toString() {
        return "AdLiveEntity{" +
                "act_id='" + act_id + '\'' +
                ", act_type='" + act_type + '\'' +
                ", act_img='" + act_img + '\'' +
                ", act_url='" + act_url + '\'' +
                ", act_endtime='" + act_endtime + '\'' +
                ", act_timecolor='" + act_timecolor + '\'' +
                ", act_lasttime_timecolor='" + act_lasttime_timecolor + '\'' +
                ", position='" + position + '\'' +
                ", act_list=" + act_list +
                '}';
    }

    /**
     * An inner class, not a static one. Each AdLiveItem keeps a hidden reference to the
     * AdLiveEntity it was created from and needs one to be constructed. Serializing an item
     * therefore also writes its enclosing entity.
     */
    public class AdLiveItem implements Serializable{
        public String userid;
        public String nickname;
        public String nickname_color;
        /**
         * num1 and num2 are strings, so any arithmetic on them needs parsing first.
         */
        public String num1;
        public String num1_color;
        public String num2;
        public String num2_color;

        @Override
        public String toString() {
            return "AdLiveItem{" +
                    "userid='" + userid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", nickname_color='" + nickname_color + '\'' +
                    ", num1='" + num1 + '\'' +
                    ", num1_color='" + num1_color + '\'' +
                    ", num2='" + num2 + '\'' +
                    ", num2_color='" + num2_color + '\'' +
                    '}';
        }
    }
}
