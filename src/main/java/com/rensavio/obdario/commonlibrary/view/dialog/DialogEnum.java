/*
 * Holds the enums for dialog button sets, dialog icons and the button a user picked.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

public class DialogEnum {

    public enum DialogType {
        ok,
        cancel,
        ok_cancel,
        ok_cancel_retry,
        None,
    }

    public enum DialogsIco {
        Error,
        General,
        Warning,
        LoadIng,
        Logo,
        None,
    }

    public enum DialogPick {
        ok,
        cancel,
        retry,
        set;

        /**
         * Matches obj.toString() exactly against the constant names. "ok" gives ok, while "OK",
         * unknown text or null give null instead of throwing.
         */
        public static DialogPick valueOfObject(Object obj) {
            if (null == obj)
                return null;
            try {
                return DialogPick.valueOf(obj.toString());
            } catch (Exception e) {
                return null;
            }
        }
    }

}
