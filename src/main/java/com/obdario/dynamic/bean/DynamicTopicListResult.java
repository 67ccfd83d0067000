/*
 * Topic list response whose data is a list of BlogPosterEntity, with an extra timestamp string.
 */
package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;
import com.obdario.dynamic.entity.BlogPosterEntity;

import java.util.List;

public class DynamicTopicListResult extends BaseObjectDataBean<List<BlogPosterEntity>> {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling.
     */
    public static final long serialVersionUID = -2462527546469974986L;
    public String timestamp;
}
