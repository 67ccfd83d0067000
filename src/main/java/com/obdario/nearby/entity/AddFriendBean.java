/*
 * Reply type for an add-friend request; it adds no fields, so only BaseBean's fields are parsed.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class AddFriendBean extends BaseBean implements Serializable {
}
