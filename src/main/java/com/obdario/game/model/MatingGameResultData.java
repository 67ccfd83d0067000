/*
 * BaseBean wrapper whose DataBean holds a popup DialogButton, a bottom description, the game
 * entries the list adapter binds, and an interval time kept as a string.
 */
package com.obdario.game.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;
import java.util.List;

/**
 * 匹配页面返回的实体
 */
public class MatingGameResultData extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable {

        public DialogButton popup;
        public String bottom_desc;
        public List<MatingGameListEntity> game_list;
        public String interval_time;
    }

}
