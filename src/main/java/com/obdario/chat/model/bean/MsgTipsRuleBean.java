package com.obdario.chat.model.bean;

import java.io.Serializable;

/**
 * The rule behind a message tip.
 */
public class MsgTipsRuleBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
