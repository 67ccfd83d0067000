package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A dialog described by the server: title, text, its buttons, an optional close icon that opens
 * close_tag or the dialog in close, and whether back dismisses it (onback "1").
 */
public class CommonDialogButton implements Serializable {

    public String title;
    public String text;
    /**
     * A string, so a missing onback reads as null.
     */
    public String onback;
    public String close_tag;
    /**
     * A dialog of the same type, so close can lead to another dialog; null when absent.
     */
    public CommonDialogButton close;
    /**
     * Null when the server sends no buttons.
     */
    public List<CommonDialogDataButton> button;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getOnback() {
        return onback;
    }

    public String getClose_tag() {
        return close_tag;
    }

    public CommonDialogButton getClose() {
        return close;
    }

    public List<CommonDialogDataButton> getButton() {
        return button;
    }

    /**
     * One button: its text, the tag it opens, or the dialog it shows next.
     */
    public static class CommonDialogDataButton implements Serializable {

        public String text;
        public String tag;
        /**
         * A child dialog can hold buttons with children of their own, so the chain can be any
         * depth.
         */
        public CommonDialogButton child;

        public String getText() {
            return text;
        }

        public String getTag() {
            return tag;
        }

        public CommonDialogButton getChild() {
            return child;
        }
    }
}
