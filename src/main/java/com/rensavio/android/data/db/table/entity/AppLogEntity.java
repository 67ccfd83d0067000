package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * One app log entry kept in tab_log until it is uploaded: json is the raw message, ext the text
 * sent as the error message, state the upload state.
 */
public class AppLogEntity extends DBEntity {

    /**
     * This stays null until the row is stored.
     */
    public Long _id;
    public String json;
    /**
     * state is a primitive, so a new entry starts at 0, not null.
     */
    public int state;
    public String ext;
    public String time;
    public String title;

    public AppLogEntity() {
    }

    /**
     * Arguments follow the field order. json, ext, time and title are all Strings, so swapped
     * arguments still compile.
     */
    public AppLogEntity(Long _id, String json, int state, String ext, String time, String title) {
        this._id = _id;
        this.json = json;
        this.state = state;
        this.ext = ext;
        this.time = time;
        this.title = title;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
