package com.rensavio.obdario.commonlibrary.bean;

/**
 * A divider line between groups of a list; it carries no data.
 */
public class LineBean {
}
