/*
 * One permission a download ad's app asks for: value, title, description.
 */
package com.zj.zk.common.nativepot;

public class WMPermission {

    public String permissionValue;
    public String description;
    public String title;
}
