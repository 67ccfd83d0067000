/*
 * Handler that drives a WheelView: 1000 redraws it, 2000 starts a fling scroll and 3000 reports
 * the selected item; any other code is ignored.
 */
package com.misadex;

import android.os.Handler;
import android.os.Message;

import com.bigkoo.pickerview.lib.WheelView;

/**
 * 惯性滚动
 */
public final class WheelHandler extends Handler {
	public final WheelView wheelView;
	public WheelHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// 重绘
			case 1000:
				wheelView.invalidate();
				break;

			// 惯性滚动
			case 2000:
				wheelView.smoothScroll(WheelView.ACTION.FLING);
				break;

			case 3000:
				wheelView.onItemSelected();
				break;
		}
	}
}
