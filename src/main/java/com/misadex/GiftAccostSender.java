/*
 * Sends a gift-based accost to a user in two steps. requestAccostInfo first fetches the accost
 * details for the user and gift through AccostTask. sendGift then checks the gold coin balance
 * against the gift price and hands the send to ConnectionUtils. Results come back through the
 * caller's SendGiftCallback.
 */
package com.misadex;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;

/**
 * 礼物搭讪码
 */
public class GiftAccostSender {

    public Context context;
    public String userId;
    public String giftId;
    public String msgId;

    /**
     *
     * @param context context
     * @param userId userId
     * @param giftId giftId
     */
    public GiftAccostSender(Context context, String userId, String giftId) {
        this.userId = userId;
        this.giftId = giftId;
        this.context = context;
    }

    /**
     *
     * @param listener callback
     */
    public void sendGift(SendGiftCallback listener) {
        //1. 请求搭讪话术
        requestAccostInfo(userId, giftId, new AccostCallback() {
            @Override
            public void onSuccess(AccostInfo accostInfo) {
                String giftId = accostInfo.getGift_info().getId();
                String recordId = accostInfo.getMsg_info().getId();

                // If the balance is below the gift price, a recharge dialog opens only when
                // context is a FragmentActivity. The listener then gets neither onSuccess nor
                // onFailed.
                if (CommonUtils.getGoldCoinFloat() < StringUtils.parseFloat(accostInfo.getGift_info().getPrice())) {
                    if (context instanceof FragmentActivity) {
                        CommonUtils.showRechargeDialogWithText((FragmentActivity) context,"");
                    }
                    return;
                }

                //发送礼物搭讪消息、礼物绑定消息和礼物: the gift service sends the accost message with the
                // gift bound to it (ConnectionUtils.sendAccostGift), so the send is handed over here.
                ConnectionUtils.getInstance().sendAccostGift(context, userId, accostInfo);
                // onSuccess fires with null right after sendAccostGift returns.
                if (listener != null) {
                    listener.onSuccess(null);
                }
            }

            // Failures from the accost request pass straight through to the caller.
            @Override
            public void onFailed(int errorCode, String message) {
                if (listener != null) {
                    listener.onFailed(errorCode, message);
                }
            }
        });
    }

    /**
     * 获取搭讪信息
     * @param userId   userId
     * @param giftId   giftId
     * @param listener listener
     */
    public final void requestAccostInfo(String userId, String giftId, AccostCallback listener) {
        // On success, unwraps the bean's data; on failure, flattens the ApiError into its code and
        // message. A null listener makes both callbacks do nothing.
        new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean result) {
                if (null != listener) {
                    listener.onSuccess(result.getData());
                }
            }

            @Override
            public void onFailure(ApiError errorInfo) {
                if (null != listener) {
                    listener.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                }
            }
        }, userId, "", "", giftId, listener).execute();
    }
}
