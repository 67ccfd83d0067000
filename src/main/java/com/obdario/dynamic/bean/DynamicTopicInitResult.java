/*
 * Topic init response whose data is a single BlogPosterInitEntity, held in the BaseObjectDataBean
 * wrapper.
 */
package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;
import com.obdario.dynamic.entity.BlogPosterInitEntity;

public class DynamicTopicInitResult extends BaseObjectDataBean<BlogPosterInitEntity> {
}
