package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answer of the request that sends an SMS or voice verification code: errno and the message to
 * show (content), as in {@link BaseBean}.
 */
public class VerifycodeBean extends BaseBean {
}
