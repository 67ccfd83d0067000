package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answer of the request that binds a mobile number to the account (errno and content).
 */
public class SetMobileBean extends BaseBean {
}
