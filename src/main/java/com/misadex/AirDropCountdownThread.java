/*
 * Runs a once-a-second ticker over a list of air-drop entities and reports each tick's state
 * through a callback: countdown text, a one-time play cue near opening, and a one-time
 * availability event once the drop is open. Only the first entity of the list is examined on each
 * tick. run sorts the list once before looping, so a list installed later through setEntities is
 * used in whatever order it arrives. "Now" is local epoch seconds plus an offset read from
 * preferences once at thread start. stopCountdown clears running and the callback, and the loop
 * ends after its current one-second sleep.
 */
package com.misadex;

import com.obdario.chat.entity.AirDropEntity;

import java.util.ArrayList;
import java.util.Collections;

public class AirDropCountdownThread extends Thread {

    /**
     * Loop condition, checked once per tick; only stopCountdown clears it.
     */
    public boolean running = true;
    public ArrayList<AirDropEntity> entities = new ArrayList<AirDropEntity>();

    public void stopCountdown(){
        running = false;
        callback = null;
    }

    public AirDropCallback callback;

    public void setCallback(AirDropCallback callback){
        this.callback = callback;
    }

    /**
     * Turns seconds into zero-padded minutes and seconds; 125 gives m=2, s=5, so "02:05", while
     * 6000 gives "100:00" because minutes are never capped.
     */
    public final String formatCountdown(long value){
        long m =  value / 60;
        long s = value % 60;
        String ms = (m < 10 ? "0" + m : ( m+ "")) + ":";
        String ss = s < 10 ? "0" + s : (s+"");
        return  ms+ss;
    }

    /**
     * Replaces the list without sorting it; an empty list fires onEmpty only if a callback is
     * already set at that moment.
     */
    public void setEntities(ArrayList<AirDropEntity> e){
        this.entities = e;
        if(e.size() == 0){
            if(callback != null){
                callback.onEmpty();
            }
        }
    }

    @Override
    public void run() {
        super.run();


        try{
            Collections.sort(entities);
        }catch (Exception e){
            BuglyHelper.logWithTag("空投","空投异常");
        }

        // Offset in seconds added to the device clock so open times are compared on the same time
        // base; defaults to 0 when nothing is stored.
        long d_value = PrefsUtils.getLong("time_d_value",0);

        while (running) {
            if(entities.size()>0) {
                AirDropEntity entity = null;
                try{
                     entity = entities.get(0);
                }catch (Exception e){

                }
                if (entity != null) {
                    // Reads the field once per tick so that the null checks and calls below all
                    // use the same callback, even if stopCountdown clears the field meanwhile.
                    AirDropCallback callback = this.callback;
                    long now = System.currentTimeMillis() / 1000 + d_value;
                    //开启时间和当前时间差
                    long open_time_diff = StringUtils.toLong(entity.getOpen_time()) - now;
                    // Upper bound for the displayed countdown, also in seconds.
                    long delay_diff = StringUtils.toLong(entity.getDelay_time());
                    // Counting down only while the open time is still ahead and status is "1";
                    // anything else, including status "2" set below, falls into the open branch.
                    if (open_time_diff > 0 && "1".equals(entity.getStatus())) {
                        entity.setClickable(false);
                        // Within the last 4 seconds onPlay fires once, guarded by the played flag;
                        // above that the flag is reset so a later approach can cue again.
                        if(open_time_diff < 5){    //剩余时间小于5秒
                            //播放
                            if (callback != null && !entity.isPlayed() && ("1".equals(entity.getStatus()) || "2".equals(entity.getStatus()))) {
                                callback.onPlay(entity);
                                entity.setPlayed(true);
                            }
                        }else {
                            entity.setPlayed(false);
                        }
                        if(callback != null) {
                            // Shows the smaller of time left and delay; an open time 400 s away
                            // with delay 300 shows "05:00", and with delay 600 shows "06:40".
                            callback.onCountdown(formatCountdown(open_time_diff > delay_diff ? delay_diff : open_time_diff));
                        }
                    } else {
                        if (callback != null) {
                            callback.onCountdown("抢空投");
                            // The clickable flag limits onAvailable to one call per entity;
                            // setting status "2" keeps the entity out of the counting branch on
                            // later ticks.
                            if (!entity.isClickable() && ("1".equals(entity.getStatus()) || "2".equals(entity.getStatus()))) {
                                callback.onAvailable(entity);
                                entity.setPlayed(true);
                                entity.setClickable(true);
                                entity.setStatus("2");
                            }
                        }
                    }
                }
            }

            // Tick period; an interrupt only logs and the loop continues while running stays true.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
