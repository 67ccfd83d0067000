/*
 * Carries a list of BlogTopEntity entries plus one separate fixed_first entry on top of the fields
 * inherited from BaseBean.
 */
package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.dynamic.entity.BlogTopEntity;

import java.util.List;

public class DynamicBannerResult extends BaseBean {

    /**
     * data : [{}]
     * fixed_first : {}
     */

    public List<BlogTopEntity> data;
    public BlogTopEntity fixed_first;
}
