/*
 * Binds menu entries (MeMenuBean) to an icon, a label and a red dot, and routes taps by each
 * entry's type string. All rows share one click listener. Each bind stores the bean as the row's
 * tag and saves the row's Context in mContext, which the listener later uses to start screens. A
 * tap runs two independent passes. First, an if-chain picks at most one action: a screen, the
 * inherited item listener, or BeautyConfigLoader.handleUrl with the entry's tag. Then a switch
 * logs a statistics event and stores the red-point count for the type.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.more.view.MyNobleActivity;
import com.obdario.me.view.activity.kt.KXQVisiteMeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AppLog;
import com.misadex.PreferenceHelper;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ItemBinder;
import com.misadex.VisitorCountKey;
import com.misadex.BeautyConfigLoader;
import com.misadex.VisitorAvatarKey;
import com.misadex.StatisticsUtil;

public class KXQMeMenuBinder extends ItemBinder<MeMenuBean, KXQMeMenuBinder.ViewHolder> {
    public static final String TAG = "MeMenuBinder";
    /**
     * Set on every bind from the bound row, so it holds the context of the last row bound, not of
     * the row tapped.
     */
    public Context mContext;

    public KXQMeMenuBinder() {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_text;
        public ImageView iv_icon;
        public LinearLayout rel_me_menu;
        public ImageView red_new;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.name_tv);
            iv_icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            rel_me_menu = (LinearLayout) itemView.findViewById(R.id.rel_me_menu);
            red_new = (ImageView) itemView.findViewById(R.id.red_new);
        }
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rel_me_menu) {
                MeMenuBean item = (MeMenuBean) v.getTag();
                // The tag is set in onBindViewHolder; a row that was never bound has no bean, and
                // the tap is ignored.
                if (item == null) return;
                if ("visit".equals(item.getType())) {
                    Intent intent = new Intent(mContext, KXQVisiteMeActivity.class);
                    // The entry's text is passed to the visitors screen as the "title" extra.
                    intent.putExtra("title", item.getText());
                    mContext.startActivity(intent);
                } else if ("car".equals(item.getType())) {
                    mContext.startActivity(new Intent(mContext, CarStoreActivity.class));
                } else if ("nobility".equals(item.getType()) && (StringUtils.parseInt(item.getNobility_level()) > 0 || (ApplicationBase.getUserInfo().getNobility_info() != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getNobility_info().getImg_info())))) {
                    Intent intent = new Intent(v.getContext(), MyNobleActivity.class);
                    v.getContext().startActivity(intent);
                } else if ("beauty".equals(item.getType())) {
                    // Beauty entries do nothing in this chain unless an item listener has been
                    // set.
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, item);
                    }
                } else if (!TextUtils.isEmpty(item.getTag())) {
                    if ("vip".equals(item.getType())) {
                        StatisticsUtil.onEvent("Me_vip");
                    } else if ("accost_list".equals(item.getType())) {
                        StatisticsUtil.onEvent("Me_xq");
                    } else if ("fuli".equals(item.getType())) {
                        StatisticsUtil.onEvent("Me_fuli");
                    } else if ("feedback".equals(item.getType())) {
                        StatisticsUtil.onEvent("Me_fankui");
                    } else if ("kefu".equals(item.getType())) {
                        StatisticsUtil.onEvent("Me_kf");
                    } else if ("beauty".equals(item.getType())) {
                        StatisticsUtil.onEvent("Me_my");
                    } else if ("settings".equals(item.getType())) {
                        StatisticsUtil.onEvent("Me_shezhi");
                    }
                    AppLog.debugTag(TAG, "标题:" + item.getText());
                    PreferenceHelper.getInstance().putString("common_key_title_feedback", item.getText());
                    BeautyConfigLoader.handleUrl(item.getTag(), mContext);
                }

                // This switch runs for every tapped entry, whatever the chain above did. For
                // example, a "settings" entry with a tag logs both Me_shezhi and meSz.
                if (!TextUtils.isEmpty(item.getType())) {
                    switch (item.getType()) {
                        case "visit":
                            StatisticsUtil.onEvent(StatisticsUtil.meWdfk);        // 我的访客点击
                            // Opening visitors clears the stored visitor count and the stored
                            // avatar.
                            PrefsUtils.putInt(VisitorCountKey.getCountKey(), 0);
                            PrefsUtils.putString(VisitorAvatarKey.getAvatarKey(), "");
                            break;
                        case "car":
                            StatisticsUtil.onEvent(StatisticsUtil.meZj);        // 点击我的座驾
                            break;
                        case "nobility":
                            StatisticsUtil.onEvent(StatisticsUtil.meGuizu);
                            setInteger("red_point_nobility", item.getNewPoint());
                            break;
                        case "feedback":       // 帮助与反馈
                            StatisticsUtil.onEvent(StatisticsUtil.meBzyfc);
                            setInteger("red_point_feedback", item.getNewPoint());
                            break;
                        case "verify":
                            StatisticsUtil.onEvent(StatisticsUtil.meRzzx);     // 认证中心
                            setInteger("red_point_verify", item.getNewPoint());
                            break;
                        case "settings":
                            StatisticsUtil.onEvent(StatisticsUtil.meSz);
                            setInteger("red_point_settings", item.getNewPoint());
                            break;
                        case "share":
                            StatisticsUtil.onEvent(StatisticsUtil.meYqhy);
                            setInteger("red_point_share", item.getNewPoint());
                            break;
                        case "task":
                            StatisticsUtil.onEvent(StatisticsUtil.meHbzbt);
                            setInteger("red_point_task", item.getNewPoint());
                            break;
                    }
                }

            }
        }

        // A count of zero or less is not stored. For example, newPoint 3 writes 3 under the key,
        // while 0 leaves the earlier value in place.
        private void setInteger(String key, int value) {
            if (value <= 0) return;
            PrefsUtils.putInt(key, value);
        }
    };

    private void setLocalImage(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        // With an empty icon nothing loads, so a reused row keeps its previous image.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.getInstance().displayImage(item.getIcon(), holder.iv_icon, AppConfig.DEFAULT_IMAGE_OPTIONS);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        mContext = holder.itemView.getContext();
        holder.tv_text.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());
        setLocalImage(holder, item);
        // The listener and tag are set on every bind, so the shared listener reads the bean of the
        // row that was tapped.
        holder.rel_me_menu.setOnClickListener(mOnClickListener);
        holder.rel_me_menu.setTag(item);
        // The red dot is visible exactly when newPoint is above zero.
        if (item.getNewPoint() > 0) {
            holder.red_new.setVisibility(View.VISIBLE);
        } else {
            holder.red_new.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_adapter_me_menu, parent, false);
        return new ViewHolder(view);
    }
}
