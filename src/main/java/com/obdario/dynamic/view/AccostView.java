/*
 * Builds the action bar under a blog photo by inflating R.layout.accost_view into this FrameLayout
 * and caching its child views in initViews. bindData fills in the praise count and icon and wires
 * the praise click. It then picks one of two layouts, depending on whether the blog belongs to the
 * logged-in user; for other users' blogs it also shows the gift and share controls. A share click
 * goes through shareClick into loadShares, which asks the host screen to share and runs
 * ShareCountTask to fetch the new count. Each path that reaches the host casts getContext() to
 * Multipic_LookBigImage, so the view must be placed in that activity.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.widget.PhotoPraiseView;
import com.misadex.AnimUtils;
import com.misadex.StringUtils;
import com.misadex.BaseTask;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.StatisticsUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccostView extends FrameLayout {
    public CircleImageView shareIcon;
    public PhotoPraiseView praiseView;
    public View weightView1;
    public View weightView2;
    public LinearLayout giftLayout;
    public ImageView heartIcon;
    public TextView priceText;
    public RelativeLayout shareLayout;
    public TextView shareTipText;
    public TextView shareNumText;

    /**
     * Background share request taking three strings: the blog id, the owner's user id and a type
     * code. The id is parsed with Long.parseLong, so a non-numeric id throws
     * NumberFormatException. The result is the count from the response, or an empty string when
     * the call fails, the status is not 200, errno is non-zero or the JSON cannot be parsed.
     */
    public class ShareCountTask extends BaseTask<String, Void, String> {

        /**
         * Stays empty unless a successful response supplies a count; loadShares reads the empty
         * string as "nothing to update".
         */
        public String shareCount = "";

        @Override
        public String doInBackground(String... param) {
            HttpClient.HttpResult result = HttpApi.praisePhoto(Long.parseLong(param[0]), param[1], param[2]);
            if (result.success && result.statusCode == 200 ) {

                try {
                    JSONObject json = new JSONObject(result.body);
                    // The casts expect errno as a JSON integer and share as a JSON string; only
                    // JSONException is caught here, so a value of another type ends in
                    // ClassCastException.
                    if (((Integer) json.get("errno")) == 0) {// 分享成功
                        shareCount = (String) json.get("share");
                    }
                } catch (JSONException e1) {
                }
            }
            return shareCount;
        }
    }


    public AccostView(Context context) {
        this(context, null);
    }

    public AccostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel here, so the layout is inflated and the child references
     * are filled before bindData can run.
     */
    public AccostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.accost_view, this);
        initViews();
    }

    /**
     * Each id must exist in accost_view with the matching widget type, or the cast throws
     * ClassCastException.
     */
    public final void initViews() {
        weightView1 = findViewById(R.id.view_weight1);
        weightView2 = findViewById(R.id.view_weight2);
        shareTipText = (TextView) findViewById(R.id.share_tip);
        praiseView = (PhotoPraiseView) findViewById(R.id.photo_praise2);
        giftLayout = (LinearLayout) findViewById(R.id.ll_gift);
        heartIcon = (ImageView) findViewById(R.id.iv_heart);
        priceText = (TextView) findViewById(R.id.accost_price);
        shareLayout = (RelativeLayout) findViewById(R.id.rel_share);
        shareIcon = (CircleImageView) findViewById(R.id.iv_share);
        shareNumText = (TextView) findViewById(R.id.iv_share_num);
    }

    /**
     * Starts the host activity's share for entity and url first, then runs ShareCountTask with the
     * blog id, owner id and type "2"; the callback receives the task's result.
     */
    public final void loadShares(final BlogEntity entity, final TextView share_num_text, final CircleImageView praise_icon, String url) {
        ((Multipic_LookBigImage) getContext()).shareBlog(entity, url);
        ShareCountTask task = new ShareCountTask();
        task.setCallback(new BaseTask.ResultCallback<Void, String>() {

            @Override
            public void onResult(String result) {
                super.onResult(result);
                // An empty result leaves the entity, the label and the icon untouched; a count
                // updates the entity's shares, broadcasts it with code EVENT_CODE_0020 and
                // refreshes the label.
                if (!StringUtils.isEmpty(result)) {
                    entity.setShares(result);
                    EventBus2.getInstance().sendEvent(new EventMessage<BlogEntity>("EVENT_CODE_0020", entity));
                    share_num_text.setText(result);
                    // For example "3" gives 3 and swaps in the filled share icon; a count of 0
                    // keeps whatever icon is already set.
                    if (StringUtils.toInt(result) > 0) {
                        praise_icon.setImageResource(R.drawable.video_share_icon_1);
                    }
                }
            }
        });
        // The id is turned into a string with "" + so it fits the String varargs, and
        // doInBackground parses it back into a long.
        task.execute("" + entity.getId(), entity.getUserid(), "2");
    }

    /**
     * Returns at once for a null entity. position only labels the praise view's tag, e.g. position
     * 3 gives "praise3".
     */
    public void bindData(final ArrayList<DragUserAlbumInfo> arrayUserAlbumInfos, final DragUserAlbumInfo dragUserAlbumInfo, final BlogEntity entity, final int position) {
        if (entity == null) {
            return;
        }
        praiseView.setTag("praise" + position);
        praiseView.setVisibility(View.VISIBLE);
        final Multipic_LookBigImage activity = (Multipic_LookBigImage) getContext();
        praiseView.getTv_praise_num().setText(entity.getPraises() + "");
        // Three praise states: a count above zero with is_praise "1" shows icon 3, a count above
        // zero otherwise shows icon 2, and zero shows icon 1 with an empty label instead of "0".
        if (StringUtils.toInt(entity.getPraises()) > 0) {
            if (TextUtils.equals(entity.getIs_praise(), "1")) {
                praiseView.getIv_praise().setImageResource(R.drawable.video_praise_icon_3);
            } else {
                praiseView.getIv_praise().setImageResource(R.drawable.video_praise_icon_2);
            }
        } else {
            praiseView.getIv_praise().setImageResource(R.drawable.video_praise_icon_1);
            praiseView.getTv_praise_num().setText("");
        }
        praiseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places the heart at the horizontal centre of the screen and half of 50dp below
                // the vertical centre; e.g. a 1080x1920 screen at 3x density gives x 540 and y 960
                // + 75 = 1035.
                activity.showLikeHeart(DeviceUtils2.getScreenWidth() / 2, DeviceUtils2.getScreenHeight() / 2 + DeviceUtils2.dpToPx(ApplicationBase.instance, 50) / 2);
                activity.isLikeTriggered = false;
                // Praise always goes to the blog_id of the first album entry, so the list must not
                // be empty when the view is clicked.
                activity.sendPraise(arrayUserAlbumInfos.get(0).blog_id);
            }
        });
        // The cast requires praiseView's parent to be a LinearLayout; both branches edit params,
        // and it is written back at the end of the method.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) praiseView.getLayoutParams();
        // Compares the blog owner with the logged-in user; getUserid() on the entity must not
        // return null here.
        if (!entity.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
            // Viewing someone else's blog: the spacer views collapse, the praise view moves 22dp
            // in, and the gift and share controls appear.
            params.leftMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 22);
            weightView1.setVisibility(View.GONE);
            weightView2.setVisibility(View.GONE);
            giftLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            shareNumText.setText(entity.getShares());
            if (StringUtils.toInt(entity.getShares()) > 0) {
                shareIcon.setImageResource(R.drawable.video_share_icon_1);
            }
            // While the preference flag is unset, the tip is hidden and given a click handler that
            // sets the flag and shares; once the flag is set, this block is skipped.
            if (!PrefsUtils.getBoolean("popedLiveShareTip_MultiImagePagerAdapter", false)) {
                shareTipText.setVisibility(GONE);
                shareTipText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareTipText.setVisibility(GONE);
                        PrefsUtils.putBoolean("popedLiveShareTip_MultiImagePagerAdapter", true);
                        loadShares(entity, shareNumText, shareIcon, dragUserAlbumInfo.m_imageNetWorkUrl);
                    }
                });
            }
            // The diamond price shows only when the host has accost info with a non-empty gold
            // other than "0", e.g. gold "20" gives "(20钻石)". With no accost info the price is
            // cleared; with an empty or "0" gold the previous text stays.
            if (((Multipic_LookBigImage) getContext()).accostInfo != null) {
                if (!StringUtils.isEmpty(((Multipic_LookBigImage) getContext()).accostInfo.getDialog().getGold()) && !((Multipic_LookBigImage) getContext()).accostInfo.getDialog().getGold().equals("0")) {
                    priceText.setText("(" + ((Multipic_LookBigImage) getContext()).accostInfo.getDialog().getGold() + "钻石)");
                }
            } else {
                priceText.setText("");
            }
            giftLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(StatisticsUtil.dtzpDs);
                    if (((Multipic_LookBigImage) getContext()).accostInfo != null) {
                        // The gift button does nothing until the host has accost info. Otherwise
                        // it tags the heart icon, plays a bouncing scale on it and asks the host
                        // to send the accost gift.
                        heartIcon.setTag(0);
                        AnimUtils.playScaleAnimation(heartIcon, 1000, 0, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
                        ((Multipic_LookBigImage) getContext()).sendAccostGift(((Multipic_LookBigImage) getContext()).accostInfo);
                    }
                }
            });
            shareLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareClick(entity,dragUserAlbumInfo.m_imageNetWorkUrl);
                }
            });
        } else {
            // Own blog: the gift button is hidden, the spacers are shown and the left margin is
            // cleared; the share layout's visibility and click handler are not changed here.
            params.leftMargin = 0;
            giftLayout.setVisibility(View.GONE);
            weightView1.setVisibility(View.VISIBLE);
            weightView2.setVisibility(View.VISIBLE);
        }
        praiseView.setLayoutParams(params);
    }

    /**
     * Sets the same preference flag as the tip's own click handler, hides the tip, then shares
     * using this view's share label and icon.
     */
    public void shareClick(final BlogEntity entity,String url) {
        PrefsUtils.putBoolean("popedLiveShareTip_MultiImagePagerAdapter", true);
        shareTipText.setVisibility(GONE);
        loadShares(entity, shareNumText, shareIcon, url);
    }
}
