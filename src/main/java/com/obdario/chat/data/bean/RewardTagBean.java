/*
 * Pairs a reward id with a reward type, both strings.
 */
package com.obdario.chat.data.bean;

import java.io.Serializable;

public class RewardTagBean implements Serializable {

    public String reward_id;
    public String reward_type;

    /**
     * This is the only constructor, so the class has no no-argument form and every instance gets
     * both values from the caller, even when they are null.
     */
    public RewardTagBean(String reward_id, String reward_type) {
        this.reward_id = reward_id;
        this.reward_type = reward_type;
    }

    public String getReward_id() {
        return reward_id;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }
}
