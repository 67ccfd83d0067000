/*
 * Holds upgrade-check results only in static fields, so all code shares one copy, and Java
 * serialization of an instance writes none of it.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * <p>
 * 检查升级返回信息
 * <p>
 */
public class Upgrade implements Serializable {
	public static final long serialVersionUID = 1L;

	public static boolean isDownloading;
	public static String version = "", downurl = "", title, update_desc;
	public static int update;
}
