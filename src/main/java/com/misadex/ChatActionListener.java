/*
 * Callback that receives an action code and a map of result data.
 */
package com.misadex;

import java.util.Map;

/**
 * 回调接口
 */
public interface ChatActionListener {

    void onResult(int action, Map data);

}
