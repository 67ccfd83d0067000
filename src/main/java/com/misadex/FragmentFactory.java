/*
 * Lazily created singleton holding gift-related helpers. checkInsufficientBalance applies only
 * during a voice or video call. It subtracts the call's running cost, from computeCost, from the
 * gold balance and compares what is left with gift price times count. If the balance is short, it
 * opens CommonDialogActivity. The cost reads static call state in AudioChatService and
 * DateTimeUtil, plus the free-time flag from ApplicationBase.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.service.AudioChatService;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.view.GiftCommonFragment;

/**
 * Class desc: 单例管理礼物资源的类
 */
public class FragmentFactory {

    public boolean enabled = false;

    public static volatile FragmentFactory instance;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static FragmentFactory getInstance() {
        if (instance == null) {
            synchronized (FragmentFactory.class) {
                if (instance == null) {
                    instance = new FragmentFactory();
                }
            }
        }
        return instance;
    }



    /**
     * 礼物消费余额不足检查方法
     *
     * @param activity 当前上下文
     * @param gift     礼物对象
     * @param count    会生成礼物数量
     * @return 余额不足并已弹出提示时返回true
     */
    public boolean checkInsufficientBalance(Context activity, Gift gift, String count, String gold) {
        if(gift==null||activity==null){
            return false;
        }
        // Outside a call no check is made, and false is returned.
        if(CommonUtils.isVoiceCallActive() || CommonUtils.isVideoCallActive()) {
            // A blank gold argument falls back to the stored balance from CommonUtils.
            if (StringUtils2.isBlank(gold)) {
                gold = CommonUtils.getGoldCoin();
            }
            // Checks when the per-minute fee is positive, or when it is zero while free time is in
            // use; a negative fee skips the check.
            if(AudioChatService.callFee>=0&&(AudioChatService.callFee>0||isFreeTimeActive())) {

                //通话中检查余额是否足够购买礼物,不足则不允许购买

                double consumedAmount=computeCost(AudioChatService.callFee);

                // Example: gold 100, call cost 30, count "2", price 40; 100 - 30 = 70 is below 80,
                // so the dialog opens and true is returned.
                if(StringUtil.toDouble(gold)-consumedAmount<StringUtil.toInt(count)*StringUtil.toDouble(gift.getPrice())){
                    Intent intent=new Intent(activity, CommonDialogActivity.class);
                    // NEW_TASK is needed because the given Context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    public static double computeCost(double fee) {
        String afterBena = ApplicationBase.getAfterBean().getUse_free_time();
        if ("1".equals(afterBena)) {
            // Minutes since lastCallState, rounded up. Example: elapsedSeconds 125 and
            // lastCallState 10 give 115 / 60 = 1.92, so 2 minutes; with a fee of 5 the cost is 10.
            double seconds = (DateTimeUtil.elapsedSeconds - AudioChatService.lastCallState) / 60.0;
            double chargeMinute = Math.ceil(seconds);
            double result = chargeMinute * fee;

            // A negative product, when lastCallState is ahead of elapsedSeconds, is replaced by a
            // single fee.
            if (result < 0) {
                return fee;
            }

            return result;
        } else {
            // Without free time, the whole elapsed call is charged, rounded up to whole minutes;
            // zero seconds costs 0.
            double seconds = (DateTimeUtil.elapsedSeconds) / 60.0;
            double chargeMinute = Math.ceil(seconds);
            return chargeMinute * fee;
        }
    }

    public static boolean isFreeTimeActive() {
        String afterBena = ApplicationBase.getAfterBean().getUse_free_time();
        return "1".equals(afterBena) && AudioChatService.lastCallState > 0;
    }


    /**
     * 得到一个礼物发送的fragment
     */
    public Fragment createGiftFragment(String name) {
        return new GiftCommonFragment(name);
    }

    public boolean isEnabled() {
        return enabled;
    }


    /**
     * Fixed limit of 20000 for every gift id.
     */
    public int getLimit(String giftid) {
        return 20000;
    }



}
