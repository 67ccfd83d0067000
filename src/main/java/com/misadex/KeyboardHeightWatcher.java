package com.misadex;

public interface KeyboardHeightWatcher {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface Listener {
        /**
         * isShow says whether the keyboard opened (true) or closed (false).
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
