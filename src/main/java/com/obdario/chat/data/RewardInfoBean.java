package com.obdario.chat.data;

import java.io.Serializable;

/**
 * One reward of an intimacy level.
 */
public class RewardInfoBean implements Serializable {
}
