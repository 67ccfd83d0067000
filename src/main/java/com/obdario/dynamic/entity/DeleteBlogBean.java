/*
 * Adds no members; it only makes a BaseBean subtype Serializable.
 */
package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class DeleteBlogBean extends BaseBean implements Serializable{
}
