/*
 * Carries a clicked list position, level string and int reward type, with no accessors.
 */
package com.obdario.chat.data;

import java.io.Serializable;

public class FriendlyLevelClickBean implements Serializable{
    public int position;
    public String level;
    public int reward_type;
}
