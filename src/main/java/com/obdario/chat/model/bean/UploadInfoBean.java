/*
 * Adds nothing to CommonTagBean, giving inherited data a separate type.
 */
package com.obdario.chat.model.bean;

import com.obdario.me.model.bean.CommonTagBean;

public class UploadInfoBean extends CommonTagBean {
}
