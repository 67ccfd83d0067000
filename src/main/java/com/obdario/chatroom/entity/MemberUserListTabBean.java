/*
 * Serializable pair of a tab label and a tab type string, both null until set. Nothing here checks
 * the type value.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

/**
* 用户成员列表tab
*/
public class MemberUserListTabBean implements Serializable {

    public String tabname;
    public String tabtype;

    public String getTabname() {
        return tabname;
    }

    public void setTabname(String tabname) {
        this.tabname = tabname;
    }

    public String getTabtype() {
        return tabtype;
    }

    public void setTabtype(String tabtype) {
        this.tabtype = tabtype;
    }
}
