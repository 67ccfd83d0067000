/*
 * A non-cancelable popup that announces an incoming chat message: it shows the sender's avatar,
 * name, age, job and a tip line, and opens the chat screen when tapped. The caller constructs it,
 * calls setChatMessage and setBoyOrGirlBean, then shows it; onCreate reads those fields, so
 * setting them after the dialog is created has no effect on what is shown. initData tries the
 * local UserDao cache first and falls back to GetUserInfoTask, and both paths end in setMsgData,
 * which also stores the user used by the click handlers. While attached, the dialog listens on the
 * EventBus for a close event.
 */
package com.obdario.common.dialog.kt;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.image.ImageLoader2;
import com.rensavio.android.sdk.net.ErrorInfo;
import com.misadex.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.ResultCallback;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.core.common.util.SafeStringUtils;
import com.core.db.dao.UserDao;
import com.core.net.task.GetUserInfoTask;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.entity.AbcBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.result.UserInfoResult;
import com.obdario.user.model.UserInfo;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *  ClassName  [消息提示弹窗]
 */
public final class MessageDialog extends BaseDialog {
    /**
     *  [自定义点击事件]
     */
    public interface OnItemClickListener<T> {

        void OnItemClick(@Nullable View view, T msg);
    }

    /**
     * 弹窗内容视图
     */
    public final View view;
    /**
     * Set by setMsgData once data is rendered. Until then the click handlers fall back to the chat
     * message's sender id.
     */
    @Nullable
    public UserInfo userInfo;
    /**
     * Supplies the four tip texts. If it is null, tv_tips is set to null text.
     */
    public AbcBean.Config.MsgCfgBean.MsgCfgDataBean boyOrGirlBean;
    public ChatMessage chatMessage;

    /**
     * The dialog is the screen width minus dp2px(60). For example, if dp2px(60) gives 180 on a
     * 1080-pixel-wide screen, the dialog is 900 wide.
     */
    public final int getDialogWidth() {
        return getScreenWidth() - dp2px(60);
    }

    @Nullable
    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    @Override
    public void onClick(@NotNull View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        setContentView(this.view, new ViewGroup.LayoutParams(getDialogWidth(), -2));
        initView();
        initData();
        // Registration comes after initView and initData. It is undone in onDetachedFromWindow, so
        // each show/dismiss cycle registers once and unregisters once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@Nullable MessageEvent<Object> messageEvent) {
        String str = null;
        String eventCode = messageEvent != null ? messageEvent.getEventCode() : null;
        // The hash comparison only runs before the equals check, and both must hold. Events with
        // any other code are ignored.
        if (eventCode != null && eventCode.hashCode() == -1593871346 && eventCode.equals("EVENT_CODE_0166")) {
            Object data = messageEvent.getData();
            // A non-empty String payload is treated as a user id and closes the dialog only if it
            // matches the sender. Null, non-String or empty payloads close every open dialog.
            if ((data instanceof String) && StringUtils.isNotEmpty((String) data)) {
                String str2 = (String) data;
                ChatMessage chatMessage2 = this.chatMessage;
                if (chatMessage2 != null) {
                    str = chatMessage2.getFromUserid();
                }
                // 只关闭与事件中用户对应的弹窗
                if (TextUtils.equals(str2, str)) {
                    dismiss();
                    return;
                }
                return;
            }
            dismiss();
        }
    }

    /**
     * Three ways out are wired here: the close icon only dismisses, while the root area and the OK
     * button both open NewChatActivity and then dismiss.
     */
    private final void initView() {
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageDialog.this.dismiss();
            }
        });
        // 点击弹窗或确认按钮进入聊天页
        ((ConstraintLayout) findViewById(R.id.cl_root)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageDialog.getContentView(MessageDialog.this).getContext(), NewChatActivity.class);
                // The user id comes from the loaded user info, or from the chat message's sender
                // when no user info is available yet.
                MsUserInfoBean bean = MessageDialog.this.getUserInfo();
                ChatMessage msg = MessageDialog.this.chatMessage;
                // If neither userInfo nor chatMessage is set, the "userid" extra is null.
                intent.putExtra("userid", bean != null ? bean.getUserid() : (msg != null ? msg.getFromUserid() : null));
                MessageDialog.getContentView(MessageDialog.this).getContext().startActivity(intent);
                MessageDialog.this.dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageDialog.getContentView(MessageDialog.this).getContext(), NewChatActivity.class);
                MsUserInfoBean bean = MessageDialog.this.getUserInfo();
                ChatMessage msg = MessageDialog.this.chatMessage;
                intent.putExtra("userid", bean != null ? bean.getUserid() : (msg != null ? msg.getFromUserid() : null));
                MessageDialog.getContentView(MessageDialog.this).getContext().startActivity(intent);
                MessageDialog.this.dismiss();
            }
        });
    }

    /**
     * Nothing is rendered when chatMessage is null or its sender id is empty, so the layout's
     * default content stays visible.
     */
    private final void initData() {
        ChatMessage chatMessage2 = this.chatMessage;
        if (chatMessage2 != null && !SafeStringUtils.isEmpty(chatMessage2 != null ? chatMessage2.getFromUserid() : null)) {
            UserDao userDao = new UserDao();
            ChatMessage chatMessage3 = this.chatMessage;
            UserInfo cachedUserInfo = userDao.getUserInfo(chatMessage3 != null ? chatMessage3.getFromUserid() : null);
            // 本地缓存信息不完整时从网络获取
            if (cachedUserInfo == null || !StringUtils.isNotEmpty(cachedUserInfo.getAvatar_large()) || !StringUtils.isNotEmpty(cachedUserInfo.getReal_city())) {
                ChatMessage chatMessage4 = this.chatMessage;
                getUserInfoDetail(chatMessage4 != null ? chatMessage4.getFromUserid() : null);
                return;
            }
            setMsgData(cachedUserInfo);
        }
    }

    /**
     * Setting userInfo directly does not update the views; only setMsgData renders, and it
     * overwrites this field.
     */
    public final void setUserInfo(@Nullable UserInfo userInfo2) {
        this.userInfo = userInfo2;
    }

    public final void setBoyOrGirlBean(@Nullable AbcBean.Config.MsgCfgBean.MsgCfgDataBean boyOrGirlBean2) {
        this.boyOrGirlBean = boyOrGirlBean2;
    }

    public final void setChatMessage(@Nullable ChatMessage chatMessage2) {
        this.chatMessage = chatMessage2;
    }

    /**
     * Tip choice: gender "1" selects the boy variants, any other value (including null) the girl
     * variants. Within each, the "tongcheng" variant is used when the shown user's real_city is
     * non-empty and equals the current user's real_city. For example, both cities "A" with gender
     * "2" gives getTongcheng_girl_tips.
     */
    private final void setMsgData(UserInfo userInfo2) {
        this.userInfo = userInfo2;
        // 同城用户显示同城提示语，否则按性别显示提示语
        if (Objects.equals("1", userInfo2 != null ? userInfo2.getGender() : null)) {
            if (StringUtils.isNotEmpty(userInfo2 != null ? userInfo2.getReal_city() : null)
                    && Objects.equals(ApplicationBase.getUserInfo().getReal_city(), userInfo2 != null ? userInfo2.getReal_city() : null)) {
                TextView textView = (TextView) findViewById(R.id.tv_tips);
                AbcBean.Config.MsgCfgBean.MsgCfgDataBean msgCfgDataBean = this.boyOrGirlBean;
                textView.setText(msgCfgDataBean != null ? msgCfgDataBean.getTongcheng_boy_tips() : null);
            } else {
                TextView textView = (TextView) findViewById(R.id.tv_tips);
                AbcBean.Config.MsgCfgBean.MsgCfgDataBean msgCfgDataBean = this.boyOrGirlBean;
                textView.setText(msgCfgDataBean != null ? msgCfgDataBean.getBoy_tips() : null);
            }
        } else {
            if (StringUtils.isNotEmpty(userInfo2 != null ? userInfo2.getReal_city() : null)
                    && Objects.equals(ApplicationBase.getUserInfo().getReal_city(), userInfo2 != null ? userInfo2.getReal_city() : null)) {
                TextView textView = (TextView) findViewById(R.id.tv_tips);
                AbcBean.Config.MsgCfgBean.MsgCfgDataBean msgCfgDataBean = this.boyOrGirlBean;
                textView.setText(msgCfgDataBean != null ? msgCfgDataBean.getTongcheng_girl_tips() : null);
            } else {
                TextView textView = (TextView) findViewById(R.id.tv_tips);
                AbcBean.Config.MsgCfgBean.MsgCfgDataBean msgCfgDataBean = this.boyOrGirlBean;
                textView.setText(msgCfgDataBean != null ? msgCfgDataBean.getGirl_tips() : null);
            }
        }
        // is_red_name_list "1" colors the name with common_c_ff7200, anything else with
        // common_c_7e1c37.
        if (Objects.equals("1", userInfo2 != null ? userInfo2.getIs_red_name_list() : null)) {
            TextView textView2 = (TextView) findViewById(R.id.tv_name);
            Application application = ApplicationBase.ctx;
            textView2.setTextColor(application.getResources().getColor(R.color.common_c_ff7200));
        } else {
            TextView textView3 = (TextView) findViewById(R.id.tv_name);
            Application application2 = ApplicationBase.ctx;
            textView3.setTextColor(application2.getResources().getColor(R.color.common_c_7e1c37));
        }
        ImageView imageView = (ImageView) findViewById(R.id.iv_vip);
        // 0 and 8 are View.VISIBLE and View.GONE, so the VIP badge shows only when vip is "1".
        imageView.setVisibility(Objects.equals("1", userInfo2 != null ? userInfo2.getVip() : null) ? 0 : 8);
        TextView textView4 = (TextView) findViewById(R.id.tv_name);
        textView4.setText(userInfo2 != null ? userInfo2.getNickname() : null);
        // The nickname is set first and then replaced by the remark when the remark is non-empty.
        if (userInfo2 != null) {
            String remark = userInfo2.getRemark();
            if (remark != null && StringUtils.isNotEmpty(remark)) {
                TextView textView5 = (TextView) findViewById(R.id.tv_name);
                textView5.setText(remark);
            }
        }
        TextView textView6 = (TextView) findViewById(R.id.tv_desc);
        StringBuilder sb = new StringBuilder();
        sb.append(userInfo2 != null ? userInfo2.getAge() : null);
        sb.append("岁");
        // The job is appended with a "·" separator only when it is non-empty. For example, age 25
        // with job "Designer" gives "25岁·Designer", and with no job gives "25岁".
        sb.append(StringUtils.isEmpty(userInfo2 != null ? userInfo2.getJob() : null) ? "" : "·" + (userInfo2 != null ? userInfo2.getJob() : null));
        textView6.setText(sb.toString());
        ImageLoader2 imageLoader = ImageLoader2.getInstance();
        RoundImageView roundImageView = (RoundImageView) findViewById(R.id.iv_avatar);
        Context context = roundImageView.getContext();
        // A null avatar is passed to the loader as an empty string.
        String avatar = StringUtils.nullToEmpty(userInfo2 != null ? userInfo2.getAvatar() : null);
        RoundImageView roundImageView2 = (RoundImageView) findViewById(R.id.iv_avatar);
        imageLoader.displayImage(context, (Object) avatar, (ImageView) roundImageView2);
    }

    /**
     * Runs asynchronously. A non-null result is saved to the UserDao cache before rendering, so a
     * later dialog for the same sender can skip the fetch if the saved data has avatar_large and
     * real_city.
     */
    public final void getUserInfoDetail(@Nullable String friendId) {
        new GetUserInfoTask(friendId, new ResultCallback<UserInfoResult>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void onResult(@Nullable UserInfoResult userInfoResult) {
                if ((userInfoResult != null ? userInfoResult.data : null) != null) {
                    new UserDao().saveUserInfo(userInfoResult != null ? userInfoResult.data : null);
                    MessageDialog.updateMsgData(MessageDialog.this, userInfoResult != null ? userInfoResult.data : null);
                }
            }

            // Errors are ignored, leaving the dialog with its layout defaults and userInfo unset.
            @Override
            public void onError(@Nullable ErrorInfo errorInfo) {
            }
        }).execute(new String[0]);
    }

    /**
     * The window background is made transparent so the inflated layout defines the visible shape.
     * With outside touches and cancel both disabled, the back key and taps outside do not close
     * the dialog.
     */
    public MessageDialog(@NotNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View inflate = View.inflate(context, R.layout.message_dialog, null);
        this.view = inflate;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Static accessor the anonymous click listeners use to reach the content view's Context.
     */
    public static final View getContentView(MessageDialog $this) {
        return $this.view;
    }

    /**
     * Static entry the network callback uses to call the private setMsgData.
     */
    public static final void updateMsgData(MessageDialog $this, UserInfo userInfo) {
        $this.setMsgData(userInfo);
    }
}
