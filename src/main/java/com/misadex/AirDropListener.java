/*
 * Callback for how an air-drop exchange ended: cancelled, failed with a message, rejected or
 * accepted, each with the entity involved.
 */
package com.misadex;

import com.obdario.chat.entity.AirDropEntity;

/**
 * <p>Description:交互结果</p>
 */

public interface AirDropListener {
    void onAirDropCancelled();//取消
    void onAirDropFailed(String msg);//错误
    void onAirDropRejected(AirDropEntity rejectedAirDrop);//拒绝
    void onAirDropAccepted(AirDropEntity acceptedAirDrop);//接受
}
