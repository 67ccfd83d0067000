/*
 * Builds and drives the header card at the top of a "me" list in a multitype RecyclerView. On each
 * bind it resolves the logged-in UserInfo, then writes the avatar, nickname and VIP styling,
 * follower, following and friend counts, level badges, visitor and footprint counters, an optional
 * profile-completion prompt with a looping bounce, and a first-recharge label. The binder keeps
 * state that outlives a single bind: the resolved userInfo, the last holder, mContext and one
 * shared ObjectAnimator. Clicks from every holder come back to the binder's onClick, which clears
 * stored unread counters where relevant and opens the matching activity. When the avatar fails to
 * load, a Handler retries it with the large avatar URL.
 */
package com.obdario.me.model.binder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.util.DiffCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.me.model.bean.MeNavBean;
import com.obdario.me.model.bean.MeTopBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.me.view.activity.kt.KXQMyVisitorLogsActivity;
import com.obdario.me.view.activity.kt.KXQVisiteMeActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.misadex.AppLog;
import com.misadex.AdapterHelper;
import com.misadex.ContextHolder;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.LoadingListener;
import com.misadex.LocaleTextProvider;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.StatisticsUtil;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TextUtil2;
import com.misadex.UserInfoDao;
import com.misadex.AppConfig;
import com.misadex.VisitorAvatarKey;
import com.misadex.VisitorCountKey;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * One binder instance acts as the click listener for every view its holders register, and onClick
 * tells the views apart by id.
 */
public class MeTopBinder extends ItemBinder<MeTopBean, MeTopBinder.ViewHolder> implements View.OnClickListener {

    public static final String TAG = "MeTopBinder";

    public Context mContext;
    public UserInfo userInfo;
    /**
     * Five dp converted to pixels once, when the binder is constructed; it is the height of each
     * upward swing of the prompt bounce.
     */
    public int animDis = DeviceUtils2.dpToPx(ApplicationBase.instance,5);//动画位移距离
    /**
     * Shared by all binds: each bind cancels it before deciding whether to start a new one, so at
     * most one infinite bounce started here keeps running.
     */
    public ObjectAnimator objectAnimator;//动画
    /**
     * Optional override set from outside; when non-empty it takes precedence over
     * userInfo.getAvatar() when the avatar is drawn.
     */
    public String avatar;

    public ViewHolder holder;
    public WealthGrade wealthGrade;// 土豪等级icon
    public CharmGrade charmGrade;// 魅力等级的icon
    /**
     * Handler's no-argument constructor attaches to the constructing thread's Looper, so the
     * binder must be created on a thread that has one, such as the main thread.
     */
    public MyHandler mHandler = new MyHandler();

    /**
     * Static, so it keeps no reference to the binder; everything it needs travels inside an
     * ObjBean in msg.obj.
     */
    public static class MyHandler extends Handler {
        public static final int SHOW_AVATAR_LARGE = 1;

        private MyHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_AVATAR_LARGE:
                    // Messages whose obj is not an ObjBean are ignored, and a null avatar_large is
                    // turned into a non-null string before loading.
                    if (msg.obj instanceof ObjBean) {
                        ObjBean obj = ((ObjBean) msg.obj);
                        ImageLoaderManager.getInstance().display(obj.getIv_image().getContext(), StringUtils.toNonNull(obj.getAvatar_large()), obj.getIv_image());
                    }
                    break;
            }
        }

        /**
         * Pairs the ImageView to reload with the fallback large-avatar URL, read at the moment the
         * first load failed.
         */
        public static class ObjBean {
            public ImageView iv_image;
            public String avatar_large;

            public ImageView getIv_image() {
                return iv_image;
            }

            public void setIv_image(ImageView iv_image) {
                this.iv_image = iv_image;
            }

            public String getAvatar_large() {
                return avatar_large;
            }

            public void setAvatar_large(String avatar_large) {
                this.avatar_large = avatar_large;
            }
        }
    }

    public MeTopBinder() {
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public ViewHolder getHolder() {
        return holder;
    }

    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Refreshes userInfo first so the flag lands on the current user object; no view is touched
     * here, so the nickname color and VIP icon change only on the next bind.
     */
    public void setVipInfo(String isVip) { // 设置vip
        updateUserInfo();
        if (userInfo != null) {
            userInfo.setVip(isVip);
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MeTopBean meTopBean) {
        // Captured on every bind; setLevelData, onClick and gotoFriendsActivity read this field,
        // which stays null until the first bind.
        mContext = viewHolder.itemView.getContext();
        if (meTopBean != null) {
            initData(viewHolder, meTopBean);
        }
    }

    /**
     * 填充数据
     */
    private void initData(ViewHolder holder, MeTopBean meTopBean) {
        updateUserInfo();
        // With no resolvable user the method returns early and the holder keeps whatever it showed
        // before.
        if (userInfo == null) {
            return;
        }

        setAvatar(holder, userInfo);

        holder.tv_nickname.setText(userInfo.getNickname());
        // The text is always set here, but whether tv_ms_id is visible is decided later by
        // setLevelData.
        holder.tv_ms_id.setText(LocaleTextProvider.getInstance().idLabel + ":" + StringUtils.toNonNull(userInfo.getUsername()));

        // Only the exact string "1" counts as VIP; null, empty or any other value takes the
        // white-nickname branch.
        if ("1".equals(userInfo.getVip())) { //VIP
            holder.tv_nickname.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ffd24c));
            holder.vip_iv.setVisibility(View.VISIBLE);
        } else {
            holder.tv_nickname.setTextColor(ApplicationBase.instance.getResources().getColor(com.makx.liv.R.color.white));
            holder.vip_iv.setVisibility(View.GONE);
        }

        //粉丝关注、好友
        setFocusFansData(holder, userInfo);
        //公会
        if (!TextUtil2.isEmpty(userInfo.getGuildname())) {
            holder.tv_guildname.setText(userInfo.getGuildname());
            holder.tv_guildname.setVisibility(View.GONE);
        } else {
            holder.tv_guildname.setVisibility(View.GONE);
        }
        // The red-bag row appears only when show_redbag exists and its type is exactly "1"; a null
        // icon or name becomes a non-null string before use.
        if (meTopBean.getShow_redbag() != null && "1".equals(meTopBean.getShow_redbag().getType())) {
            holder.ll_sub.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(holder.iv_subicon.getContext(), StringUtils.toNonNull(meTopBean.getShow_redbag().getIcon()), holder.iv_subicon);
            holder.tv_subtext.setText(StringUtils.toNonNull(meTopBean.getShow_redbag().getName()));
        } else {
            holder.ll_sub.setVisibility(View.GONE);
        }
        //显示用户ID
        if (!TextUtils.isEmpty(userInfo.getUsername())) {
            holder.user_id_tv.setText("ID：" + userInfo.getUsername());
            holder.user_id_tv.setVisibility(View.VISIBLE);
            holder.ll_user.setVisibility(View.VISIBLE);
            // A new listener is set on each bind; it reads the binder's userInfo field at click
            // time, so it copies the username of whichever user is cached when tapped.
            holder.ll_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtils2.copyTextWithToast(ApplicationBase.instance, userInfo.getUsername());
                }
            });
        } else {
            holder.user_id_tv.setVisibility(View.GONE);
            holder.ll_user.setVisibility(View.GONE);
        }
        //土豪，魅力，星光
        setHolder(holder);
        setLevelData();
        //访客
        String visitors = userInfo.getVisitors();
        // Empty or null counts show as "0", and values above 999 are capped: "1234" shows as
        // "999+" while "42" shows unchanged.
        visitors = TextUtils.isEmpty(visitors) ? "0" : visitors;
        holder.visitors_num_tv.setText(TextUtil2.toInt(visitors) > 999 ? "999+" : visitors);
        //我的足迹
        String footprints = userInfo.getFootprints();
        footprints = TextUtils.isEmpty(footprints) ? "0" : footprints;
        holder.footprint_num_tv.setText(TextUtil2.toInt(footprints) > 999 ? "999+" : footprints);
        //访客--新增未读数
        setVisitNewInt(holder);


        // Cancelled on both branches, so a bind that hides the prompt also stops a bounce started
        // by an earlier bind.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }

        if (meTopBean.getPerfect_info_guide() != null) {


            holder.enter_arrow.setVisibility(View.GONE);
            holder.rel_perfect.setVisibility(View.VISIBLE);
            holder.rel_perfect_anim_bg.setVisibility(View.VISIBLE);

            holder.tv_perfect.setText(StringUtils2.nullToEmpty(meTopBean.getPerfect_info_guide().getButton_text()));
            holder.tv_perfect_desc.setText(StringUtils2.nullToEmpty(meTopBean.getPerfect_info_guide().getGuide_text()));

            holder.tv_perfect_desc.setTextColor(UserInfo.MAN.equals(userInfo.getGender()) ? ApplicationBase.instance.getResources().getColor(R.color.common_c_8a73ff) : ApplicationBase.instance.getResources().getColor(R.color.common_c_ff47a5));

            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(meTopBean.getPerfect_info_guide().getIcon_img()), holder.iv_perfect_icon, 0);

            //  右侧区域的长度
            int rightWidth = DeviceUtils2.getViewWidth(holder.rel_perfect);


            // The cast requires cl_info's parent to be a LinearLayout; any other parent throws
            // ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cl_info.getLayoutParams();
            layoutParams.rightMargin = rightWidth - DeviceUtils2.dpToPx(ApplicationBase.instance, 15);
            holder.cl_info.setLayoutParams(layoutParams);


            holder.rel_perfect_anim_bg.clearAnimation();
            // Seven keyframes give three upward bounces per cycle: over 2000ms with linear timing,
            // each of the six up or down segments takes about 333ms; negative translationY moves
            // the view up.
            objectAnimator = ObjectAnimator.ofFloat(holder.rel_perfect_anim_bg, "translationY", 0f, -animDis, 0f, -animDis, 0f, -animDis, 0f);
            objectAnimator.setInterpolator(new LinearInterpolator());//动画模式
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);//动画次数
            objectAnimator.setDuration(2000);//动画时间
            objectAnimator.start();//启动动画


        } else {
            // Resetting the margin to 0 matters when a holder that showed the prompt is rebound
            // without one; otherwise the old offset would stay.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cl_info.getLayoutParams();
            layoutParams.rightMargin = 0;
            holder.cl_info.setLayoutParams(layoutParams);

            holder.enter_arrow.setVisibility(View.VISIBLE);
            holder.rel_perfect.setVisibility(View.GONE);
            holder.rel_perfect_anim_bg.setVisibility(View.GONE);


        }
        // The upload-avatar link follows canUploadAvatar on every bind, so a reused holder cannot
        // keep a stale state.
        int visibility = meTopBean.canUploadAvatar() ? View.VISIBLE : View.GONE;
        holder.tv_upload_avatar.setVisibility(visibility);


        // Hidden when the icon URL is null or empty; otherwise the icon loads with placeholder 0
        // and the label is shown.
        holder.iv_first_recharge_label.setVisibility(TextUtils.isEmpty(meTopBean.getFirst_charge_icon()) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(meTopBean.getFirst_charge_icon())) {
            holder.iv_first_recharge_label.setVisibility(View.GONE);
        } else {
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), meTopBean.getFirst_charge_icon(), holder.iv_first_recharge_label, 0);
            holder.iv_first_recharge_label.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The unread visitor count comes from preferences under VisitorCountKey; tapping
     * visitors_layout writes 0 there, so the "+n" badge is gone at the next bind.
     */
    private void setVisitNewInt(ViewHolder holder) {
        int num = PrefsUtils.getInt(VisitorCountKey.getCountKey(), 0);
        if (num > 0) {
            holder.visit_new_int.setVisibility(View.VISIBLE);
            holder.visit_new_int.setText("+" + num);
        } else {
            holder.visit_new_int.setVisibility(View.GONE);
        }
    }

    /**
     * Resolution order: keep the cached object if it is the same instance as the global user (a
     * reference check, not equals); otherwise use the global user if it has a username; otherwise
     * query the DAO by login user id; if that returns null, fall back to the global user, which
     * may itself be null.
     */
    private void updateUserInfo() {
        if (userInfo != null && userInfo == ApplicationBase.getUserInfo()) {
            return;
        }
        if ((ApplicationBase.getUserInfo() != null) && (StringUtils2.isNotEmpty(ApplicationBase.getUserInfo().getUsername()))) {
            userInfo = ApplicationBase.getUserInfo();
        } else {
            userInfo = new UserInfoDao().queryUserInfo(AppConfig.getInstance().getLoginUserId());
            if (userInfo == null) {
                userInfo = ApplicationBase.getUserInfo();
            }
        }
    }

    /**
     * 显示头像
     *
     * @param userInfo
     */
    private void setAvatar(ViewHolder viewHolder, UserInfo userInfo) {
        // The URL comes from userInfo.getAvatar() with null turned to a non-null string, but a
        // non-empty override set through setAvatar replaces it.
        String avatar_url = userInfo.getAvatar();
        avatar_url = StringUtils.toNonNull(avatar_url);
        String new_avatar = getAvatar();
        if (StringUtils2.isNotEmpty(new_avatar)) {
            avatar_url = new_avatar;
        }
        ImageLoaderManager.getInstance().displayWithPlayFlagAndListener(viewHolder.civ_avatar.getContext(), avatar_url, viewHolder.civ_avatar, false, new LoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                AppLog.debug("imageUri_onLoadingFailed==" + imageUri);
                MyHandler.ObjBean obj = new MyHandler.ObjBean();
                obj.setIv_image(viewHolder.civ_avatar);
                obj.setAvatar_large(userInfo.getAvatar_large());

                Message msg = new Message();
                msg.what = MyHandler.SHOW_AVATAR_LARGE;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }


    /**
     * 设置关注、粉丝、好友数据
     */
    private void setFocusFansData(ViewHolder holder, UserInfo userInfo) {
        // The parse only checks the value and its result is discarded, so a numeric string such as
        // "007" is shown verbatim, while null, empty or non-numeric values like "1.2k" show "0".
        if (!TextUtils.isEmpty(userInfo.getFollowers())) {
            try {
                Integer.parseInt(userInfo.getFollowers());
                holder.tv_fans.setText(userInfo.getFollowers());
            } catch (NumberFormatException e) {
                holder.tv_fans.setText("0");
            }
        } else {
            holder.tv_fans.setText("0");
        }

        // The new-fans count is stored per login user id; tapping fans_layout writes 0 under the
        // same key, which hides the "+n" label at the next bind.
        int addNum = PreferenceHelper2.getInstance().getIntWithDefault(
                "me_KEY_FANS_ADD_NEW" + AppConfig.getInstance().getLoginUserId(), 0);
        if (addNum > 0) {
            holder.textViewFansNumberAdd.setText("+" + addNum);
            holder.textViewFansNumberAdd.setVisibility(View.VISIBLE);
        } else  {
            holder.textViewFansNumberAdd.setVisibility(View.GONE);
        }
        //关注
        if (!TextUtils.isEmpty(userInfo.getFollowing())) {
            try {
                Integer.parseInt(userInfo.getFollowing());
                holder.tv_focus.setText(userInfo.getFollowing());
            } catch (NumberFormatException e) {
                holder.tv_focus.setText("0");
            }
        } else {
            holder.tv_focus.setText("0");
        }

        //好友
        if (!TextUtils.isEmpty(userInfo.getFriend_num())) {
            try {
                Integer.parseInt(userInfo.getFriend_num());
                holder.tv_friends.setText(userInfo.getFriend_num());

            } catch (NumberFormatException e) {
                holder.tv_friends.setText("好友 0");
            }
        } else {
            holder.tv_friends.setText("好友 0");
        }

    }


    /**
     * 图标part
     */
    private void setLevelData() {
        // Both grade helpers are created once, on first use, and reused by later binds.
        if (wealthGrade == null) {
            wealthGrade = new WealthGrade();
        }
        if (charmGrade == null) {
            charmGrade = new CharmGrade();
        }

        // isShow becomes true when any of the three badges gets a non-empty URL, which hides
        // tv_ms_id; for example, a charm badge alone is enough. If an honor object is null, that
        // badge's visibility is left as it was.
        boolean isShow = false;
        if (userInfo.getTuhao_honor() != null) {
            String imageUrl = wealthGrade.getWealthUrl(userInfo.getTuhao_honor().getLevel());
            if (StringUtils2.isNotEmpty(imageUrl)) {
                holder.imageViewTuHao.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().display(mContext, imageUrl, holder.imageViewTuHao);
                isShow = true;
            } else {
                holder.imageViewTuHao.setVisibility(View.GONE);
            }
        }
        if (userInfo.getCharm_honor() != null) {
            String imageUrl = charmGrade.getCharmUrl(userInfo.getCharm_honor().getLevel(), userInfo.getGender());
            if (StringUtils2.isNotEmpty(imageUrl)) {
                holder.imageViewMeiLi.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().display(mContext, imageUrl, holder.imageViewMeiLi);
                isShow = true;
            } else {
                holder.imageViewMeiLi.setVisibility(View.GONE);
            }
        }
        if (userInfo.getXingguang() != null) {
            String imageUrl = userInfo.getXingguang().getIcon();
            if (StringUtils2.isNotEmpty(imageUrl)) {
                holder.imageViewXingGuang.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(mContext, imageUrl, holder.imageViewXingGuang, 200);
                isShow = true;
            } else {
                holder.imageViewXingGuang.setVisibility(View.GONE);
            }
        }
        holder.tv_ms_id.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = layoutInflater.inflate(R.layout.item_me_top, viewGroup, false);
        // The most recently created holder is stored on the binder; each bind then points it at
        // the holder being bound before setLevelData draws into it.
        holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Inner rather than static, so the constructor can register MeTopBinder.this as the click
     * listener and initNavRecycler can read the binder's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout cl_info;
        public RelativeLayout rel_perfect, rel_perfect_anim_bg;
        public TextView tv_perfect, tv_perfect_desc;
        public ImageView civ_avatar, iv_perfect_icon;

        public LinearLayout ll_sub;
        public TextView tv_subtext;
        public ImageView iv_subicon, iv_crown;

        public ImageView enter_arrow;
        public TextView tv_fans, tv_focus, tv_friends, tv_ms_id;

        public LinearLayout fans_layout, focus_layout;
        public RelativeLayout rel_bg;
        public ImageView edit_red_new, iv_first_recharge_label;

        public TextView tv_nickname, tv_guildname;

        public RecyclerView recyclerView_nav;
        public ImageView imageViewTuHao, imageViewMeiLi, imageViewXingGuang;
        public TextView textViewFansNumberAdd;

        public TextView user_id_tv;
        public View ll_user;
        public ImageView vip_iv;//是否是vip

        public LinearLayout visitors_layout, footprint_layout;
        public TextView visitors_num_tv;
        public TextView footprint_num_tv;
        public TextView visit_new_int;

        public TextView tv_upload_avatar;

        /**
         * Starts at 3 but is replaced by the nav list size whenever a non-empty list is loaded.
         */
        public int SPAN_COUNT = 3;  // 列数
        public MultiTypeAdapter navAdapter;
        public ArrayList<MeNavBean> meNavBeanLists;
        /**
         * Used as the nav adapter's backing list: initNavRecycler hands it to the adapter, and
         * initNav then diffs against it and refills it.
         */
        public Items oldNavItems = new Items();

        public Gson mGson = new Gson();

        public ViewHolder(View itemView) {
            super(itemView);
            // Sizes the statusBarTintView spacer through StatusBarUtils before the other views are
            // looked up.
            StatusBarUtils.setBarHeightNoAdd(itemView.findViewById(R.id.statusBarTintView));


            // 初始化控件
            cl_info = itemView.findViewById(R.id.cl_info);

            rel_perfect_anim_bg = itemView.findViewById(R.id.rel_perfect_anim_bg);
            rel_perfect_anim_bg.setOnClickListener(MeTopBinder.this);

            rel_perfect = itemView.findViewById(R.id.rel_perfect);
            rel_perfect.setOnClickListener(MeTopBinder.this);

            tv_perfect = itemView.findViewById(R.id.tv_perfect);
            tv_perfect_desc = itemView.findViewById(R.id.tv_perfect_desc);
            iv_perfect_icon = itemView.findViewById(R.id.iv_perfect_icon);

            ll_sub = itemView.findViewById(R.id.ll_sub);
            tv_subtext = itemView.findViewById(R.id.tv_subtext);
            iv_subicon = itemView.findViewById(R.id.iv_subicon);

            iv_crown = itemView.findViewById(R.id.iv_crown);

            enter_arrow = itemView.findViewById(R.id.enter_arrow);

            tv_fans = itemView.findViewById(R.id.tv_fans);
            tv_focus = itemView.findViewById(R.id.tv_focus);
            tv_friends = itemView.findViewById(R.id.tv_friends);
            tv_friends.setOnClickListener(MeTopBinder.this);

            rel_bg = itemView.findViewById(R.id.rel_bg);
            rel_bg.setOnClickListener(MeTopBinder.this);

            edit_red_new = itemView.findViewById(R.id.edit_red_new);
            iv_first_recharge_label = itemView.findViewById(R.id.iv_first_recharge_label);
            civ_avatar = itemView.findViewById(R.id.civ_avatar);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_guildname = itemView.findViewById(R.id.tv_guildname);
            tv_ms_id = itemView.findViewById(R.id.tv_ms_id);
            recyclerView_nav = itemView.findViewById(R.id.recyclerView_nav);
            imageViewTuHao = itemView.findViewById(R.id.imageViewTuHao);
            imageViewMeiLi = itemView.findViewById(R.id.imageViewMeiLi);
            imageViewXingGuang = itemView.findViewById(R.id.imageViewXingGuang);
            textViewFansNumberAdd = itemView.findViewById(R.id.textViewFansNumberAdd);
            user_id_tv = itemView.findViewById(R.id.user_id_tv);
            ll_user = itemView.findViewById(R.id.ll_user);
            focus_layout = itemView.findViewById(R.id.focus_layout);
            focus_layout.setOnClickListener(MeTopBinder.this);
            fans_layout = itemView.findViewById(R.id.fans_layout);
            fans_layout.setOnClickListener(MeTopBinder.this);
            visitors_layout = itemView.findViewById(R.id.visitors_layout);
            visitors_layout.setOnClickListener(MeTopBinder.this);
            footprint_layout = itemView.findViewById(R.id.footprint_layout);
            footprint_layout.setOnClickListener(MeTopBinder.this);
            visit_new_int = itemView.findViewById(R.id.visit_new_int);
            visitors_num_tv = itemView.findViewById(R.id.visitors_num_tv);
            footprint_num_tv = itemView.findViewById(R.id.footprint_num_tv);
            vip_iv = itemView.findViewById(R.id.vip_iv);//VIP
            tv_upload_avatar = itemView.findViewById(R.id.tv_upload_avatar);
            tv_upload_avatar.setOnClickListener(MeTopBinder.this);
            initNav();


        }

        private void initNav() {
            // The nav list is read as JSON from the "nav" preference. When it is empty or parses
            // to an empty list, no adapter is created, so getNavAdapter returns null and the grid
            // stays empty.
            String navStr = PrefsUtils.getString("nav", "");
            if (!TextUtils.isEmpty(navStr)) {
                meNavBeanLists = mGson.fromJson(navStr, new TypeToken<ArrayList<MeNavBean>>() {
                }.getType());

                if (meNavBeanLists != null && meNavBeanLists.size() > 0) {
                    // The span equals the item count, so all entries sit in one row: four entries
                    // give four columns.
                    SPAN_COUNT = meNavBeanLists.size();
                    // This must run before dispatchDiff because it creates navAdapter, which the
                    // diff notifies.
                    initNavRecycler();

                    Items navItems = new Items();
                    navItems.addAll(meNavBeanLists);
                    // Compares the current oldNavItems, which is empty for a new holder, with the
                    // parsed items and notifies navAdapter; the lines after it then copy the new
                    // items into oldNavItems.
                    DiffCallback.dispatchDiff(oldNavItems, navItems, navAdapter);
                    oldNavItems.clear();
                    oldNavItems.addAll(navItems);
                }
            }
        }

        private void initNavRecycler() {
            navAdapter = new MultiTypeAdapter(oldNavItems);
            // The nav row items are MeNavBeans.
            navAdapter.register(MeNavBean.class, new MeNavBinder());

            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, SPAN_COUNT);
            recyclerView_nav.setLayoutManager(linearLayoutManager);
            recyclerView_nav.setAdapter(navAdapter);
        }

        public ArrayList<MeNavBean> getMeNavBeanLists() {
            return meNavBeanLists;
        }

        public MultiTypeAdapter getNavAdapter() {
            return navAdapter;
        }
    }

    @Override
    public void onClick(View view) {
        // Views with ids not listed here do nothing when tapped.
        switch (view.getId()) {
            case R.id.tv_upload_avatar:
                // Passes the tapped view and a null item to onItemClickListener, inherited from
                // ItemBinder.
                onItemClickListener.OnItemClick(view, null);
                break;
            case R.id.visitors_layout://访客
                StatisticsUtil.onEvent("Me_fk");
                if (mContext != null) {
                    StatisticsUtil.onEvent(StatisticsUtil.meWdfk);
                    // Clears the unread visitor count and the stored visitor avatar before opening
                    // the visitor list, so the badge is hidden at the next bind.
                    PrefsUtils.putInt(VisitorCountKey.getCountKey(), 0);
                    PrefsUtils.putString(VisitorAvatarKey.getAvatarKey(), "");
                    mContext.startActivity(new Intent(mContext, KXQVisiteMeActivity.class));
                }
                break;
            case R.id.footprint_layout://我的足迹
                StatisticsUtil.onEvent(StatisticsUtil.meZj);
                if (mContext != null) {
                    mContext.startActivity(new Intent(mContext, KXQMyVisitorLogsActivity.class));
                }
                break;
            case R.id.tv_friends:
                StatisticsUtil.onEvent(StatisticsUtil.meHy);
                gotoFriendsActivity("friend");
                break;
            case R.id.fans_layout:
                StatisticsUtil.onEvent(StatisticsUtil.meFs);
                // Resets the per-user new-fans count that setFocusFansData shows as "+n".
                PreferenceHelper2.getInstance().putIntSync("me_KEY_FANS_ADD_NEW" + AppConfig.getInstance().getLoginUserId(), 0);
                gotoFriendsActivity("fans");
                break;
            case R.id.focus_layout:
                StatisticsUtil.onEvent(StatisticsUtil.meGuanzhu);
                StatisticsUtil.onEvent("Me_gz");
                gotoFriendsActivity("focus");
                break;
            case R.id.rel_bg:
                // Needs a resolved userInfo, because its userid is passed as the "userid" extra;
                // the boolean flag under the per-user reddot key is written only in that case.
                if (userInfo != null) {
                    PreferenceHelper2.getInstance().putBooleanSync("common_key_me_top_reddot__" + AppConfig.getInstance().getLoginUserId(), true);
                    StatisticsUtil.onEvent(StatisticsUtil.meZly);
                    StatisticsUtil.onEvent("Me_zl");
                    Intent intent_zl = new Intent(mContext, UserInfoDetailActivity.class);
                    intent_zl.putExtra("userid", userInfo.getUserid());
                    mContext.startActivity(intent_zl);
                }
                break;
            case R.id.rel_perfect:
            case R.id.rel_perfect_anim_bg:
                // Uses the tapped view's context and the global UserInfo rather than mContext and
                // the cached field.
                Intent intent = new Intent(view.getContext(), UserBaseInfoActivity.class);
                intent.putExtra("UserInfo", ApplicationBase.getUserInfo());
                view.getContext().startActivity(intent);
                break;
        }
    }

    /**
     * 跳转朋友页面
     *
     * @param name
     */
    private void gotoFriendsActivity(String name) {
        // The "name" extra is one of "friend", "fans" or "focus", as passed by onClick, and tells
        // FriendsActivity which list to show.
        Intent intent = new Intent(mContext, FriendsActivity.class);
        intent.putExtra("name", name);
        mContext.startActivity(intent);
    }
}
