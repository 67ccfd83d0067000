/*
 * Two screen modes for the player view: small and full.
 */
package com.rensavio.media.widget;

public enum AliyunScreenMode {
    ///画面小屏
    Small,

    ///画面全屏
    Full,
}
