/*
 * Binds each AudioSettingItemBean to a settings row and handles taps on it, choosing behavior by
 * the item's key. convert first hides the checkbox, status text, arrow and red dot, and then the
 * key ("voip", "floating", "background_start" or any other) decides which of them reappear and
 * what status they show. updateOverlayStatus and updateVoipStatus both style the status text and
 * arrow, and both read the shared showArrow flag, which must be set through setShowArrow before
 * rows bind. onItemClick checks the same state again at tap time. It then opens a page by tag, the
 * bind-mobile screen, or a dialog on the hosting AudioSettingActivity.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.common.entity.AudioSettingItemBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.AudioSettingActivity;
import com.obdario.view.activity.BindMobileActivityNew;
import com.misadex.FloatLiveManager;
import com.misadex.AudioSettingClickListener;
import com.misadex.BeautyConfigLoader;
import com.misadex.CommonUtils;
import com.misadex.DensityUtils;
import com.misadex.CommentsPresenter;
import com.misadex.NetworkUtils;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.List;

/**
 * Every row uses item_audio_setting. tipsHelper must be non-null whenever any item has tips,
 * because convert calls it for those rows without a check.
 */
public class AudioSettingAdapter extends BaseQuickAdapter<AudioSettingItemBean, BaseViewHolder> {

    public AudioSettingAdapter(@Nullable List<AudioSettingItemBean> data, CommentsPresenter tipsHelper) {
        super(R.layout.item_audio_setting, data);
        this.tipsHelper = tipsHelper;
    }

    public CommentsPresenter tipsHelper;

    @Override
    public void convert(@NonNull BaseViewHolder helper, final AudioSettingItemBean item) {

        final View iv_setting_item = helper.getView(R.id.rl_parent);
        final TextView tv_setting_tips = helper.getView(R.id.tv_setting_tips);
        CheckBox cb_setting = helper.getView(R.id.cb_setting_item);
        final TextView tv_setting_text = helper.getView(R.id.tv_setting_text);
        final ImageView iv_setting_next = helper.getView(R.id.iv_setting_next);
        View iv_voip_red_point = helper.getView(R.id.iv_voip_red_point);

        // Both the row container and the parent are made visible on every bind. A recycled holder
        // may still carry GONE from a background_start row whose state was -1.
        final View llSetting = helper.getView(R.id.ll_setting);
        llSetting.setVisibility(View.VISIBLE);
        iv_setting_item.setVisibility(View.VISIBLE);

        // A new listener is built on each bind and captures this item and this row's views, so a
        // recycled row never acts on the item it held before.
        llSetting.setTag(item);
        llSetting.setOnClickListener(new AudioSettingClickListener(this, item, tv_setting_text, iv_setting_next, iv_voip_red_point));


        helper.setText(R.id.tv_setting_title, item.getTitle());

        // Empty tips hide the tips view, so a recycled row does not keep tips text from an earlier
        // item.
        if (StringUtils2.isNotEmpty(item.getTips())) {
            tv_setting_tips.setVisibility(View.VISIBLE);
            tipsHelper.displayFaceWithSpans(item.getTips(), tv_setting_tips, item.getTips(), null, null, true);
        } else {
            tv_setting_tips.setVisibility(View.GONE);
        }


        // All optional widgets are reset first, and each key case below turns on only what it
        // needs. An empty key leaves just the title and tips.
        cb_setting.setVisibility(View.GONE);
        tv_setting_text.setVisibility(View.GONE);
        iv_setting_next.setVisibility(View.GONE);
        iv_voip_red_point.setVisibility(View.GONE);

        if (StringUtils2.isNotEmpty(item.getKey())) {
            switch (item.getKey()) {
                case "voip":
                    iv_setting_next.setVisibility(View.VISIBLE);
                    tv_setting_text.setVisibility(View.VISIBLE);
                    updateVoipText(tv_setting_text,iv_voip_red_point);
                    break;
                case "floating":
                    // For this key, the visibility of the status text and the arrow is decided
                    // entirely by updateOverlayStatus.
                    updateOverlayStatus(tv_setting_text, iv_setting_next);
                    break;
                case "background_start":
                    // State -1 hides the whole row and 0 shows the row as enabled. Any other value
                    // shows it as not enabled: for example, state 1 gives canOpen false, which
                    // means red text and a visible arrow.
                    int supportState = NetworkUtils.getBackgroundStartState();
                    if (supportState == -1) {
                        //隐藏入口
                        iv_setting_item.setVisibility(View.GONE);
                    } else {
                        updateVoipStatus(supportState == 0, tv_setting_text, iv_setting_next);
                    }
                    break;
                // Unknown keys only show the arrow, and a tap on them goes through the default
                // branch of onItemClick.
                default:
                    iv_setting_next.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * When true, an enabled row keeps the arrow INVISIBLE, so it still holds its space, and uses
     * margin value 8. When false, the arrow is GONE and the margin value is 14.
     */
    public boolean showArrow;

    /**
     * Returns whether drawing overlays is allowed. Below API 23 (M) no check is made, so the row
     * always reports enabled. The cast means the status TextView must sit inside a LinearLayout.
     */
    public final boolean updateOverlayStatus(TextView tvStatus, ImageView ivNext) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvStatus.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(ApplicationBase.instance)) {
            tvStatus.setText("未开启");
            tvStatus.setTextColor(tvStatus.getContext().getResources().getColor(R.color.common_c_red));
            tvStatus.setVisibility(View.VISIBLE);
            lp.rightMargin = DensityUtils.b(tvStatus.getContext(), 8);
            tvStatus.setLayoutParams(lp);
            ivNext.setVisibility(View.VISIBLE);
            return false;
        } else {
            tvStatus.setText("已开启");
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setTextColor(tvStatus.getContext().getResources().getColor(R.color.common_c_999999));
            if (showArrow) {
                ivNext.setVisibility(View.INVISIBLE);
                lp.rightMargin = DensityUtils.b(tvStatus.getContext(), 8);
            } else {
                ivNext.setVisibility(View.GONE);
                lp.rightMargin = DensityUtils.b(tvStatus.getContext(), 14);
            }
            tvStatus.setLayoutParams(lp);
            return true;
        }
    }

    /**
     * Uses the same styling and margins as updateOverlayStatus, but it is driven by the caller's
     * canOpen flag instead of a system check. It returns canOpen unchanged.
     */
    public final boolean updateVoipStatus(boolean canOpen, TextView tvStatus, ImageView iv_setting_next) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvStatus.getLayoutParams();
        if (!canOpen) {
            tvStatus.setText("未开启");
            tvStatus.setTextColor(tvStatus.getContext().getResources().getColor(R.color.common_c_red));
            tvStatus.setVisibility(View.VISIBLE);
            iv_setting_next.setVisibility(View.VISIBLE);
            lp.rightMargin = DensityUtils.b(tvStatus.getContext(), 8);
            tvStatus.setLayoutParams(lp);
            return false;
        } else {
            tvStatus.setText("已开启");
            tvStatus.setTextColor(tvStatus.getContext().getResources().getColor(R.color.common_c_999999));
            tvStatus.setVisibility(View.VISIBLE);
            iv_setting_next.setVisibility(View.GONE);
            if (showArrow) {
                iv_setting_next.setVisibility(View.INVISIBLE);
                lp.rightMargin = DensityUtils.b(tvStatus.getContext(), 8);
            } else {
                iv_setting_next.setVisibility(View.GONE);
                lp.rightMargin = DensityUtils.b(tvStatus.getContext(), 14);
            }
            tvStatus.setLayoutParams(lp);
            return true;
        }
    }

    /**
     * Acts on a tap according to the item key. The row's views are passed in so that its status
     * can be refreshed in place without rebinding.
     */
    public void onItemClick(AudioSettingItemBean item, TextView tv_setting_text, ImageView iv_setting_next, View iv_voip_red_point, View llSetting) {
        if (StringUtils2.isNotEmpty(item.getKey())) {
            switch (item.getKey()) {
                case "voip":
                    // Blocked while a voice/video call is busy or the active room refuses, so no
                    // page opens over a call; also blocked while user info is not loaded.
                    if (CommonUtils.isVoiceOrVideoBusy()) return;
                    if(FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) return;
                    if (ApplicationBase.getUserInfo() == null) return;

                    // A user with a mobile number opens the item's tag page, and only when the tag
                    // is non-empty. A user without one is sent to BindMobileActivityNew instead.
                    if(StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getMobile())){
                        if(StringUtils.isNotEmpty(item.getTag())) {
                            BeautyConfigLoader.openByTag(item.getTag(), mContext);
                        }
                    }else {
                        Intent i = new Intent(mContext, BindMobileActivityNew.class);
                        mContext.startActivity(i);
                    }
                    // Any tap that passes the guards above stores voip_clicked and hides the red
                    // dot, whether or not a page opened. updateVoipText reads the same key later.
                    PrefsUtils.putBoolean("voip_clicked", true);
                    iv_voip_red_point.setVisibility(View.GONE);
                    break;
                case "floating":
                    // Checks the permission again at tap time and refreshes the row. The tag page
                    // opens only while overlays are still not allowed, so a tap on an enabled row
                    // changes nothing else.
                    boolean overlayEnabled = updateOverlayStatus(tv_setting_text, iv_setting_next);
                    if (!overlayEnabled) {
                        String random36KeysAli = item.getTag();
                        BeautyConfigLoader.openByTag(random36KeysAli, llSetting.getContext());
                    }
                    break;
                case "background_start":
                    // Reads the state again. A state of 0 (shown as enabled) or -1 (row hidden)
                    // ends the tap here; any other value goes on.
                    int ret = NetworkUtils.getBackgroundStartState();
                    if (ret == 0) {
                        return;
                    }
                    if (ret == -1) {
                        return;
                    }
                    if (StringUtils2.isNotEmpty(item.getAnimation())) {
                        openSettingPage(item);
                    } else {
                        String is_cjc = item.getTag();
                        BeautyConfigLoader.openByTag(is_cjc, llSetting.getContext());
                    }
                    break;
                default:
                    // A non-empty animation value sends the tap to the host activity's dialog
                    // through openSettingPage. Otherwise the item's tag page is opened.
                    if (StringUtils2.isNotEmpty(item.getAnimation())) {
                        openSettingPage(item);
                    } else {
                        String tag = item.getTag();
                        BeautyConfigLoader.openByTag(tag, llSetting.getContext());
                    }
                    break;
            }
        }
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    /**
     * Only voip_switch == 1 counts as enabled. Any other value shows red not-enabled text, and the
     * red dot shows until voip_clicked has been stored. With null user info, nothing is changed.
     */
    public final void updateVoipText(TextView tv_setting_text, View iv_voip_red_point) {
        if (ApplicationBase.getUserInfo() != null) {
            int voipSwitch = ApplicationBase.getUserInfo().getVoip_switch();
            if (voipSwitch == 1) {
                tv_setting_text.setText("已开启");
                tv_setting_text.setTextColor(tv_setting_text.getContext().getResources().getColor(R.color.common_c_999999));
            } else {
                tv_setting_text.setText("未开启");
                tv_setting_text.setTextColor(tv_setting_text.getContext().getResources().getColor(R.color.common_c_red));
                boolean voip_clicked = PrefsUtils.getBoolean("voip_clicked", false);
                if (voip_clicked) {
                    iv_voip_red_point.setVisibility(View.GONE);
                } else {
                    iv_voip_red_point.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Works only when the adapter's context is an AudioSettingActivity. With any other context,
     * the request is ignored.
     */
    public final void openSettingPage(AudioSettingItemBean item) {
        Context mContext = this.mContext;
        if (mContext instanceof AudioSettingActivity) {
            AudioSettingActivity audioSettingActivity = (AudioSettingActivity) mContext;
            audioSettingActivity.showBackgroundStartDialog(item);
        }
    }
}
