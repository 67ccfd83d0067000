/*
 * Holds a tree_page string and a DialogButton as public fields, without accessors.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;

public class LoveTreeResult extends BaseBean {
    public String tree_page;// 爱情树html页面
    public DialogButton button;// 爱情树按钮属性

}
