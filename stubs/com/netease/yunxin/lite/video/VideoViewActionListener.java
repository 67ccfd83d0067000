// Stand-in for the NetEase NERTC SDK (com.netease.yunxin.lite, not served by any registry): listener of actions on a local video view.
package com.netease.yunxin.lite.video;

public interface VideoViewActionListener {
}
