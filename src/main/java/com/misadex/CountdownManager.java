/*
 * Singleton that fetches a top-up popup, caches it per logged-in user with a start time, and shows
 * it as a dialog on the main tab or the current activity. restoreCountdown reloads the cached
 * entry and either clears it once its countdown has passed or shows it again. startCountdown runs
 * a one-second timer on the main thread that pushes the remaining seconds to registered listeners;
 * once time is up it sends an event and stops itself. reset clears the listeners, the dialog, the
 * tag, the bean and the timer.
 */
package com.misadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.obdario.nearby.entity.TopUpBean;
import com.obdario.view.activity.MainTabActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CountdownManager {

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile CountdownManager instance;
    public GsonParser jsonParser = new GsonParser();
    /**
     * notifyCountdown iterates this list on the main thread, so change it there and never from
     * inside onTick.
     */
    public List<CountdownListener> listeners = new ArrayList();
    public String popupTag;
    public TopUpBean topUpBean;
    /**
     * Only one dialog is kept; showDialog reuses it while it is showing.
     */
    public TopUpDialog mTopUpDialog = null;
    /**
     * Subscription of the running interval timer; it is set in onSubscribe and cleared by
     * cancelTimer.
     */
    public Disposable timer;

    public interface CountdownListener {
        void onTick(long seconds);
    }

    public static CountdownManager getInstance() {
        if (instance == null) {
            synchronized (CountdownManager.class) {
                if (instance == null) {
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }

    public void addListener(CountdownListener listener) {
        // ArrayList allows duplicates, so a listener added twice receives two onTick calls per
        // tick.
        try {
            if (this.listeners != null) {
                this.listeners.add(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSavedTime() {
        // Stores an empty string rather than removing the key; restoreCountdown treats an empty
        // value as nothing saved.
        CacheManager.getInstance().putString("KEY_MAIN_TAB_DOWN_TIME_" + UserSession.getInstance().getLoginUserId(), "");
    }

    public void fetchTopUp() {
        new TopUpTask(new ResultCallback7<TopUpBean>() {
            @Override 
            public void onSuccess(TopUpBean entity) {
                // Entities without data or popup info are ignored: nothing is cached or shown.
                if (entity == null || entity.getData() == null || entity.getData().getPopup_info() == null) {
                    return;
                }
                // Only with a logged-in user id is the popup stamped with the current epoch
                // second, saved under that user's key and shown. Without one, nothing is cached or
                // shown.
                if (StringUtils2.isNotEmpty(UserSession.getInstance().getLoginUserId())) {
                    entity.getData().getPopup_info().setStartTime(System.currentTimeMillis() / 1000);
                    CacheManager.getInstance().putString("KEY_MAIN_TAB_DOWN_TIME_" + UserSession.getInstance().getLoginUserId(), jsonParser.toJson(entity));
                    showPopupOnActivity(entity);
                }
            }

            @Override 
            public void onFailure(ApiError t) {
            }
        }).execute(new String[0]);
    }

    public String getPopupTag() {
        return this.popupTag;
    }

    public TopUpBean getTopUpBean() {
        return this.topUpBean;
    }

    public void reset() {
        List<CountdownListener> list = this.listeners;
        if (list != null) {
            list.clear();
        }
        Dialog dialog = this.mTopUpDialog;
        // The dialog is dismissed and its reference dropped only when it is still showing.
        if (dialog != null && dialog.isShowing()) {
            this.mTopUpDialog.dismiss();
            this.mTopUpDialog = null;
        }
        this.popupTag = "";
        this.topUpBean = null;
        // Stops any running countdown so that no further ticks fire.
        cancelTimer();
    }

    public void setPopupTag(String popupTag) {
        this.popupTag = popupTag;
    }

    public void showDialog(Context context, TopUpBean.DataBean.PopupInfoBean popupInfo) {
        Dialog dialog = this.mTopUpDialog;
        // When the dialog is already visible, only its popup info is refreshed; no new dialog is
        // built and no draw event is sent.
        if (dialog != null && dialog.isShowing()) {
            this.mTopUpDialog.setPopupInfo(popupInfo);
            return;
        }
        // Sends event code 0191 with "float" before showing; notifyCountdown sends the same code
        // with null when the time runs out.
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0191", "float"));
        this.mTopUpDialog = new TopUpDialog(context);
        this.mTopUpDialog.setPopupInfo(popupInfo);
        this.mTopUpDialog.show();
        // The dismiss listener reports to analytics under the same name used for the draw event
        // below.
        this.mTopUpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() { 
            @Override 
            public void onDismiss(DialogInterface dialog2) {
                AnalyticsHelper.getInstance().dismiss("up_down_time_dialog");
            }
        });
        AnalyticsHelper.getInstance().draw("up_down_time_dialog");
    }

    public void restoreCountdown() {
        String l = CacheManager.getInstance().getString("KEY_MAIN_TAB_DOWN_TIME_" + UserSession.getInstance().getLoginUserId());
        // Nothing cached for this user means there is nothing to restore.
        if (!StringUtils2.isNotEmpty(l)) {
            return;
        }
        TopUpBean topUpBean = this.jsonParser.fromJson(l, TopUpBean.class);
        if (topUpBean != null && topUpBean.getData() != null && topUpBean.getData().getPopup_info() != null) {
            TopUpBean.DataBean.PopupInfoBean popup_info = topUpBean.getData().getPopup_info();
            // Worked example: startTime 1000, countdown_time "600" and now 1700 give 1000+600-1700
            // = -100 < 0, so the entry has expired and is cleared. At now 1500 the result is 100
            // and the popup shows again. Popups whose need_countdown is not "1" are always shown.
            if ("1".equals(popup_info.getNeed_countdown()) && (popup_info.getStartTime() + StringUtils.parseLong(popup_info.getCountdown_time())) - (System.currentTimeMillis() / 1000) < 0) {
                clearSavedTime();
                return;
            } else {
                showPopupOnActivity(topUpBean);
                return;
            }
        }
        // A cached value that does not parse into a bean with popup info is cleared.
        clearSavedTime();
    }

    /**
     * remainingSeconds adds endTime to startTime, so endTime acts as a duration in seconds from
     * startTime.
     */
    public void startCountdown(final long endTime, final long startTime) {
        // Cancelling first keeps at most one timer running; a second call replaces the first.
        cancelTimer();
        // Observable.interval emits its first tick after one second, not immediately, and
        // observeOn delivers every tick on the main thread.
        Observable.interval(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() { 
            @Override 
            public void onComplete() {
            }

            @Override 
            public void onError(@NonNull Throwable e) {
                cancelTimer();
            }

            @Override 
            public void onNext(@NonNull  Long number) {
                notifyCountdown(endTime, startTime);
            }

            @Override 
            public void onSubscribe(@NonNull  Disposable d) {
                timer = d;
            }
        });
    }

    public void removeListener(CountdownListener listener) {
        // A null listener clears every listener instead of removing one.
        if (listener == null && this.listeners != null) {
            this.listeners.clear();
            return;
        }
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    public final void cancelTimer() {
        // Calling this with no active timer does nothing.
        if (this.timer != null && !this.timer.isDisposed()) {
            this.timer.dispose();
            this.timer = null;
        }
    }

    public long remainingSeconds(long endTime, long startTime) {
        // Worked example: startTime 1000, endTime 60 and now 1030 leave 30 seconds.
        return (startTime + endTime) - (System.currentTimeMillis() / 1000);
    }

    public final void notifyCountdown(long endTime, long startTime) {
        long remainingSeconds = remainingSeconds(endTime, startTime);
        // Listeners only ever see positive counts. At zero or below there is no final onTick; the
        // expiry event is sent and the timer stops.
        if (remainingSeconds > 0) {
            for (CountdownListener countdownListener : this.listeners) {
                countdownListener.onTick(remainingSeconds);
            }
            return;
        }
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0191", null));
        cancelTimer();
    }

    public final void showPopupOnActivity(TopUpBean entity) {
        this.topUpBean = entity;
        // The live main tab activity takes priority. Otherwise the tracked activity is used only
        // if it still exists and is not destroyed; if neither is available nothing is shown, but
        // topUpBean is still set.
        if (MainTabActivity.currentInstance != null) {
            showDialog(MainTabActivity.currentInstance, entity.getData().getPopup_info());
            return;
        }
        WeakReference<Activity> currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity.get() != null && !AppUtils.isContextDestroyed(currentActivity.get())) {
            showDialog(currentActivity.get(), entity.getData().getPopup_info());
        }
    }
}
