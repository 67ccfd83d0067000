/*
 * Serializable base for network response beans. It carries an optional CommonDialogButton for a
 * common dialog and a string flag about a check dialog. Each is reachable as a public field or
 * through its getter and setter.
 */
package com.obdario.model.net;

import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;

import java.io.Serializable;

/**
 * <p><b>描述：</b>网络请求返回结果的基础类,实现序列化接口
 */
public class NetWorkResultBean implements Serializable {

    /**
     * Key strings that name two kinds of dialog. Nothing inside this class reads them.
     */
    public static final String COMMON_ALERT = "common_alert";     //通用弹窗标识
    public static final String NOBILITY_ALERT = "nobility_alert"; //贵族弹窗标识

    public CommonDialogButton common_alert;
    public String isCheckDialog;

    public CommonDialogButton getCommon_alert() {
        return common_alert;
    }

    public String getIsCheckDialog() {
        return isCheckDialog;
    }

    public void setCommon_alert(CommonDialogButton common_alert) {
        this.common_alert = common_alert;
    }

    public void setIsCheckDialog(String isCheckDialog) {
        this.isCheckDialog = isCheckDialog;
    }
}
