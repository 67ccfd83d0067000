package com.obdario.view.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of jobs the user can pick from: its name and the jobs in it.
 */
public class OccupationBean implements Serializable {

    public String name;
    /**
     * The job names listed in the right column when this group is chosen.
     */
    public List<String> data;
    /**
     * Only stored here; the shown left-column binder marks the chosen group by position, not by
     * this flag.
     */
    public boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
