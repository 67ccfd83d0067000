/*
 * Callback that maps one int to another int through its single method.
 */
package com.misadex;

// 整数变换回调
public interface IntTransform {
    int transform(int in);
}
