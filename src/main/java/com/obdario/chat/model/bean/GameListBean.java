package com.obdario.chat.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The in-chat game list (game:/get_game_list.php).
 */
public class GameListBean implements Serializable {

    public static class GameListBeanData implements Serializable {

        public static class GameListItem implements Serializable {
        }
    }
}
