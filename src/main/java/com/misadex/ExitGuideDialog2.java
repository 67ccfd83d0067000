/*
 * Exit-guide dialog. For a quit popup of type unread_messages it sets the two button texts and
 * features a user who sent unread messages. The user comes from setRecentMessage or, when none was
 * set, from the first matching recent conversation, which is queried on an IO thread. The profile
 * is read from UserInfoStore or loaded through UserInfoLoader2, whose result returns in
 * doAfterAscTask; both paths end in fillUserInfo. setQuitPopup and setRecentMessage must be called
 * before onCreate, which reads them only once.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.AfterBean;
import com.obdario.nearby.view.kt.KXQYuanfenInfoView;
import com.obdario.user.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedList;

/**
 * 退出引导
 */
@SuppressLint("NewApi")
public class ExitGuideDialog2 extends BaseDialog implements AsyncTaskCallback {

    /**
     * Inflated in the constructor and given its width in onCreate; every child view is looked up
     * from it.
     */
    public View           contentView17;
    public TextView       cancelText;
    public TextView       okText;
    public ImageView      avatarView;
    public TextView       nicknameText;
    public TextView       descText;
    /**
     * Chooses the dialog content, is passed to the click listener, and receives the featured
     * user's id once it is shown.
     */
    public AfterBean.QuitPopup quitPopup;
    /**
     * Receives every click together with quitPopup, after the base dialog has handled the click.
     */
    public ItemBinder.OnItemClickListener itemClickListener;
    public RecentMessage  recentMessage;

    public KXQYuanfenInfoView infoOneView;
    public KXQYuanfenInfoView infoTwoView;
    public KXQYuanfenInfoView infoThreeView;

    /**
     * Set from the user's is_red_name_list flag, which must equal "1" to be true, just before
     * fillUserInfo runs; it selects the nickname color.
     */
    public boolean redNameList;

    public ExitGuideDialog2(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // Guards against BaseDialog providing no window; the transparent background lets the
        // layout draw its own shape.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView17 = View.inflate(context, R.layout.exit_guide_message_dialog, null);
    }

    /**
     * Screen width minus 60dp in total. For example, on a 1080 px screen where 60dp is 180 px, the
     * dialog is 900 px wide.
     */
    public int getDialogWidth8() {
        return getScreenWidth() - dpToPx(60);
    }

    public void setQuitPopup(AfterBean.QuitPopup quitPopup) {
        this.quitPopup = quitPopup;
    }

    @Override
    public void onClick(View view) {
        // The base dialog handles the click first, then the listener receives the view and the
        // popup, which may already hold the shown user's id.
        super.onClick(view);
        if (itemClickListener != null) {
            itemClickListener.OnItemClick(view, quitPopup);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before setupUnreadPopup, because that method writes to the
        // button and info views.
        setContentView(contentView17, new ViewGroup.LayoutParams(getDialogWidth8(), ViewGroup.LayoutParams.WRAP_CONTENT));
        bindViews();
        setupUnreadPopup();
        // The statistics event is recorded on every creation, even when the popup type matches no
        // case.
        StatisticsUtil.onEvent(StatisticsUtil.exitNews);
    }

    public final void bindViews() {
        avatarView = contentView17.findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        cancelText = contentView17.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        okText = contentView17.findViewById(R.id.tv_ok);
        okText.setOnClickListener(this);
        descText = contentView17.findViewById(R.id.tv_desc);
        nicknameText = contentView17.findViewById(R.id.tv_nickname);
        // The avatar, nickname and info rows stay hidden until fillUserInfo has a user to show.
        avatarView.setVisibility(View.GONE);
        nicknameText.setVisibility(View.GONE);

        infoOneView = contentView17.findViewById(R.id.view_info_one);
        infoTwoView = contentView17.findViewById(R.id.view_info_two);
        infoThreeView = contentView17.findViewById(R.id.view_info_three);
        infoOneView.setVisibility(View.GONE);
        infoTwoView.setVisibility(View.GONE);
        infoThreeView.setVisibility(View.GONE);
    }

    public final void setupUnreadPopup() {
        if (quitPopup != null) {
            // emptyIfNull keeps a null type from throwing inside the string switch; any type other
            // than unread_messages leaves the default layout.
            switch (StringUtils.emptyIfNull(quitPopup.getType())) {
                case "unread_messages": {
                    // A blank right-button label falls back to "去看看" and a blank left one to
                    // "忍痛离开"; the locals shadow the fields, so the fields are reached through
                    // this.
                    String okText = StringUtils2.isBlank(quitPopup.getRight_button()) ? "去看看" : quitPopup.getRight_button();
                    this.okText.setText(StringUtils2.nullToEmpty(okText));
                    String cancelText = StringUtils2.isBlank(quitPopup.getLeft_button()) ? "忍痛离开" : quitPopup.getLeft_button();
                    this.cancelText.setText(StringUtils2.nullToEmpty(cancelText));

                    if (recentMessage == null) {
                        // The recent-message query runs on the IO scheduler, and the result is
                        // delivered to showFirstUnreadUser on the main thread.
                        Observable.create((ObservableOnSubscribe<LinkedList<RecentMessage>>) emitter -> {
                            ConversationInfo conversationInfo = ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId());
                            LinkedList<RecentMessage> recentMessages = conversationInfo.queryRecentMessages(false, true);
                            emitter.onNext(recentMessages);
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showFirstUnreadUser);
                    } else {
                        showUserInfo(recentMessage);
                    }
                    break;
                }
            }
        }
    }

    public final void showFirstUnreadUser(LinkedList<RecentMessage> recentMessages) {
        if (ListUtil2.isNotEmpty(recentMessages)) {
            // Uses RecentMessage's natural order and features the first entry with unread messages
            // and a numeric user id above 10000. For example, if id 8000 has 3 unread and id 20001
            // has 1, user 20001 is shown.
            Collections.sort(recentMessages);
            for (int i = 0; i < recentMessages.size(); i++) {
                RecentMessage recentMessage = recentMessages.get(i);
                if (recentMessage != null
                        && recentMessage.getNewNum() > 0
                        && (StringUtils.parseLong(recentMessage.getUserid()) > 10000)) {
                    showUserInfo(recentMessage);
                    break;
                }
            }

        }
    }

    public final void showUserInfo(RecentMessage recentMessage) {
        // An empty user id shows nothing. A cache hit fills the views at once, while a miss starts
        // an asynchronous load that ends in doAfterAscTask.
        if (!StringUtils.isEmpty(recentMessage.getUserid())) {
            UserInfoStore store = new UserInfoStore();
            UserInfo userInfo = store.getUserInfo(recentMessage.getUserid());
            if (userInfo != null){
                if ("1".equals(userInfo.getIs_red_name_list())) {
                    redNameList = true;
                } else {
                    redNameList = false;
                }
                fillUserInfo(userInfo);
            } else {
                requestUserInfo(recentMessage.getUserid());
            }
        }
    }

    public void setRecentMessage(RecentMessage recentMessage) {
        this.recentMessage = recentMessage;
    }

    /*加载用户信息*/
    public void requestUserInfo(String userid) {
        // The loader reports back through doAfterAscTask on this dialog.
        new UserInfoLoader2(this).execute(userid);
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Results of any other bean type are ignored.
        if (baseBean instanceof UserInfo) {
            UserInfo userInfo = ((UserInfo) baseBean);
            if ("1".equals(userInfo.getIs_red_name_list())) {
                redNameList = true;
            } else {
                redNameList = false;
            }
            fillUserInfo(userInfo);
        }
    }

    public final void fillUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            if (quitPopup != null) {
                // The id is copied so that the click listener learns which user was shown.
                quitPopup.setUserid(userInfo.getUserid());
            }
            avatarView.setVisibility(View.VISIBLE);
            nicknameText.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(context,
                    StringUtils.emptyIfNull(userInfo.getAvatar()), avatarView, R.drawable.common_def_image_header_circle);
            nicknameText.setText(StringUtils.emptyIfNull(userInfo.getNickname()));

            if(redNameList) {
                nicknameText.setTextColor(ContextCompat.getColor(context, R.color.common_vip_text));
            } else {
                nicknameText.setTextColor(getContext().getResources().getColor(R.color.common_c_1a1a1a));
            }

            // Any gender value other than MAN, including an empty one, gets the girl description.
            if (UserInfo.MAN.equals(userInfo.getGender())) {
                descText.setText(StringUtils2.nullToEmpty(this.quitPopup.getBoy_desc()));
            } else {
                descText.setText(StringUtils2.nullToEmpty(this.quitPopup.getGirl_desc()));
            }

            // Age is the first info row, so its divider is always hidden.
            if (!StringUtils2.isNullOrBlank(userInfo.getAge())) {
                infoOneView.setVisibility(View.VISIBLE);
                infoOneView.getView_divider().setVisibility(View.GONE);
                infoOneView.getTv_info().setText(userInfo.getAge() + "岁");
                if (UserInfo.MAN.equals(userInfo.getGender())) {
                    infoOneView.getIv_info_icon().setImageResource(R.drawable.kxq_icon_user_details_man);
                } else {
                    infoOneView.getIv_info_icon().setImageResource(R.drawable.kxq_icon_user_details_woman);
                }
            }

            if (!StringUtils2.isNullOrBlank(userInfo.getJob())) {
                infoTwoView.setVisibility(View.VISIBLE);
                infoTwoView.getTv_info().setText(userInfo.getJob());
                infoTwoView.getIv_info_icon().setImageResource(R.drawable.icon_job);
                // The job row shows a divider only when the age row before it is shown.
                if (!StringUtils2.isNullOrBlank(userInfo.getAge())){
                    infoTwoView.getView_divider().setVisibility(View.VISIBLE);
                    infoTwoView.getView_divider().setBackgroundColor(Color.parseColor("#4d969BA7"));
                } else {
                    infoTwoView.getView_divider().setVisibility(View.GONE);
                }
            }

            if (!StringUtils2.isNullOrBlank(userInfo.getLocation())) {
                infoThreeView.setVisibility(View.VISIBLE);
                infoThreeView.getTv_info().setText(userInfo.getLocation());
                infoThreeView.getIv_info_icon().setImageResource(R.drawable.icon_loc);
                // The location row needs a divider when either earlier row is shown. For example,
                // with a blank age and a set job, the job row has no divider and the location row
                // does.
                if (StringUtils2.isNullOrBlank(userInfo.getAge())
                    && StringUtils2.isNullOrBlank(userInfo.getJob())){
                    infoThreeView.getView_divider().setVisibility(View.GONE);
                }  else {
                    infoThreeView.getView_divider().setVisibility(View.VISIBLE);
                    infoThreeView.getView_divider().setBackgroundColor(Color.parseColor("#4d969BA7"));
                }
            }

        }
    }

    public void setOnItemClickListener(ItemBinder.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
