/*
 * Response wrapper that extends BaseBean with a ChatBoxEntity payload. The nested BoxInfoBean
 * separately holds one box record with an id, the two user ids, a status and three time fields,
 * all as strings.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.ChatBoxEntity;

import java.io.Serializable;

public class ChatBoxSendBean extends BaseBean {

    /**
     * Null until set; the payload type is ChatBoxEntity, not BoxInfoBean.
     */
    public ChatBoxEntity data;

    public ChatBoxEntity getData() {
        return data;
    }

    public void setData(ChatBoxEntity data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it can be created and serialized without an outer
     * ChatBoxSendBean.
     */
    public static class BoxInfoBean implements Serializable {

        public String id;
        public String userid_from;
        public String userid_to;
        public String status;
        public String expire_time;
        /**
         * Times are kept as strings in whatever form the source gives; nothing here parses or
         * compares them.
         */
        public String cteated_at;
        public String end_at;

        public String getCteated_at() {
            return cteated_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getUserid_from() {
            return userid_from;
        }

        public String getUserid_to() {
            return userid_to;
        }

        public void setCteated_at(String cteated_at) {
            this.cteated_at = cteated_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserid_from(String userid_from) {
            this.userid_from = userid_from;
        }

        public void setUserid_to(String userid_to) {
            this.userid_to = userid_to;
        }
    }
}
