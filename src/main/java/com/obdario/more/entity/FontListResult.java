package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The font size setting's configuration as font_config.php answers it ({errno, content}).
 */
public class FontListResult extends BaseBean {
}
