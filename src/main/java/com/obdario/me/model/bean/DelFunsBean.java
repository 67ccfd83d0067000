package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 删除粉丝
 */
public class DelFunsBean extends BaseBean implements Serializable {
}
