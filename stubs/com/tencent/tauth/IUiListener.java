// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), not served: receives the result of a QQ login, share or user-info call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
