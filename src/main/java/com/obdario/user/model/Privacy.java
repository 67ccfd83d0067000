package com.obdario.user.model;

import java.io.Serializable;

/**
 * One privacy switch of the user (invisible_list / more_list): its id, its label and its status
 * ("1" on, "0" off).
 */
public class Privacy implements Serializable {

    public String id;
    public String name;
    /**
     * status is text; "1".equals(status) tests for on, and a null status then reads as off.
     */
    public String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
