/*
 * Shows a clickable progress bar for a red packet that fills over the packet's end time and tells
 * a listener when it runs out. setData hides the view when the user's privacy list turns it off.
 * Otherwise it shows the view, arms a delayed refresh callback and starts a 200 ms RxJava tick
 * that advances the bar on the main thread. Both the tick reaching the maximum and the refresh
 * delay passing while no countdown runs end in onCountDownComplete. destroy cancels both and makes
 * later setData calls do nothing.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.common.view.ProgressView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.GetRedPacketBean;
import com.obdario.user.model.Privacy;
import com.misadex.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RedShowCountDownView extends FrameLayout implements View.OnClickListener {

    public Context context;
    public ProgressView progressView;
    /**
     * Elapsed seconds built up by the ticks, each adding 0.2, and compared with maxCount to end
     * the countdown.
     */
    public float currentCount;
    public float maxCount;
    /**
     * Set by the first tick and cleared by disposeTimer; the refresh callback only reports
     * completion while it is false.
     */
    public boolean counting = false;
    public Disposable disposable;
    public GetRedPacketBean redPacketBean;
    public RedShowCountDownListener listener;
    public int refreshTime;
    /**
     * Bound to the looper of the thread that creates the view, so the refresh callback runs there.
     */
    public Handler handler = new Handler();
    public boolean destroyed;

    public RedShowCountDownView(@NonNull Context context) {
        this(context,null);
    }

    public RedShowCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RedShowCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Runs refresh seconds after setData and reports completion only when no tick is running, so a
     * packet with no end time, or whose countdown already finished, still completes after the
     * delay.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!counting && listener != null&&!destroyed) {
                AppLogs.e("Ryan","setData_countDownComplete");
                listener.onCountDownComplete();
            }
        }
    };

    /**
     * Stops the tick and drops any pending refresh callback, then sets destroyed so later setData
     * calls return at once.
     */
    public void destroy(){
        AppLogs.e("Ryan","setData_destroy");
        disposeTimer();
        handler.removeCallbacks(refreshRunnable);
        destroyed = true;
    }


    public final void initView(){
        View.inflate(context, R.layout.red_show_countdown_view,this);
        progressView = findViewById(R.id.progressView);
        setVisibility(GONE);
        setOnClickListener(this);
    }

    public final void disposeTimer(){
        if (disposable != null&&!disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        counting = false;
    }

    /**
     * Reposts the callback after removing any earlier pending one, so only the latest packet's
     * delay counts; "30" schedules it 30000 ms later, while a value of zero or below leaves an
     * earlier posted callback in place.
     */
    private void setRefreshTime(GetRedPacketBean redPacketBean){
        this.refreshTime = StringUtils.parseInt(redPacketBean.getData().getRefresh());
        if(refreshTime>0) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, refreshTime * 1000);
        }
    }

    public final void startCountdown(){
        // The interval emits off the main thread, and observeOn moves each tick to the main thread
        // because onNext updates progressView. With maxCount 10 the count reaches the limit after
        // about 50 ticks, roughly 10 seconds.
        Observable.interval(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;

            }

            @Override
            public void onNext(@NonNull Long aLong) {
                AppLogs.e("Ryan","currentCount=="+currentCount);
                counting = true;
                currentCount = currentCount+0.2f;
                progressView.setCurrentCount(currentCount);
                // Disposing before notifying stops any further tick from pushing the bar past the
                // maximum or repeating the call.
                if (currentCount>=maxCount){
                    disposeTimer();
                    if (listener!=null){
                        listener.onCountDownComplete();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                disposeTimer();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Forwards act_url only when a packet is set, the URL is non-empty and a listener exists;
        // getData() is assumed non-null.
        if (redPacketBean!=null&&!TextUtils.isEmpty(redPacketBean.getData().getAct_url())&&listener!=null){
            listener.onClick(redPacketBean.getData().getAct_url());
        }
    }

    /**
     * A privacy entry with the packets id and status "0" hides the view and returns before any
     * timer is touched; a null bean also hides it.
     */
    public void setData(GetRedPacketBean redPacketBean){
        if (destroyed){
            return;
        }
        this.redPacketBean = redPacketBean;
        if(ApplicationBase.getUserInfo() !=null&& ApplicationBase.getUserInfo().getInvisible_list()!=null
                &&ApplicationBase.getUserInfo().getInvisible_list().size()>0){
            for (int i = 0; i<ApplicationBase.getUserInfo().getInvisible_list().size(); i++){
                Privacy privacy  = ApplicationBase.getUserInfo().getInvisible_list().get(i);
                if ("watchlive_packets_invisible".equals(privacy.getId())&&"0".equals(privacy.getStatus())){
                    setVisibility(GONE);
                    return;
                }
            }
        }
        if (redPacketBean!=null){
            setVisibility(VISIBLE);
            setRefreshTime(redPacketBean);
            AppLogs.e("Ryan","setData");
            // A positive end time becomes maxCount in seconds and the countdown restarts from 0;
            // calling disposeTimer first keeps a second tick subscription from also advancing
            // currentCount.
            int endTime = StringUtils.parseInt(redPacketBean.getData().getAct_endtime());
            if (endTime>0) {
                maxCount = endTime;
                currentCount = 0f;
                progressView.setMaxCount(maxCount);
                progressView.setCurrentCount(currentCount);
                disposeTimer();
                startCountdown();
            }else {
                // Without a positive end time the bar resets to 0 of 100 and no countdown runs, so
                // completion comes only from the refresh callback.
                maxCount = 100f;
                currentCount = 0f;
                progressView.setMaxCount(maxCount);
                progressView.setCurrentCount(currentCount);
                disposeTimer();
            }

        }else {
            setVisibility(GONE);
        }
    }

    public void setRedShowCountDownListener(RedShowCountDownListener listener){
        this.listener = listener;
    }

    /**
     * onCountDownComplete can come from both the tick and the refresh callback, so it may run more
     * than once for one packet.
     */
    public interface RedShowCountDownListener{
        void onClick(String url);
        void onCountDownComplete();
    }
}
