package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * One label of the call appraisal: its text and whether the user picked it.
 */
public class CallEvaluationLabelBean implements Serializable {
    public String desc;
    /**
     * Starts unselected; only setSelected changes it.
     */
    public boolean selected;

    /**
     * There is no no-argument constructor, so every label needs its text.
     */
    public CallEvaluationLabelBean(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
