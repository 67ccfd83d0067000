package com.obdario.control.init;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.Application;
import android.os.Bundle;

import com.makx.liv.Jobs;
import com.misadex.ClickUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PreferenceManager2;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's Application (ApplicationBase, from the manifest) as Robolectric runs it for each
 * test (it takes a class named "Test" + the manifest's application class): the same start, plus
 * the end of every screen a test left open, so that no screen of one test stays subscribed to the
 * app's JVM-wide buses and receivers in the next; and route navigation goes to this test's
 * application.
 */
public class TestApplicationBase extends ApplicationBase implements TestLifecycleApplication {

    /**
     * This holds the screens created and not yet destroyed, in creation order.
     */
    private final List<Activity> alive = new ArrayList<>();

    @Override
    public void onCreate() {
        // These callbacks are registered before super.onCreate, so the list is in place before the
        // app's own start runs.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { alive.add(activity); }
            @Override public void onActivityDestroyed(Activity activity) { alive.remove(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
        super.onCreate();
    }

    /** Route navigation opens screens on this test's application (see Jobs.routesToThisApp). */
    @Override
    public void beforeTest(Method method) {
        Jobs.routesToThisApp();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // (ActivityController.of would attach the screen again and throw, leaving it alive)
        Instrumentation steps = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        // Iterate over a copy, because each destroy calls the callback that removes the screen
        // from alive, which would break iteration over alive itself.
        for (Activity activity : new ArrayList<>(alive)) {
            try {
                // The steps run in lifecycle order: pause, then stop, then destroy.
                steps.callActivityOnPause(activity);
                steps.callActivityOnStop(activity);
                steps.callActivityOnDestroy(activity);
            } catch (RuntimeException alreadyEnded) {
                // a screen past some of these steps
            }
        }
        // This also drops screens whose steps threw before they reached destroy.
        alive.clear();
        // the app's one OSS client (per upload type) is bound to the endpoint of this test's backend
        AliOssHelper.instance = null;
        // the preference singletons keep the first test's application (its preference files)
        PreferenceManager2.getInstance().context = null;
        PreferenceHelper2.instance = null;
        // the call manager's RTC engine is made for the first call screen's kind (video or voice)
        RensaVioAVChatManager.getInstance().engine = null;
        // the app's double-tap guard keeps the last tap's real time: a tap of the next test within 500 ms is dropped
        ClickUtils.lastClickTime = 0;
    }
}
