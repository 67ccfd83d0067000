/*
 * Shows one quick-match entry (audio for type 0, video for type 1) with a title, a description
 * whose number can be highlighted, and an icon. setResource picks the look from the type, from
 * this item's own matchBean and from the static match flags of the two search activities.
 * setDescription reads the type that setResource stored, so it must come after setResource. In the
 * audio-only layout, updateAnimation loops an animation on the icon for as long as showing stays
 * true.
 */
package com.obdario.match.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.match.entity.MatchBean;
import com.misadex.AnimPlayer;
import com.misadex.DeviceUtils2;

public class MatchItem extends FrameLayout {
    public Context context;
    public RelativeLayout container;
    public ImageView matchingIcon;
    public ImageView audioIcon;
    public TextView descView;
    public TextView titleView;

    /**
     * A fresh instance of its own, separate from the header's bean. setResource and setDescription
     * read its video enable flag.
     */
    public MatchBean matchBean = new MatchBean();
    public ImageView icon;
    public boolean showing = true;
    /**
     * Stays -1 until setResource runs, and -1 matches neither mode in setDescription.
     */
    public int resourceType = -1;

    public MatchItem(@NonNull Context context) {
        this(context, null);
    }

    public MatchItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.match_item, this);
        container = findViewById(R.id.rel_match);
        icon = findViewById(R.id.iv_match_icon);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        audioIcon = findViewById(R.id.iv_audio_match);
        matchingIcon = findViewById(R.id.iv_matching);
    }

    public void setDescription(String desc, int num) {
        // An empty description returns early and keeps whatever text was shown before.
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        // && binds before ||, so the audio item shows the progress text while needsReconnect is
        // set and the video item while isMatchStarted is set. In both cases no number is shown.
        if (resourceType == 0 && BoySearchingActivity.needsReconnect
                || resourceType == 1 && BoyVideoTalkSearchingActivity.isMatchStarted) {
            descView.setText("缘分速配中...");
            return;
        }
        // the "{num}" placeholder is replaced by the number and highlighted
        if (desc.contains("{num}")) {
            // The index is taken before replacing, so the span covers the number. For example,
            // "{num} online" with 25 becomes "25 online", styled from 0 to 2. Every placeholder is
            // replaced, but only the first one is styled.
            int startIndex = desc.indexOf("{num}");
            desc = desc.replace("{num}", String.valueOf(num));
            SpannableStringBuilder spannableText = new SpannableStringBuilder(desc);
            // The audio style applies only to the audio item, and only when this item's bean does
            // not have video matching enabled.
            spannableText.setSpan(new TextAppearanceSpan(context, (resourceType == 0 && matchBean.getVideo_match_enable() != 1) ? R.style.Text_Match_AUDIO : R.style.Text_Match), startIndex, startIndex + String.valueOf(num).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descView.setText(spannableText);
        } else {
            descView.setText(desc);
        }
    }

    public final void updateAnimation() {
        // The Runnable re-enters this method while showing is still true, so the animation repeats
        // until setShow(false) and is then cleared.
        if (showing) {
            AnimPlayer.playAnimation(R.anim.nearby_match_layout, icon, null, new Runnable() {
                @Override
                public void run() {
                    if (showing) {
                        updateAnimation();
                    } else {
                        icon.clearAnimation();
                    }
                }
            });
        } else {
            icon.clearAnimation();
        }
    }

    /**
     * Only stores the flag. A running loop stops at its next pass, and a stopped one restarts only
     * through updateAnimation.
     */
    public void setShow(boolean show) {
        showing = show;
    }

    public void setTitle(String t) {
        titleView.setText(TextUtils.isEmpty(t) ? "" : t);
    }

    public void setResource(int type) {
        resourceType = type;
        switch (type) {
            case 0:
                // With video matching enabled, the audio item uses the compact shared look, with a
                // spinning loading icon while the audio match needs reconnecting.
                if (matchBean.getVideo_match_enable() == 1) {
                    container.setBackgroundResource(R.drawable.shape_audio_match_bg);
                    if (BoySearchingActivity.needsReconnect) {
                        icon.setImageResource(R.drawable.fate_loading_icon);
                        icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.match_animation));
                    } else {
                        icon.clearAnimation();
                        icon.setImageResource(R.drawable.fate_call_icon);
                    }
                } else {
                    // Audio-only look: 12dp right padding, 68dp height, the audio icon visible, a
                    // black regular title and a 12dp description in the default colour.
                    container.setPadding(0, 0, DeviceUtils2.dpToPx(context, 12), 0);
                    FrameLayout.LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
                    layoutParams.height = DeviceUtils2.dpToPx(context, 68);
                    container.setLayoutParams(layoutParams);
                    audioIcon.setVisibility(VISIBLE);
                    titleView.setTextColor(context.getResources().getColor(com.makx.liv.R.color.black));
                    titleView.setTypeface(Typeface.DEFAULT);
                    container.setBackgroundResource(R.drawable.ms_found_speed_bj);
                    descView.setTextColor(context.getResources().getColor(R.color.defaultcolor));
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                    // The separate matchingIcon spins while reconnecting and is hidden otherwise.
                    if (BoySearchingActivity.needsReconnect) {
                        matchingIcon.setVisibility(VISIBLE);
                        matchingIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.match_animation));
                    } else {
                        matchingIcon.clearAnimation();
                        matchingIcon.setVisibility(GONE);
                    }

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                    // The icon shrinks to 21 by 12 dp and then starts the looping animation.
                    layoutParams2.height = DeviceUtils2.dpToPx(context, 12);
                    layoutParams2.width = DeviceUtils2.dpToPx(context, 21);
                    icon.setLayoutParams(layoutParams2);
                    updateAnimation();
                }
                break;
            case 1:
                // The video item switches to the loading icon and spins it while the video match
                // is started. The case then falls into default, which only breaks.
                container.setBackgroundResource(R.drawable.shape_video_match_bg);
                if (BoyVideoTalkSearchingActivity.isMatchStarted) {
                    icon.setImageResource(R.drawable.fate_loading_icon);
                    icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.match_animation));
                } else {
                    icon.clearAnimation();
                    icon.setImageResource(R.drawable.fate_video_icon);
                }
            default:
                break;
        }
    }
}
