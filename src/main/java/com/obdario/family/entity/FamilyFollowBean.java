package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 我的 - 家族关注 数据模型
 */
public class FamilyFollowBean extends BaseBean {
}
