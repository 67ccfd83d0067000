/*
 * Maps the reply of the in-chat game list request: BaseBean supplies the inherited envelope
 * fields, data holds a wrapper, and the wrapper holds the list of games. Each level is a
 * Serializable bean with plain accessors.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The in-chat game list (game:/get_game_list.php): the reply envelope with the games.
 */
public class GameListBean extends BaseBean implements Serializable {
    /**
     * data stays null until set, so readers must check it before reaching game_list.
     */
    public GameListBeanData data;

    public GameListBeanData getData() {
        return data;
    }

    public void setData(GameListBeanData data) {
        this.data = data;
    }

    /**
     * A separate wrapper class keeps the list one level below data, matching a reply in which data
     * is an object holding game_list rather than the list itself.
     */
    public static class GameListBeanData implements Serializable {
        public List<GameListItem> game_list;

        /**
         * The list is returned as the same reference; it may be null or empty when there are no
         * games.
         */
        public List<GameListItem> getGame_list() {
            return game_list;
        }

        public void setGame_list(List<GameListItem> game_list) {
            this.game_list = game_list;
        }

        /** One game: its id (sent when tapped), name and icon. */
        public static class GameListItem implements Serializable {
            /**
             * id, name and icon are all strings; nothing here checks that an id is present or
             * unique across the list.
             */
            public String id;
            public String name;
            public String icon;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
