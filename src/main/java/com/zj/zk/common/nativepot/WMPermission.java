package com.zj.zk.common.nativepot;

public class WMPermission {

    public Object permissionValue;
    public Object description;
    public Object title;
}
