/*
 * String constants naming message types, message fields and reply values, grouped by use, with
 * short notes on some. Code that matches against them depends on these exact lowercase values.
 */
package com.misadex;

public final class ImMsgTypes {

    public static String forbiddenMsg = "forbidden_msg";//禁言
    public static String unforbiddenMsg = "unforbidden_msg";//取消禁言

    public static String userinfoCard = "userinfo_card";//名片信息
    public static String updateInfo = "update_info";
    public static String roleEdit = "role_edit";

    public static String idolCard = "idol_card";
    public static String dolphinDialog = "dolphin_dialog";//海豚

    public static String roomType = "room_type";//房间类型
    public static String childUserid = "child_userid";

    public static String truth = "truth";
    public static String dare = "dare";

    public static String agree = "agree";
    public static String refuse = "refuse";
    public static String success = "success";
    public static String fail = "fail";

    public static String dolphin = "dolphin";
}
