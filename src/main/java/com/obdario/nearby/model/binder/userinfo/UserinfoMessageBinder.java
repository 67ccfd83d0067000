/*
 * Binds one user-profile header row in a multi-type list from a UserinfoMessageBean.
 * onCreateViewHolder inflates the row and stores the Context and a 6dp margin, which later binds
 * and the follow callback read. onBindViewHolder shows, hides and fills the name, badges, honor
 * icons, counters and the edit/follow button, and puts the bean in the tag of each view that can
 * be clicked. The single binder is the click listener for every row, so onClick reads the row's
 * data back from the view tag and routes by view id to dialogs, activities, the honor listener or
 * an AddFollowTask. That task's result returns through doAfterAscTask.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.makx.liv.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.me.view.activity.HeartListActivity;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.UserinfoMessageBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.dialog.IntimacyRewardDetailDialog;
import com.obdario.view.activity.GetMedalListActivity;
import com.dorrerel.http.NetState;
import com.misadex.AppUtils;
import com.misadex.ToastUtil2;
import com.misadex.DensityUtils;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.HonorListener;
import com.misadex.CommonUtils;
import com.misadex.AddFollowTask;
import com.misadex.ItemBinder;
import com.misadex.ClickUtils;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.FontScaleManager;
import com.misadex.ChatConstants;
import com.misadex.StringUtils2;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 用户详细信息
 */
public class UserinfoMessageBinder extends ItemBinder<UserinfoMessageBean, UserinfoMessageBinder.ViewHolder> implements View.OnClickListener, View.OnLongClickListener, AsyncTaskCallback {

    /**
     * Turns a wealth honor level into an icon URL; created once in the constructor and shared by
     * every row this binder binds.
     */
    public WealthGrade wealthGrade;
    /**
     * Turns a charm honor level plus gender into an icon URL; shared by all rows like wealthGrade.
     */
    public CharmGrade  charmGrade;
    /**
     * Left gap in pixels for honor icons that follow other first-line content; it stays 0 until
     * onCreateViewHolder has run once.
     */
    public int         marginPx;

    /**
     * Context of the most recently inflated row, used for colors and drawables while binding and
     * by doAfterAscTask to reach a hosting UserInfoDetailActivity; it is null before the first
     * view holder is created.
     */
    public Context           context;
    /**
     * Receives "tuhao" or "charm" when an honor icon is clicked; when it is null those clicks do
     * nothing.
     */
    public HonorListener     honorListener;
    /**
     * Told once per bind, after layout, that the edit/follow button has been measured.
     */
    public OnEditReadyListener editReadyListener;

    public void setHonorListener(HonorListener honorListener) {
        this.honorListener = honorListener;
    }

    /**
     * Builds the grade helpers here so bind can call wealthGrade and charmGrade without null
     * checks.
     */
    public UserinfoMessageBinder() {
        if (wealthGrade == null) {
            wealthGrade = new WealthGrade();
        }

        if (charmGrade == null) {
            charmGrade = new CharmGrade();
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_userinfo_message, parent, false);
        context = view.getContext();
        // Recomputed on every inflate from that row's context, so it tracks the current display
        // density.
        marginPx = DeviceUtils2.dpToPx(context, 6);
        int count = (ApplicationBase.screenWidth - DensityUtils.dip2px(context, 20) - DensityUtils.dip2px(context, 22)) / DensityUtils.dip2px(context, 37);
        return new ViewHolder(view);
    }

    /**
     * Sets a ConstraintLayout child's left margin to marginPx when show is true and to 0
     * otherwise; views with any other kind of layout params are left unchanged. The explicit reset
     * to 0 matters because recycled rows keep the margin from their previous bind, and calling
     * setLayoutParams makes the change trigger a new layout.
     */
    public final void applyLeftMargin(View view, boolean show) {
        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (show) {
                layoutParams.leftMargin = marginPx;
            } else {
                layoutParams.leftMargin = 0;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoMessageBean item) {
        // The medal area always gets the listener, and its tag always holds the current bean for
        // the rl_medal branch of onClick.
        holder.getRelativeLayoutMedal().setOnClickListener(this);
        holder.getRelativeLayoutMedal().setTag(item);

        // Parses show_lines for the medal flow layout; zero or negative falls back to one line, so
        // "3" allows three lines and "0" allows one.
        int medalShowLines = StringUtils.toInt(item.getShow_lines());
        if (medalShowLines > 0) {
            holder.getFlowLayoutManager().setMaxLines(medalShowLines);
        } else {
            holder.getFlowLayoutManager().setMaxLines(1);
        }

        // True once something visible sits on the first line before the honor icons. The name and
        // the gender badge set it, and each honor icon that is shown sets it for the next one, so
        // only icons with content before them get marginPx.
        boolean lineFirst = false;

        //守护骑士间隔
        if (item.isShowGuardAngel()) {
            // Adds the extra gap only when the bean asks for the guard-angel spacing.
            holder.getSpaceView().setVisibility(View.VISIBLE);
        } else {
            holder.getSpaceView().setVisibility(View.GONE);
        }

        //名字
        String name = StringUtils2.nullToEmpty(item.getName());
        holder.getNameText().setText(name);
        if (StringUtils2.isNotEmpty(name)) {
            holder.getNameText().setVisibility(View.VISIBLE);
            lineFirst = true;
        } else {
            // INVISIBLE, not GONE, so an empty name still takes its space in the layout.
            holder.getNameText().setVisibility(View.INVISIBLE);
        }
        if (item.isRedName()) {
            // Red-name users get the VIP text color resource; everyone else gets a fixed dark
            // color.
            holder.getNameText().setTextColor(ContextCompat.getColor(context, R.color.common_vip_text));
        } else {
            holder.getNameText().setTextColor(Color.parseColor("#212121"));
        }

        //是否显示VIP
        if ("1".equals(item.getVip())) {
            // Only the exact string "1" shows the VIP icon; null or any other value hides it.
            holder.getVipIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getVipIcon().setVisibility(View.GONE);
        }

        //勋章
        if (item.getMedal_info() != null && item.getMedal_info().canShow()) {
            // The transparent placeholder keeps a recycled row from showing the previous user's
            // medal while the new icon loads.
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), item.getMedal_info().getIcon(), holder.getMedalIcon(), R.drawable.common_bg_transparent);
            holder.getMedalIcon().setVisibility(View.VISIBLE);
            // The listener and tag are attached only when the medal is shown, because a GONE view
            // cannot be tapped.
            holder.getMedalIcon().setOnClickListener(this);
            holder.getMedalIcon().setTag(item);
        } else {
            holder.getMedalIcon().setVisibility(View.GONE);
        }

        //好感值
        if (item.getGood_num() != null && item.getGood_num().canShow()) {
            // Good-num works like the medal: icon, number text, then a clickable container that
            // carries the bean.
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), item.getGood_num().getIcon(), holder.getGoodNumIcon(), R.drawable.common_bg_transparent);
            holder.getGoodNumText().setText(item.getGood_num().getNum());
            holder.getGoodNumView().setVisibility(View.VISIBLE);
            holder.getGoodNumView().setOnClickListener(this);
            holder.getGoodNumView().setTag(item);
        } else {
            holder.getGoodNumView().setVisibility(View.GONE);
        }

        //是否显示真人认证
        if ("1".equals(item.getReal_verify())) {
            // Real-name verification shows only for the exact string "1".
            holder.getTrueNameIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getTrueNameIcon().setVisibility(View.GONE);
        }

        //设置性别
        holder.getSexText().setText(item.getAge());
        // An empty gender or gender "3" hides the age/gender badge. "1" and "2" pick the male or
        // female background, icon and text color.
        if (StringUtils2.isNotEmpty(item.getGender()) && !item.getGender().equals("3")) {
            holder.getSexText().setVisibility(View.VISIBLE);
            Drawable drawable = null;
            if (item.getGender().equals("1")) {
                holder.getSexText().setBackgroundResource(R.drawable.kxq_shape_user_details_man_bg);
                drawable = ContextCompat.getDrawable(context, R.drawable.kxq_icon_user_details_man);
                holder.getSexText().setTextColor(Color.parseColor("#0C9AFF"));

            } else if (item.getGender().equals("2")) {
                holder.getSexText().setBackgroundResource(R.drawable.kxq_shape_user_details_woman_bg);
                drawable = ContextCompat.getDrawable(context, R.drawable.kxq_icon_user_details_woman);
                holder.getSexText().setTextColor(Color.parseColor("#FF00D5"));
            }

            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set here
                // to a 17dp square; without bounds the icon would not show.
                drawable.setBounds(0, 0, (int) DensityUtils.dip2pxFloat(context, 17), (int) DensityUtils.dip2pxFloat(context, 17));
                holder.getSexText().setCompoundDrawables(drawable, null, null, null);
            }
            // A visible gender badge counts as first-line content, just as the name does.
            lineFirst = true;

        } else {
            holder.getSexText().setVisibility(View.GONE);
        }

        //个性签名
        if (!TextUtils.isEmpty(item.getSigntext())) {
            // The whole signature block is hidden when the signature is empty; the prefix is
            // filled only when the block is shown.
            holder.getSignTextLayout().setVisibility(View.VISIBLE);
            holder.getSingText().setText(item.getSigntext());
            holder.getSignTextPrefixText().setText(item.getSigntext_prefix());

        } else {
            holder.getSignTextLayout().setVisibility(View.GONE);
        }

        //年龄
        holder.getUserAgeText().setText(TextUtils.isEmpty(item.getAge()) ? "" : item.getAge());

        // When the system font scale is above 1 the honor icon heights are raised after layout
        // through post, so the layout params already exist. A scale of 1.5 gives 1.5 times
        // ChatConstants.HONOR_ICON_HEIGHT. Both casts need the icons' parent to be a LinearLayout.
        final float fontScale = FontScaleManager.getInstance().getSystemFontScale(context);
        if (fontScale > 1.0f) {
            holder.getTuhaoIcon().post(() -> {
                LinearLayout.LayoutParams tuhaoParams = (LinearLayout.LayoutParams) holder.getTuhaoIcon().getLayoutParams();
                tuhaoParams.height = (int) (ChatConstants.HONOR_ICON_HEIGHT * fontScale);
                holder.getTuhaoIcon().setLayoutParams(tuhaoParams);

                LinearLayout.LayoutParams meiliParams = (LinearLayout.LayoutParams) holder.getMeiliIcon().getLayoutParams();
                meiliParams.height = (int) (ChatConstants.HONOR_ICON_HEIGHT * fontScale);
                holder.getMeiliIcon().setLayoutParams(meiliParams);
            });
        }

        // The margin is chosen before the URL lookup, and the icon starts hidden, so a recycled
        // row whose user has no wealth level does not show the old icon.
        applyLeftMargin(holder.getTuhaoIcon(), lineFirst);
        holder.getTuhaoIcon().setVisibility(View.GONE);

        // Glide refuses to start a load for a destroyed Activity, so binding stops here.
        // Everything below, including the ID, counters and edit button, is then skipped.
        if (AppUtils.isContextDestroyed(holder.itemView.getContext())) {
            return;
        }

        //土豪
        if (item.getTuhaoHonor() != null) {
            // An empty URL for the level leaves the icon hidden, and lineFirst is not changed.
            String wealthUrl = wealthGrade.getWealthUrl(item.getTuhaoHonor().getLevel());
            if (StringUtils2.isNotEmpty(wealthUrl)) {
                holder.getTuhaoIcon().setVisibility(View.VISIBLE);
                // The width stays at the image's original size while the requested height follows
                // the font scale, so a scale below 1 also asks for a shorter image.
                Glide.with(holder.getTuhaoIcon().getContext())
                        .load(wealthUrl)
                        .override(Target.SIZE_ORIGINAL, (int) (ChatConstants.HONOR_ICON_HEIGHT * fontScale))
                        .into(holder.getTuhaoIcon());

                holder.getTuhaoIcon().setTag(item);
                holder.getTuhaoIcon().setOnClickListener(this);
                lineFirst = true;
            }
        }

        // The charm icon gets a gap when the name, the gender badge or a shown wealth icon comes
        // before it.
        applyLeftMargin(holder.getMeiliIcon(), lineFirst);
        holder.getMeiliIcon().setVisibility(View.GONE);
        //魅力
        if (item.getMeiliHonor() != null) {
            // The charm URL depends on gender as well as level.
            String charmUrl = charmGrade.getCharmUrl(item.getMeiliHonor().getLevel(), item.getGender());
            if (StringUtils2.isNotEmpty(charmUrl)) {
                holder.getMeiliIcon().setVisibility(View.VISIBLE);
                Glide.with(holder.getMeiliIcon().getContext())
                        .load(charmUrl)
                        .override(Target.SIZE_ORIGINAL, (int) (ChatConstants.HONOR_ICON_HEIGHT * fontScale))
                        .into(holder.getMeiliIcon());
                holder.getMeiliIcon().setTag(item);
                holder.getMeiliIcon().setOnClickListener(this);
                lineFirst = true;
            }
        }

        // The nobility label follows the same pattern: margin from lineFirst, hidden until the
        // checks below pass.
        applyLeftMargin(holder.getGuizuText(), lineFirst);
        holder.getGuizuText().setVisibility(View.GONE);
        //贵族
        if (item.getGuizuInfo() != null && item.isShowGuizu()) {
            // Nobility level "0" means no rank, so the label stays hidden; otherwise its
            // background image is loaded for that level.
            if (item.getGuizuInfo() != null && !"0".equals(StringUtils.safeString(item.getGuizuInfo().getNobility_level()))) {
                holder.getGuizuText().setVisibility(View.VISIBLE);
                CommonUtils.loadBackgroundImage(holder.itemView.getContext(), holder.getGuizuText(), item.getGuizuInfo().getNobility_level());
            }
        }

        // Tag and listener are set even when the label is hidden, so onClick can open the
        // privilege page whenever the label is visible.
        holder.getGuizuText().setTag(item);
        holder.getGuizuText().setOnClickListener(this);

        //ID
        holder.getIdText().setTag(item);
        // A non-empty ID shows as "ID:" plus the id and can be long-pressed to copy; an empty ID
        // hides the view and removes the long-press listener.
        if (StringUtils2.isNotEmpty(item.getId())) {
            holder.getIdText().setText("ID:" + item.getId());
            holder.getIdText().setOnLongClickListener(this);
            holder.getIdText().setVisibility(View.VISIBLE);
        } else {
            holder.getIdText().setVisibility(View.GONE);
            holder.getIdText().setOnLongClickListener(null);
        }

        //被赞
        if (CommonUtils.isSelfUserId(item.getUserId()) && StringUtils.toInt(item.getBeZan()) != 0) {
            // Likes received show only on the viewer's own profile and only when the count is not
            // 0; an unparseable count is treated by StringUtils.toInt.
            holder.getBeZanLayout().setVisibility(View.VISIBLE);
            holder.getBeZanText().setText(item.getBeZan());
        } else {
            holder.getBeZanLayout().setVisibility(View.GONE);
        }

        //被喜欢
        if (StringUtils2.isNotEmpty(item.getBeLove())) {
            // On the viewer's own profile a count of 0 hides the block. Other users' counts are
            // shown even at 0, and only the owner's block opens the heart list.
            if (CommonUtils.isSelfUserId(item.getUserId()) && StringUtils.toInt(item.getBeLove()) == 0) {
                holder.getBeLoveLayout().setVisibility(View.GONE);
            } else {
                holder.getBeLoveLayout().setVisibility(View.VISIBLE);
                holder.getBeLoveText().setText(item.getBeLove());
                if (CommonUtils.isSelfUserId(item.getUserId())) {
                    holder.getBeLoveLayout().setTag(item);
                    holder.getBeLoveLayout().setOnClickListener(this);
                }
            }
        } else {
            holder.getBeLoveLayout().setVisibility(View.GONE);
        }

        // The button always carries the bean, because onClick needs it for both the edit case and
        // the follow case.
        holder.getEditText().setTag(item);
        holder.getEditText().setOnClickListener(this);
        // The layout listener removes itself on its first callback, so editReadyListener hears
        // once per bind, after the button has been laid out.
        holder.getEditText().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.getEditText().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (editReadyListener != null) {
                    editReadyListener.onEditReady(holder.getEditText());
                }
            }
        });

        // User ids in UserConstants.secretaryID never get an edit or follow button.
        if (UserConstants.secretaryID.contains(item.getUserId())) {
            holder.getEditText().setVisibility(View.GONE);
        } else {
            if (CommonUtils.isSelfUserId(item.getUserId())) {
                // On the viewer's own profile the button reads "编辑", and the completeness text
                // shows only when improve_data is non-empty.
                holder.getEditText().setVisibility(View.VISIBLE);
                holder.getEditText().setText("编辑");
                if (TextUtils.isEmpty(item.getImprove_data())) {
                    holder.getImproveDegreeText().setVisibility(View.GONE);
                } else {
                    holder.getImproveDegreeText().setVisibility(View.VISIBLE);
                    holder.getImproveDegreeText().setText(item.getImprove_data());
                }
            } else {
                // On another user's profile the button reads "+关注" and is shown only while that
                // user is not yet followed.
                holder.getEditText().setText("+关注");
                if (!item.isFollowed()) {
                    holder.getEditText().setVisibility(View.VISIBLE);
                } else {
                    holder.getEditText().setVisibility(View.GONE);
                }
            }
        }

        //最后一条分割线
        if (item.isShowBottomLine()) {
            // Only the row flagged as last shows the bottom divider.
            holder.getDividerView().setVisibility(View.VISIBLE);
        } else {
            holder.getDividerView().setVisibility(View.GONE);
        }

        //基本资料
        holder.getBasicText().setText(item.getUser_desc());
    }

    /**
     * Clicks on views whose tag is not a UserinfoMessageBean are ignored. Otherwise the view id
     * selects the action, and the bean from the tag supplies the user data.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof UserinfoMessageBean) {
            UserinfoMessageBean messageBean = (UserinfoMessageBean) v.getTag();
            switch (v.getId()) {
                // Honor clicks are handed to honorListener with a fixed key and go no further.
                case R.id.iv_tuhao:
                    //土豪等级点击
                    if (honorListener != null) {
                        honorListener.onHonorClick("tuhao");
                    }
                    return;

                case R.id.iv_meili:
                    //魅力等级点击
                    if (honorListener != null) {
                        honorListener.onHonorClick("charm");
                    }
                    return;

                case R.id.iv_medal:
                    // Opens the detail popup for medal_info with type argument 8; the good_num
                    // branch below passes 6. It also passes whether the row is the viewer's own
                    // profile.
                    new IntimacyRewardDetailDialog(v.getContext(), messageBean.getMedal_info(), 8, messageBean.getGender(), CommonUtils.isSelfUserId(messageBean.getUserId())).showPopupWindow();
                    break;

                case R.id.csl_good_num:
                    new IntimacyRewardDetailDialog(v.getContext(), messageBean.getGood_num(), 6, messageBean.getGender(), CommonUtils.isSelfUserId(messageBean.getUserId())).showPopupWindow();
                    break;

                case R.id.rl_medal:
                    // The medal list opens only from UserInfoDetailActivity when its userInfo has
                    // a user id; otherwise the click returns. In any other host, nothing opens.
                    if (v.getContext() instanceof UserInfoDetailActivity && v.getTag() != null) {
                        UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
                        MsUserInfoBean bean = activity.userInfo;
                        if (bean != null && !StringUtils.isEmpty(bean.getUserid())) {
                            Intent intent = new Intent(v.getContext(), GetMedalListActivity.class);
                            // The user id comes from the row's bean, while the display name comes
                            // from the hosting activity's userInfo.
                            intent.putExtra("userid", messageBean.getUserId());
                            intent.putExtra("KEY_SHOWNAME", activity.userInfo.getNickname());
                            v.getContext().startActivity(intent);
                        } else {
                            return;
                        }
                    }
                    break;
                case R.id.tv_edit:
                    // ClickUtils.isFastClick drops repeated taps so one burst cannot start several
                    // edits or follow requests.
                    if (ClickUtils.isFastClick())
                        return;
                    // On the viewer's own profile the click is passed to the hosting activity's
                    // rightBtnClick with the bean title; in any other host, nothing happens.
                    if (CommonUtils.isSelfUserId(messageBean.getUserId())) {
                        if (v.getContext() instanceof UserInfoDetailActivity) {
                            ((UserInfoDetailActivity) v.getContext()).rightBtnClick(messageBean.getTitle());
                        }
                    } else {
                        // The follow click is logged before the id check, so a blank id still
                        // records the event but sends no request.
                        StatisticsUtil.onEvent(StatisticsUtil.trzlyClickGz);
                        if (StringUtils2.isBlank(messageBean.getUserId())) {
                            return;
                        }
                        // The task calls back into doAfterAscTask on this binder when the request
                        // finishes.
                        new AddFollowTask(this).executeTask(new String[]{messageBean.getUserId()});
                    }
                    break;

                case R.id.tv_guizu:
                    // Opens the privilege page only from UserInfoDetailActivity when its userInfo
                    // has a user id.
                    if (v.getContext() instanceof UserInfoDetailActivity && v.getTag() != null) {
                        UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
                        MsUserInfoBean bean = activity.userInfo;
                        if (bean != null && !StringUtils.isEmpty(bean.getUserid())) {
                            Intent intent = new Intent(v.getContext(), PrivilegeActivity.class);
                            // The target level is the profile's nobility level unless it is
                            // missing or "0"; then the stored nobility_default_level is used, or
                            // "" when nothing is stored.
                            if (activity.userInfo.getNobility_info() != null && !"0".equals(activity.userInfo.getNobility_info().getNobility_level())) {
                                intent.putExtra("toLevel", activity.userInfo.getNobility_info().getNobility_level());
                            } else {
                                intent.putExtra("toLevel", PrefsUtils.getString("nobility_default_level", ""));
                            }
                            activity.startActivity(intent);
                        }
                    }
                    break;

                case R.id.ll_be_love:
                    // Only the profile owner can open the heart list, and only when the host is an
                    // Activity.
                    if (CommonUtils.isSelfUserId(messageBean.getUserId()) && v.getContext() instanceof Activity) {
                        // With no network a toast is shown and the list is not opened.
                        if (!NetState.checkNetConnection()) {
                            ToastUtil2.show2("网络异常，请检查网络");
                            return;
                        }
                        Intent intent = new Intent(v.getContext(), HeartListActivity.class);
                        v.getContext().startActivity(intent);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the bean's id as a safe string, with a toast, using the application context.
        if (v.getTag() instanceof UserinfoMessageBean) {
            UserinfoMessageBean messageBean = (UserinfoMessageBean) v.getTag();
            DeviceUtils2.copyTextWithToast(ApplicationBase.instance, StringUtils.safeString(messageBean.getId()));
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof AddFollowBean) {
            if (result.getErrno() == 0) {
                AddFollowBean addFollowBean = (AddFollowBean) result;
                // Reads the binder's context field, which is the context of the last inflated row,
                // not of the view that was clicked.
                if (context instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) context;
                    if (activity.userInfo != null && !TextUtils.isEmpty(activity.userInfo.getUserid())) {
                        activity.userInfo.setIsfollowed(addFollowBean.getIsfollowed());
                    }
                }
                EventMessage eventMessage = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(addFollowBean.getFollowUserId(), true));
                EventSender.getInstance().sendEvent(eventMessage);
            }
            if (!TextUtils.isEmpty(result.getContent())) {
                ErrorToast.showSuccess(ApplicationBase.instance, result.getContent(), R.drawable.ms_success_icon);
            }
        }
    }

    /**
     * Optional; when no listener is set, the one-shot layout callback in onBindViewHolder does
     * nothing.
     */
    public void setOnEditReadyListener(OnEditReadyListener listener) {
        this.editReadyListener = listener;
    }

    /**
     * Called with the edit/follow TextView once it has been laid out after a bind.
     */
    public interface OnEditReadyListener {
        void onEditReady(TextView editTextView);
    }

    /**
     * Holds the row's views, looked up once per inflate, plus its own medal list: an Items list
     * fed to a MultiTypeAdapter that draws MedalEntity through MedalBinder inside a flow layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View               spaceView;
        public View goodNumView;
        public TextView           nameText;
        public ImageView          vipIcon;
        public ImageView          medalIcon;
        public TextView           goodNumText;
        public ImageView          goodNumIcon;
        public RelativeLayout     userSexLayout;
        public TextView           userAgeText;
        public ImageView          tuhaoIcon;
        public ImageView          meiliIcon;
        public TextView           guizuText;
        public TextView           idText;
        public LinearLayout       distanceLayout;
        public ImageView          locationIcon;
        public TextView           distanceText;
        public LinearLayout       beLoveLayout;
        public TextView           beLoveText;
        public LinearLayout       beZanLayout;
        public TextView           beZanText;
        public TextView           focusText;
        public NestedRecyclerView medalRecyclerView;
        public RelativeLayout     medalLayout;
        public RelativeLayout     enterLayout;
        public TextView           medalCountText;
        public Items              items;
        public MultiTypeAdapter   medalAdapter;
        public FlowLayoutManager  flowLayoutManager;
        public MedalBinder        medalBinder;

        // 其他资料 - 关注按钮
        public TextView editText;
        // 其他资料 - 真人认证
        public ImageView trueNameIcon;
        public TextView  improveDegreeText;
        // 其他资料 - 签名
        public LinearLayout signTextLayout;
        // 其他资料 - 基本资料
        public TextView basicText;
        // 其他资料 - 性别年龄
        public TextView sexText;
        // 其他资料 - 签名
        public TextView singText;
        public TextView signtextPrefixText;
        // 其他资料 - 分割线
        public View     dividerView;

        /**
         * Looks up every view by id and builds the medal list. This needs
         * R.layout.item_userinfo_message, because the bind code dereferences these views without
         * null checks.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(R.id.view_space);
            goodNumView = itemView.findViewById(R.id.csl_good_num);
            nameText = itemView.findViewById(R.id.tv_name);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            medalIcon = itemView.findViewById(R.id.iv_medal);
            goodNumText = itemView.findViewById(R.id.tv_good_num);
            goodNumIcon = itemView.findViewById(R.id.iv_good_num);
            userSexLayout = itemView.findViewById(R.id.ll_user_sex);
            userAgeText = itemView.findViewById(R.id.tv_user_age);
            tuhaoIcon = itemView.findViewById(R.id.iv_tuhao);
            meiliIcon = itemView.findViewById(R.id.iv_meili);
            guizuText = itemView.findViewById(R.id.tv_guizu);
            idText = itemView.findViewById(R.id.tv_id);
            distanceLayout = itemView.findViewById(R.id.ll_distance);
            locationIcon = itemView.findViewById(R.id.iv_location);
            distanceText = itemView.findViewById(R.id.tv_distance);
            beLoveLayout = itemView.findViewById(R.id.ll_be_love);
            beLoveText = itemView.findViewById(R.id.tv_be_love);
            beZanLayout = itemView.findViewById(R.id.ll_be_zan);
            beZanText = itemView.findViewById(R.id.tv_be_zan);
            focusText = itemView.findViewById(R.id.tv_focus);
            medalRecyclerView = itemView.findViewById(R.id.nrv_medal);
            medalLayout = itemView.findViewById(R.id.rl_medal);
            enterLayout = itemView.findViewById(R.id.rel_enter);
            medalCountText = itemView.findViewById(R.id.tv_medal_count);
            basicText = itemView.findViewById(R.id.basic_tv);
            dividerView = itemView.findViewById(R.id.view_divider);

            items = new Items();
            // The adapter wraps this holder's items instance, so medals must be added to items
            // itself for the adapter to see them.
            medalAdapter = new MultiTypeAdapter(items);
            medalBinder = new MedalBinder();
            medalAdapter.register(MedalEntity.class, medalBinder);
            medalRecyclerView.setAdapter(medalAdapter);
            // This FlowLayoutManager is the one whose max lines onBindViewHolder sets from
            // show_lines.
            flowLayoutManager = new FlowLayoutManager();
            medalRecyclerView.setLayoutManager(flowLayoutManager);
            // Adds an 8dp horizontal gap between medal items, sized with the application context
            // because the holder has none of its own.
            medalRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 8)));
            // Turns off nested scrolling so the inner medal list does not scroll apart from the
            // outer list.
            medalRecyclerView.setNestedScrollingEnabled(false);

            // 其他资料
            editText = itemView.findViewById(R.id.tv_edit);
            trueNameIcon = itemView.findViewById(R.id.iv_true_name);
            improveDegreeText = itemView.findViewById(R.id.improveDegreeTv);
            signTextLayout = itemView.findViewById(R.id.singText_layout);
            sexText = itemView.findViewById(R.id.sex_iv);
            singText = itemView.findViewById(R.id.sing_text_tv);
            signtextPrefixText = itemView.findViewById(R.id.signtext_prefix_tv);
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getVipIcon() {
            return vipIcon;
        }

        public ImageView getMedalIcon() {
            return medalIcon;
        }

        public TextView getGoodNumText() {
            return goodNumText;
        }

        public ImageView getGoodNumIcon() {
            return goodNumIcon;
        }

        public View getGoodNumView() {
            return goodNumView;
        }

        public ImageView getTrueNameIcon() {
            return trueNameIcon;
        }

        public View getSpaceView() {
            return spaceView;
        }

        /**
         * 返回勋章布局
         */
        public RelativeLayout getRelativeLayoutMedal() {
            return medalLayout;
        }


        /**
         * Returns the medal list's layout manager so bind can limit how many lines of medals show.
         */
        public FlowLayoutManager getFlowLayoutManager() {
            return flowLayoutManager;
        }

        public TextView getBasicText() {
            return basicText;
        }

        public View getDividerView() {
            return dividerView;
        }

        /**
         * 年龄和性别
         */
        public TextView getSexText() {
            return sexText;
        }

        /**
         * 签名布局
         */
        public LinearLayout getSignTextLayout() {
            return signTextLayout;
        }

        /**
         * 签名
         */
        public TextView getSingText() {
            // Returns the signature text view, the sing_text_tv view.
            return singText;
        }

        /**
         * 签名前缀
         */
        public TextView getSignTextPrefixText() {
            return signtextPrefixText;
        }

        public TextView getUserAgeText() {
            return userAgeText;
        }

        public ImageView getTuhaoIcon() {
            return tuhaoIcon;
        }

        public ImageView getMeiliIcon() {
            return meiliIcon;
        }

        public TextView getGuizuText() {
            return guizuText;
        }

        public TextView getIdText() {
            return idText;
        }

        public LinearLayout getBeZanLayout() {
            return beZanLayout;
        }

        public LinearLayout getBeLoveLayout() {
            return beLoveLayout;
        }

        public TextView getBeZanText() {
            return beZanText;
        }

        public TextView getBeLoveText() {
            return beLoveText;
        }

        /**
         * The one button used for both "编辑" and "+关注"; onClick tells them apart by whether the
         * bean belongs to the viewer.
         */
        public TextView getEditText() {
            return editText;
        }

        public TextView getImproveDegreeText() {
            return improveDegreeText;
        }
    }
}
