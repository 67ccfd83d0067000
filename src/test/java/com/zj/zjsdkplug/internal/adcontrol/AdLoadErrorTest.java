package com.zj.zjsdkplug.internal.adcontrol;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.makx.liv.Jobs;
import com.misadex.RewardAdHolder;
import com.misadex.RewardAdListener2;
import com.zj.zjsdkplug.internal.config.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 88 (jobs.md): the SDK's error handling as the app meets it -- the app's rewarded-ad holder
 * (RewardAdHolder, which VideoAdManager uses) loads a slot through ZJRewardedAd and the ad
 * controller (adcontrol.AdLoader). The app never starts the SDK and its config hosts stay encoded,
 * so no plan is known: the load answers 990004 "init failed" on the app's listener, and the holder
 * takes the next load again instead of staying busy.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadErrorTest {

    @Test
    public void aLoadBeforeTheSdkStartsAnswers990004AndTheNextLoadRunsAgain() {
        // SdkManager is one instance for the whole process, so reset clears any start an earlier
        // test left. The load then meets an SDK that has not started and answers 990004.
        SdkManager.InstanceHolder.INSTANCE.reset();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RewardAdHolder holder = new RewardAdHolder(page, false);
        // A copy-on-write list is used because the listener may be called off the test thread
        // while Jobs.await polls the size.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        RewardAdListener2 listener = new RewardAdListener2() {
            @Override
            public void onError(int code, String message) {
                codes.add(code);
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onResult(boolean rewardVerify) {
                // A reward is recorded as 0, so an unexpected success counts as an answer and
                // fails the equality check rather than leaving the wait unfinished.
                codes.add(0);
            }

            @Override
            public void onRewardedAdShow() {
            }
        };

        holder.loadWithCallback("10001", "slot-7", listener);
        Jobs.await("the first load's answer", () -> codes.size() == 1);
        assertEquals(990004, (int) codes.get(0));

        // This is the same holder and slot again. If the first failure had left the holder busy,
        // no second code would arrive and this wait would not end.
        holder.loadWithCallback("10001", "slot-7", listener);
        Jobs.await("the second load's answer", () -> codes.size() == 2);
        assertEquals(990004, (int) codes.get(1));
    }
}
