/*
 * Builds a row of quick-match entries from matchBean, with an audio item tagged 0 and a video item
 * tagged 1, and turns a tap on one of them into a match start. rebuildItems adds the items that
 * the enable flags allow, and refreshItems fills in their titles and descriptions. A tap goes
 * through onMatchItemClick, which asks for confirmation when the other mode is running. It then
 * passes a one-time announcement check kept in preferences, and ends either in a quit task or in
 * launching a search activity. The static flags BoyVideoTalkSearchingActivity.isMatchStarted and
 * BoySearchingActivity.needsReconnect pick each branch, and doAfterAscTask opens the other mode
 * once a quit result reports success.
 */
package com.obdario.match.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.match.entity.AudioMatchQuitBean;
import com.obdario.match.entity.MatchBean;
import com.obdario.match.entity.VideoMatchQuitBean;
import com.misadex.AnnounceDialog2;
import com.misadex.AscTaskRunner;
import com.misadex.AsyncTaskCallback;
import com.misadex.AudioMatchQuitTask;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.PrefsUtils;

/**
 * Header row holding the audio and video quick-match entries.
 */
public class MatchHeaderView extends LinearLayout implements View.OnClickListener, AsyncTaskCallback {

    public Context context;
    /**
     * Only rebuildItems and refreshItems read this field. The constructor builds the row from this
     * default instance, so after assigning new data call rebuildItems again, or refreshItems if
     * the enable flags are unchanged.
     */
    public MatchBean matchBean = new MatchBean();
    public LinearLayout matchContainer;


    public MatchHeaderView(Context context) {
        this(context, null);
    }

    public MatchHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Only forwards the flag to each MatchItem. The spacer is a plain View, so the instanceof
     * check skips it.
     */
    public void setVisibile(boolean show) {
        visible = show;
        for (int i = 0; i < matchContainer.getChildCount(); i++) {
            View view = matchContainer.getChildAt(i);
            if (view instanceof MatchItem) {
                ((MatchItem) view).setShow(visible);
            }
        }
    }

    public boolean visible;

    /**
     * Must run before rebuildItems, because rebuildItems needs matchContainer from the inflated
     * layout.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.match_header_view, this);
        matchContainer = findViewById(R.id.ll_match);
        rebuildItems();
    }


    /**
     * Each item first gets setResource again, so its background and loading icon follow the
     * current match flags. An empty description is passed as "", which MatchItem.setDescription
     * ignores, so the earlier text stays.
     */
    public void refreshItems() {
        for (int i = 0; i < matchContainer.getChildCount(); i++) {
            View view = matchContainer.getChildAt(i);
            if (view instanceof MatchItem) {
                MatchItem bg = (MatchItem) view;
                // The tag set in addMatchItem tells the audio item (0) from the video item (1).
                if (Integer.valueOf(0).equals(view.getTag())) {
                    String audiodes = matchBean.getAudio_match_desc();
                    bg.setResource(0);
                    bg.setTitle(matchBean.getAudio_match_title());
                    bg.setDescription(TextUtils.isEmpty(audiodes) ? "" : audiodes, matchBean.getAudio_match_num());
                } else if (Integer.valueOf(1).equals(view.getTag())) {
                    // the spacer between the audio and the video item carries no tag
                    String videodes = matchBean.getVideo_match_desc();
                    bg.setResource(1);
                    bg.setTitle(matchBean.getVideo_match_title());
                    bg.setDescription(TextUtils.isEmpty(videodes) ? "" : videodes, matchBean.getVideo_match_num());
                }

            }
        }
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // On a VideoMatchQuitBean with errno 0, the video match flag is cleared and the audio
        // search activity opens. A nonzero errno only shows the bean's content as a toast.
        if (bean instanceof VideoMatchQuitBean) {
            if (bean.getErrno() == 0) {
                BoyVideoTalkSearchingActivity.isMatchStarted = false;
                Intent intent = new Intent(context, BoySearchingActivity.class);
                context.startActivity(intent);
            } else {
                ErrorToast.show(bean.getContent());
            }
        } else if (bean instanceof AudioMatchQuitBean) {
            // Mirror case: a successful AudioMatchQuitBean clears needsReconnect and opens the
            // video search activity.
            if (bean.getErrno() == 0) {
                BoySearchingActivity.needsReconnect = false;
                Intent intent = new Intent(context, BoyVideoTalkSearchingActivity.class);
                context.startActivity(intent);
            } else {
                ErrorToast.show(bean.getContent());
            }
        }
    }

    public void rebuildItems() {
        matchContainer.removeAllViews();
        // Children are cleared first so repeated calls never stack duplicates; with both modes off
        // the row is hidden, and it is shown again once a mode is enabled.
        if (0 == matchBean.getMatch_enable() && 0 == matchBean.getVideo_match_enable()) {
            matchContainer.setVisibility(GONE);
            return;
        }
        matchContainer.setVisibility(VISIBLE);
        // The order is audio item, spacer, video item. When only one mode is enabled, the single
        // item takes the full width through its weight of 1.
        if (1 == matchBean.getMatch_enable()) {
            addMatchItem(0);
        }
        if (1 == matchBean.getMatch_enable() && 1 == matchBean.getVideo_match_enable()) {
            View view = new View(context);
            // A 9dp spacer only when both items exist; refreshItems finds each item by its tag.
            view.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils2.dpToPx(ApplicationBase.instance, 9), ViewGroup.LayoutParams.MATCH_PARENT));
            matchContainer.addView(view);
        }
        if (1 == matchBean.getVideo_match_enable()) {
            addMatchItem(1);
        }
        refreshItems();
    }

    public void addMatchItem(int resource) {
        MatchItem matchItem = new MatchItem(context);
        matchItem.setResource(resource);
        // Zero width with weight 1 splits the row evenly between the items.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        matchItem.setLayoutParams(layoutParams);
        // The tag equals the type, which onClick passes on to onMatchItemClick.
        matchItem.setTag(resource);
        matchContainer.addView(matchItem);
        matchItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only views carrying an Integer tag, which addMatchItem sets, start a match.
        if (v.getTag() instanceof Integer) {
            Integer type = (Integer) v.getTag();
            onMatchItemClick(type);
        }
    }

    public void onMatchItemClick(final int type) {
        // Without a FragmentActivity there is no fragment manager for the dialog, so the tap is
        // dropped in every case, even when no dialog would be needed.
        if (context == null) {
            return;
        }
        if (!(context instanceof FragmentActivity)){
            return;
        }
        // A dialog appears only when switching modes: tapping audio while the video match runs, or
        // tapping video while the audio match still needs reconnecting. Its text asks whether to
        // stop the running match and enter the other one.
        if ((BoyVideoTalkSearchingActivity.isMatchStarted && type == 0) || (BoySearchingActivity.needsReconnect && type == 1)) {
            LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
            liveTipsFragmentDialog.setTitle("温馨提示");
            liveTipsFragmentDialog.setContent(type == 0 ? "确定停止视频速配，并进入语音速配吗？" : type == 1 ? "确定停止语音速配，并进入视频速配吗？" : "");
            liveTipsFragmentDialog.setCancelText("取消");
            liveTipsFragmentDialog.setConfirmText("确定");
            liveTipsFragmentDialog.setCallback(new LiveTipsFragmentDialog.InputCallback() {
                @Override
                public void onConfirm(String text) {
                    handleOnClick(type);
                }

                // Cancelling leaves both matches as they are.
                @Override
                public void cancel() {
                }
            });
            liveTipsFragmentDialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
        } else {
            handleOnClick(type);
        }
    }

    /**
     * Types other than 0 and 1 do nothing.
     */
    public void handleOnClick(int type) {
        switch (type) {
            case 0:
                checkAudioMatchAnnounce();
                break;
            case 1:
                checkVideoMatchAnnounce();
                break;
        }
    }

    /**
     * The announcement text comes from the "first_match" preference and is skipped when it is
     * empty or when "first_match_show" is "1". Only onEnsure records "1", so a dialog closed any
     * other way shows again on the next tap.
     */
    public final void checkAudioMatchAnnounce() {
        String match_announce = PrefsUtils.getString("first_match", "");
        String match_announce_show = PrefsUtils.getString("first_match_show", "");
        if (TextUtils.isEmpty(match_announce) || "1".equals(match_announce_show)) {
            startAudioMatch();
            return;
        }

        AnnounceDialog2 announceDialog = new AnnounceDialog2(getContext());
        announceDialog.setOnAnnounceDialogListener(new AnnounceDialog2.OnAnnounceListener() {
            @Override
            public void onEnsure() {
                startAudioMatch();
                PrefsUtils.putString("first_match_show", "1");
            }
        });
        announceDialog.showAnnounce(match_announce);
    }

    /**
     * While the video match runs, an AscTaskRunner starts with this view as its callback, and
     * doAfterAscTask decides what opens next. Otherwise the audio search activity opens directly.
     */
    public final void startAudioMatch() {
        if (BoyVideoTalkSearchingActivity.isMatchStarted) {
            new AscTaskRunner(this).execute(new String[0]);
        } else {
            Intent intent = new Intent(context, BoySearchingActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Same flow as checkAudioMatchAnnounce, using the "first_video_match" and
     * "first_video_match_show" preferences.
     */
    public final void checkVideoMatchAnnounce() {
        String video_match_announce = PrefsUtils.getString("first_video_match", "");
        String video_match_announce_show = PrefsUtils.getString("first_video_match_show", "");
        if (TextUtils.isEmpty(video_match_announce) || "1".equals(video_match_announce_show)) {
            startVideoMatch();
            return;
        }

        AnnounceDialog2 announceDialog = new AnnounceDialog2(getContext());
        announceDialog.setOnAnnounceDialogListener(new AnnounceDialog2.OnAnnounceListener() {
            @Override
            public void onEnsure() {
                startVideoMatch();
                PrefsUtils.putString("first_video_match_show", "1");
            }
        });
        announceDialog.showAnnounce(video_match_announce);
    }

    /**
     * While the audio match still needs reconnecting, an AudioMatchQuitTask runs first and its
     * result reaches doAfterAscTask. Otherwise the video search activity opens at once.
     */
    public final void startVideoMatch() {
        if (BoySearchingActivity.needsReconnect) {
            new AudioMatchQuitTask(this).execute(new String[0]);
        } else {
            Intent intent = new Intent(context, BoyVideoTalkSearchingActivity.class);
            context.startActivity(intent);
        }
    }
}
