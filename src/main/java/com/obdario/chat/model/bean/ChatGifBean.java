/*
 * Models a GIF search response as plain data: a keyword string and a list of entries, each with an
 * id, a name and three image records named origin, still and thumb. The three image classes have
 * identical members, a url plus two strings h and w, but they are separate types, so a value of
 * one cannot be assigned to another's field. Every field is public and can also be reached through
 * a getter and setter that only read or assign it. The outer class extends BaseBean, and it and
 * all nested classes implement Serializable.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ChatGifBean extends BaseBean implements Serializable{

    /**
     * keyword : 111
     */

    public List<ChatGifDataBean> data;
    public String                keyword;

    /**
     * One GIF entry; origin, still and thumb are independent references, and any of them stays
     * null when never set, so readers must check it before reading its url.
     */
    public static class ChatGifDataBean implements Serializable{
        public static class StillData implements Serializable {
            /**
             * h : 1
             * w : 1
             */

            public String h;
            /**
             * url, h and w are held as raw strings with no parsing or checks, so a caller needing
             * numbers must convert them and handle null or non-numeric text; for example
             * Integer.parseInt("1") gives 1, while Integer.parseInt(null) throws
             * NumberFormatException.
             */
            public String url;
            public String w;

            public String getH() {
                return h;
            }

            public String getUrl() {
                return url;
            }

            public String getW() {
                return w;
            }

            public void setH(String h) {
                this.h = h;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setW(String w) {
                this.w = w;
            }
        }
        public static class ThumbData implements Serializable {
            /**
             * h : 1
             * w : 1
             */

            public String h;
            /**
             * ThumbData has the same members as StillData, but the classes share no common type,
             * so code handling all three image records must be written once per class.
             */
            public String url;
            public String w;

            public String getH() {
                return h;
            }

            public String getUrl() {
                return url;
            }

            public String getW() {
                return w;
            }

            public void setH(String h) {
                this.h = h;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setW(String w) {
                this.w = w;
            }
        }
        public static class OriginData implements Serializable {
            /**
             * h : 1
             * w : 1
             */

            public String h;
            public String url;
            public String w;

            public String getH() {
                return h;
            }

            public String getUrl() {
                return url;
            }

            public String getW() {
                return w;
            }

            public void setH(String h) {
                this.h = h;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setW(String w) {
                this.w = w;
            }
        }
        /**
         * id : 5838df101084fcb45f8b45b7
         * name : 木头人
         */

        public String     id;
        public String     name;
        public OriginData origin;
        public StillData  still;
        public ThumbData  thumb;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public OriginData getOrigin() {
            return origin;
        }

        public StillData getStill() {
            return still;
        }

        public ThumbData getThumb() {
            return thumb;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrigin(OriginData origin) {
            this.origin = origin;
        }

        public void setStill(StillData still) {
            this.still = still;
        }

        public void setThumb(ThumbData thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * Returns the list object held in data, not a copy, so adding or removing entries through it
     * changes this bean; it is null until setData runs or a parser fills it.
     */
    public List<ChatGifDataBean> getData() {
        return data;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setData(List<ChatGifDataBean> data) {
        this.data = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
