/*
 * Declares a serializable callback that receives one event payload of type T.
 */
package com.rensavio.im.service;

import java.io.Serializable;

public interface ObserverMessage<T> extends Serializable {
    void onEvent(T data);
}
