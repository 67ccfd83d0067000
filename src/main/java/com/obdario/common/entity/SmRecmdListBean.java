package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.model.bean.ChatGifBean;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps one SmRecmdListDataBean payload in a BaseBean; the payload holds a list of tag strings and
 * a list of ChatGifBean.ChatGifDataBean entries.
 */
public class SmRecmdListBean extends BaseBean {

    public SmRecmdListDataBean data;

    public SmRecmdListDataBean getData() {
        return data;
    }

    public void setData(SmRecmdListDataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so serializing it also needs the ChatGifDataBean elements in
     * hot_imgs to be serializable.
     */
    public static class SmRecmdListDataBean implements Serializable {
        public List<String> hot_tags;
        public List<ChatGifBean.ChatGifDataBean> hot_imgs;

        public List<String> getHot_tags() {
            return hot_tags;
        }

        public void setHot_tags(List<String> hot_tags) {
            this.hot_tags = hot_tags;
        }

        public List<ChatGifBean.ChatGifDataBean> getHot_imgs() {
            return hot_imgs;
        }

        public void setHot_imgs(List<ChatGifBean.ChatGifDataBean> hot_imgs) {
            this.hot_imgs = hot_imgs;
        }
    }
}
