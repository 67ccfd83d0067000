package com.obdario.express.data.bean;

import java.io.Serializable;

/**
 * The expression settings of the after-login config (expression_conf).
 */
public class ExpressionConfigBean implements Serializable {
}
