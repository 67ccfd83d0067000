/*
 * Renders the current user's voice-signature card and handles taps on it. Status and sound data
 * come from ApplicationBase.getUserInfo; the bound bean supplies only the rewards tips. Binding
 * picks one of three states from the status string: "1" shows the auditing label with the pending
 * sound, "2" with a sound shows the approved sound, and anything else shows the rewards view. A
 * tap on voice_layout leads to checkToShowDialogForRecord, which opens the recording screen
 * through Router unless the interception check or the live-room check stops it. The binder keeps
 * the last created holder, exposed by getViewHolder, which gives access to destroyed().
 */
package com.obdario.me.model.binder;

import com.misadex.DeviceUtils2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoSignSoundBean;
import com.obdario.me.view.view.kt.UserbaseInfoRewardsView;
import com.obdario.nearby.view.userinfoview.UserinfoSignSoundView;
import com.obdario.user.model.UserInfo;
import com.misadex.ToastUtil;
import com.misadex.Router;
import com.misadex.TextUtil;
import com.misadex.ErrorToast;
import com.misadex.DeviceUtils;
import com.misadex.CommonUtils;
import com.misadex.ItemBinder;
import com.misadex.FloatLiveManager;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.FontScaleManager;
import com.misadex.MessageTypeConstants;
import com.misadex.StringUtils2;

public class KXQBaseInfoSignSoundBinder extends ItemBinder<BaseInfoSignSoundBean, KXQBaseInfoSignSoundBinder.ViewHolder> {
    /**
     * Holds only the most recently created holder, because each onCreateViewHolder call replaces
     * it.
     */
    public ViewHolder viewHolder;

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoSignSoundBean item) {
        UserInfo userInfo = ApplicationBase.getUserInfo();
        if (userInfo == null) {
            // Without a user nothing below is reset, so the holder keeps its previous state.
            return;
        }
        // Holders are reused, so every bind starts from a neutral state: both status views hidden
        // and the record entry shown. The branches below then turn on what applies.
        holder.userbaseInfoRewardsView.setVisibility(View.GONE);
        holder.tvSignSoundAuditing.setVisibility(View.GONE);
        holder.userEditSignSoundView.showRecordEntry();

        holder.userEditSignSoundView.setViewType(1);
        holder.userEditSignSoundView.applyCardStyle();
        if ("1".equals(userInfo.getSignsoundstatus())) {//审核中
            holder.tvSignSoundAuditing.setVisibility(View.VISIBLE);
            holder.userEditSignSoundView.showRecordedSignSound(userInfo.getSignsound_verify(), userInfo.getDuration_verify());
        } else if ("2".equals(userInfo.getSignsoundstatus()) && !TextUtil.isEmpty(userInfo.getSignsound())) {//正常状态
            holder.userEditSignSoundView.showRecordedSignSound(userInfo.getSignsound(), userInfo.getSignsoundtime());
        } else {
            holder.userbaseInfoRewardsView.setData(item.getSignsoundTips());
        }
        // The pivot sits on the right edge at half height, so scaling or rotation is anchored
        // there; for example, a 300x80 view gets pivot (300, 40).
        holder.userEditSignSoundView.setPivotX(DeviceUtils2.getViewWidth(holder.userEditSignSoundView));
        holder.userEditSignSoundView.setPivotY(DeviceUtils2.getViewHeight(holder.userEditSignSoundView) / 2);
        // Both branches set every constraint they touch and clear the other branch's ones with
        // UNSET, so a recycled holder never mixes the stacked and inline layouts. With large fonts
        // and a visible rewards view, the view goes under record_title with a top margin.
        // Otherwise it sits on the title's row, between the title and the auditing label, with a
        // left margin.
        ConstraintLayout.LayoutParams rewardsViewLayoutParams = (ConstraintLayout.LayoutParams) holder.userbaseInfoRewardsView.getLayoutParams();
        if (holder.userbaseInfoRewardsView.getVisibility() == View.VISIBLE && FontScaleManager.getInstance().isFontLarger()) {
            rewardsViewLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            rewardsViewLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            rewardsViewLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            rewardsViewLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            rewardsViewLayoutParams.startToStart = R.id.record_title;
            rewardsViewLayoutParams.topToBottom = R.id.record_title;
            rewardsViewLayoutParams.setMargins(0, MessageTypeConstants.TYPE_4, 0, 0);
        } else {
            rewardsViewLayoutParams.leftToRight = R.id.record_title;
            rewardsViewLayoutParams.rightToLeft = R.id.tvSignSoundAuditing;
            rewardsViewLayoutParams.topToTop = R.id.record_title;
            rewardsViewLayoutParams.bottomToBottom = R.id.record_title;
            rewardsViewLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            rewardsViewLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            rewardsViewLayoutParams.setMargins(MessageTypeConstants.TYPE_8, 0, 0, 0);
        }
        holder.userbaseInfoRewardsView.setLayoutParams(rewardsViewLayoutParams);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_item_baseinfo_sign_sound, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public UserbaseInfoRewardsView userbaseInfoRewardsView;
        public UserinfoSignSoundView userEditSignSoundView;
        public TextView tvSignSoundAuditing;
        public ConstraintLayout voice_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            userbaseInfoRewardsView = itemView.findViewById(R.id.userbaseInfoRewardsView);
            voice_layout = itemView.findViewById(R.id.voice_layout);
            tvSignSoundAuditing = itemView.findViewById(R.id.tvSignSoundAuditing);
            userEditSignSoundView = itemView.findViewById(R.id.userEditSignSoundView);
            // clickListener is a field initialiser, and field initialisers run before the rest of
            // the constructor body, so the listener is already set here.
            voice_layout.setOnClickListener(clickListener);
        }

        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing user shows the network error toast and stops before any tracking
                // event.
                if (ApplicationBase.getUserInfo() == null) {
                    ErrorToast.show("网络异常，请检查网络");
                    return;
                }
                int viewId = view.getId();
                if (viewId == R.id.voice_layout) {
                    StatisticsUtil.trackButtonEvent(56);
                    UserInfo userInfo = ApplicationBase.getUserInfo();
                    // Branches are checked in order. A blank sound that is not under review starts
                    // recording, status "1" only shows the review notice, and status "2" with a
                    // sound records again. A non-blank sound with any other status does nothing
                    // after the tracking event.
                    if (userInfo != null && (StringUtils2.isBlank(userInfo.getSignsound()) && !"1".equals(userInfo.getSignsoundstatus()))) {    // 未上传
                        if (!AppInfo2.isNetworkAvailable()) {
                            ErrorToast.show("网络异常，请检查网络");
                            return;
                        }
                        // Playback is stopped before leaving for the recording screen.
                        stopSound();
                        checkToShowDialogForRecord();
                    } else if (userInfo != null && "1".equals(userInfo.getSignsoundstatus())) {
                        if (StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                            ToastUtil.showCenter(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                        }
                    } else if (userInfo != null && "2".equals(userInfo.getSignsoundstatus()) && !TextUtil.isEmpty(userInfo.getSignsound())) {
                        if (!AppInfo2.isNetworkAvailable()) {
                            ErrorToast.show("网络异常，请检查网络");
                            return;
                        }
                        stopSound();
                        checkToShowDialogForRecord();
                    }
                }
            }
        };

        private void stopSound() {
            if (userEditSignSoundView != null) {
                userEditSignSoundView.stopPlayByUser();
            }
        }

        public void checkToShowDialogForRecord() {
            UserInfo userInfo = ApplicationBase.getUserInfo();
            // The tap handler has already dealt with status "1" before it calls here, so this
            // branch matters only for other callers.
            if (userInfo != null && "1".equals(userInfo.getSignsoundstatus())) {
                if (StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                    ToastUtil.showCenter(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                }
            } else {
                // If either check returns true, the method ends without navigation.
                if (CommonUtils.isInterceptEnabled()) {
                    return;
                }
                if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                    return;
                }
                Router.getInstance().build("/app/UserSignatureAudioActivity").navigation();
            }
        }

        /**
         * Releases the sound view. Nothing in this binder calls it; the holder is reached through
         * getViewHolder.
         */
        public void destroyed() {
            if (userEditSignSoundView != null) {
                userEditSignSoundView.release();
            }
        }
    }
}
