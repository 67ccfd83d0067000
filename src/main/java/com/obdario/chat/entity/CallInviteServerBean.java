package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * The server's answer to a call invite (?:/get_callinvite_info.php).
 */
public class CallInviteServerBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
