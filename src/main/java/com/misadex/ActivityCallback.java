/*
 * One-method callback that hands a BaseBean to doAfterAscTask.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public interface ActivityCallback {
    void doAfterAscTask(BaseBean obj);
}
