/*
 * Gives screens a base activity with a queue of gift animations, key-down and activity-result
 * callbacks, toast and dialog helpers created on first use, audio routing between speaker,
 * earpiece and headset, a wake lock, and fixed screen transitions. Gift intents enter through
 * animPlay, wait in animIntents, and handleAnim starts them one at a time while the activity is on
 * top. Each overlay it adds is kept in views, so onPause can strip it. The lifecycle methods
 * toggle mOnTop and statistics tracking and may send background broadcasts. onDestroy runs Dispose
 * and clears every task posted to the shared HANDLER.
 */
package com.obdario.view;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.makx.liv.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.misadex.ContextMenuDialog;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;
import com.misadex.ScreenInfo;
import com.misadex.WaitDialog;
import com.misadex.PrefsUtils;
import com.misadex.DeviceUtils2;
import com.misadex.BroadcastSender;
import com.misadex.PermissionUtils2;
import com.misadex.ResultListener3;
import com.misadex.GsonHolder;
import com.misadex.ApiResult;
import com.misadex.AppInfo2;
import com.misadex.VideoCallback;
import com.misadex.StatisticsUtil;
import com.misadex.ProximitySensorManager;
import com.misadex.CustomDialog;
import com.misadex.LoadingDialog;
import com.misadex.ConfigManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends BaseShareActivity {

    /**
     * Delay in milliseconds that executeDelayTask uses when the caller gives none.
     */
    public static final long DEFAULT_DELAY = 200;
    public static final String KEY_GIFT_IMAGE_URL = "gift_image_url";
    public static final String KEY_GIFT_NUMBER = "gift_number";
    /**
     * An animation type of 1 turns the show animation on, and 1 is also the default when the extra
     * is absent; any other value plays without it.
     */
    public static final String KEY_ANIMATION_TYPE = "type";

    /**
     * A single static handler shared by every instance, bound to the looper of the thread that
     * first initializes this class.
     */
    public static final Handler HANDLER = new Handler();

    public final String TAG = getClass().getSimpleName();
    public HeadsetPlugReceiver headsetPlugReceiver;
    public AudioManager audioManager = null;
    public static final String ViewCreateKey = "EventChildTag";
    /**
     * Holds the gift overlays added to the content view, so clearViews can detach them all at
     * once.
     */
    public List<View> views = new ArrayList<View>();
    public Boolean firstActivity = false;
    public ToastUtil toast = null;
    public CustomDialog customizeDialogs = null;
    public LoadingDialog progreeDialogs = null;
    public WaitDialog toast1 = null;
    public ContextMenuDialog ContextMenuM = null;

    /**
     * Receives each onActivityResult before the superclass; set through setActivityResultCallBack
     * and nulled by Dispose.
     */
    public ResultListener3 ActivityResultCallBack = null;
    public ResultListener3 ActivityKeyDownCallBack = null;

    /**
     * Holds the key codes that ActivityKeyDownCallBack takes over; null or empty means no key is
     * intercepted.
     */
    public int[] ListenerKeyDownCode = null;
    public String name = "";
    public Animation serviceAnimation;

    /**
     * FIFO queue of pending gift intents; handleAnim always takes index 0.
     */
    public List<Intent> animIntents = new ArrayList<Intent>();
    public boolean animShowNext = true;

    /**
     * True from onResume until onPause or onStop; while it is false, no gift is queued or started.
     */
    public boolean mOnTop;
    /**
     * Makes Dispose run once; once it is true, later calls return at once.
     */
    public boolean IsDispose = false;
    public PowerManager.WakeLock MyWakeLock = null;
    public Boolean IsPowerWakeLock = false;
    /**
     * Wake-lock state: 0 while never acquired, 1 while held, 2 after release.
     */
    public int PowerMangerCode = 0;

    @Override
    public void clearViews() {
        // Detaching is posted to a new handler on the calling thread rather than done inline,
        // while the list itself is cleared at once; views without a parent are just dropped from
        // the list.
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        }
        views.clear();
    }

    private void giftAnimPlay(Intent intent, Bitmap bmp) {
        // A missing or empty count counts as 1. A value of 1 or less (for example "1" or "0")
        // plays one ChatGiftAnimation, while "5" builds a GiftAnimationView showing 5 copies. A
        // count that is not an integer makes parseInt throw NumberFormatException.
        String count = intent.getStringExtra(KEY_GIFT_NUMBER);
        if (TextUtils.isEmpty(count)) {
            count = "1";
        }
        int type = intent.getIntExtra(KEY_ANIMATION_TYPE, 1);
        boolean showAnim = type == 1;
        if (Integer.parseInt(count) <= 1) {
            final ChatGiftAnimation giftAnimation = new ChatGiftAnimation(BaseActivity.this);
            giftAnimation.setGiftResource(bmp);
            giftAnimation.animationCallback = new VideoCallback() {
                @Override
                public void onCallback(int what, Object obj) {
                    // Code 1, with the view itself as obj, marks the end of the single-gift
                    // animation; the view is then detached.
                    if (what == 1) {
                        if (obj != null && obj instanceof ChatGiftAnimation) {
                            removeGiftAnimationView((ChatGiftAnimation) obj);
                        }
                    }
                }
            };
            // Posting the start to the view delays it until after addContentView has attached the
            // view.
            giftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimation.show(showAnim);
                }
            });
            // Tracked so that clearViews in onPause removes the overlay if the activity leaves
            // before the animation ends.
            views.add(giftAnimation);
            addContentView(giftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final GiftAnimationView animationView = new GiftAnimationView(this, bmp, Integer.parseInt(count), showAnim);
            animationView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftAnimationView(animationView);
                }
            });
            animationView.post(new Runnable() {
                @Override
                public void run() {
                    animationView.startAnimation();
                }
            });
            views.add(animationView);
            addContentView(animationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // let the next queued gift animation start after 3 seconds
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The gate reopens after a fixed 3000 ms, whatever the animation's own length. An
                // interrupt only cuts the wait short; handleAnim then runs back on the UI thread.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                animShowNext = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleAnim();
                    }
                });
            }
        }).start();
    }

    /**
     * Entry point for gift intents from any thread; it hops to the UI thread. If the activity is
     * not on top at that moment, the intent is discarded rather than queued.
     */
    public void animPlay(final Intent intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnTop) {
                    animIntents.add(intent);
                    handleAnim();
                }
            }
        });
    }

    /**
     * Gift animations play one at a time: animShowNext is the gate, cleared here and set again
     * by the delayed thread in giftAnimPlay, or by giftAnimSkip when a gift cannot play. Nothing
     * plays while the activity is not on top; queued intents wait for the next onResume.
     */
    private void handleAnim() {
        if (mOnTop && animIntents.size() > 0 && animShowNext) {
            animShowNext = false;
            Intent intent = animIntents.get(0);
            // Plays at once on a disk-cache hit, or later from the image loader callback; in both
            // cases the gate stays closed until the timer in giftAnimPlay or giftAnimSkip reopens
            // it.
            addGiftAnimationView(intent);
            animIntents.remove(0);
            // Runs right after the gift is started or its load begins, not after it finishes
            // playing.
            refreshGiftList(intent);
        }
    }

    /**
     * 刷新礼物列表: told after a received gift's animation is added (the profile and gift wall
     * screens reload what they show), as CommonGiftFragmentActivity does.
     *
     * @param intent the gift's broadcast
     */
    public void refreshGiftList(Intent intent) {
    }

    /**
     * Reopens the gate but posts handleAnim instead of calling it, so the next gift starts only
     * after the current call, such as an image loader callback, has returned.
     */
    private void giftAnimSkip() {
        animShowNext = true;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                handleAnim();
            }
        });
    }

    @Override
    public void addGiftAnimationView(final Intent intent) {
        String url = intent.getStringExtra(KEY_GIFT_IMAGE_URL);
        if (TextUtils.isEmpty(url)) {
            giftAnimSkip();
            return;
        }
        // A decodable disk-cache hit plays at once; otherwise the image is fetched through
        // ImageLoader, and on failure or cancel nothing plays for this intent and the next queued
        // gift may start.
        File file = GsonHolder.imageLoader.getDiskCache().get(url);
        // A cached file that fails to decode falls through to a normal image load.
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                giftAnimPlay(intent, bitmap);
                return;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // The throwaway ImageView only serves as the load target; it is never added to a
            // layout, and only the bitmap handed to the listener is used.
            final ImageView imageView = new ImageView(BaseActivity.this);
            ImageLoader.getInstance().displayImage(url, imageView, new ImageLoadingListener() {
                // holds the load target, which the image loader keeps only weakly, until the
                // load ends
                final ImageView target = imageView;

                @Override
                public void onLoadingStarted(String arg0, View arg1) {

                }

                @Override
                public void onLoadingFailed(String arg0, View arg1,
                                            FailReason arg2) {
                    giftAnimSkip();
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1,
                                              Bitmap bmp) {
                    // A null bitmap is handled like a failed load, so the queue keeps moving.
                    if (bmp != null) {
                        giftAnimPlay(intent, bmp);
                    } else {
                        giftAnimSkip();
                    }
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {
                    giftAnimSkip();
                }
            });
        }
    }

    /**
     * The end listener is cleared first, so the view cannot call back again, and then the removal
     * is posted. Any view that is not a ChatGiftAnimation is cast to GiftAnimationView, so only
     * these two types may be passed. The view stays in views until clearViews empties the list.
     */
    private void removeGiftAnimationView(final View view) {
        if (view != null) {
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (view instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) view).animationCallback = null;
            } else {
                ((GiftAnimationView) view).setAnimationListener(null);
            }
            if (parent != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        }
    }

    /**
     * Linear scan of ListenerKeyDownCode; returns false when no codes are set.
     */
    public boolean CheckKeyCodeInEvent(int keyCode) {
        if ((ListenerKeyDownCode != null) && (ListenerKeyDownCode.length > 0)) {
            for (int I : ListenerKeyDownCode) {
                if (I == keyCode) return true;
            }
        }
        return false;
    }

    public void Dispose() {
        // Releases the wake lock, dismisses and nulls the cached toast, dialog, loading dialog and
        // context menu, and drops both callbacks.
        if (IsDispose) return;
        setPowerManagerClose();
        if (this.toast != null) {
            this.toast.cancel();
            this.toast = null;
        }
        if (this.customizeDialogs != null) {
            this.customizeDialogs.dismiss();
            this.customizeDialogs = null;
        }
        if (this.progreeDialogs != null) {
            this.progreeDialogs.dismiss();
            this.progreeDialogs = null;
        }
        if (this.ContextMenuM != null) {
            this.ContextMenuM.dismiss();
            this.ContextMenuM = null;
        }
        this.ActivityResultCallBack = null;
        this.ActivityKeyDownCallBack = null;
        IsDispose = true;
    }

    public void GetLoadingProgress(int code) {
        // Code 0 shows a compact spinner, reusing one WaitDialog; code 1 dismisses it and drops
        // it; any other code does nothing.
        if (code == 0) {
            if (this.toast1 == null) {
                this.toast1 = new WaitDialog(this);
            }
            this.toast1.resetToCompact();
            this.toast1.showSpinner();
        } else if (code == 1) {
            if (this.toast1 != null) {
                this.toast1.dismiss();
                this.toast1 = null;
            }
        }
    }

    public LoadingDialog GetProgreeDialogs() {
        // Created on first call and cached until Dispose dismisses it.
        if (progreeDialogs == null) {
            progreeDialogs = new LoadingDialog(this);
        }
        return progreeDialogs;
    }

    public ToastUtil GetToast(Boolean IsLong) {
        // Reuses the cached toast unless its long or short mode differs; for example,
        // GetToast(true) after GetToast(false) cancels the short one and returns a new long one.
        if (toast == null) {
            toast = new ToastUtil(this, IsLong);
        } else {
            if (toast.isLong() != IsLong) {
                toast.cancel();
                toast = new ToastUtil(this, IsLong);
            }
        }
        return toast;
    }

    public String netState() {
        // Any connection that is not wifi, including none, is reported as "3G".
        if (AppInfo2.isWifi()) {
            return "wifi";
        } else {
            return "3G";
        }
    }

    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void hideServiceInAnimation(Context context, View view) {
        // Only loads and starts the downward slide; the view's visibility is left as it was.
        serviceAnimation = AnimationUtils.loadAnimation(context, R.anim.view_up_to_down);
        view.startAnimation(serviceAnimation);
    }

    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void SetActivityBackBound(View OwnerView) {
        SetActivityBackBound(R.drawable.activity_list_bg, OwnerView);
    }

    public void SetActivityBackBound(int AeroResourceld, View OwnerView) {
        // A null view puts the drawable on the window background instead.
        if (OwnerView == null) {
            getWindow().setBackgroundDrawableResource(AeroResourceld);
        } else {
            OwnerView.setBackgroundResource(AeroResourceld);
        }
    }

    public void setActivityResultCallBack(ResultListener3 CallBack) {
        ActivityResultCallBack = CallBack;
    }

    public void setActivityKeyDownListener(ResultListener3 CallBack) {
        // The one-argument form intercepts only the back key.
        setActivityKeyDownListener(CallBack, new int[]{KeyEvent.KEYCODE_BACK});
    }

    public void setActivityKeyDownListener(ResultListener3 callBack, int[] keyCode) {
        ActivityKeyDownCallBack = callBack;
        ListenerKeyDownCode = keyCode;
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        if (ActivityResultCallBack != null) {
            // The result is wrapped with the data and both codes, and the callback sees it before
            // the superclass handles it.
            ApiResult resultP = new ApiResult(arg2, arg0, arg1);
            ActivityResultCallBack.onResult(resultP);
        }
        super.onActivityResult(arg0, arg1, arg2);
    }

    public void onCreate(Bundle savedInstanceState, boolean pushActivity) {
        // Never marks the activity as the first one.
        onCreate(savedInstanceState, false, pushActivity);
    }

    public void onCreate(Bundle savedInstanceState, boolean isFirstActivity, boolean pushActivity) {
        // Screen size is ensured before the superclass create. isFirstActivity is only stored in
        // firstActivity; the superclass always receives false for it.
        ScreenInfo.ensureScreenSize();
        firstActivity = isFirstActivity;
        // BaseFragmentActivity's one-argument onCreate comes back here through onCreate(Bundle,
        // boolean), so its three-argument form is the one that reaches the platform's onCreate.
        super.onCreate(savedInstanceState, false, pushActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dispose();
        // Removes every pending task on the static HANDLER, including delayed tasks posted through
        // executeDelayTask by other instances still alive.
        HANDLER.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A key-down whose code is listed goes to the callback and is consumed. For other actions,
        // only the two volume keys are checked against the list. Everything else reaches the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ActivityKeyDownCallBack != null && CheckKeyCodeInEvent(keyCode)) {
                ActivityKeyDownCallBack.onResult(new ApiResult(keyCode, event));
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (ActivityKeyDownCallBack != null && CheckKeyCodeInEvent(keyCode)) {
                    ActivityKeyDownCallBack.onResult(new ApiResult(keyCode, event));
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        isOldBaseActivity = true;
        super.onResume();
        // The stored agreement_dialog_show flag picks between two PermissionUtils2 setup paths.
        if (PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            PermissionUtils2.initPermissions(this);
        } else {
            PermissionUtils2.initDorrerelIfGranted(this);
        }

        StatisticsUtil.resumeTracking(this);
        // isSplashShown is false after onStop has flagged the background, so one background-off
        // broadcast goes out on each return to the foreground.
        if (ApplicationBase.isSplashShown == false) {
            ApplicationBase.isSplashShown = true;
            BroadcastSender.sendBackgroundOff(this);
        }
        // Set before handleAnim so that gifts queued earlier can resume at once.
        mOnTop = true;
        handleAnim();
    }

    @Override
    public void onPause() {
        isOldBaseActivity = true;
        super.onPause();
        StatisticsUtil.pauseTracking(this);
        // Clearing the flag stops new gifts from queueing or starting; clearViews takes down
        // overlays still on screen, while queued intents remain.
        mOnTop = false;
        clearViews();
    }

    @Override
    public void onStop() {
        // The wake lock is released on every stop, not only on destroy.
        setPowerManagerClose();
        isOldBaseActivity = true;
        super.onStop();
        // Only when DeviceUtils2 reports the service ready does it reset isSplashShown and send
        // background-on, which pairs with the background-off in onResume.
        if (DeviceUtils2.isServiceReady(this)) {
            ApplicationBase.isSplashShown = false;
            BroadcastSender.sendBackgroundOn(this);
        }
        mOnTop = false;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Goes through onCreate(Bundle, boolean) with pushActivity false.
        onCreate(savedInstanceState, false);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_fade_out, R.anim.activity_left_to_right);
    }

    public void finishAsDialog() {
        // Calls super.finish directly, so the finish override above and its transition are skipped
        // in favour of the bottom-dialog slide.
        super.finish();
        overridePendingTransition(R.anim.bottom_dialog_up_in, R.anim.bottom_dialog_down_out);
    }

    public void finish(boolean isDispose) {
        // Dispose runs only when the argument is false. No custom transition is applied.
        if (!isDispose) Dispose();
        super.finish();
    }


    @Override
    public void setContentView(int layoutResID) {
        // The layout-resource form resets fitsSystemWindows and applies system-bar tinting only
        // when initStatus is set; both View forms below apply it unconditionally.
        fitsSystemWindows = false;
        super.setContentView(layoutResID);
        initRootView();
        if (initStatus) {
            setRootViewFitsSystemWindows(true);
            initSystemBarTintManager();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initRootView();
        setRootViewFitsSystemWindows(true);
        initSystemBarTintManager();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initRootView();
        setRootViewFitsSystemWindows(true);
        initSystemBarTintManager();
    }

    public void changeToHeadset() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        }
        // Turns speakerphone off without changing the audio mode.
        audioManager.setSpeakerphoneOn(false);
    }

    public void changeToReceiver() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        }
        // Earpiece routing: speakerphone off plus a call mode, using communication mode on API 11
        // and later and in-call mode before that.
        audioManager.setSpeakerphoneOn(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    public void changeToSpeaker() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        }
        // Normal mode is set before the speakerphone is turned on.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public boolean checkSHowPlayToast() {
        // The hint shows only while the FirstPlay preference is not yet true: 5 centered shows one
        // second apart. The flag is then stored. The return value tells whether the hint was
        // shown.
        boolean SHOW = SharePreferenceHelp.getInstance(this).getBooleanValue("FirstPlay");
        if (!SHOW) {
            Toast toast = ToastUtil.makeText(this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            showToast(toast, 5);
            SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    // shows the toast once per second, cnt times
    @Override
    public void showToast(final Toast toast, final int cnt) {
        // Runs on a new thread, so show and cancel are called from there. A cnt of 0 or less
        // cancels at once.
        new Thread(new Runnable() {
            public int cnt2 = 0;

            public void run() {
                while (cnt2 < cnt) {
                    toast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    cnt2++;
                }
                toast.cancel();
            }
        }).start();
    }

    @SuppressLint("InlinedApi")
    public void setSpeakOn(boolean isOpen) {


        // Headset mode from ConfigManager2 overrides isOpen and turns every speaker flag off.
        // Otherwise isOpen picks speaker or earpiece. The same on or off value goes to
        // DorrerelInterface and MyAudioMng before the AudioManager route changes.
        if (ConfigManager2.getInstance().isHeadsetMode()) {
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
            changeToHeadset();
        } else {
            if (isOpen) {
                DorrerelInterface.setSpeakerOn(true);
                MyAudioMng.setSpeakerOn(true);
                changeToSpeaker();
            } else {
                DorrerelInterface.setSpeakerOn(false);
                MyAudioMng.setSpeakerOn(false);
                changeToReceiver();
            }
        }
    }

    public void setPowerManagerOpen(int Level) {
        // Releasing first means PowerMangerCode is not 1 at the check, so each call acquires a new
        // lock of the given level, tagged with the package name.
        setPowerManagerClose();
        if (PowerMangerCode != 1) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            MyWakeLock = pm.newWakeLock(Level, getPackageName());
            MyWakeLock.acquire();
            PowerMangerCode = 1;
            IsPowerWakeLock = true;
        }
    }

    public void setPowerManagerClose() {
        // Does nothing unless a lock is held, so the calls from onStop and Dispose after a release
        // have no effect.
        if (PowerMangerCode == 1) {
            if (MyWakeLock != null) {
                MyWakeLock.release();
                PowerMangerCode = 2;
                MyWakeLock = null;
            }
            IsPowerWakeLock = false;
        }
    }

    public void registerHeadsetPlugReceiver() {
        // Registers for headset plug broadcasts and keeps the receiver in headsetPlugReceiver for
        // unRegisterHearset.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    public void unRegisterHearset() {
        if (headsetPlugReceiver != null) {
            // An exception from unregistering, such as for a receiver never registered, is
            // ignored, and the field is cleared either way.
            try {
                unregisterReceiver(headsetPlugReceiver);
            } catch (Exception e) {
            }
            headsetPlugReceiver = null;
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State 0 (unplugged) turns the speaker flag on and starts proximity listening; state
            // 1 (plugged) turns it off and stops listening; a missing state or any other value is
            // ignored.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    DorrerelInterface.setSpeakerOn(true);
                    ProximitySensorManager.getInstance().startListening();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    DorrerelInterface.setSpeakerOn(false);
                    ProximitySensorManager.getInstance().stopListening();
                }
            }
        }
    }

    public void enableHardwareAcceleration() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the hardware acceleration flag on the window attributes and writes them back.
        lp.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        window.setAttributes(lp);
    }

    public void showShortToast(int resId) {
        ToastUtil2.showDefault(getString(resId));
    }

    /**
     * Empty or null text shows nothing; the resource form above has no such check.
     */
    public void showShortToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtil2.showDefault(text);
        }
    }

    public void startMyActivity(Intent intent) {
        startActivity(intent);
        // New screen slides in from the right while this one fades.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    public void startMyActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    public void startShareActivity(Intent intent) {
        startActivity(intent);
        // Share screens use vertical slide transitions.
        overridePendingTransition(R.anim.activity_up_to_down, R.anim.activity_down_to_up);
    }

    public void executeDelayTask(Runnable runnable) {
        executeDelayTask(runnable, DEFAULT_DELAY);
    }

    public void executeDelayTask(Runnable runnable, long delayMillis) {
        // Posted on the static HANDLER, so the task is dropped if any instance is destroyed before
        // it runs.
        HANDLER.postDelayed(runnable, delayMillis);
    }


}
