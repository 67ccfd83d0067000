/*
 * Extends BaseBean with a list of avatar strings and a DialogButton payload, both held in public
 * fields that the getters and setters also read and write.
 */
package com.obdario.game.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;

import java.util.List;

public class GameJoinBean extends BaseBean {

    public List<String> avatar_list;
    public DialogButton data;

    public List<String> getAvatar_list() {
        return avatar_list;
    }

    public DialogButton getData() {
        return data;
    }

    public void setAvatar_list(List<String> avatar_list) {
        this.avatar_list = avatar_list;
    }

    public void setData(DialogButton data) {
        this.data = data;
    }
}
