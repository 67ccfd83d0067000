/*
 * NearlistOutBean is a serializable holder for one nullable experience-card text string, with a
 * plain getter and setter.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class NearlistOutBean implements Serializable {

    public String experience_card_content;

    public String getExperience_card_content() {
        return experience_card_content;
    }

    public void setExperience_card_content(String experience_card_content) {
        this.experience_card_content = experience_card_content;
    }
}
