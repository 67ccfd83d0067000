/*
 * Serializable response model for the discover list. It holds a refresh value and a two-level list
 * of rows. Each DiscoverDataBean row is rendered by DiscoverDataBeanBinder. There, type picks the
 * default icon and the sub view, flag "new" can show a red point, tag is opened through
 * BeautyConfigLoader.handleUrl on tap, isMatching switches the row to an animated state, and
 * isLastItem hides the divider.
 */
package com.obdario.discover.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DiscoverBean extends BaseBean implements Serializable {

    public int                      refresh;
    /**
     * Nested list of rows. The getter returns the list exactly as stored, which may be null.
     */
    public List<List<DiscoverDataBean>> data;

    public List<List<DiscoverDataBean>> getData() {
        return data;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setData(List<List<DiscoverDataBean>> data) {
        this.data = data;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    /**
     * One discover row. The fields are public and also reachable through plain getters and
     * setters.
     */
    public static class DiscoverDataBean implements Serializable {
        /**
         * When true, the binder hides this row's divider.
         */
        public boolean isLastItem;
        /**
         * When true, the binder hides the icon and title and shows a rotating icon with animated
         * dots instead.
         */
        public boolean isMatching;
        /**
         * The red point shows only when this equals "new" and the preference red_point_<type> is 0
         * or less.
         */
        public String  flag;
        /**
         * Selects the default icon and the per-type sub-view handling. A null or empty type
         * matches no case.
         */
        public String  type;
        /**
         * Passed as the target to BeautyConfigLoader.handleUrl when the row is tapped.
         */
        public String  tag;
        public int newCount;
        public String  icon;
        public String  subicon;
        public String  text;
        public String  subtext;
        public int     newPoint;

        public String getFlag() {
            return flag;
        }

        public String getIcon() {
            return icon;
        }

        public int getNewCount() {
            return newCount;
        }

        public int getNewPoint() {
            return newPoint;
        }

        public String getSubicon() {
            return subicon;
        }

        public String getSubtext() {
            return subtext;
        }

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public boolean isLastItem() {
            return isLastItem;
        }

        public boolean isMatching() {
            return isMatching;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLastItem(boolean lastItem) {
            isLastItem = lastItem;
        }

        public void setMatching(boolean matching) {
            isMatching = matching;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public void setNewPoint(int newPoint) {
            this.newPoint = newPoint;
        }

        public void setSubicon(String subicon) {
            this.subicon = subicon;
        }

        public void setSubtext(String subtext) {
            this.subtext = subtext;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
