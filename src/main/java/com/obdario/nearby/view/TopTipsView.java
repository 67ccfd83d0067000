/*
 * A tip banner that inflates its own layout, shows a message, an optional action label and an
 * image taken from a TopTipsData, and reacts to taps anywhere on itself. setInfo fills the child
 * views and stores the data in the field that the click listener later reads. A tap with no data
 * or a blank tag only logs the statistics event. Otherwise the tag goes to
 * BeautyConfigLoader.handleUrl and then to handleSchemeClick, which records in per-user
 * preferences either which profile-setup link was tapped or when some other link was tapped.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.nearby.model.TopTipsData;
import com.misadex.BeautyConfigLoader;
import com.misadex.StatisticsUtil;
import com.misadex.ImageLoaderManager;
import com.misadex.PreferenceHelper2;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

public class TopTipsView extends RelativeLayout {
    /**
     * Set only by setInfo and null until a non-null info arrives; the click listener checks for
     * that before using it.
     */
    public TopTipsData data;
    public RensaVioEmojiTextView actionView, msgView;
    public ImageView icon;
    public Context context;

    public TopTipsView(Context context) {
        this(context, null);
    }

    public TopTipsView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public TopTipsView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    public final void handleSchemeClick(String scheme) {
        if (scheme.startsWith("obdario://setinfo")) {
            PreferenceHelper2.getInstance().putStringSync("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + UserSession.getInstance().getLoginUserId(), scheme);
        } else if (scheme.startsWith("obdario://setjob")) {
            PreferenceHelper2.getInstance().putStringSync("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + UserSession.getInstance().getLoginUserId(), scheme);
        } else if (scheme.startsWith("obdario://text_signature")) {
            PreferenceHelper2.getInstance().putStringSync("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + UserSession.getInstance().getLoginUserId(), scheme);
        } else if (scheme.startsWith("obdario://avatar_verify")) {
            PreferenceHelper2.getInstance().putStringSync("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + UserSession.getInstance().getLoginUserId(), scheme);
        } else if (scheme.startsWith("obdario://userverify")) {
            PreferenceHelper2.getInstance().putStringSync("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + UserSession.getInstance().getLoginUserId(), scheme);
        } else if (scheme.startsWith("obdario://setuniversity")) {
            PreferenceHelper2.getInstance().putStringSync("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + UserSession.getInstance().getLoginUserId(), scheme);
        } else {
            PreferenceHelper2.getInstance().putLongSync("nearby_KEY_SET_INFO_CLICK_LAST_TIME" + UserSession.getInstance().getLoginUserId(), System.currentTimeMillis());
        }
    }

    /**
     * Every constructor ends here through the three-argument one. Because inflate attaches the
     * layout to this view, v is the banner itself and the listener covers the whole banner.
     */
    public final void initView(Context context) {
        this.context = context;
        View v = inflate(context, R.layout.nearby_top_tips_view, this);
        actionView = (RensaVioEmojiTextView) v.findViewById(R.id.textViewAction);
        msgView = (RensaVioEmojiTextView) v.findViewById(R.id.textViewMsg);
        icon = (ImageView) v.findViewById(R.id.ivNearbyTopTipsIcon);

        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the checks, so taps on an empty banner are counted
                // too.
                StatisticsUtil.onEvent(StatisticsUtil.informationSuspension);
                if (data == null) {
                    return;
                }
                if (StringUtils2.isBlank(data.getTag())) {
                    return;
                }
                // The link is opened before the preference record is written.
                BeautyConfigLoader.handleUrl(data.getTag(), TopTipsView.this.context);
                handleSchemeClick(data.getTag());
            }
        });
    }

    /**
     * A null info leaves the previous data and the views unchanged.
     */
    public void setInfo(TopTipsData info) {
        if (info == null) {
            return;
        }
        data = info;
        msgView.setRensaVioText(data.getDesc());
        // With empty button text the action label is hidden, so the tip shows only the icon and
        // the message.
        if (StringUtils2.isNotEmpty(data.getButton_desc())) {
            actionView.setVisibility(VISIBLE);
            actionView.setRensaVioText(data.getButton_desc());
        } else {
            actionView.setVisibility(GONE);
        }
        ImageLoaderManager.getInstance().display(getContext(), data.getPic(), icon);
    }

}
