/*
 * Plays a full-window entrance animation for the serialized animation entity passed as the
 * "xgthmlAnim" extra. While the screen is alive, the static isVisible flag is true, so other code
 * can check whether it is showing. The frame layout reports back through the CheckListener
 * callback, whose item-checked event closes the screen. onDestroy then posts an event carrying the
 * same entity and releases the layout. Starting the animation also asks GetMedalListActivity to
 * reload its medals and gold coins when an instance of it exists.
 */
package com.obdario.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.makx.liv.R;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.view.XgThMlUpdateFrameLayout;
import com.obdario.view.activity.GetMedalListActivity;
import com.misadex.OrientationHelper;
import com.misadex.CheckListener;
import com.misadex.EventSender;
import com.misadex.EventMessage;

public class XGTHMLGiftDialogActivity extends Activity {
    public XGTHMLAnimEntity animEntity;
    public XgThMlUpdateFrameLayout updateFrameLayout;
    /**
     * Static and shared by all instances: set true in onCreate and false at the end of onDestroy.
     */
    public static boolean isVisible = false;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if(OrientationHelper.shouldSkipOrientation(this)){
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OrientationHelper.fixOrientation(this);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xgthml_layout);
        // May be null when the extra is missing; it is passed to the layout as is.
        animEntity = (XGTHMLAnimEntity) getIntent().getSerializableExtra("xgthmlAnim");

        updateFrameLayout = (XgThMlUpdateFrameLayout) findViewById(R.id.xgthml_framelayout);
        // The callback must be set before the animation plays, so that the layout's check event
        // can finish this activity.
        updateFrameLayout.setCallback(callback);
        isVisible = true;
        playAnimation();
    }

    public final void playAnimation() {
        startAnimation(updateFrameLayout,animEntity);
        // The model was already set inside startAnimation; it is set again once the entrance
        // animation has been started.
        updateFrameLayout.setModel(animEntity);
        // The static instance is null when the medal list screen is not alive, and then no refresh
        // is requested.
        if (GetMedalListActivity.instance != null){
            //刷新
            GetMedalListActivity.instance.loadMedals();
            GetMedalListActivity.instance.requestGoldCoin();
        }
    }
    
    public final void startAnimation(XgThMlUpdateFrameLayout layout,XGTHMLAnimEntity model){
        layout.setModel(model);
        layout.playEntranceAnimation().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window is resized in onStart, after the content exists, so the animation can fill
        // the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 动画布局回调时关闭页面
     */
    public CheckListener callback = new CheckListener() {
        @Override
        public void onItemChanged(int changed, Object item, Object oldItem, Object newItem) {

        }

        @Override
        public void onItemChecked(int checked, Object item) {
                // Any checked event closes the screen, whatever its index or item.
                XGTHMLGiftDialogActivity.this.finish();
        }
    };

    @Override
    public void onDestroy() {
        // The event is sent before the teardown below, and it carries the animation entity even
        // when that is null.
        EventSender.getInstance().sendEvent(new EventMessage<>("im_EVENT_CODE_CHAT_016", animEntity));
        super.onDestroy();
        if (updateFrameLayout != null){
            updateFrameLayout.hideContent();
            updateFrameLayout = null;
        }
        isVisible = false;
    }
}
