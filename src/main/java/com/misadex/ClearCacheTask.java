/*
 * Background task whose work step only calls HttpApi.getLastLogin() and always returns a null
 * BaseBean as its result.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class ClearCacheTask extends AsyncTaskBase<String, Integer, BaseBean> {

    public ClearCacheTask(ResultCallback7<BaseBean> callback) {
        super(callback);
    }

    @Override
    public BaseBean doInBackground(String... strings) {
        HttpApi.getLastLogin();
        return null;
    }
}
