/*
 * Holds a response whose data field carries the list of quick message entries, on top of whatever
 * BaseBean provides.
 */
package com.obdario.chat.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.QuickMessage;

import java.util.List;

/**
 * 快捷短语
 * @package: com.obdario.chat.data
 */
public class QuickMessageResult extends BaseBean {

    public List<QuickMessage> data;

    public List<QuickMessage> getData() {
        return data;
    }

    public void setData(List<QuickMessage> data) {
        this.data = data;
    }
}
