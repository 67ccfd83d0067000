/*
 * Binds one row of the user-info header list, where each row is a UserinfoBase subclass describing
 * live status, nobility, family, username or real-person verification. onBindViewHolder first
 * hides every optional view, then shows only the section matching the item type, and stores the
 * item as the tag of middleLayout. onClick reads that tag to pick a screen, but takes its data
 * from the hosting UserInfoDetailActivity's userInfo rather than from the item. onLongClick copies
 * the username, and the ViewHolder registers this binder as click listener once per holder.
 */
package com.obdario.nearby.model.binder.userinfo;

import com.misadex.ResourceUtils;
import com.misadex.PrefsUtils;
import com.misadex.ToastUtil;
import com.misadex.CommonUtils;
import com.misadex.StringUtils;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.RedDotPreferences;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.FloatLiveManager;
import com.misadex.ErrorToast;
import com.misadex.MultiLiveModeUtils;
import com.misadex.ImageLoader2;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.more.view.MyNobleActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.dorrerel.http.NetState;

import me.drakeet.multitype.ItemViewBinder;

import java.io.Serializable;
import com.misadex.ImageLoaderManager;

public class UserinfoMiddleBinder3 extends ItemViewBinder<Object, UserinfoMiddleBinder3.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        // Every optional view is reset first because RecyclerView reuses holders; a holder last
        // bound as a family row would otherwise keep its family views when rebound as a username
        // row.
        holder.liveLayout.setVisibility(View.GONE);
        holder.familyLayout.setVisibility(View.GONE);
        holder.familyShowLayout.setVisibility(View.GONE);
        holder.familyNotJoinText.setVisibility(View.GONE);
        holder.nobleIconText.setVisibility(View.GONE);
        holder.nobleNotOpenText.setVisibility(View.GONE);
        holder.enterIcon.setVisibility(View.GONE);

        holder.usernameText.setVisibility(View.GONE);
        holder.logoImage.setVisibility(View.GONE);
        holder.avatarVerifyLayout.setVisibility(View.GONE);

        // Tips go back to empty grey text; the live, noble and avatar branches below may overwrite
        // them.
        holder.tipsText.setText("");
        holder.tipsText.setTextColor(ResourceUtils.getColor(R.color.common_c_666666));
        holder.titleView.setData("");
        // The long-click listener is cleared on every bind; only the UsernameBean branch sets it
        // again, so copying works on username rows alone.
        holder.middleLayout.setOnLongClickListener(null);
        holder.middleLayout.setVisibility(View.GONE);
        // The tag carries the item to onClick and onLongClick; the avatar branch clears it again
        // for other users' profiles.
        holder.middleLayout.setTag(item);
        // Items that are not UserinfoBase return here with middleLayout still GONE. For the rest,
        // the divider is shown only when isShowBottomLine is true.
        if (item instanceof UserinfoBase) {
            int visibility = View.GONE;
            if (((UserinfoBase) item).isShowBottomLine()) {
                visibility = View.VISIBLE;
            }
            holder.dividerView.setVisibility(visibility);
        } else {
            return;
        }
        if (item instanceof LiveBean) {
            LiveBean liveBean = (LiveBean) item;
            holder.liveLayout.setVisibility(View.VISIBLE);
            holder.enterIcon.setVisibility(View.VISIBLE);
            // Content appears only when isliver is "1" and xingguang is set; otherwise
            // middleLayout stays GONE and the row shows nothing.
            if ("1".equals(liveBean.getIsliver()) && liveBean.getXingguang() != null) {
                holder.middleLayout.setVisibility(View.VISIBLE);
                holder.titleView.setData(liveBean.getTitle());
                ImageLoaderManager.getInstance().load(holder.itemView.getContext(), StringUtils.toSafeString(liveBean.getXingguang().getBigicon()), holder.liveIconImage);
                holder.liveLevelText.setText(StringUtils.toSafeString(liveBean.getXingguang().getName()));
                // "正在直播" in the accent colour is shown only when isliveing is "1"; otherwise the
                // tips stay empty and grey.
                if ("1".equals(StringUtils.toSafeString(liveBean.getIsliveing()))) {
                    holder.tipsText.setText("正在直播");
                    holder.tipsText.setTextColor(ResourceUtils.getColor(R.color.common_c_ff1556));
                }
            }
        } else if (item instanceof NobleBean) {
            final NobleBean nobleBean = (NobleBean) item;
            holder.titleView.setData(StringUtils.toSafeString(nobleBean.getTitle()));
            holder.tipsText.setText("");
            // The accent colour is set with empty text; the not-opened branch below switches back
            // to grey with "现在开通".
            holder.tipsText.setTextColor(ResourceUtils.getColor(R.color.common_c_ff1556));
            holder.enterIcon.setVisibility(View.VISIBLE);

            // A nobility_info whose level is anything but "0" counts as opened, and the level is
            // passed on to draw the badge. Without it, the row appears only when isSelfUserId
            // accepts the row's userid; on other users' profiles it stays hidden.
            if (nobleBean.getNobility_info() != null && !"0".equals(StringUtils.toSafeString(nobleBean.getNobility_info().getNobility_level()))) {
                holder.middleLayout.setVisibility(View.VISIBLE);
                holder.nobleIconText.setVisibility(View.VISIBLE);
                CommonUtils.loadBackgroundImage(holder.itemView.getContext(), holder.nobleIconText, nobleBean.getNobility_info().getNobility_level());
            } else if (CommonUtils.isSelfUserId(StringUtils.toSafeString(nobleBean.getUserid()))){
                holder.middleLayout.setVisibility(View.VISIBLE);
                holder.nobleNotOpenText.setVisibility(View.VISIBLE);
                holder.tipsText.setText("现在开通");
                holder.tipsText.setTextColor(ResourceUtils.getColor(R.color.common_c_666666));
            }
        } else if (item instanceof FamilyBean) {
            final FamilyBean familyBean = (FamilyBean) item;
            holder.titleView.setData(StringUtils.toSafeString(familyBean.getTitle()));
            holder.middleLayout.setVisibility(View.VISIBLE);
            holder.familyLayout.setVisibility(View.VISIBLE);
            holder.enterIcon.setVisibility(View.VISIBLE);
            // A non-empty family id means the user is in a family; an empty or null id shows the
            // not-joined text instead.
            if (!StringUtils.isEmpty(familyBean.getId())) {
                holder.familyShowLayout.setVisibility(View.VISIBLE);
                holder.familyNotJoinText.setVisibility(View.GONE);
                holder.logoImage.setVisibility(View.VISIBLE);
                // The logo is loaded with a transform parameter of 3dp converted to pixels with
                // the application context.
                ImageLoaderManager.getInstance().loadWithTransform(holder.itemView.getContext(), StringUtils.toSafeString(familyBean.getLogo()), holder.logoImage, DensityUtils.dpToPx(ApplicationBase.appContext, 3.0f));
                ImageLoaderManager.getInstance().load(holder.itemView.getContext(), (Object) StringUtils.toSafeString(familyBean.getLevel_icon()), holder.familyGradeImage);
                // The name background goes in steps of two levels: 1–2 use bg_1, 3–4 bg_3, up to
                // 17–18 bg_17, then 19 uses bg_19 and 20 or more bg_20. For example, level "8"
                // fails the tests against 3, 5 and 7, passes level < 9 and gets bg_7.
                if (!StringUtils.isEmpty(familyBean.getLevel())) {
                    int level = StringUtils.toInt(familyBean.getLevel());
                    if (level > 0 && level < 3) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                    } else if (level < 5) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                    } else if (level < 7) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                    } else if (level < 9) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                    } else if (level < 11) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                    } else if (level < 13) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                    } else if (level < 15) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                    } else if (level < 17) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                    } else if (level < 19) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                    } else if (level == 19) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                    } else if (level >= 20) {
                        holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                    }
                }
                holder.familyNameText.setText(StringUtils.toSafeString(familyBean.getName()));
            } else {
                holder.logoImage.setVisibility(View.GONE);
                holder.familyShowLayout.setVisibility(View.GONE);
                holder.familyNotJoinText.setVisibility(View.VISIBLE);
            }
        } else if (item instanceof UsernameBean){
            // This branch alone sets the long-click listener; see onLongClick for the copy.
            holder.middleLayout.setOnLongClickListener(this);
            holder.middleLayout.setVisibility(View.VISIBLE);
            UsernameBean bean = (UsernameBean) item;
            holder.titleView.setData(bean.getTitle());
            holder.usernameText.setVisibility(View.VISIBLE);
            holder.usernameText.setText(StringUtils.toSafeString(bean.getUsername()));
        }else if (item instanceof  AvatarVerifyBeanBean){
            AvatarVerifyBeanBean bean = (AvatarVerifyBeanBean) item ;
            holder.titleView.setData(bean.getTitle());
            holder.middleLayout.setVisibility(View.VISIBLE);
            holder.avatarVerifyLayout.setVisibility(View.VISIBLE);
            // Only avatar_verify "1" gives the verified icon, text and colour; every other value,
            // including "3" and "", shows the not-verified look.
            int iconId = "1".equals(bean.getAvatar_verify())? R.drawable.ms_yourself_certificate_ok : R.drawable.ms_yourself_certificate_no;
            holder.avatarVerifyIcon.setImageResource(iconId);

            String avaterText = "1".equals(bean.getAvatar_verify()) ? "已认证" :"未认证";
            holder.avatarVerifyText.setText(avaterText);

            int textColor= "1".equals(bean.getAvatar_verify()) ? holder.itemView.getResources().getColor(R.color.dynamic_name_defualtcolor):holder.itemView.getResources().getColor(R.color.gray_4);
            holder.avatarVerifyText.setTextColor(textColor);

            // On the signed-in user's own profile the tips read "审核中" for "3", stay empty for "1"
            // and read "马上认证" for anything else. On other profiles the tag is cleared, so
            // onClick's null-tag check ignores the tap and no enter icon shows.
            if (CommonUtils.isSelfUserId(StringUtils.toSafeString(bean.getUserid()))){
                String tipsText = "";
                if ("3".equals(bean.getAvatar_verify())){
                    tipsText = "审核中";
                }else if (!"1".equals(bean.getAvatar_verify())){
                    tipsText = "马上认证";
                }
                holder.tipsText.setText(tipsText);
                holder.enterIcon.setVisibility(View.VISIBLE);
            }else {
                holder.middleLayout.setTag(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is acted on only when the context is UserInfoDetailActivity, the tag is set and
        // userInfo has a userid; the branch is chosen by the tag's type.
        if (v.getId() == R.id.rel_middle) {
            if (v.getContext() instanceof UserInfoDetailActivity && v.getTag() != null) {
                UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
                if (activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getUserid())) {
                    Object o = v.getTag();
                    if (o instanceof LiveBean) {
                        // On the user's own profile the live row opens the help page named
                        // "starlight", but only after a network check that shows a toast and
                        // returns when offline.
                        if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
                            if (!NetState.checkNetConnection()) {
                                ToastUtil.showToast(v.getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                                return;
                            }
                            Intent intent = new Intent(v.getContext(), SetHelpActivity.class);
                            intent.putExtra("helpName", "starlight");
                            activity.startMyActivity(intent);
                        } else if (StringUtils.isNotEmpty(activity.userInfo.getIsliveing()) && "1".equals(activity.userInfo.getIsliveing())) {
                            // Opened from a live room (indexFrom 11): if the stored currentLiveUserid equals this user, that
                            // room is already open. A toast is shown instead of opening it again.
                            if (activity.indexFrom == 11) {
                                String liveuserid = PrefsUtils.getString("currentLiveUserid", "");
                                if (StringUtils.isNotEmpty(liveuserid) && liveuserid.equals(activity.userInfo.getUserid())) {
                                    ToastUtil.showToast(v.getContext(), "已在当前直播间", Toast.LENGTH_LONG);
                                } else {
                                    Intent roomIntent = new Intent(v.getContext(), MultiLiveModeUtils.getLiveActivityClass());
                                    roomIntent.putExtra("liveRoomId", DensityUtils.encodeRoomId(activity.userInfo.getRoomid()));
                                    roomIntent.putExtra("userid", activity.userInfo.getUserid());
                                    activity.startMyActivity(roomIntent);
                                }
                            } else {
                                // From any other entry point the live room opens directly, with
                                // the encoded room id under "liveRoomId".
                                Intent roomIntent = new Intent(v.getContext(), MultiLiveModeUtils.getLiveActivityClass());
                                roomIntent.putExtra("liveRoomId", DensityUtils.encodeRoomId(activity.userInfo.getRoomid()));
                                roomIntent.putExtra("userid", activity.userInfo.getUserid());
                                activity.startMyActivity(roomIntent);
                            }
                        } else if (StringUtils.isNotEmpty(activity.userInfo.getRoomid())) {
                            Intent intent = new Intent(v.getContext(), LiveEndedActivity.class);
                            intent.putExtra("roomid", DensityUtils.encodeRoomId(activity.userInfo.getRoomid()));
                            intent.putExtra("userId", activity.userInfo.getUserid());
                            activity.startMyActivity(intent);
                        }
                    } else if (o instanceof  NobleBean){
                        // Only the signed-in user with non-empty img_info opens MyNobleActivity.
                        // Everyone else goes to PrivilegeActivity with "toLevel" set to the
                        // profile's level, or to the stored "nobility_default_level" (default "")
                        // when the level is "0" or absent.
                        if (CommonUtils.isSelfUserId(activity.userInfo.getUserid()) && activity.userInfo.getNobility_info() != null && !StringUtils.isEmpty(activity.userInfo.getNobility_info().getImg_info())){
                            Intent intent = new Intent(v.getContext(), MyNobleActivity.class);
                            v.getContext().startActivity(intent);
                        }else {
                            Intent intent = new Intent(v.getContext(), PrivilegeActivity.class);
                            if (activity.userInfo.getNobility_info() != null && !"0".equals(activity.userInfo.getNobility_info().getNobility_level())){
                                intent.putExtra("toLevel", activity.userInfo.getNobility_info().getNobility_level());
                            }else {
                                intent.putExtra("toLevel", PrefsUtils.getString("nobility_default_level",""));
                            }
                            activity.startActivity(intent);
                        }
                    } else if (o instanceof  FamilyBean){
                        // With a family id the family detail opens with "familyId"; otherwise the
                        // family list screen opens so the user can find one.
                        if (activity.userInfo.getFamily() != null && !StringUtils.isEmpty(activity.userInfo.getFamily().getId())){
                            Intent intent = new Intent(v.getContext(), FamilyInfoDetailActivity.class);
                            intent.putExtra("familyId", activity.userInfo.getFamily().getId());
                            activity.startActivity(intent);
                        }else {
                            activity.startActivity(new Intent(v.getContext(), FamilyActivity.class));
                        }
                    } else if (o instanceof AvatarVerifyBeanBean){
                        // "1" opens nothing. "3" shows the pending-review toast. "0" and every
                        // other value open SetYourPhotoActivity after the two guards.
                        if (!"1".equals(activity.userInfo.getAvatar_verify())){
                            if (activity.userInfo.getAvatar_verify().equals("0")){
                                // If either guard returns true, the tap ends before navigation and
                                // before the red-dot flag below is set.
                                if (CommonUtils.isInterceptEnabled()) {
                                    return;
                                }
                                if(FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()){
                                    return;
                                }
                                activity.startActivity(new Intent(v.getContext(), SetYourPhotoActivity.class));
                            }else if (activity.userInfo.getAvatar_verify().equals("3")){
                                ErrorToast.show("你已经提交认证，请等待系统审核");
                            }else {
                                if (CommonUtils.isInterceptEnabled()) {
                                    return;
                                }
                                if(FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()){
                                    return;
                                }
                                activity.startActivity(new Intent(v.getContext(), SetYourPhotoActivity.class));
                            }
                        }
                        // The photo-auth flag is set on every avatar tap that reaches this line,
                        // including "1" and "3".
                        new RedDotPreferences().setPhotoAuth(true);
                    }
                }
            }
        }
    }

    // 长按用户名条目，复制用户名
    @Override
    public boolean onLongClick(View v) {
        // Returning true in every case consumes the long press, so no click follows it. Only
        // username rows copy; other tags do nothing.
        if (v.getId() == R.id.rel_middle) {
            if (v.getTag() == null) {
                return true;
            }
            if (v.getTag() instanceof UsernameBean) {
                UsernameBean usernameBean = (UsernameBean) v.getTag();
                DeviceUtils2.copyText(v.getContext(), StringUtils.toSafeString(usernameBean.getUsername()));
            }
        }
        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.item_userinfoheader_middle3, root, false);
        return new ViewHolder(view);
    }

    /**
     * Inner rather than static, so the constructor can register the enclosing binder as the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public UserinfoItemTitleView3 titleView;
        public RelativeLayout middleLayout;          // 主容器
        public View dividerView;                     // 分隔线

        public LinearLayout liveLayout;              // 直播父布局
        public ImageView liveIconImage;              // 星光图片
        public TextView liveLevelText;               // 直播level
        public TextView tipsText;                    // 提示文字
        public ImageView enterIcon;

        public RelativeLayout familyLayout;          // 家族父布局
        public ImageView familyGradeImage;           // 家族等级图片
        public TextView familyNameText;              // 家族名称
        public RelativeLayout familyShowLayout;      // 加入家族的容器
        public ImageView logoImage;                  // logo
        public TextView familyNotJoinText;           // 未加入家族提示


        public TextView nobleIconText;               // 贵族标签
        public TextView nobleNotOpenText;            // 未开通贵族提示

        public TextView usernameText;                // 用户名
        public LinearLayout avatarVerifyLayout ;     //头像验证区域
        public TextView avatarVerifyText;            //头像验证字样
        public ImageView avatarVerifyIcon;           //头像验证icon

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (UserinfoItemTitleView3) itemView.findViewById(R.id.userinfoItemTitleView);
            dividerView = itemView.findViewById(R.id.view_divider);
            enterIcon = (ImageView) itemView.findViewById(R.id.iv_enter_icon);

            usernameText = (TextView) itemView.findViewById(R.id.tv_username);

            avatarVerifyLayout = (LinearLayout) itemView.findViewById(R.id.ll_avatar_verify);
            avatarVerifyText = (TextView) itemView.findViewById(R.id.tv_avatar_verify);
            avatarVerifyIcon = (ImageView) itemView.findViewById(R.id.iv_avatar_verify) ;

            middleLayout = (RelativeLayout) itemView.findViewById(R.id.rel_middle);
            // The click listener is set once per holder, while the long-click listener is set or
            // cleared on each bind.
            middleLayout.setOnClickListener(UserinfoMiddleBinder3.this);

            familyLayout = (RelativeLayout) itemView.findViewById(R.id.rel_family);
            familyShowLayout = (RelativeLayout) itemView.findViewById(R.id.rel_family_show);
            liveLayout = (LinearLayout) itemView.findViewById(R.id.ll_live);
            logoImage = (ImageView) itemView.findViewById(R.id.iv_logo);
            liveLevelText = (TextView) itemView.findViewById(R.id.tv_live_level);
            // tipsText and nobleIconText are looked up with ids from com.makx.liv.R rather than
            // the app's R, so the inflated layout must contain those ids.
            tipsText = (TextView) itemView.findViewById(com.makx.liv.R.id.tv_tips);
            liveIconImage = (ImageView) itemView.findViewById(R.id.iv_live_icon);
            nobleIconText = (TextView) itemView.findViewById(com.makx.liv.R.id.tv_noble_icon);
            nobleNotOpenText = (TextView) itemView.findViewById(R.id.tv_noble_not_open);
            familyNotJoinText = (TextView) itemView.findViewById(R.id.tv_family_not_join);
            familyNameText = (TextView) itemView.findViewById(R.id.tv_family_name);
            familyGradeImage = (ImageView) itemView.findViewById(R.id.iv_family_grade_small);
        }
    }

    /**
     * A live row: isliver "1" enables the row, isliveing "1" marks it as broadcasting, and
     * xingguang supplies the icon and level name. Both flags default to "" rather than null.
     */
    public static class LiveBean extends UserinfoBase implements Serializable {
        public static final String LIVE = "直播";
        public XingguanEntity xingguang = null;
        public String isliveing = ""; //1正在直播
        public String isliver = "";  //1 是主播

        public String getIsliveing() {
            return isliveing;
        }

        public String getIsliver() {
            return isliver;
        }

        public XingguanEntity getXingguang() {
            return xingguang;
        }

        public void setIsliveing(String isliveing) {
            this.isliveing = isliveing;
        }

        public void setIsliver(String isliver) {
            this.isliver = isliver;
        }

        public void setXingguang(XingguanEntity xingguang) {
            this.xingguang = xingguang;
        }
    }

    /**
     * A nobility row: nobility_level "0" or a null nobility_info counts as not opened, and userid
     * decides whether the "现在开通" prompt shows.
     */
    public static class NobleBean extends UserinfoBase implements Serializable {
        public static final String NOBLE = "贵族";
        public MyNobilityInfo nobility_info;
        public String userid;

        public MyNobilityInfo getNobility_info() {
            return nobility_info;
        }

        public String getUserid() {
            return userid;
        }

        public void setNobility_info(MyNobilityInfo nobility_info) {
            this.nobility_info = nobility_info;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * A family row: an empty id means no family, and level is parsed with StringUtils.toInt to
     * pick the name background in onBindViewHolder.
     */
    public static class FamilyBean extends UserinfoBase implements Serializable {
        public static final String FAMILY = "家族";
        public String id;                        // 家族id
        public String name;                      // 家族名称
        public String logo;                      // 家族logo
        public String level;                     // 家族等级
        public String level_icon;                // 家族等级tag

        public String getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public String getLevel_icon() {
            return level_icon;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevel_icon(String level_icon) {
            this.level_icon = level_icon;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A username row, the only kind whose username is copied on long press.
     */
    public static class UsernameBean extends UserinfoBase implements Serializable {
        public static final String OBDARIO_ID = "会会号";
        public String username;                                // 用户名

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * A verification row: userid decides whether the own-profile tips and enter icon show;
     * avatar_verify starts as "".
     */
    public static class AvatarVerifyBeanBean extends UserinfoBase implements Serializable{
        public static final String AVATAR_VERIFY = "真人认证";
        public String avatar_verify ="";  //头像验证标识（1 已认证, 3 审核中）
        public String userid ;

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public String getUserid() {
            return userid;
        }

        public void setAvatar_verify(String avatar_verify) {
            this.avatar_verify = avatar_verify;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
