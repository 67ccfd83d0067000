package com.obdario.chat.data.bean;

import java.io.Serializable;

/**
 * The result of guarding a user (guardian and guarded).
 */
public class WatchGuardUserResult implements Serializable {
}
