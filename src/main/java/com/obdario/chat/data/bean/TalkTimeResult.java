/*
 * Carries talk time and status as strings, together with a reminder and a DialogButton of prompt
 * text.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.model.bean.ChatRemindData;

public class TalkTimeResult extends BaseBean {
    public String talk_time;
    public String talk_status;// 聊天时长状态: 0:正常 1:不够 2:用完
    public ChatRemindData remind;
    public DialogButton data;// 话术

}
