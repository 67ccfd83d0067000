/*
 * Hosts a hidden frame layout for gift display and starts a separate AnimFragment for each gift
 * animation, relaying its start and end to an AnimationCallback. giftFrameLayout is only set in
 * onCreateView, so setLiveGift shows nothing and setGiftCallback cannot work before the view
 * exists. playGiftAnimation needs setFragmentManager first; it puts a new AnimFragment in the
 * animation container, and when that animation ends removes it, marks the layout not showing,
 * hides it on the UI thread and calls end.
 */
package com.obdario.live.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.libgdx.AnimFragment;
import com.obdario.live.entity.LiveGift;
import com.misadex.CheckListener;

/**
 * 描述: 作为中介，把Libgdx得礼物动画fragment和业务 mvc fragment 相联通起来
 */
public class LibgdxGiftFragment extends Fragment {

    public FragmentManager fragmentManager;
    public View rootView = null;
    public LibgdxGiftFrameLayout giftFrameLayout;
    public LiveGift liveGift;
    public AnimationCallback callback;

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * The gift is always stored, but shown only when it is non-null and the view has been created.
     */
    public void setLiveGift(LiveGift liveGift) {
        this.liveGift = liveGift;
        if (liveGift != null && giftFrameLayout != null) {
            giftFrameLayout.setVisibility(View.VISIBLE);
            giftFrameLayout.setModel(liveGift);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public LibgdxGiftFrameLayout getGiftFrameLayout() {
        return giftFrameLayout;
    }

    public void setGiftCallback(CheckListener callback) {
        giftFrameLayout.setCallback(callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.libgdx_gift_fragment, container, false);
        giftFrameLayout = rootView.findViewById(R.id.libgdxGiftFrameLayout);
        // The layout stays hidden until a gift is set.
        giftFrameLayout.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * 展示礼物动画
     */
    public final void playGiftAnimation(LiveGift gift) {
        // Without a fragment manager no animation is started and no callback fires.
        if (fragmentManager != null) {
            final AnimFragment animFragment = new AnimFragment();
            // The gift given to the animation is the one stored by setLiveGift.
            animFragment.setGift(liveGift);
            animFragment.setCallback(new AnimFragment.AnimListener() {
                @Override
                public void start() {
                    AppLogs.e("Mira_", "anim_start");
                    if (callback != null) {
                        callback.start();
                    }
                }

                @Override
                public void end() {
                    AppLogs.e("Mira_", "anim_end");
                    // commitAllowingStateLoss lets the removal go through even after the host
                    // state has been saved.
                    fragmentManager.beginTransaction().remove(animFragment).commitAllowingStateLoss();
                    giftFrameLayout.showing = false;
                    if (getActivity() != null) {
                        // Hiding and the end callback go through runOnUiThread and are skipped
                        // when the fragment has no activity.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                giftFrameLayout.setVisibility(View.GONE);
                                if (callback != null) {
                                    callback.end();
                                }
                            }
                        });
                    }
                }
            });
            fragmentManager.beginTransaction().replace(R.id.fl_libgdx_anim_container, animFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Plays the gift stored by setLiveGift.
     */
    public void playAnimation() {
        playGiftAnimation(null);
    }

    public interface AnimationCallback {
        void start();

        void end();
    }
}
