/*
 * Renders one entry of a navigation menu from a MeNavBean: a label, an icon taken from a URL or
 * from a local drawable chosen by type, and either a numeric badge or a red dot. Each bind resets
 * both indicators, then chooses between them using the app-wide dynamicNotice counters and the
 * bean's newPoint. Clicks go through one shared listener that reads the bean from the row tag,
 * opens an activity or a link, then logs a statistics event per type and stores newPoint under a
 * per-type preference key. The listener uses mContext, which every bind overwrites.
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
import com.obdario.me.model.bean.MeNavBean;
import com.obdario.more.view.WatchNewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AppConfig;
import com.misadex.PrefsUtils;
import com.misadex.ConfigSaver;
import com.misadex.PaymentEntrance;
import com.misadex.ItemBinder;
import com.misadex.StatisticsUtil;

public class MeNavBinder extends ItemBinder<MeNavBean, MeNavBinder.ViewHolder> {

    /**
     * Set in onBindViewHolder and read by mOnClickListener to start activities and open links, so
     * it holds the context of the most recently bound row.
     */
    public Context mContext;

    public MeNavBinder() {

    }
    /**
     * Only ever turns the dot on; callers rely on onBindViewHolder having hidden it first.
     */
    private void handleRedPoint(@NonNull ViewHolder holder, @NonNull MeNavBean item){
        if (item.getNewPoint() > 0) {
            holder.iv_red_point.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Fallback used when the bean has no icon URL. Types without a case here, such as "family",
     * set no drawable.
     */
    private void setLocalImage(@NonNull ViewHolder holder, @NonNull MeNavBean item){
        if (!TextUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "watchman":
                    //守护
                    holder.iv_icon.setImageResource(R.drawable.my_guard_icon);
                    break;
                case "income":
                    //收益
                    holder.iv_icon.setImageResource(R.drawable.my_profit_icon);
                    break;
                case "payment":
                    //支出
                    holder.iv_icon.setImageResource(R.drawable.my_paycheck_icon);
                    break;
                case "blog":
                    //动态
                    holder.iv_icon.setImageResource(R.drawable.my_dynamic_icon);
                    break;
                case "share":
                    //邀请
                    holder.iv_icon.setImageResource(R.drawable.my_invitation_icon);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeNavBean item) {
        mContext = holder.itemView.getContext();

        // Holders are recycled, so both indicators start hidden and only the branches below turn
        // one on.
        holder.iv_red_point.setVisibility(View.GONE);
        holder.tv_new_count.setVisibility(View.GONE);

        holder.tv_text.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());
        //图片
        if (!TextUtils.isEmpty(item.getIcon())) {
            // RGB565_PLAIN_OPTIONS is passed as the display options for this load.
            ImageLoader.getInstance().displayImage(item.getIcon(), holder.iv_icon,
                    AppConfig.RGB565_PLAIN_OPTIONS);
        } else {
            setLocalImage(holder, item);
        }

            // The tag carries the bean to the click listener, since one listener instance serves
            // every row.
            holder.ll_me_nav.setOnClickListener(mOnClickListener);
            holder.ll_me_nav.setTag(item);

        //动态新消息数
        if ("blog".equals(item.getType())) {
            // For "blog" the order is: a positive new count shows the number; otherwise a positive
            // new-dynamic count shows the dot; otherwise the bean's own newPoint decides. For
            // example, newCount 0 and newDynamicCount 2 give a dot with no number.
            int newCount = ApplicationBase.dynamicNotice.getNewCount();
            if(newCount > 0){
                holder.tv_new_count.setVisibility(View.VISIBLE);
                holder.tv_new_count.setText(String.valueOf(newCount));
            }else{
                //动态小红点
                if(ApplicationBase.dynamicNotice.getNewDynamicCount() > 0){
                    holder.iv_red_point.setVisibility(View.VISIBLE);
                }else{
                    handleRedPoint(holder, item);
                }
            }
        }else{
            handleRedPoint(holder, item);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_me_nav, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_icon;
        public ImageView iv_red_point;
        public TextView tv_text;
        public TextView tv_new_count;
        public LinearLayout ll_me_nav;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_red_point = itemView.findViewById(R.id.iv_red_point);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_new_count = itemView.findViewById(R.id.tv_new_count);
            ll_me_nav = itemView.findViewById(R.id.ll_me_nav);
        }
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ll_me_nav) {
                {
                    // A null tag, as on a row never bound, ends the click with nothing done.
                    final MeNavBean item = (MeNavBean) v.getTag();
                    if (item == null) {
                        return;
                    }
                    // "watchman" always opens WatchNewActivity and skips the tag link, even when a
                    // tag is present; other types open their tag as a link if it is non-empty.
                    if ("watchman".equals(item.getType())) {
                        mContext.startActivity(new Intent(mContext, WatchNewActivity.class));
                    } else if (!TextUtils.isEmpty(item.getTag())) {
                        // Payment links log PAYMENT_ENTRY and set PaymentEntrance.code before
                        // ConfigSaver.openLink runs.
                        if (item.getTag().startsWith("obdario://payment")) {
                            StatisticsUtil.onEvent(StatisticsUtil.PAYMENT_ENTRY);
                            PaymentEntrance.code = 8453;
                        }
                        ConfigSaver.openLink(item.getTag(), mContext);
                    }
                    // Runs after navigation for every type, "watchman" included, to log events and
                    // persist the counts that were shown.
                    if (!TextUtils.isEmpty(item.getType())) {
                        switch (item.getType()) {
                            case "watchman":
                                //守护
                                StatisticsUtil.onEvent(StatisticsUtil.ME_WATCHMAN);
                                setInteger("visitor_new_watchman", item.getNewPoint());
                                break;
                            case "income":
                                //收益
                                StatisticsUtil.onEvent(StatisticsUtil.ME_INCOME);
                                setInteger("visitor_new_income", item.getNewPoint());
                                break;
                            case "payment":
                                //支出
                                StatisticsUtil.onEvent(StatisticsUtil.ME_PAYMENT);
                                StatisticsUtil.onEvent("Me_hongdou");
                                setInteger("visitor_new_payment", item.getNewPoint());
                                break;
                            case "blog":
                                //清除小红点
                                ApplicationBase.dynamicNotice.setShowRedDot(false);
                                ApplicationBase.dynamicNotice.setAvatar("");
                                break;
                            case "share":
                                //邀请
                                break;
                            case "family":
                                //家族
                                StatisticsUtil.onEvent(StatisticsUtil.ME_FAMILY);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // Stores only positive counts: a newPoint of 0 or below leaves any earlier saved value
        // untouched. For example, newPoint 3 on "income" writes 3 under visitor_new_income.
        private void setInteger(String key, int value) {
            if (value <= 0) {
                return;
            }
            PrefsUtils.putInt(key, value);
        }
    };
}
