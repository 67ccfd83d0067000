/*
 * Shows the intimacy page for one other user. onCreate reads the user id and a level string from
 * the intent, and later callers push level data in through the static helpers. Those helpers take
 * the activity as an argument, so code outside the class can read and change its fields and reach
 * its views; every such view lookup goes through a per-activity cache. updateHeartLevel is the
 * central step: it sets the level text, stores the percent, loads the heart icon, and recolours
 * and animates the wave. The upgrade path reuses it with the wave starting from 0.
 */
package com.obdario.chat.activity.kt;

import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.view.kt.HeartWaveView;
import com.obdario.live.view.dialog.EditIntimateMarkDialog;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.misadex.ImageLoaderManager;
import com.misadex.IntimacyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The intimacy details with one user (obdario://intimacy_details, type other than 0): the heart
 * that fills with the intimacy level, its level-up effect, and the intimacy marks. KEY_USERID is
 * the other user; level the level to show.
 */
public class IntimacyDetailActivity extends BaseActivity {
    public IntimacyPresenter presenter;
    public String friendId = "";
    /**
     * Holds the last showProgress passed to updateHeartLevel, which is the only place it is
     * written.
     */
    public int intimacyPercent;
    public double progressRatio;
    public boolean heartAnimating;
    public EditIntimateMarkDialog markDialog;
    /**
     * getMaskList hands out this same list, so callers fill and read it in place.
     */
    public final List<Object> maskList = new ArrayList<>();
    /**
     * Maps view ids to views already found; findCachedViewById fills it lazily.
     */
    public final SparseArray<View> viewCache = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_intimacy_detail);
        String uid = getIntent().getStringExtra("KEY_USERID");
        // A missing extra becomes "", so getFriendId never returns null.
        friendId = uid == null ? "" : uid;
        findViewById(R.id.chat_intimacy_back).setOnClickListener(v -> finish());
        String level = getIntent().getStringExtra("level");
        TextView levelText = findViewById(R.id.chat_intimacy_level_text);
        // Example: level "3" shows "Lv.3"; with no extra the text is left empty.
        levelText.setText(level == null ? "" : "Lv." + level);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed here so it does not outlive the activity window. The wave is
        // stopped so its animations stop updating a view that is being destroyed.
        if (markDialog != null) {
            markDialog.dismiss();
        }
        HeartWaveView wave = getHeartWaveView(this);
        if (wave != null) {
            wave.stopAnimations();
        }
        super.onDestroy();
    }

    public void setPresenter(IntimacyPresenter presenter) {
        this.presenter = presenter;
    }

    public IntimacyPresenter getPresenter() {
        return presenter;
    }

    public String getFriendId() {
        return friendId;
    }

    public List<Object> getMaskList() {
        return maskList;
    }

    /** findViewById, remembered. */
    public View findCachedViewById(int id) {
        // Only non-null lookups are stored, so an id whose view is absent is searched again on
        // each call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /** Clips the view to a rounded rectangle of the radius (px). */
    public void setRoundedOutline(final int radius, View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The rectangle is taken from the view's current size each time the outline is
                // requested, so it follows later size changes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow; with it the view's content is clipped
        // to the rounded corners.
        view.setClipToOutline(true);
    }

    public static HeartWaveView getHeartWaveView(IntimacyDetailActivity activity) {
        return (HeartWaveView) activity.findCachedViewById(R.id.chat_intimacy_heart_wave);
    }

    public static ImageView getHeartImageView(IntimacyDetailActivity activity) {
        return (ImageView) activity.findCachedViewById(R.id.chat_intimacy_heart_image);
    }

    public static SVGAImageView getTouchSvgView(IntimacyDetailActivity activity) {
        return (SVGAImageView) activity.findCachedViewById(R.id.chat_intimacy_touch_svga);
    }

    public static SVGAImageView getUpgradeSvgView(IntimacyDetailActivity activity) {
        return (SVGAImageView) activity.findCachedViewById(R.id.chat_intimacy_upgrade_svga);
    }

    public static int getIntimacyPercent(IntimacyDetailActivity activity) {
        return activity.intimacyPercent;
    }

    public static void setProgressRatio(IntimacyDetailActivity activity, double ratio) {
        activity.progressRatio = ratio;
    }

    public static double getProgressRatio(IntimacyDetailActivity activity) {
        return activity.progressRatio;
    }

    public static void setHeartAnimating(IntimacyDetailActivity activity, boolean animating) {
        activity.heartAnimating = animating;
    }

    public static void setMarkDialog(IntimacyDetailActivity activity, EditIntimateMarkDialog dialog) {
        activity.markDialog = dialog;
    }

    public static EditIntimateMarkDialog getMarkDialog(IntimacyDetailActivity activity) {
        return activity.markDialog;
    }

    public static void loadHeartIconStatic(IntimacyDetailActivity activity, String icon) {
        ImageView heart = getHeartImageView(activity);
        // A null or empty icon address leaves the current image in place.
        if (heart != null && icon != null && !icon.isEmpty()) {
            ImageLoaderManager.getInstance().display(activity, icon, heart);
        }
    }

    /** Shows the level: its name, heart icon and wave colours, the wave filled to showProgress. */
    public static void updateHeartLevel(IntimacyDetailActivity activity, FriendlyLevelBean level, int from, int showProgress) {
        // Returns early for a finishing activity, so no views are updated while it closes; a null
        // level changes nothing.
        if (activity.isFinishing() || level == null) {
            return;
        }
        TextView levelText = (TextView) activity.findCachedViewById(R.id.chat_intimacy_level_text);
        // A null level number still shows the bare prefix "Lv.".
        levelText.setText("Lv." + (level.level == null ? "" : level.level));
        activity.intimacyPercent = showProgress;
        loadHeartIconStatic(activity, level.icon);
        HeartWaveView wave = getHeartWaveView(activity);
        if (wave != null) {
            // Each colour falls back to its own default when the server string is missing or
            // cannot be parsed.
            wave.setColors(parseColor(level.wave_color, 0xFFFF7EA6), parseColor(level.wave_second_color, 0xFFFF3B6B));
            // Animates from the caller's starting value to showProgress, with 600 as the duration
            // argument.
            wave.animateProgress(from, showProgress, 600);
        }
    }

    /** Level-up: the effect is shown over the heart, then the new level. */
    public static void showUpgradeSvgaStatic(IntimacyDetailActivity activity, int showProgress, FriendlyLevelBean level) {
        SVGAImageView upgrade = getUpgradeSvgView(activity);
        if (upgrade != null) {
            upgrade.setVisibility(View.VISIBLE);
        }
        // Starting at 0 makes the wave refill from empty for the new level, for example from 0 up
        // to a showProgress of 40.
        updateHeartLevel(activity, level, 0, showProgress);
    }

    public static int parseColor(String color, int fallback) {
        try {
            // Example: "#FF3B6B" parses to a colour. Null or "" returns the fallback directly, and
            // an unparsable string such as "pinkish" returns it through the caught exception.
            return color == null || color.isEmpty() ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
