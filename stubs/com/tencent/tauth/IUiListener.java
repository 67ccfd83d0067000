// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), not served: receives the result of a QQ login, share or user-info call.
package com.tencent.tauth;

public interface IUiListener {
    default void onComplete(Object response) { }

    default void onError(UiError error) { }

    default void onCancel() { }

    default void onWarning(int code) { }
}
