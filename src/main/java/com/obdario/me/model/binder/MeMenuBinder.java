/*
 * Binds one entry of the menu list: a title, an icon, a subtitle or a rotating list of tasks,
 * badges for new counts, an avatar and a red point, an optional sign strip, and a layout change
 * for larger font scales. onBindViewHolder stores the row's context in mContext, tags the row and
 * the sign strip with their beans, and attaches the shared mOnClickListener. On a click the
 * listener reads the bean back from the view tag and opens a screen or handles the bean's URL tag.
 * For row clicks it then records an analytics event and stores the red-point count for that row
 * type.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.TaskBean;
import com.obdario.me.view.activity.kt.KXQVisiteMeActivity;
import com.obdario.me.view.view.SignItemView;
import com.obdario.more.view.MyNobleActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.PreferenceHelper;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ImageLoaderManager;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.VisitorCountKey;
import com.misadex.BeautyConfigLoader;
import com.misadex.AnalyticsManager;
import com.misadex.ItemBinder;
import com.misadex.ClickUtils;
import com.misadex.VisitorAvatarKey;
import com.misadex.StatisticsUtil;
import com.misadex.ObjectUtils;
import com.misadex.FontScaleManager;
import com.misadex.StringUtils2;

public class MeMenuBinder extends ItemBinder<MeMenuBean, MeMenuBinder.ViewHolder> {

    public static final String TAG = "MeMenuBinder";
    /**
     * Overwritten on every bind and read by handleTaskScroll and the click listener, so both use
     * the context of the most recently bound row.
     */
    public Context mContext;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        // Must be set before handleTaskScroll runs, because that method inflates the task views
        // with mContext.
        mContext = holder.itemView.getContext();

        // A null or empty text is shown as an empty string.
        holder.tv_text.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());

        setLocalImage(holder, item);

        // Task and welfare rows ("task" or "fuli") replace the static subtitle with a flipper of
        // task entries. Every other type hides the flipper and the new-avatar view and shows the
        // subtitle line instead.
        if ("task".equals(item.getType()) || "fuli".equals(item.getType())) {
            holder.viewFlipper.setVisibility(View.VISIBLE);
            holder.ll_sub.setVisibility(View.GONE);
            handleTaskScroll(holder, item);
        } else {
            holder.iv_new_avatar.setVisibility(View.GONE);
            holder.viewFlipper.setVisibility(View.GONE);
            holder.ll_sub.setVisibility(View.VISIBLE);
            holder.tv_subtext.setText(TextUtils.isEmpty(item.getSubtext()) ? "" : item.getSubtext());

            if (!TextUtils.isEmpty(item.getSubicon())) {
                holder.iv_subicon.setVisibility(View.VISIBLE);
                // This cast assumes iv_subicon sits inside a LinearLayout in item_me_menu.
                LinearLayout.LayoutParams iconParam = (LinearLayout.LayoutParams) holder.iv_subicon.getLayoutParams();
                // 日常分享样式调整
                if ("share".equals(item.getType())) {
                    // Share rows get a 12 by 14 dp icon and all other rows 20 by 20 dp, each
                    // converted to pixels with the application context.
                    iconParam.width = DeviceUtils2.dpToPx(ApplicationBase.appContext, 12.0F);
                    iconParam.height = DeviceUtils2.dpToPx(ApplicationBase.appContext, 14.0F);
                } else {
                    iconParam.width = DeviceUtils2.dpToPx(ApplicationBase.appContext, 20.0F);
                    iconParam.height = DeviceUtils2.dpToPx(ApplicationBase.appContext, 20.0F);
                }
                // Setting the params again requests a layout, so the changed width and height take
                // effect.
                holder.iv_subicon.setLayoutParams(iconParam);
                ImageLoader.getInstance().displayImage(item.getSubicon(), holder.iv_subicon, AppConfig.DEFAULT_IMAGE_OPTIONS);
            } else {
                holder.iv_subicon.setVisibility(View.GONE);
            }
        }

        // The last item in the list draws no divider below it.
        holder.view_divider.setVisibility(item.isLastItem() ? View.GONE : View.VISIBLE);
        // One listener instance serves every row and finds the bean through the tag set on the
        // next line, so the two must always be set together.
        holder.rel_me_menu.setOnClickListener(mOnClickListener);
        holder.rel_me_menu.setTag(item);
        // 新增数量标示
        if (item.getNewCount() > 0) {
            holder.tv_new_count.setVisibility(View.VISIBLE);
            holder.tv_new_count.setText("+" + item.getNewCount());
        } else {
            holder.tv_new_count.setVisibility(View.GONE);
        }
        // When newAvatar is empty, this block leaves iv_new_avatar as it is; for non-task rows the
        // branch above has already hidden it.
        if (StringUtils2.isNotEmpty(item.getNewAvatar())) {
            holder.iv_new_avatar.setVisibility(View.VISIBLE);
            // 会员身份使用方形圆角，非会员使用圆形头像
            if ("1".equals(ApplicationBase.getUserInfo().getVip())) {
                ImageLoaderManager.getInstance().displayUrlRounded(holder.iv_new_avatar.getContext(), item.getNewAvatar(), holder.iv_new_avatar);
            } else {
                ImageLoaderManager.getInstance().displayCircle(holder.iv_new_avatar.getContext(),item.getNewAvatar(),holder.iv_new_avatar,24);
            }
        }
        // Shown for any positive newPoint and hidden otherwise.
        if (item.getNewPoint() > 0) {
            holder.iv_red_point.setVisibility(View.VISIBLE);
        } else {
            holder.iv_red_point.setVisibility(View.GONE);
        }

        // Only the first subset entry is shown in the sign strip, and any later entries are
        // ignored. The strip is tagged with that entry so the listener can read it back.
        if (ObjectUtils.isNotEmpty(item.getSubset())) {
            holder.signItemView.setVisibility(View.VISIBLE);
            MeMenuBean.SubsetBean subsetBean = item.getSubset().get(0);
            holder.signItemView.setData(subsetBean);
            // The 20 dp top padding is applied only while the strip is visible. The else branch
            // resets it to zero so a recycled holder does not keep it.
            holder.rel_me_menu.setPadding(0,DensityUtils.dip2px(mContext,20),0,0);
            holder.signItemView.setTag(subsetBean);
            holder.signItemView.setOnClickListener(mOnClickListener);
        } else {
            holder.rel_me_menu.setPadding(0,0,0,0);
            holder.signItemView.setVisibility(View.GONE);
        }

        // With a larger font scale the placeholder is hidden and the right column is aligned top
        // and bottom to the icon; otherwise it is aligned to the visible placeholder. Params of
        // any other layout type are not changed.
        ViewGroup.LayoutParams rightLayoutParams = holder.right_layout.getLayoutParams();
        if (rightLayoutParams instanceof RelativeLayout.LayoutParams) {
            if (FontScaleManager.getInstance().isFontLarger()) {
                holder.iv_place_holder.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightLayoutParams;
                rightParams.addRule(RelativeLayout.ALIGN_TOP,R.id.iv_icon);
                rightParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.iv_icon);
            } else {
                holder.iv_place_holder.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightLayoutParams;
                rightParams.addRule(RelativeLayout.ALIGN_TOP,R.id.iv_place_holder);
                rightParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.iv_place_holder);
            }
        }
        holder.right_layout.setLayoutParams(rightLayoutParams);

        // Logs at error level through AppLogs on every bind.
        AppLogs.e(TAG,  "getType==" + item.getType() + "getNewCount==" + item.getNewCount());
    }

    /**
     * Clears the flipper first so that rebinding a recycled holder does not stack views from an
     * earlier item; a null or empty task list leaves it empty. Each task adds one inflated view
     * showing its name and, when an icon is present, a 20 dp icon.
     */
    private void handleTaskScroll(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        holder.viewFlipper.removeAllViews();
        if (item.getTasklist() != null && item.getTasklist().size() > 0) {
            for (int i = 0; i < item.getTasklist().size(); i++) {
                // Every tasklist entry is read as a TaskBean; any other element type
                // throws ClassCastException.
                TaskBean taskBean = item.getTasklist().get(i);
                // Inflated without a parent; the cast below needs iv_subicon's parent in
                // me_menu_scroll to be a LinearLayout.
                View view = LayoutInflater.from(mContext).inflate(R.layout.me_menu_scroll, null);
                TextView tv_subtext = view.findViewById(R.id.tv_subtext);
                ImageView iv_subicon = view.findViewById(R.id.iv_subicon);
                tv_subtext.setText(TextUtils.isEmpty(taskBean.getName()) ? "" : taskBean.getName());
                if (!TextUtils.isEmpty(taskBean.getIcon())) {
                    iv_subicon.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams iconParam = (LinearLayout.LayoutParams) iv_subicon.getLayoutParams();
                    iconParam.width = DeviceUtils2.dpToPx(ApplicationBase.appContext, 20.0F);
                    iconParam.height = DeviceUtils2.dpToPx(ApplicationBase.appContext, 20.0F);
                    iv_subicon.setLayoutParams(iconParam);
                    ImageLoader.getInstance().displayImage(taskBean.getIcon(), iv_subicon, AppConfig.DEFAULT_IMAGE_OPTIONS);
                } else {
                    iv_subicon.setVisibility(View.GONE);
                }

                holder.viewFlipper.addView(view);
            }
        }
    }

    /**
     * Loads only when the icon URL is non-empty; otherwise iv_icon keeps whatever it showed
     * before.
     */
    private void setLocalImage(@NonNull ViewHolder holder,@NonNull MeMenuBean item) {
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.getInstance().displayImage(item.getIcon(), holder.iv_icon,AppConfig.DEFAULT_IMAGE_OPTIONS);
        }
    }

    /**
     * Dispatches on the view id. The sign strip handles the URL tag of its SubsetBean. The row
     * itself navigates by menu type and then updates statistics and stored red points. A view with
     * any other id does nothing.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id != R.id.rel_me_menu) {
                if (id == R.id.signItemView) {
                    MeMenuBean.SubsetBean subsetBean = (MeMenuBean.SubsetBean) v.getTag();
                    // Nothing happens when the strip carries no bean or its tag is empty.
                    if (subsetBean != null && StringUtils2.isNotEmpty(subsetBean.getTag())) {
                        // These four schemes mark the task list as the entry ("enter_task_list" 1) before handling.
                        if (subsetBean.getTag().startsWith("obdario://task_open_local") || subsetBean.getTag().startsWith("obdario://open_location") || subsetBean.getTag().startsWith("obdario://open_float") || subsetBean.getTag().startsWith("obdario://audio_video_setting")) {
                            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                            analyticsManager.setEnterTaskList("1");
                        }
                        // The local-task scheme checks a stored flag: when location permission is
                        // marked forbidden, it handles the open_location URL instead; otherwise it
                        // posts an event. Every other scheme goes straight to handleUrl.
                        if (subsetBean.getTag().startsWith("obdario://task_open_local")) {
                            if (PreferenceHelper2.getInstance().getBoolean("KEY_PERMISSION_LOCATION_FORBIDDEN", false)) {
                                BeautyConfigLoader.handleUrl("obdario://open_location", v.getContext());
                            } else {
                                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0184"));
                            }
                        } else {
                            BeautyConfigLoader.handleUrl(subsetBean.getTag(), v.getContext());
                        }
                    }
                }
            } else {
                // The fast-click guard covers only row clicks; sign-strip clicks are not
                // throttled.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                MeMenuBean item = (MeMenuBean) v.getTag();
                if (item == null) return;
                // Branches are checked in order, and at most one opens anything. visit opens the
                // visitor screen with the row text as its title, and car opens the car store.
                // nobility opens the noble screen only for a positive nobility level or when the
                // user has nobility info with image info. Otherwise a non-empty tag is handled as
                // a URL, so a nobility row that fails its condition falls through to its tag.
                if ("visit".equals(item.getType())) {
                    Intent intent = new Intent(mContext, KXQVisiteMeActivity.class);
                    intent.putExtra("title", item.getText());
                    mContext.startActivity(intent);
                } else if ("car".equals(item.getType())) {

                    Intent intent = new Intent(mContext, CarStoreActivity.class);
                    mContext.startActivity(intent);
                } else if ("nobility".equals(item.getType()) &&
                        (StringUtils.parseInt(item.getNobility_level()) > 0 ||
                                (null != ApplicationBase.getUserInfo().getNobility_info() && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getNobility_info().getImg_info())))) {

                    Intent intent = new Intent(v.getContext(), MyNobleActivity.class);
                    v.getContext().startActivity(intent);
                } else if (!TextUtils.isEmpty(item.getTag())) {
                    AppLog.debugTag(TAG, "标题:" + item.getText());
                    // Saves the row text under a preference key before the URL is handled.
                    PreferenceHelper.getInstance().putString("common_key_title_feedback", item.getText());
                    BeautyConfigLoader.handleUrl(item.getTag(), mContext);
                }

                // 红点
                if (!TextUtils.isEmpty(item.getType())) {
                    // 统计
                    switch (item.getType()) {
                        case "visit":
                            // 足迹红点
                            StatisticsUtil.onEvent(StatisticsUtil.meWdfk);
                            // A visit click resets the stored visitor count to 0 and clears the
                            // stored visitor avatar.
                            PrefsUtils.putInt(VisitorCountKey.getCountKey(), 0);
                            PrefsUtils.putString(VisitorAvatarKey.getAvatarKey(), "");
                            break;
                        case "share":
                            // 邀请好友分享红点
                            StatisticsUtil.onEvent(StatisticsUtil.meYqhy);
                            setInteger("red_point_share", item.getNewPoint());
                            break;
                        // task and fuli share one event and one red-point key.
                        case "task":
                        // 福利任务红点
                        case "fuli":
                            StatisticsUtil.onEvent(StatisticsUtil.meHbzbt);
                            setInteger("red_point_task", item.getNewPoint());
                            break;
                        case "car":
                            // 我的爱车
                            StatisticsUtil.onEvent(StatisticsUtil.meZj);
                            break;
                        case "nobility":
                            StatisticsUtil.onEvent(StatisticsUtil.meGuizu);
                            setInteger("red_point_nobility", item.getNewPoint());
                            break;
                        case "verify":
                            StatisticsUtil.onEvent(StatisticsUtil.meRzzx);
                            setInteger("red_point_verify", item.getNewPoint());
                            break;
                        case "settings":
                            StatisticsUtil.onEvent(StatisticsUtil.meSettings);
                            setInteger("red_point_settings", item.getNewPoint());
                            break;
                        case "feedback":
                            StatisticsUtil.onEvent(StatisticsUtil.meFeedback);
                            setInteger("red_point_feedback", item.getNewPoint());
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Stores only positive values. For example, newPoint 3 writes 3 under the key, while 0 or
        // a negative value writes nothing and the earlier stored value stays.
        private void setInteger(String key, int value) {
            if(value <= 0) {
                return;
            }

            PrefsUtils.putInt(key, value);
        }
    };

    /**
     * Caches every view the bind touches, so findViewById runs once per holder rather than on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_text;
        public TextView tv_subtext;
        public ImageView iv_icon;
        public ImageView iv_subicon;
        public View view_divider;
        public RelativeLayout rel_me_menu;
        public TextView tv_new_count;
        public ImageView iv_new_avatar;
        public ImageView iv_red_point;
        public ViewFlipper viewFlipper;
        public LinearLayout ll_sub;
        public SignItemView signItemView;
        public View iv_place_holder;
        public View right_layout ;

        public ViewHolder(View view) {
            super(view);
            tv_text = view.findViewById(R.id.tv_text);
            tv_subtext = view.findViewById(R.id.tv_subtext);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_subicon = view.findViewById(R.id.iv_subicon);
            view_divider = view.findViewById(R.id.view_divider);
            rel_me_menu = view.findViewById(R.id.rel_me_menu);
            tv_new_count = view.findViewById(R.id.tv_new_count);
            iv_new_avatar = view.findViewById(R.id.iv_new_avatar);
            iv_red_point = view.findViewById(R.id.iv_red_point);
            viewFlipper = view.findViewById(R.id.viewFlipper);
            ll_sub = view.findViewById(R.id.ll_sub);
            signItemView = view.findViewById(R.id.signItemView);
            iv_place_holder = view.findViewById(R.id.iv_place_holder);
            right_layout = view.findViewById(R.id.right_layout);
        }
    }
}
