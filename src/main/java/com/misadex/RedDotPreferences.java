/*
 * Reads and writes boolean flags, plus one string, through the app-wide SharePreferenceHelp
 * instance, with one key per value. Every setter writes its key and then calls UserSession.noop().
 * Only three flags have getters here; the other values are written but not read in this class.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

public class RedDotPreferences {

    public SharePreferenceHelp preferences;

    public RedDotPreferences() {
        // The helper comes from ApplicationBase.instance, so that instance must be set before this
        // class is constructed.
        preferences = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    }

    public boolean isAboutNew() {
        return preferences.getBooleanValue("aboutNew");
    }

    public void setAboutNew(boolean aboutNew) {
        preferences.setBooleanValue("aboutNew", aboutNew);
        UserSession.noop();
    }

    public boolean isDailyTaskNew() {
        return preferences.getBooleanValue("dailyTaskNew");
    }

    public void setDailyTaskNew(boolean now) {
        preferences.setBooleanValue("dailyTaskNew", now);
        UserSession.noop();
    }

    public boolean isNewbieTaskNew() {
        return preferences.getBooleanValue("newbieTaskNew");
    }

    public void setNewbieTaskNew(boolean now) {
        preferences.setBooleanValue("newbieTaskNew", now);
        UserSession.noop();
    }

    public void setPhotoAuth(boolean isPass) {
        preferences.setBooleanValue("photoAuth", isPass);
        UserSession.noop();
    }

    public void setShareNew(boolean now) {
        preferences.setBooleanValue("shareNew", now);
        UserSession.noop();
    }

    public void setMoreSetMess(boolean now) {
        // This key starts with a capital letter, unlike every other key here, so any reader must
        // use the exact spelling "MoreSetMess".
        preferences.setBooleanValue("MoreSetMess", now);
        UserSession.noop();
    }

    /**
     * This is the only setter that stores a string rather than a boolean.
     */
    public void setNewPayInfo(String now) {
        preferences.setStringValue("newPayInfo", now);
        UserSession.noop();
    }

    public void setNewPointsMall(boolean now) {
        preferences.setBooleanValue("newPointsMall", now);
        UserSession.noop();
    }
}
