/*
 * Models the card as a type, a title and a nested Body holding the link, image and description.
 * Both classes are Serializable, so a card can be passed whole in an Intent or Bundle. Body must
 * stay Serializable too, or writing the outer object fails.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * An activity card sent in a chat.
 */
public class ActivityEntity implements Serializable {
    public String type;
    public String title;
    /**
     * Stays null when no body has been set, so callers should check it before reading href, img or
     * desc.
     */
    public Body body;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /** The text of the card. */
    public static class Body implements Serializable {
        public String href;
        public String img;
        public String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

    }
}
