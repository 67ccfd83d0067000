/*
 * Pairs two count strings with a list of LiveRedPacket entries, with no accessors.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

public class InvitedEntity implements Serializable {

    public String moneynum;//累计获得红包金额(讯币)（数字+点号+两位小数）
    public String usernum;//已成功邀请人数（数字）
    public List<LiveRedPacket> data;
}
