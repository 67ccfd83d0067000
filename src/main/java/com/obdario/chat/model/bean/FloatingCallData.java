/*
 * Groups an Android Intent with a type string and a user id so the three can be passed around as
 * one object, with getters and setters that only read or assign.
 */
package com.obdario.chat.model.bean;

import android.content.Intent;

import java.io.Serializable;

public class FloatingCallData implements Serializable {


    public Intent  intent;
    public String  type;
    public String  userId;

    public Intent getIntent() {
        return intent;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
