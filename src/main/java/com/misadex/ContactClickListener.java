/*
 * Callback for clicks on contact text that can stop number clicks from being handled further.
 */
package com.misadex;

import android.view.View;

public interface ContactClickListener {
    /***
     * @return 返回true 即拦截相关业务逻辑
     */
    boolean interceptorClick(String number);
    void onOtherClick(View view);

    void onNumberClick(String number);
}
