/*
 * Describes one message record: its type, sender and receiver ids, host and domain, a group id, a
 * call id and a time string. The message body sits in a nested MsgcontentBean, which in turn can
 * carry a ConnectBean in its data field, so one history record can be three objects deep. The
 * class extends BaseBean, and this file only adds plain fields and accessors.
 */
package com.obdario.chat.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class HistoryMsgBean extends BaseBean {
    public String msgtype;
    public String from_host;
    public String time;
    public String fromid;
    public String domain;
    public String gid;
    public String toid;
    public String callid;
    /**
     * Stays null until set; code reading msgcontent.Message or msgcontent.data must check it
     * first.
     */
    public MsgcontentBean msgcontent;

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public void setFrom_host(String from_host) {
        this.from_host = from_host;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public void setMsgcontent(MsgcontentBean msgcontent) {
        this.msgcontent = msgcontent;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getFrom_host() {
        return from_host;
    }

    public String getTime() {
        return time;
    }

    public String getFromid() {
        return fromid;
    }

    public String getDomain() {
        return domain;
    }

    public String getGid() {
        return gid;
    }

    public String getToid() {
        return toid;
    }

    public String getCallid() {
        return callid;
    }

    public MsgcontentBean getMsgcontent() {
        return msgcontent;
    }

}
