/*
 * Renders the about-me section of a user profile page and opens the editor for one part of it when
 * tapped. onBindViewHolder reads five parts (introduce, family, love, life, emotion) from the
 * item's about-me data and passes each through bindSection, which fills an AboutMeDataView from
 * the null-tolerant getters getDefaultContent, getDescription2 and getPicList. The binder is the
 * click listener for every section layout it inflates. A click goes from onClick to openEditPage,
 * which runs CheckSetAboutMeAsyncTask and then either starts AboutMeEditActivity or shows the
 * dialog or toast built from the error. All holders share the context and selfProfile fields.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ApiError;
import com.misadex.AppEnv;
import com.misadex.ItemBinder;
import com.misadex.BuglyHelper;
import com.misadex.ErrorMessageUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.ImageLoaderManager;
import com.misadex.PopupDialog;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.model.bean.KXQUserAboutMeInfo;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.me.view.activity.AboutMeEditActivity;
import com.obdario.me.view.view.AboutMeDataView;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One binder instance serves every holder it creates, so its fields are shared by all rows rather
 * than kept per row.
 */
public class UserinfoIntroduceBinder extends ItemBinder<UserinfoIntroduceBinder.UserinfoIntroduceBean, UserinfoIntroduceBinder.ViewHolder> implements View.OnClickListener{

    /**
     * Taken from the most recently inflated item view and used later by the async callbacks to
     * start activities or show dialogs; those callbacks do nothing while it is null.
     */
    public Context context;

    /**
     * Overwritten on each bind, so it reflects the item bound last; onClick reads it to decide
     * whether a tap may open the editor.
     */
    public boolean selfProfile = false;//是否是自己的个人资料

    public UserinfoIntroduceBinder() {
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoIntroduceBean item) {
        // When the about-me info or its data is null, nothing is rebound and a recycled holder
        // keeps whatever it showed before.
        if (item.getUserAboutMeInfo() != null && item.getUserAboutMeInfo().getData() != null) {
            KXQUserAboutMeInfo.DataBean information = item.getUserAboutMeInfo().getData();
            selfProfile = item.isSelf();
            ViewHolder.getLayoutIntroduce(holder).setTag(item);
            ViewHolder.getTitleView(holder).setData(item.getTitle());
            ViewHolder.getTitleView(holder).setShowEnter(false);//是否展示箭头;
            // Viewing another user: a part is shown only if it exists and has a non-empty
            // description. For example, a family part whose description is "" hides the family
            // layout, while a love part with text is made visible and filled.
            if (!selfProfile) {
                if (information.getIntroduce() != null && !TextUtils.isEmpty(information.getIntroduce().getDescription())) {
                    bindSection(ViewHolder.getIntroduceLayout(holder), ViewHolder.getIntroduceView(holder), information.getIntroduce(), item.userId);
                } else {
                    ViewHolder.getIntroduceLayout(holder).setVisibility(View.GONE);
                }

                if (information.getFamily() != null && !TextUtils.isEmpty(information.getFamily().getDescription())) {
                    bindSection(ViewHolder.getFamilyLayout(holder), ViewHolder.getFamilyView(holder), information.getFamily(), item.userId);
                } else {
                    ViewHolder.getFamilyLayout(holder).setVisibility(View.GONE);
                }

                if (information.getLove() != null && !TextUtils.isEmpty(information.getLove().getDescription())) {
                    bindSection(ViewHolder.getLoveLayout(holder), ViewHolder.getLoveView(holder), information.getLove(), item.userId);
                } else {
                    ViewHolder.getLoveLayout(holder).setVisibility(View.GONE);
                }

                if (information.getLife() != null && !TextUtils.isEmpty(information.getLife().getDescription())) {
                    bindSection(ViewHolder.getLifeLayout(holder), ViewHolder.getLifeView(holder), information.getLife(), item.userId);
                } else {
                    ViewHolder.getLifeLayout(holder).setVisibility(View.GONE);
                }

                if (information.getEmotion() != null && !TextUtils.isEmpty(information.getEmotion().getDescription())) {
                    bindSection(ViewHolder.getEmotionLayout(holder), ViewHolder.getEmotionView(holder), information.getEmotion(), item.userId);
                } else {
                    ViewHolder.getEmotionLayout(holder).setVisibility(View.GONE);
                }
            } else {
                // Viewing one's own profile: all five layouts are made visible even when a part is
                // null or empty, because the getters turn a null part into empty strings and an
                // empty picture list.
                bindSection(ViewHolder.getIntroduceLayout(holder), ViewHolder.getIntroduceView(holder), information.getIntroduce(), item.userId);
                bindSection(ViewHolder.getFamilyLayout(holder), ViewHolder.getFamilyView(holder), information.getFamily(), item.userId);
                bindSection(ViewHolder.getLoveLayout(holder), ViewHolder.getLoveView(holder), information.getLove(), item.userId);
                bindSection(ViewHolder.getLifeLayout(holder), ViewHolder.getLifeView(holder), information.getLife(), item.userId);
                bindSection(ViewHolder.getEmotionLayout(holder), ViewHolder.getEmotionView(holder), information.getEmotion(), item.userId);
            }

            //控制分割线
            ViewHolder.getDivider(holder).setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);

            //每次复用恢复默认，给个初始值
            ViewHolder.getTitleView(holder).getRewardLayout().setVisibility(View.GONE);

            // The reward row was just reset to GONE because holders are recycled. It is shown
            // again only when a perfect bean has a non-empty desc; that desc becomes the text and
            // the bean's url is loaded into the reward icon.
            if (item.getPerfectBean() != null && !TextUtils.isEmpty(item.getPerfectBean().getDesc())) {
                ViewHolder.getTitleView(holder).getRewardLayout().setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().display(ViewHolder.getTitleView(holder).getContext(), item.getPerfectBean().getUrl(), ViewHolder.getTitleView(holder).getReward_Iv());
                ViewHolder.getTitleView(holder).setRewardText(item.getPerfectBean().getDesc());
            }

        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The context is captured here before the holder is built, and the binder passes itself as
        // the click listener for the five section layouts.
        View view = inflater.inflate(R.layout.item_userinfo_introduce, parent, false);
        if (view != null)
            context = view.getContext();
        return new ViewHolder(view, this);
    }

    /**
     * The layout is made visible first, so a section hidden during an earlier bind of a recycled
     * holder shows again. The data view then gets the default content, the description, the
     * picture list and the user id.
     */
    public final void bindSection(View layout, AboutMeDataView dataView, KXQUserAboutMeInfo.InfoIntroduceBean introduceBean, String userId) {
        layout.setVisibility(View.VISIBLE);
        dataView.setDataWithHint(getDefaultContent(introduceBean), getDescription2(introduceBean), getPicList(introduceBean), userId);
    }

    /**
     * Looks up every child view once and wires clicks. The static getters below let the binder
     * reach the fields through the holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutIntroduce;                   //用于绑定当前数据源

        public UserinfoItemTitleView3 titleView;               //头部抬头布局
        public AboutMeDataView introduceView;                      //文字横向布局
        public View divider;                                 //下层分割线
        public LinearLayout myselfIntroduceLayout, familyLayout, loveLayout, emotionLayout, lifeLayout;

        public ViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);

            layoutIntroduce = itemView.findViewById(R.id.rel_introduce);

            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            introduceView = itemView.findViewById(R.id.tv_introduce);
            divider = itemView.findViewById(R.id.view_divider);

            // Each section layout gets the shared listener; its view id is what onClick uses to
            // choose the edit type.
            myselfIntroduceLayout = itemView.findViewById(R.id.myself_introduce_layout);
            myselfIntroduceLayout.setOnClickListener(listener);
            familyLayout = itemView.findViewById(R.id.introduce_family_layout);
            familyLayout.setOnClickListener(listener);
            loveLayout = itemView.findViewById(R.id.introduce_love_layout);
            loveLayout.setOnClickListener(listener);
            emotionLayout = itemView.findViewById(R.id.introduce_emotion_layout);
            emotionLayout.setOnClickListener(listener);
            lifeLayout = itemView.findViewById(R.id.introduce_life_layout);
            lifeLayout.setOnClickListener(listener);

            // These four text views plus introduceView are the AboutMeDataView targets for the
            // five sections.
            familyView = itemView.findViewById(R.id.family_tv);
            loveView = itemView.findViewById(R.id.love_tv);
            lifeView = itemView.findViewById(R.id.life_tv);
            emotionView = itemView.findViewById(R.id.emotion_tv);

        }

        public static LinearLayout getLayoutIntroduce(ViewHolder holder) {
            return holder.layoutIntroduce;
        }

        public static UserinfoItemTitleView3 getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        public static AboutMeDataView getIntroduceView(ViewHolder holder) {
            return holder.introduceView;
        }

        public static View getDivider(ViewHolder holder) {
            return holder.divider;
        }

        public static LinearLayout getIntroduceLayout(ViewHolder holder) {
            return holder.myselfIntroduceLayout;
        }

        public static LinearLayout getFamilyLayout(ViewHolder holder) {
            return holder.familyLayout;
        }

        public static LinearLayout getLoveLayout(ViewHolder holder) {
            return holder.loveLayout;
        }

        public static LinearLayout getLifeLayout(ViewHolder holder) {
            return holder.lifeLayout;
        }

        public static LinearLayout getEmotionLayout(ViewHolder holder) {
            return holder.emotionLayout;
        }

        public static AboutMeDataView getFamilyView(ViewHolder holder) {
            return holder.familyView;
        }

        public static AboutMeDataView getLoveView(ViewHolder holder) {
            return holder.loveView;
        }

        public static AboutMeDataView getLifeView(ViewHolder holder) {
            return holder.lifeView;
        }

        public static AboutMeDataView getEmotionView(ViewHolder holder) {
            return holder.emotionView;
        }

        public AboutMeDataView familyView, loveView, lifeView, emotionView;
    }

    /**
     * Empty messages are dropped; other messages go through safeText and are shown as a centred
     * toast.
     */
    public final void showToast(String message) {
        if (StringUtils2.isNotEmpty(message)) {
            ToastUtil2.showCenter(StringUtils.safeText(message));
        }
    }

    /**
     * Row model: the about-me info to render, the optional reward bean, the viewed user's id and
     * whether that user is the viewer.
     */
    public static class UserinfoIntroduceBean extends UserinfoBase implements Serializable {

        public KXQUserInfoPerfectBean perfectBean;

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }

        public KXQUserAboutMeInfo userAboutMeInfo;

        public KXQUserAboutMeInfo getUserAboutMeInfo() {
            return userAboutMeInfo;
        }

        public void setUserAboutMeInfo(KXQUserAboutMeInfo userAboutMeInfo) {
            this.userAboutMeInfo = userAboutMeInfo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String userId;

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public boolean isSelf;
    }

    /**
     * Acts only when the tapped view sits in a UserInfoDetailActivity and the last bound item was
     * the viewer's own profile; otherwise the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getContext() instanceof UserInfoDetailActivity && selfProfile) {
            String type = "";
            // Maps the tapped layout to an edit type; tapping the family layout gives "family". An
            // id that matches no case leaves type as "" and the edit page is still requested with
            // it.
            switch (v.getId()) {
                case R.id.myself_introduce_layout:
                    type = "introduce";
                    break;
                case R.id.introduce_family_layout:
                    type = "family";
                    break;
                case R.id.introduce_love_layout:
                    type = "love";
                    break;
                case R.id.introduce_emotion_layout:
                    type = "emotion";
                    break;
                case R.id.introduce_life_layout:
                    type = "life";
            }
            openEditPage(type);
        }
    }


    /**
     * Null parts become "", and a null default_content is turned into "" by nullToEmpty.
     */
    public final String getDefaultContent(KXQUserAboutMeInfo.InfoIntroduceBean introduceBean) {
        if (introduceBean == null)
            return "";
        return StringUtils2.nullToEmpty(introduceBean.getDefault_content());
    }

    /**
     * Same null handling as getDefaultContent, applied to the description.
     */
    public final String getDescription2(KXQUserAboutMeInfo.InfoIntroduceBean introduceBean) {
        if (introduceBean == null)
            return "";
        return StringUtils2.nullToEmpty(introduceBean.getDescription());
    }

    /**
     * A null part gives a new empty list; otherwise the part's own picture list is returned as is.
     */
    public final List<UserAboutMeDataBean.DataBean.PicData> getPicList(KXQUserAboutMeInfo.InfoIntroduceBean introduceBean) {
        if (introduceBean == null)
            return new ArrayList<>();
        return introduceBean.getPic();
    }

    //跳转到编辑页面
    public final void openEditPage(String type) {
        // The async task is given the edit type and a callback. Success starts AboutMeEditActivity
        // with the type under "key_me_info_edit_type"; failure shows the error from the server.
        CheckSetAboutMeAsyncTask checkSetAboutMeAsyncTask = new CheckSetAboutMeAsyncTask(new ResultCallback7<CheckSetAboutMeAsyncTask.CheckSetAboutMeBean>() {
            @Override
            public void onSuccess(CheckSetAboutMeAsyncTask.CheckSetAboutMeBean data) {
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(context, AboutMeEditActivity.class);
                intent.putExtra("key_me_info_edit_type", type);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(ApiError error) {
                // Both callbacks check context first, so no activity or dialog is started from a
                // null context.
                if (context == null) {
                    return;
                }
                // A DialogButton with non-empty content in the error is shown as a popup that
                // cannot be closed by touching outside it, and an event is sent; any other error
                // becomes a toast.
                if (error.getData() instanceof DialogButton && !StringUtils.isEmpty(((DialogButton) error.getData()).getContent())) {
                    PopupDialog popupDialog = new PopupDialog();
                    popupDialog.show(context,0,"", (DialogButton) error.getData());
                    if (popupDialog.dialog != null)
                        popupDialog.dialog.setCanceledOnTouchOutside(false);
                    EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_010"));
                } else {
                    try {
                        // The error code and message are turned into display text; if that throws,
                        // the exception is reported and no toast appears.
                        String errorMessage = ErrorMessageUtils.getErrorMessage(AppEnv.appContext, String.valueOf(error.getCode()), error.getMessage(), true);
                        showToast(errorMessage);
                    } catch (Exception e) {
                        BuglyHelper.reportException("错误消息解析异常:" + e.toString());
                    }
                }

            }
        }, type);
        // The check runs asynchronously, so the edit page opens only after its result arrives.
        checkSetAboutMeAsyncTask.execute();
    }
}
