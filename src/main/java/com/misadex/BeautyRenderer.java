/*
 * Contract for a beauty renderer that is started, stopped, configured, attached to a FrameLayout
 * and released.
 */
package com.misadex;

import android.widget.FrameLayout;

import com.rensavio.im.data.avc.beauty.BeautyConfigBean;

public interface BeautyRenderer {

    void start();

    void stop();

    void applyConfig(BeautyConfigBean configBean);

    BeautyProcessor getRenderer();

    void attachTo(FrameLayout container);

    void release();
}
