/*
 * Presents an incoming blind-date request full-screen, lets the user agree or refuse, and sends
 * the answer through BlindDateReplyTask, whose outcome comes back to this dialog as a
 * ResultCallback. Callers set the request with setRequestEntity, which fills the profile views,
 * and then call setBottomShown, which picks the top or bottom button layout and shows the dialog.
 * Both layouts carry the same two buttons, so click handling merges each pair and differs only in
 * the statistics event it logs. The overridden dismiss notifies the OnDismissListener, so avatar
 * taps, refusals and finished replies all report back to it.
 */
package com.obdario.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import lib.app.chat.manager.BlindDateManager;
import lib.app.chat.task.BlindDateReplyTask;
import com.misadex.StringUtils;
import com.misadex.BroadcastActions;
import lib.app.stat.event.StatEventManager;
import com.rensavio.android.sdk.net.ErrorInfo;
import com.misadex.ImageLoader2;
import com.misadex.Logger;
import com.misadex.ToastUtil;
import com.rensavio.obdario.commonlibrary.asynctask.ResultCallback;
import com.misadex.PreferenceManager;
import com.misadex.ClickUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.kt.KXQYuanfenInfoView;
import com.obdario.user.model.UserInfo;
import com.misadex.ImageLoaderManager;

public class BlindDateInfoDialog extends BaseDialog implements ResultCallback<BaseBean> {

    public KXQBlindDateRequestEntity requestEntity;

    public ImageView avatarImageView;

    public TextView nicknameTextView;

    public KXQYuanfenInfoView infoOne;

    public KXQYuanfenInfoView infoTwo;

    public KXQYuanfenInfoView infoThree;

    public KXQYuanfenInfoView heightInfoView;

    public Context context;

    /**
     * This listener is notified from dismiss after the window has closed.
     */
    public BlindDateManager.OnDismissListener listener;

    public LinearLayout topBlindLayout;

    public LinearLayout bottomBlindLayout;

    /**
     * It records which button layout setBottomShown last selected, and the same value is forwarded
     * to touchLayout.
     */
    public boolean bottomShown;

    public NoTouchView touchLayout;

    public BlindDateInfoDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public BlindDateInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * No preparation is needed before the reply task runs.
     */
    @Override
    public void dobeforeAscTask() {

    }

    private void initView() {
        // Outside taps do not close the request, so it must be answered or left through the
        // dialog's own controls.
        setCanceledOnTouchOutside(false);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Dimming is removed, so only the inflated full-screen layout covers what is behind
            // the dialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.kxq_dialog_blind_date_info, null);
        // The content is sized to the full screen from the dimensions stored in ApplicationBase
        // rather than wrapping its content.
        setContentView(rootView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));

        // All four buttons route to onClick below, which pairs the top and bottom versions of
        // agree and refuse.
        rootView.findViewById(R.id.refused_tv).setOnClickListener(this);
        rootView.findViewById(R.id.agree_tv).setOnClickListener(this);
        rootView.findViewById(R.id.bottom_refused_tv).setOnClickListener(this);
        rootView.findViewById(R.id.bottom_agree_tv).setOnClickListener(this);

        avatarImageView = rootView.findViewById(R.id.avatar_iv);
        nicknameTextView = rootView.findViewById(R.id.nickname_tv);
        infoOne = rootView.findViewById(R.id.view_info_one);
        infoTwo = rootView.findViewById(R.id.view_info_two);
        infoThree = rootView.findViewById(R.id.view_info_three);
        topBlindLayout = rootView.findViewById(R.id.top_blind_layout);
        heightInfoView = rootView.findViewById(R.id.height_info_view);
        bottomBlindLayout = rootView.findViewById(R.id.bottom_blind_layout);
        touchLayout = rootView.findViewById(R.id.touch_layout);

        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setRequestEntity do nothing; otherwise the profile screen gets the
                // user id, the whole entity and the avatar normalised by StringUtils.toSafeString.
                if (null == context || null == requestEntity) {
                    return;
                }
                Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", requestEntity.getUserid());
                intent.putExtra("KXQBlindDateRequestEntity", requestEntity);
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.toSafeString(requestEntity.getAvatar()));
                context.startActivity(intent);
                // The dialog closes once the profile is launched, which also fires the dismiss
                // listener.
                dismiss();
            }
        });
    }

    private void bindData() {
        // Because initView runs in the constructor, setRequestEntity can bind immediately at any
        // point after construction.
        if (null == requestEntity || null == nicknameTextView) {
            return;
        }

        ImageLoaderManager.getInstance().displayImage(context, (Object) requestEntity.getAvatar(), avatarImageView);
        nicknameTextView.setText(requestEntity.getNickname());

        // Each info row is made visible only when its field has text; an empty field leaves the
        // row at whatever visibility it already had.
        if(!StringUtils.isEmpty(requestEntity.getAge())){
            infoOne.setVisibility(View.VISIBLE);
            infoOne.getView_divider().setVisibility(View.GONE);
            infoOne.getTv_info().setTextColor(ContextCompat.getColor(context, R.color.white));
            infoOne.getTv_info().setText(requestEntity.getAge() + "岁");
            // Any gender other than UserInfo.MAN, including null, gets the girl icon.
            if (UserInfo.MAN.equals(requestEntity.getGender())) {
                infoOne.getIv_info_icon().setImageResource(R.drawable.kxq_sex_white_boy);
            } else {
                infoOne.getIv_info_icon().setImageResource(R.drawable.kxq_sex_white_girl);
            }
        }

        if (!StringUtils.isEmpty(requestEntity.getJob())) {
            infoTwo.setVisibility(View.VISIBLE);
            infoTwo.getTv_info().setText(requestEntity.getJob());
            infoTwo.getTv_info().setTextColor(ContextCompat.getColor(context, R.color.white));
            infoTwo.getIv_info_icon().setImageResource(R.drawable.kxq_audio_job);
            // A divider separates the job from the age row only when age is present, so the first
            // visible row never starts with one.
            if(!StringUtils.isEmpty(requestEntity.getAge())){
                infoTwo.getView_divider().setVisibility(View.VISIBLE);
                infoTwo.getView_divider().setBackgroundColor(Color.parseColor("#4dffffff"));
            }
            else{
                infoTwo.getView_divider().setVisibility(View.GONE);
            }
        }

        if (!StringUtils.isEmpty(requestEntity.getLocation())) {
            infoThree.setVisibility(View.VISIBLE);
            infoThree.getTv_info().setText(requestEntity.getLocation());
            infoThree.getTv_info().setTextColor(ContextCompat.getColor(context, R.color.white));
            infoThree.getIv_info_icon().setImageResource(R.drawable.kxq_audio_loc);
            // The location divider is hidden only when both age and job are empty; for example,
            // with age empty and job and location both set, job has no divider and location has
            // one.
            if(StringUtils.isEmpty(requestEntity.getAge()) && StringUtils.isEmpty(requestEntity.getJob())){
                infoThree.getView_divider().setVisibility(View.GONE);
            }
            else{
                infoThree.getView_divider().setVisibility(View.VISIBLE);
                infoThree.getView_divider().setBackgroundColor(Color.parseColor("#4dffffff"));
            }
        }

        // This joins height and weight with a slash: "175cm" and "60kg" give "175cm/60kg", only
        // "60kg" gives "60kg", and both empty leave the row untouched.
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmpty(requestEntity.getHeight())) {
            builder.append(requestEntity.getHeight());
        }
        if (!StringUtils.isEmpty(requestEntity.getWeight())) {
            if (!StringUtils.isEmpty(builder.toString())) {
                builder.append("/");
            }
            builder.append(requestEntity.getWeight());
        }

        if (!StringUtils.isEmpty(builder.toString())) {
            heightInfoView.setVisibility(View.VISIBLE);
            heightInfoView.getTv_info().setText(builder);
            heightInfoView.getTv_info().setTextColor(ContextCompat.getColor(context, R.color.white));
            heightInfoView.getView_divider().setVisibility(View.GONE);
            heightInfoView.getIv_info_icon().setImageResource(R.drawable.kxq_audio_height);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_tv:// 同意
            case R.id.bottom_agree_tv:
                if (R.id.agree_tv == v.getId()) {
                    StatEventManager.onEvent(StatEventManager.BLIND_DATE_AGREE);
                } else {
                    StatEventManager.onEvent(StatEventManager.BLIND_DATE_BOTTOM_AGREE);
                }
                // The statistics event is logged even when no request is set.
                if (null == requestEntity) {
                    return;
                }
                // The fast-click guard drops rapid repeat taps so one request does not get two
                // replies.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Agreeing keeps the dialog open until the task answers through onSuccess or
                // onError, both of which dismiss it.
                new BlindDateReplyTask(this, requestEntity.getUserid(), "agree", requestEntity.getAccost_id()).executeTask(new String[0]);
                break;
            case R.id.bottom_refused_tv:
            case R.id.refused_tv:// 拒绝
                if (R.id.refused_tv == v.getId()) {
                    StatEventManager.onEvent(StatEventManager.BLIND_DATE_REFUSE);
                } else {
                    StatEventManager.onEvent(StatEventManager.BLIND_DATE_BOTTOM_REFUSE);
                }
                // Refusing closes the dialog and fires the dismiss listener before the reply is
                // sent, so the task result arrives after the window is already gone.
                dismiss();

                if (null == requestEntity) {
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                new BlindDateReplyTask(this, requestEntity.getUserid(), "reject", requestEntity.getAccost_id()).executeTask(new String[0]);
                break;
        }
    }

    @Override
    public void dismiss() {
        // The window closes first, then the listener runs, then the log line is written.
        super.dismiss();
        if (null != listener) {
            listener.onDismiss();
        }
        Logger.log("BlindDateInfoDialog 消失了");
    }

    public void setRequestEntity(KXQBlindDateRequestEntity requestEntity) {
        this.requestEntity = requestEntity;
        bindData();
    }

    public void setListener(BlindDateManager.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseBean result) {
        // The stored pending-request count drops by one but never below zero: 3 becomes 2, while 0
        // stays 0.
        int num = PreferenceManager.getInstance().getInt("chat_key_blind_date_num", 0);
        if (num > 0) {
            --num;
        }
        PreferenceManager.getInstance().putInt("chat_key_blind_date_num", num);

        if (null != context) {
            // This broadcast tells receivers of BLIND_DATE_REFRESH that the request list has
            // changed.
            context.sendBroadcast(new Intent(BroadcastActions.BLIND_DATE_REFRESH));
        }

        // The isShowing check matters because the refuse path has already dismissed before the
        // reply returns.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onError(ErrorInfo errorinfo) {
        if (isShowing()) {
            dismiss();
        }
        // The error toast is shown even after the dialog has closed.
        ToastUtil.show(errorinfo.getErrorMessage());
    }

    /**
     * This is the call that actually shows the dialog, so the request should be set first; exactly
     * one of the two button layouts is left visible.
     */
    public void setBottomShown(boolean bottomShown) {
        this.bottomShown = bottomShown;
        if (null != touchLayout) {
            touchLayout.setShowBottom(bottomShown);
        }
        if (bottomShown) {
            topBlindLayout.setVisibility(View.GONE);
            bottomBlindLayout.setVisibility(View.VISIBLE);
        } else {
            topBlindLayout.setVisibility(View.VISIBLE);
            bottomBlindLayout.setVisibility(View.GONE);
        }
        show();
    }
}
