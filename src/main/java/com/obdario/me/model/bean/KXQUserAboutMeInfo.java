/*
 * Holds a response whose data groups five profile sections: introduce, life, emotion, family and
 * love. Each section uses the same InfoIntroduceBean shape, which carries default text, a
 * description, a picture list and a verification state. The outer class extends BaseBean and wraps
 * one DataBean. The picture entries reuse UserAboutMeDataBean.DataBean.PicData, so any change to
 * that class changes this shape too.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class KXQUserAboutMeInfo extends BaseBean {

    /**
     * May be null. getData returns the field as it is, with no default object created.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The five section fields are independent of one another. Any of them may be null, and none is
     * derived from another.
     */
    public static class DataBean implements Serializable{
        public InfoIntroduceBean introduce;
        public InfoIntroduceBean life;
        public InfoIntroduceBean emotion;
        public InfoIntroduceBean family;
        public InfoIntroduceBean love;

        public InfoIntroduceBean getIntroduce() {
            return introduce;
        }

        public void setIntroduce(InfoIntroduceBean introduce) {
            this.introduce = introduce;
        }

        public InfoIntroduceBean getLife() {
            return life;
        }

        public void setLife(InfoIntroduceBean life) {
            this.life = life;
        }

        public InfoIntroduceBean getEmotion() {
            return emotion;
        }

        public void setEmotion(InfoIntroduceBean emotion) {
            this.emotion = emotion;
        }

        public InfoIntroduceBean getFamily() {
            return family;
        }

        public void setFamily(InfoIntroduceBean family) {
            this.family = family;
        }

        public InfoIntroduceBean getLove() {
            return love;
        }

        public void setLove(InfoIntroduceBean love) {
            this.love = love;
        }
    }

    /**
     * One section of the about-me data. The text fields and verify are all independent and any of
     * them may be null.
     */
    public static class InfoIntroduceBean implements Serializable{
        public String default_content;
        public String description;

        /**
         * Typed with UserAboutMeDataBean.DataBean.PicData, so each picture carries that class's
         * width, height and url strings.
         */
        public List<UserAboutMeDataBean.DataBean.PicData> pic;
        public VerifyBean verify;

        public String getDefault_content() {
            return default_content;
        }

        public void setDefault_content(String default_content) {
            this.default_content = default_content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<UserAboutMeDataBean.DataBean.PicData> getPic() {
            return pic;
        }

        public void setPic(List<UserAboutMeDataBean.DataBean.PicData> pic) {
            this.pic = pic;
        }

        public VerifyBean getVerify() {
            return verify;
        }

        public void setVerify(VerifyBean verify) {
            this.verify = verify;
        }

        /**
         * status is a String, so it must be checked against the constants below with equals. A
         * status read from input is a different object from STATUS_PASS even when both hold "1",
         * so == would fail.
         */
        public static class VerifyBean implements Serializable {
            public String desc;

            /**
             * Only these four codes are named here: "-1", "0", "1" and "2". A status of null or
             * any other text matches none of them.
             */
            public final static String STATUS_NOT_COMMIT = "-1";
            public final static String STATUS_WAITING = "0";
            public final static String STATUS_PASS = "1";
            public final static String STATUS_NO_PASS = "2";

            public String status;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
