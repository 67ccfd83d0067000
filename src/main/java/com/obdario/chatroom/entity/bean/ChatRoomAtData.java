/*
 * Serializable holder for the mention data on a room message: the mentioned ids kept together in
 * one string, plus a list of the matching person names.
 */
package com.obdario.chatroom.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Function: 房间消息@数据
 */
public class ChatRoomAtData implements Serializable {

    /**
     * ids 多个id
     */
    private String ids;

    /**
     * 人名列表
     */
    private List<String> names;

    public String getIds() {
        return ids;
    }

    public List<String> getNames() {
        return names;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
