package com.misadex;

import java.util.Map;

public interface ResultListener4 {

    /**
     * 结果回调
     * @param code 结果码
     * @param params 结果数据
     */
    void onResult(int code, Map params);
}
