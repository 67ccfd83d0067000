/*
 * Shows one activity picture at a time in a single ImageView and moves through the list with a
 * posted Runnable. setData copies the list, then either hides the view or shows entry 0. show
 * cancels any pending turn, records the position and loads the picture. It posts loop again only
 * when that entry's auto_loop is 1 and there are at least two entries. loop steps the position
 * modulo the size, so with 3 entries it goes 2 → 0. The tap handler reads the same position.
 */
package com.obdario.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.misadex.Router;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.ad.entity.ActivityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat room's activity banner (the room init's activity_list): shows one activity picture at a
 * time, turning to the next every 3 s when the shown entry asks for auto_loop and there are more;
 * a tap opens the entry's act_url. Shown by its room only while it holds entries.
 */
public class ChatRoomBannerView extends FrameLayout {

    public static final long LOOP_DELAY_MS = 3000L;

    public final List<ActivityBean> adInfos = new ArrayList<>();
    public final ImageView imageView;
    public int position;

    public final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (adInfos.size() > 1) {
                show((position + 1) % adInfos.size());
            }
        }
    };

    public ChatRoomBannerView(Context context) {
        this(context, null);
    }

    public ChatRoomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at the position show last set; an out-of-range position does
                // nothing.
                if (position < adInfos.size()) {
                    Router.handleUrl(adInfos.get(position).getAct_url(), getContext());
                }
            }
        });
    }

    public List<ActivityBean> getAdInfos() {
        return adInfos;
    }

    public void setData(List<ActivityBean> list) {
        adInfos.clear();
        if (list != null) {
            adInfos.addAll(list);
        }
        if (adInfos.isEmpty()) {
            // Cancels a pending turn, so loop does not fire for a list that is now empty.
            removeCallbacks(loop);
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        show(0);
    }

    public final void show(int index) {
        // Removing first keeps at most one turn pending, however often show is called.
        removeCallbacks(loop);
        position = index;
        ActivityBean bean = adInfos.get(index);
        ImageLoader.getInstance().displayImage(bean.getAct_img(), imageView);
        if (bean.getAuto_loop() == 1 && adInfos.size() > 1) {
            postDelayed(loop, LOOP_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the banner does not keep advancing after leaving the window.
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }
}
