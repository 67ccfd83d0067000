/*
 * Holds the current user's noble status: purchase ids, expiry, static and dynamic icons, a corner
 * badge image, name, payment modes, privilege count, product id, level and a list of NobleRight
 * entries. Every String defaults to "" and the rights list defaults to an empty ArrayList, so a
 * freshly built instance has no null fields.
 */
package com.obdario.more.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyNobleInfo implements Serializable{
    /**
     * appstore_buyid and product_id are kept as separate strings, so code must read the right one
     * for its purchase path.
     */
    public String appstore_buyid = "";
    public String expired = "";
    public String icon = "";
    public String icon_dynamic = "";

    //头像右上角标识
    public String img_entrance = "";
    public String name = "";
    public String pay_modes = "";
    /**
     * Kept as a String like level and expired. Code that needs a number must parse it and handle
     * "" when no value was set.
     */
    public String privilege_num = "";
    public String product_id = "";
    /**
     * Starts as an empty ArrayList, so loops over getRights_data() are fine on a new instance.
     * setRights_data(null), or a deserializer writing null, removes that guarantee.
     */
    public List<NobleRight> rights_data = new ArrayList<NobleRight>();
    public String level= "";

    public String getAppstore_buyid() {
        return appstore_buyid;
    }

    public void setAppstore_buyid(String appstore_buyid) {
        this.appstore_buyid = appstore_buyid;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_dynamic() {
        return icon_dynamic;
    }

    public void setIcon_dynamic(String icon_dynamic) {
        this.icon_dynamic = icon_dynamic;
    }

    public String getImg_entrance() {
        return img_entrance;
    }

    public void setImg_entrance(String img_entrance) {
        this.img_entrance = img_entrance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getPrivilege_num() {
        return privilege_num;
    }

    public void setPrivilege_num(String privilege_num) {
        this.privilege_num = privilege_num;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public List<NobleRight> getRights_data() {
        return rights_data;
    }

    public void setRights_data(List<NobleRight> rights_data) {
        this.rights_data = rights_data;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
