/*
 * Base for the bottom-tab host page: a TabActivity with the same orientation rules as
 * BaseCommonActivity, on EventBus from onCreate to onDestroy when annotated with TypeMarker2. It
 * does none of BaseCommonActivity's status bar, receiver or content setup.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.app.TabActivity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.OrientationUtils;
import com.misadex.TypeMarker2;

/**
 * 底部Tab 父Activity基类
 */
@SuppressWarnings("deprecation")
public abstract class BaseCommonTabActivity extends TabActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //设置横竖屏
        OrientationUtils.applyOrientation(this);
        super.onCreate(savedInstanceState);

        //是否需要注册EventBus
        if (getClass().isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While OrientationUtils reports a lock, requested orientation changes are ignored.
        if (OrientationUtils.isOrientationLocked(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * eventbus接收的消息
     *
     */
    public  void onMessageEvent(EventMessage<Object> event) {}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Same annotation test as onCreate, so only subclasses that registered are unregistered.
        if (getClass().isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
