/*
 * Holds just two public strings, nickname and avatar, with no accessors.
 */
package com.obdario.find.entity;

import java.io.Serializable;

/**
 * 关注类
 */

public class FollowEntity implements Serializable {

    public String nickname;
    public String avatar;
}
