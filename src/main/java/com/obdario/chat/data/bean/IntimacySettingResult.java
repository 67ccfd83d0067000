/*
 * Holds the IntimacySettingData options in number_list.
 */
package com.obdario.chat.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活跃度设置
 */
public class IntimacySettingResult implements Serializable {
    public ArrayList<IntimacySettingData> number_list;
}
