package com.obdario.me.model.result;

import com.obdario.chat.entity.InviteMessageEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The answer to an invitation to improve one's profile (obdario://invite...): a toast text
 * (content) and the invitation message to send to the inviting user (data).
 */
public class InviteImproveUserInfoResult extends BaseBean {
    /**
     * Null when the answer carries no message. Check before sending anything to the inviting user.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The chat message that carries the invitation: its type, body, id and invitation task. */
    public static class DataBean {
        /**
         * The message's own type and content, separate from the answer's toast content.
         */
        public String type;
        public String content;
        public String msgid;
        public InviteMessageEntity inviteTask;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getMsgid() {
            return msgid;
        }

        public InviteMessageEntity getInviteTask() {
            return inviteTask;
        }
    }
}
