package com.misadex;

/**
 * @description:  事件定义
*/
public interface MediaEventListener extends BaseMediaListener, MediaStateListener {
}
