/*
 * Base activity that adds overlay gift animations, dialog and toast bookkeeping, wake-lock
 * release, speaker routing and transition animations on top of BaseFragmentActivity. onCreate
 * registers giftReceiver for the gift-animation action and onDestroy unregisters it. While the
 * activity is resumed (resumed3), each such broadcast adds a full-screen animation view; the view
 * is tracked in giftViews, detaches itself when its animation ends, and is cleared in bulk on
 * pause. Dispose runs once, guarded by destroyed, releases the wake lock and closes the toast and
 * three of the dialogs; it is called from onDestroy. The headset receiver is separate and is
 * paired through registerHeadsetPlugReceiver and unRegisterHearset.
 */
package com.obdario.dynamic.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.makx.liv.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.misadex.CommonDialog;
import com.misadex.ToastUtil;
import com.misadex.AppLog;
import com.misadex.CallActionConstants;
import com.misadex.CustomizeDialog;
import com.misadex.WaitDialog;
import com.misadex.DeviceUtils2;
import com.misadex.UserSession;
import com.misadex.ResultListener3;
import com.misadex.GsonHolder;
import com.misadex.VideoCallback;
import com.misadex.StatisticsUtil;
import com.misadex.ProximitySensorManager;
import com.misadex.LoadingDialog;
import com.misadex.DeviceUtil;
import com.misadex.ConfigManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends BaseFragmentActivity {

    /**
     * Holds the gift overlays added since the last clear. removeGiftAnimationView detaches a view
     * from its parent but leaves it in this list; clearViews detaches every entry and empties the
     * list.
     */
    public List<View> giftViews = new ArrayList<>();

    public BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = (intent == null) ? null : intent.getAction();
            // Acts only on the gift action and only while resumed. abortBroadcast stops
            // lower-priority receivers of an ordered broadcast from playing the same gift.
            if(CallActionConstants.SHOW_GIFT_ANIMATION.equals(action) && BaseActivity.this.resumed3) {
                AppLog.debugTag(BaseActivity.this.TAG, "ACTION_SHOW_GIFT_ANIMATION");
                addGiftAnimationView(intent);
                abortBroadcast();
            }
        }
    };

    /**
     * Needs a gift_image_url extra whose image is already in the image loader's disk cache;
     * nothing is downloaded here. It returns quietly when the URL is empty, the cached file is
     * missing or decoding fails.
     */
    public void addGiftAnimationView(Intent intent) {
        String url = intent.getStringExtra("gift_image_url");
        if (TextUtils.isEmpty(url)) return;

        // 获取礼物图片资源
        final File diskCachedFile = GsonHolder.imageLoader.getDiskCache().get(url);
        if(diskCachedFile == null || !diskCachedFile.exists()) return;

        Bitmap bitmap = BitmapFactory.decodeFile(diskCachedFile.getPath());
        if(bitmap == null) return;

        // gift_number falls back to 1 when it is absent, empty or not a number after trimming;
        // e.g. " 5 " gives 5 and "abc" gives 1.
        String strCount = intent.getStringExtra("gift_number");
        if(TextUtils.isEmpty(strCount)) {
            strCount = "1";
        }
        int giftCount;
        try {
            giftCount = Integer.parseInt(strCount.trim());
        } catch (NumberFormatException e) {
            giftCount = 1;
        }
        // type 1, also the default when the extra is missing, makes selfLeft true; any other value
        // makes it false.
        boolean selfLeft = (intent.getIntExtra("type", 1) == 1);

        // A count of 1 or less, including 0 or a negative number, uses the single
        // ChatGiftAnimation; larger counts use GiftAnimationView, which is given the count.
        if(giftCount <= 1) {
            // 单个礼物
            final ChatGiftAnimation giftView = new ChatGiftAnimation(this);
            giftView.setGiftResource(bitmap);
            // 动画结束，移除礼物view
            giftView.animationCallback = new VideoCallback() {
                @Override
                public void onCallback(int stateType, Object obj) {
                    // Removal happens only for state 1 when obj is the ChatGiftAnimation itself.
                    if(stateType == 1 && obj != null && obj instanceof ChatGiftAnimation) {
                        removeGiftAnimationView((ChatGiftAnimation)obj);
                    }
                }
            };
            giftView.show(selfLeft);

            // Kept in giftViews so clearViews can detach it if the activity pauses mid-animation;
            // addContentView lays it over the existing content at full size.
            giftViews.add(giftView);
            // 动画播放到界面上
            addContentView(giftView,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // 多个礼物
            final GiftAnimationView giftView = new GiftAnimationView(this, bitmap, giftCount, selfLeft);
            // 动画结束，移除礼物view
            giftView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftAnimationView(giftView);
                }
            });
            giftView.startAnimation();
            giftViews.add(giftView);
            // 动画播放到界面上
            addContentView(giftView,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Each detach is posted to a new Handler bound to the calling thread's looper, so views leave
     * their parents after the current callback returns. The list itself is cleared immediately.
     */
    public void clearViews() {
        for (int i = 0; i < giftViews.size(); ++i) {
            final View view = giftViews.get(i);
            final ViewGroup parent = (ViewGroup)view.getParent();
            if(parent != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        }
        giftViews.clear();
    }

    /**
     * Clears the view's end callback or listener, then posts the detach the same way clearViews
     * does. Any view that is not a ChatGiftAnimation is cast to GiftAnimationView.
     */
    private void removeGiftAnimationView(final View giftView) {
        if(giftView == null) return;
        if(giftView instanceof ChatGiftAnimation)
            ((ChatGiftAnimation)giftView).animationCallback = null;
        else
            ((GiftAnimationView)giftView).setAnimationListener(null);

        final ViewGroup parent = (ViewGroup)giftView.getParent();
        if(parent != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(giftView);
                }
            });
        }
    }

    /**
     * Static and built when the class is initialised, so it binds to the looper of the thread that
     * first loads BaseActivity. Any instance's onDestroy removes every pending callback and
     * message on it.
     */
    public static final Handler mainHandler3 = new Handler();
    /**
     * 支持长Toast
     * @param exitToast
     */
    public void showToast(final Toast exitToast,final int showTime) {
        new Thread(new Runnable() {
            public int timeDelay = 0;
            @Override
            public void run() {
                while (timeDelay < showTime) {
                    exitToast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (final InterruptedException e) {
                    }
                    timeDelay++;
                }
                /**
                 * 取消Toast
                 */
                exitToast.cancel();
            }
        }).start();
    }

    /**
     * True between onResume and onPause or onStop; giftReceiver ignores broadcasts while it is
     * false.
     */
    public boolean resumed3;
    public HeadsetPlugReceiver headsetReceiver2;
    /**
     * Key codes that CheckKeyCodeInEvent matches against; null or empty means no key code matches.
     */
    public int[] keyCodes2 = null;
    public boolean destroyed = false;
    public PowerManager.WakeLock wakeLock2 = null;
    public Boolean wakeLockState2 = false;
    public ToastUtil toast2 = null;
    public CustomizeDialog dialog2 = null;
    public LoadingDialog pendingDialog = null;
    public WaitDialog loadingDialog2 = null;
    public CommonDialog auxDialog = null;

    /**
     * 屏幕状态
     */
    public int wakeState = 0;//0释放1开启2释放

    @Override
    public void SetActivityBackBound(View pLay) {
        SetActivityBackBound(R.drawable.activity_list_bg , pLay);
    }

    public void setActivityKeyDownListener(ResultListener3 mOnBackKeyListener) {
        // 4 is KeyEvent.KEYCODE_BACK, so the one-argument form matches only the back key.
        setActivityKeyDownListener(mOnBackKeyListener,new int[] {4});
    }

    public void setActivityKeyDownListener(ResultListener3 mOnBackKeyListener , int[] keyCodes) {
        keyCodes2 = keyCodes;
    }

    @Override
    public boolean CheckKeyCodeInEvent(int iKeyCode) {
        if (keyCodes2 != null && keyCodes2.length > 0) {
            for (int tempKey : keyCodes2) {
                if (tempKey == iKeyCode) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void Dispose() {
        // Runs at most once per instance, because destroyed is set at the end and later calls
        // return here.
        if (destroyed) {
            return;
        }

        setPowerManagerClose();
        if (toast2 != null) {
            toast2.cancel();
            toast2 = null;
        }
        if (dialog2 != null) {
            dialog2.dismiss();
            dialog2 = null;
        }

        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }

        if (auxDialog != null) {
            auxDialog.dismiss();
            auxDialog = null;
        }

        destroyed = true;
    }

    /**
     * iType 0 creates the wait dialog on first use and otherwise reuses it, resets it to compact
     * and shows its spinner. iType 1 dismisses the dialog and drops it. Any other value does
     * nothing.
     */
    public void GetLoadingProgress(int iType) {
        if (iType == 0) {
            if (loadingDialog2 == null) {
                loadingDialog2 = new WaitDialog(this);
            }
            loadingDialog2.resetToCompact();
            loadingDialog2.showSpinner();
        } else if (iType == 1) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }

        }

    }

    @Override
    public boolean checkSHowPlayToast() {
        // Shows the earpiece hint only once. The FirstPlay flag is read first, the toast is held
        // for about five seconds through showToast, and the flag is then saved so later calls
        // return false.
        if(!SharePreferenceHelp.getInstance(this).getBooleanValue("FirstPlay")){

            Toast a = ToastUtil.makeToast(BaseActivity.this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            a.setGravity(Gravity.CENTER, 0, 0);
            showToast(a,5);
            SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay",true);

            return true;
        }
        return false;
    }

    @Override
    public ToastUtil GetToast(Boolean bShowTaost) {
        // Reuses the cached ToastUtil while its show mode matches bShowTaost. On a mismatch the
        // old one is cancelled and replaced, so the returned object always has the requested mode.
        if (toast2 == null) {
            toast2 = new ToastUtil(this, bShowTaost);
        } else if (toast2.isShowToast() != bShowTaost) {
            toast2.cancel();
            toast2 = new ToastUtil(this, bShowTaost);
        }
        return toast2;
    }

    @Override
    @TargetApi(19)
    public void disableTranslucentStatusBarEffects() {
        if (!DeviceUtil.supportsTranslucentStatus()) {
            return;
        }
        // Reached only where DeviceUtil reports translucent-status support; the flag is cleared on
        // this activity's window only.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after finish() so the closing transition uses fade-out and left-to-right.
        overridePendingTransition(R.anim.activity_fade_out
                , R.anim.activity_left_to_right);
    }

    @Override
    public int getStatusBarHeight(Context mContext) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the method then reports 0 pixels.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter giftFilter = new IntentFilter();
        giftFilter.addAction(CallActionConstants.SHOW_GIFT_ANIMATION);
        // Registered for the whole lifetime of the activity and unregistered in onDestroy, but the
        // receiver acts only while resumed3 is true.
        registerReceiver(giftReceiver, giftFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogs.e(this.getClass().getSimpleName(), "onDestroy");
        Dispose();
        mainHandler3.removeCallbacksAndMessages(null);

        unregisterReceiver(giftReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();

        StatisticsUtil.onPause(this);
        // Leaving the screen removes the gift overlays, and no new ones are added until onResume
        // sets resumed3 again.
        resumed3 = false;

        // 离开界面时清除礼物view
        clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.onResume(this);
        // isSplashShown is application-wide. The first resume after it was cleared sets it and
        // sends sendMBroadcast; onStop clears it and sends sendPBroadcast, but only when
        // DeviceUtils2.isServiceReady holds.
        if (!ApplicationBase.isSplashShown) {
            ApplicationBase.isSplashShown = true;
            UserSession.sendMBroadcast(this);
        }

        resumed3 = true;
    }

    @Override
    public void onStop() {
        // The wake lock is released before the activity stops, as well as in Dispose.
        setPowerManagerClose();
        super.onStop();
        if (DeviceUtils2.isServiceReady(this)) {
            ApplicationBase.isSplashShown = false;
            UserSession.sendPBroadcast(this);
        }

        resumed3 = false;
    }
    @Override
    public void registerHeadsetPlugReceiver() {
        headsetReceiver2 = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG );
        registerReceiver(headsetReceiver2, intentFilter);
    }

    @Override
    public void setPowerManagerClose() {
        //关闭屏幕
        if (wakeState == 1) {
            // Acts only in state 1. After a release the state becomes 2, and wakeLockState2 is
            // reset to false even when the lock was already null.
            if (wakeLock2 != null) {
                wakeLock2.release();
                wakeState = 2;
                wakeLock2 = null;
            }
            wakeLockState2 = false;
        }
    }

    @Override
    public void setSpeakOn(boolean pOn) {
        // The speaker-disabled setting overrides pOn and turns both audio paths off; otherwise
        // both paths follow pOn.
        if (ConfigManager2.getInstance().isSpeakerDisabled()) {
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
        } else {
            if (pOn){
                DorrerelInterface.setSpeakerOn(true);
                MyAudioMng.setSpeakerOn(true);
            }else{
                DorrerelInterface.setSpeakerOn(false);
                MyAudioMng.setSpeakerOn(false);
            }
        }
    }

    @Override
    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startMyActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left
                , R.anim.fade_out);
    }

    @Override
    public void unRegisterHearset() {
        if(headsetReceiver2!=null){
            unregisterReceiver(headsetReceiver2);
            headsetReceiver2 = null;
        }

    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For ACTION_HEADSET_PLUG, state 0 (unplugged) turns the speaker on and starts
            // proximity listening, and state 1 (plugged) turns it off and stops listening. Intents
            // without a state extra, or with any other value, are ignored.
            if(intent.hasExtra("state")){
                if(intent.getIntExtra("state", 0)==0){
                    DorrerelInterface.setSpeakerOn(true);
                    ProximitySensorManager.getInstance().startListening();
                }
                else if(intent.getIntExtra("state", 0)==1){
                    DorrerelInterface.setSpeakerOn(false);
                    ProximitySensorManager.getInstance().stopListening();
                }
            }
        }
    }


    @Override
    public void SetActivityBackBound(int iRes, View pLay){
        if(pLay == null){
            getWindow().setBackgroundDrawableResource(iRes);
            return;
        }
        pLay.setBackgroundResource(iRes);
    }

}
