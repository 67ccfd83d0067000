/*
 * Notice response whose typed data is a list of BlogNoticeEntity, held in the shared
 * BaseObjectDataBean wrapper.
 */
package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;
import com.obdario.dynamic.entity.BlogNoticeEntity;

import java.util.List;

public class DynamicNoticeResult extends BaseObjectDataBean<List<BlogNoticeEntity>> {
}
