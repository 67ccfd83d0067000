/*
 * Binds BaseObjectDataBean to SingsoundConfBean and adds only a fixed serialVersionUID constant.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;
import com.obdario.me.model.bean.SingsoundConfBean;

public class SingsoundConfResult extends BaseObjectDataBean<SingsoundConfBean> {
    public static final long serialVersionUID = -6263906488153839439L;

}
