/*
 * Holds the app's Chinese interface strings, with English glosses beside them. Most getters check
 * LocaleTextProvider.appMode and, when it is 1, overwrite their field with shorter or reworded
 * text before returning it.
 */
package com.misadex;

public class StringResources2 {
    public String aboutText = "关于会会"; //About
    public String versionText = "会会版本号"; //Version
    public String rateText = "给会会评价"; //Evaluate
    public String secretaryText = "会会小秘书"; //Secretary
    public String reminderText = "会会提示您"; //Reminder
    public String idLabel = "会会号";   //ID
    public String diamondText = "会会钻石";  //Diamond
    public String answerCallText = "请打开会会接听";   //Receive Phone
    public String setPasswordText = "为您的会会账号设置一个登录密码";   //Set login password
    public String privilegeText = "会会特权"; //Privilege
    public String memberText = "会会会员"; //Member
    public String shareAppText = "分享会会"; //Share
    public String notificationText = "请打开系统通知，否则无法使用会会"; //Notifications
    public String welcomeText = "欢迎加入会会"; //Welcome ...
    public String grabbedText = "我刚刚在会会里抢到了";
    public String grabbedTotalText = "我在会会中一共抢到了";
    public String enterText = "进入会会"; //Enter
    /**
     * Both start empty, so their getters return "" unless appMode is 1.
     */
    public String friendTipsTitle = "";
    public String keepOnlineText = "";
    public String quietHoursText = "开启该功能后，手机在设置的时间段收到会会的任何消息都不会有声音和振动提醒。"; //Do not disturb description
    public String searchByIdText = "按ID搜索用户";  //Search by ID
    public String diamondDescription = "钻石是会会中流通使用的虚拟货币，可用于会会中的各种消费，比如不在WIFI网络下的通话资费等。"; //Diamond description
    public String serviceText = "如你有其他问题，请联系会会客服，QQ：12345678"; //Service
    public String recommendText = "推荐会会"; //Recommend
    public String notifyOffText = "关闭后会会不会给您发新消息通知";    //Message notifications off
    public String hideContentText = "关闭后，当收到会会消息时，通知提示将不显示消息内容"; //Hide message content in notifications
    public String shareExpText = "分享会会提升经验值";

    /**
     * Assigns the value the field already holds at construction, so appMode only matters here if
     * other code has changed idLabel.
     */
    public String getIdLabel() {
        if (LocaleTextProvider.appMode == 1) {
            idLabel = "会会号";
        }
        return idLabel;
    }

    /**
     * The assignment stays in the field: once a getter has run in mode 1, later calls return the
     * mode-1 text even if appMode changes.
     */
    public String getFriendTipsTitle() {
        if (LocaleTextProvider.appMode == 1)
            friendTipsTitle = "交友速成宝典：";

        return friendTipsTitle;
    }

    /**
     * In mode 1 the text says the item was grabbed in a live stream rather than in the app;
     * getGrabbedTotalText does the same for the total.
     */
    public String getGrabbedText() {
        if (LocaleTextProvider.appMode == 1)
            grabbedText = "我刚刚在直播里抢到了";
        return grabbedText;
    }

    public String getGrabbedTotalText() {
        if (LocaleTextProvider.appMode == 1)
            grabbedTotalText = "我在直播中一共抢到了";
        return grabbedTotalText;
    }

    public String getKeepOnlineText() {
        if (LocaleTextProvider.appMode == 1)
            keepOnlineText = "保持APP在线，不错过每一次缘分";
        return keepOnlineText;
    }

    public String getPrivilegeText() {
        if (LocaleTextProvider.appMode == 1)
            privilegeText = "特权";
        return privilegeText;
    }

    public String getSecretaryText() {
        if (LocaleTextProvider.appMode == 1)
            secretaryText = "小秘书";
        return secretaryText;
    }

    /** The name the system's own messages and red packets come under: the secretary. */
    public String getDefaultNickname() {
        // Delegates, so it inherits getSecretaryText's mode switch, including its overwrite of
        // secretaryText.
        return getSecretaryText();
    }

    /**
     * Has no appMode branch, so the version label keeps the app name in every mode.
     */
    public String getVersionText() {
        return versionText;
    }

    public String getShareExpText() {
        if (LocaleTextProvider.appMode == 1)
            shareExpText = "分享APP提升经验值";
        return shareExpText;
    }

    public String getMemberText() {
        if (LocaleTextProvider.appMode == 1)
            memberText = "会员";
        return memberText;
    }

    public String getWelcomeText() {
        if (LocaleTextProvider.appMode == 1)
            welcomeText = "欢迎加入";
        return welcomeText;
    }


}
