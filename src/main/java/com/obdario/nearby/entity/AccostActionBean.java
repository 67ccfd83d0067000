/*
 * Carries an accost reply: the user it concerns and an action string, with ACTION holding the two
 * accepted values.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class AccostActionBean implements Serializable {

    /**
     * action : agree
     * userid : 100001
     */

    public String action;
    public String userid;


    /**
     * Interface fields are implicitly public static final; compare action against them with
     * equals, since action is a plain String that may also be null.
     */
    public interface ACTION {
        String AGREE = "agree";
        String REJECT = "reject";
    }

    public String getAction() {
        return action;
    }

    public String getUserid() {
        return userid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
