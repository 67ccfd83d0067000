/*
 * Holds the data for a truth-or-dare panel: title text and image, button text and icon, gift id,
 * gift url, price text, and a list of ChallengeTopicBean topics, each an id and its content. Every
 * value is kept as the String it was given. customTopic is the only derived value, turning
 * custom_topic into a boolean. The outer class and the nested topic class are both Serializable,
 * so a filled topics list can be written out with its owner as long as the list object itself is
 * serializable.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveTruthOrDareInfoBean implements Serializable {

    public String type;
    public String title;
    public String title_img;
    public String btn_text;
    public String gift_id;
    public String next_topic;
    public String custom_topic;
    public String custom_topic_hint;
    public String gift_url;
    public String price_text;
    /**
     * The getter returns the same list reference the setter stored, with no copy. Changes made
     * through either reference are therefore seen by this object, and the value may be null or
     * empty.
     */
    public List<ChallengeTopicBean> topics;

    /**
     * comeFrom and btn_icon are only stored and returned, and no other member of this class reads
     * them.
     */
    public String comeFrom;

    public String btn_icon;

    /**
     * The literal is compared first, so a null custom_topic yields false. Only exactly "1" yields
     * true, so "0" or "" leave the custom topic off.
     */
    public boolean customTopic() {
        return "1".equals(custom_topic);
    }

    public String getBtn_icon() {
        return btn_icon;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public String getCustom_topic() {
        return custom_topic;
    }

    public String getCustom_topic_hint() {
        return custom_topic_hint;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_url() {
        return gift_url;
    }

    public String getNext_topic() {
        return next_topic;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public List<ChallengeTopicBean> getTopics() {
        return topics;
    }

    public String getType() {
        return type;
    }

    public void setBtn_icon(String btn_icon) {
        this.btn_icon = btn_icon;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setCustom_topic(String custom_topic) {
        this.custom_topic = custom_topic;
    }

    public void setCustom_topic_hint(String custom_topic_hint) {
        this.custom_topic_hint = custom_topic_hint;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public void setNext_topic(String next_topic) {
        this.next_topic = next_topic;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public void setTopics(List<ChallengeTopicBean> topics) {
        this.topics = topics;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A single topic made of an id and its text, both strings. Being static, it holds no reference
     * to an enclosing LiveTruthOrDareInfoBean, so it can be built and serialized on its own.
     */
    public static class ChallengeTopicBean implements Serializable {
        public String topic_id;
        public String content;

        public String getContent() {
            return content;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }
    }
}
