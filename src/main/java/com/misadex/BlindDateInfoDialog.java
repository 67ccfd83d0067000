/*
 * Shows a full-screen, non-cancelable dialog for an incoming blind-date request and lets the user
 * accept or refuse it. Callers build it, call setEntity to fill the avatar, nickname and info rows
 * from the request entity, then call showWithMode to choose the top or bottom button pair and
 * display it. Each button starts a BaseBeanTask2 with "agree" or "reject", the requester's user id
 * and accost id, and this dialog as its callback. A successful result lowers a stored pending
 * count and broadcasts a message-count refresh, and every close runs the listener set through
 * setDismissListener.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.kt.KXQYuanfenInfoView;
import com.obdario.user.model.UserInfo;
import com.obdario.view.NoTouchView;

public class BlindDateInfoDialog extends BaseDialog implements ResultCallback7<BaseBean> {
    public ImageView avatarView;
    public Context context;
    public KXQBlindDateRequestEntity entity;
    /**
     * Listener run from dismiss after the window closes, so the caller hears about closes from
     * button taps, the avatar tap and task results alike.
     */
    public BlindDateRequestQueue.OnDialogDismissListener l;
    public LinearLayout mBottomLayout;
    public LinearLayout mTopLayout;
    public KXQYuanfenInfoView mViewHight;
    public KXQYuanfenInfoView mViewInfoOne;
    public KXQYuanfenInfoView mViewInfoThree;
    public KXQYuanfenInfoView mViewInfoTwo;
    public NoTouchView mViewTouch;
    public TextView nicknameView;

    public BlindDateInfoDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    /**
     * The context is stored before initViews because inflation and the avatar click both use it;
     * once the constructor returns, every view field is set, so setEntity and showWithMode can
     * run.
     */
    public BlindDateInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Outside taps do not close the dialog; only the buttons, the avatar tap or a task result
        // dismiss it.
        setCanceledOnTouchOutside(false);
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The transparent background and the cleared dim flag leave the inflated layout as the
            // only thing drawn, with nothing darkened behind it.
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.kxq_dialog_blind_date_info, (ViewGroup) null);
        // Sizing the content to ApplicationBase.screenWidth and screenHeight makes the layout
        // cover the whole screen.
        setContentView(this.contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
        // Both button pairs route to this dialog's onClick; showWithMode decides which pair is
        // visible.
        this.contentView.findViewById(R.id.refused_tv).setOnClickListener(this);
        this.contentView.findViewById(R.id.agree_tv).setOnClickListener(this);
        this.contentView.findViewById(R.id.bottom_refused_tv).setOnClickListener(this);
        this.contentView.findViewById(R.id.bottom_agree_tv).setOnClickListener(this);
        this.avatarView = (ImageView) this.contentView.findViewById(R.id.avatar_iv);
        this.nicknameView = (TextView) this.contentView.findViewById(R.id.nickname_tv);
        this.mViewInfoOne = (KXQYuanfenInfoView) this.contentView.findViewById(R.id.view_info_one);
        this.mViewInfoTwo = (KXQYuanfenInfoView) this.contentView.findViewById(R.id.view_info_two);
        this.mViewInfoThree = (KXQYuanfenInfoView) this.contentView.findViewById(R.id.view_info_three);
        this.mTopLayout = (LinearLayout) this.contentView.findViewById(R.id.top_blind_layout);
        this.mViewHight = (KXQYuanfenInfoView) this.contentView.findViewById(R.id.height_info_view);
        this.mBottomLayout = (LinearLayout) this.contentView.findViewById(R.id.bottom_blind_layout);
        this.mViewTouch = (NoTouchView) this.contentView.findViewById(R.id.touch_layout);
        // Tapping the avatar opens the user detail screen with the user id, the entity itself and
        // its avatar address, then dismisses, which also fires the listener; nothing happens until
        // setEntity has supplied an entity.
        this.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BlindDateInfoDialog.this.context != null && BlindDateInfoDialog.this.entity != null) {
                    Intent intent = new Intent(BlindDateInfoDialog.this.getContext(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", BlindDateInfoDialog.this.entity.getUserid());
                    intent.putExtra("KXQBlindDateRequestEntity", BlindDateInfoDialog.this.entity);
                    intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.safeString(BlindDateInfoDialog.this.entity.getAvatar()));
                    BlindDateInfoDialog.this.context.startActivity(intent);
                    BlindDateInfoDialog.this.dismiss();
                }
            }
        });
    }

    public void setDismissListener(BlindDateRequestQueue.OnDialogDismissListener onDialogDismissListener) {
        this.l = onDialogDismissListener;
    }

    @Override
    public void dismiss() {
        // The listener runs on every call after the window closes, so each extra dismiss call
        // triggers it again.
        super.dismiss();
        BlindDateRequestQueue.OnDialogDismissListener onDialogDismissListener = this.l;
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss();
        }
        AppLog.error("BlindDateInfoDialog 消失了");
    }

    /**
     * Binding happens at once; the view fields already exist because the constructor inflated
     * them.
     */
    public void setEntity(KXQBlindDateRequestEntity blindDateRequestEntity) {
        this.entity = blindDateRequestEntity;
        bindData();
    }

    /**
     * Rows are only switched to VISIBLE here, never hidden, so a row with blank data keeps
     * whatever visibility the layout gives it.
     */
    public final void bindData() {
        // The nickname check stops binding from running before the views have been looked up.
        if (this.entity != null && this.nicknameView != null) {
            ImageLoaderManager.getInstance().display(this.context, this.entity.getAvatar(), this.avatarView);
            this.nicknameView.setText(this.entity.getNickname());
            if (!StringUtils2.isNullOrBlank(this.entity.getAge())) {
                this.mViewInfoOne.setVisibility(View.VISIBLE);
                // The age row comes first, so its divider is always hidden.
                this.mViewInfoOne.getView_divider().setVisibility(View.GONE);
                this.mViewInfoOne.getTv_info().setTextColor(ContextCompat.getColor(this.context, com.makx.liv.R.color.white));
                this.mViewInfoOne.getTv_info().setText(this.entity.getAge() + "岁");
                // Any gender other than UserInfo.MAN, including null, gets the girl icon.
                if (UserInfo.MAN.equals(this.entity.getGender())) {
                    this.mViewInfoOne.getIv_info_icon().setImageResource(R.drawable.kxq_sex_white_boy);
                } else {
                    this.mViewInfoOne.getIv_info_icon().setImageResource(R.drawable.kxq_sex_white_girl);
                }
            }
            if (!StringUtils2.isNullOrBlank(this.entity.getJob())) {
                this.mViewInfoTwo.setVisibility(View.VISIBLE);
                this.mViewInfoTwo.getTv_info().setText(this.entity.getJob());
                this.mViewInfoTwo.getTv_info().setTextColor(ContextCompat.getColor(this.context, com.makx.liv.R.color.white));
                this.mViewInfoTwo.getIv_info_icon().setImageResource(R.drawable.kxq_audio_job);
                // The job divider appears only when an age row sits before it.
                if (!StringUtils2.isNullOrBlank(this.entity.getAge())) {
                    this.mViewInfoTwo.getView_divider().setVisibility(View.VISIBLE);
                    this.mViewInfoTwo.getView_divider().setBackgroundColor(Color.parseColor("#4dffffff"));
                } else {
                    this.mViewInfoTwo.getView_divider().setVisibility(View.GONE);
                }
            }
            if (!StringUtils2.isNullOrBlank(this.entity.getLocation())) {
                this.mViewInfoThree.setVisibility(View.VISIBLE);
                this.mViewInfoThree.getTv_info().setText(this.entity.getLocation());
                this.mViewInfoThree.getTv_info().setTextColor(ContextCompat.getColor(this.context, com.makx.liv.R.color.white));
                this.mViewInfoThree.getIv_info_icon().setImageResource(R.drawable.kxq_audio_loc);
                // The location divider appears when either the age row or the job row comes before
                // it.
                if (StringUtils2.isNullOrBlank(this.entity.getAge()) && StringUtils2.isNullOrBlank(this.entity.getJob())) {
                    this.mViewInfoThree.getView_divider().setVisibility(View.GONE);
                } else {
                    this.mViewInfoThree.getView_divider().setVisibility(View.VISIBLE);
                    this.mViewInfoThree.getView_divider().setBackgroundColor(Color.parseColor("#4dffffff"));
                }
            }
            // Height and weight are joined with "/": height "170" and weight "55" give "170/55",
            // while weight "55" alone gives "55" with no slash.
            StringBuilder sb = new StringBuilder();
            if (!StringUtils2.isNullOrBlank(this.entity.getHeight())) {
                sb.append(this.entity.getHeight());
            }
            if (!StringUtils2.isNullOrBlank(this.entity.getWeight())) {
                if (!StringUtils2.isNullOrBlank(sb.toString())) {
                    sb.append("/");
                }
                sb.append(this.entity.getWeight());
            }
            // The row shows only when at least one of height or weight was present.
            if (!StringUtils2.isNullOrBlank(sb.toString())) {
                this.mViewHight.setVisibility(View.VISIBLE);
                this.mViewHight.getTv_info().setText(sb);
                this.mViewHight.getTv_info().setTextColor(ContextCompat.getColor(this.context, com.makx.liv.R.color.white));
                this.mViewHight.getView_divider().setVisibility(View.GONE);
                this.mViewHight.getIv_info_icon().setImageResource(R.drawable.kxq_audio_height);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The statistics event is logged before the null and fast-click checks, so filtered taps
        // are still counted.
        if (view.getId() == R.id.agree_tv || view.getId() == R.id.bottom_agree_tv) {
            if (R.id.agree_tv == view.getId()) {
                StatisticsUtil.onEvent(StatisticsUtil.yqxqTcClickAccept);
            } else {
                StatisticsUtil.onEvent(StatisticsUtil.trzlyXqyqAccept);
            }
            // On agree, the dialog stays open until onSuccess or onFailure closes it.
            if (this.entity == null || ClickUtils.isFastClick()) {
                return;
            }
            new BaseBeanTask2(this, this.entity.getUserid(), "agree", this.entity.getAccost_id()).execute(new String[0]);
        } else if (view.getId() == R.id.bottom_refused_tv || view.getId() == R.id.refused_tv) {
            if (R.id.refused_tv == view.getId()) {
                StatisticsUtil.onEvent(StatisticsUtil.yqxqTcClickRefuse);
            } else {
                StatisticsUtil.onEvent(StatisticsUtil.trzlyXqyqRefuse);
            }
            // On refuse, the dialog closes first, so it closes even when the entity is null or the
            // tap is filtered; the reject request is then sent in the background.
            dismiss();
            if (this.entity == null || ClickUtils.isFastClick()) {
                return;
            }
            new BaseBeanTask2(this, this.entity.getUserid(), "reject", this.entity.getAccost_id()).execute(new String[0]);
        }
    }

    /**
     * true shows the bottom button pair and hides the top one, false does the reverse, and the
     * touch view is told the same mode before show is called.
     */
    public void showWithMode(boolean showBottom) {
        NoTouchView noTouchView = this.mViewTouch;
        if (noTouchView != null) {
            noTouchView.setShowBottom(showBottom);
        }
        if (showBottom) {
            this.mTopLayout.setVisibility(View.GONE);
            this.mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            this.mTopLayout.setVisibility(View.VISIBLE);
            this.mBottomLayout.setVisibility(View.GONE);
        }
        show();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // The stored pending count drops by one but never below zero: 3 becomes 2, and 0 stays 0;
        // it is written before the refresh broadcast goes out.
        int intWithDefault = PreferenceHelper2.getInstance().getIntWithDefault("chat_key_blind_date_num", 0);
        if (intWithDefault > 0) {
            intWithDefault--;
        }
        PreferenceHelper2.getInstance().putIntSync("chat_key_blind_date_num", intWithDefault);
        Context context = this.context;
        if (context != null) {
            context.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        }
        // After a refuse the window is already closed, so this check keeps the listener from
        // running a second time.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onFailure(ApiError apiError) {
        // On failure, the dialog closes and the error's message is shown as a toast.
        if (isShowing()) {
            dismiss();
        }
        ToastUtil2.show2(apiError.getMessage());
    }
}
