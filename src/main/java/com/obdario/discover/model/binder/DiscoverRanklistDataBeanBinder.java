/*
 * Binds one discover list entry into a row: a flipper holds one child view per rank entry given
 * through setRankList, and an icon is loaded from a URL or chosen by type. onBindViewHolder stores
 * the row's context, rebuilds the flipper children with createRankItemView, and sets the icon.
 * Each child carries both beans as tags, so the shared clickListener can mark the red point as
 * seen and open the entry's link. setRankList must be called before binding for the flipper to be
 * filled.
 */
package com.obdario.discover.model.binder;

import android.content.Context;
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
import com.obdario.common.view.CustomViewFlipper;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.discover.view.view.DiscoverSubView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AppConfig;
import com.misadex.PrefsUtils;
import com.misadex.BeautyConfigLoader;
import com.misadex.ItemBinder;

import java.util.List;

/**
 * 发现栏目
 */
public class DiscoverRanklistDataBeanBinder extends ItemBinder<DiscoverBean.DiscoverDataBean, DiscoverRanklistDataBeanBinder.ViewHolder> {
    public List<RanklistTop3Bean.RankDataBean> rankList;
    public Context                             context;

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_discover_ranklist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DiscoverBean.DiscoverDataBean discoverDataBean) {
        // The context is kept in a field because createRankItemView inflates with it and
        // clickListener passes it to handleUrl, so both depend on an earlier bind.
        context = holder.itemView.getContext();
        if (null != rankList && rankList.size() > 0) {
            // Old children are cleared only when there is a list to add, so a null or empty
            // rankList leaves whatever the flipper showed before.
            holder.viewFlipper.removeAllViews();
            for (int i = 0; i < rankList.size(); i++) {
                RanklistTop3Bean.RankDataBean rankDataBean = rankList.get(i);
                //加载View到ViewFlipper中
                holder.viewFlipper.addView(createRankItemView(rankDataBean, discoverDataBean));

            }
        }
        if (!TextUtils.isEmpty(discoverDataBean.getIcon())) {
            ImageLoader.getInstance().displayImage(discoverDataBean.getIcon(), holder.icon, AppConfig.DEFAULT_IMAGE_OPTIONS);
        } else {
            setDefaultIcon(holder.icon, discoverDataBean);
        }
    }

    /**
     * Picks a bundled drawable by the item's type. An empty type, or one not among the seven
     * listed, leaves the image view unchanged, which on a recycled holder can still show the
     * previous item's icon.
     */
    public final void setDefaultIcon(ImageView iconIv, @NonNull DiscoverBean.DiscoverDataBean discoverDataBean) {
        if (!TextUtils.isEmpty(discoverDataBean.getType())) {
            switch (discoverDataBean.getType()) {
                case "settings":
                    iconIv.setImageResource(R.drawable.my_list_set_icon);
                    break;
                case "task":
                    iconIv.setImageResource(R.drawable.my_list_task_icon);
                    break;
                case "share":
                    iconIv.setImageResource(R.drawable.my_list_invitation_icon);
                    break;
                case "feedback":
                    iconIv.setImageResource(R.drawable.my_list_feedback_icon);
                    break;
                case "visit":
                    iconIv.setImageResource(R.drawable.my_list_records_icon);
                    break;
                case "nobility":
                    iconIv.setImageResource(R.drawable.my_list_vip_icon);
                    break;
                case "car":
                    iconIv.setImageResource(R.drawable.my_list_car_icon);
                    break;
            }
        }
    }

    public void setRankList(List<RanklistTop3Bean.RankDataBean> rankList) {
        this.rankList = rankList;
    }

    //生成View
    public final View createRankItemView(RanklistTop3Bean.RankDataBean rankDataBean, @NonNull DiscoverBean.DiscoverDataBean discoverDataBean) {
        // Inflated with a null parent, so the root's layout params are only resolved once the
        // flipper adds the view.
        View view = View.inflate(context, R.layout.item_discover_ranklist_item, null);
        ImageView iconNewIv = view.findViewById(R.id.iv_red_point);
        TextView textTv = view.findViewById(R.id.tv_text);
        DiscoverSubView discoverSubView = view.findViewById(R.id.discoverSubView);
        View dividerView = view.findViewById(R.id.view_divider);
        LinearLayout discoverLl = view.findViewById(R.id.ll_discover);
        TextView newCountTv = view.findViewById(R.id.tv_new_count);

        textTv.setText(TextUtils.isEmpty(rankDataBean.getTitle()) ? "" : rankDataBean.getTitle());
        // The red dot shows only while flag is "new" and the stored counter "red_point_<type>" is
        // 0 or absent. A click stores 1, which hides it on the next bind; for example, type
        // "ranks" reads and writes key "red_point_ranks".
        if ("new".equals(discoverDataBean.getFlag()) && PrefsUtils.getInt("red_point_" + discoverDataBean.getType(), 0) <= 0) {
            iconNewIv.setVisibility(View.VISIBLE);
        } else {
            iconNewIv.setVisibility(View.GONE);
        }
        newCountTv.setVisibility(View.GONE);

        discoverSubView.hideAll();
        // Only the "ranks" type fills the sub view with the entry's data; every other type leaves
        // it hidden by hideAll.
        switch (discoverDataBean.getType()) {
            case "ranks":
                discoverSubView.setRankList(rankDataBean.getData());
                break;
            default:
        }
        // isLastItem comes from the discover item, not the rank entry, so all children in one
        // flipper get the same divider visibility.
        dividerView.setVisibility(discoverDataBean.isLastItem() ? View.GONE : View.VISIBLE);


        discoverLl.setOnClickListener(clickListener);
        // The default tag holds the rank entry and the keyed tag holds the discover item;
        // clickListener reads both back by these same keys.
        discoverLl.setTag(rankDataBean);
        discoverLl.setTag(R.id.ll_discover, discoverDataBean);
        return view;
    }

    /**
     * One listener is shared by every child view; clicks on views lacking either tag are ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_discover) {
                DiscoverBean.DiscoverDataBean discoverDataBean = (DiscoverBean.DiscoverDataBean) v.getTag(R.id.ll_discover);
                RanklistTop3Bean.RankDataBean rankDataBean = (RanklistTop3Bean.RankDataBean) v.getTag();
                if (null != rankDataBean && null != discoverDataBean) {
                    PrefsUtils.putInt("red_point_" + discoverDataBean.getType(), 1);
                    String tag = discoverDataBean.getTag();
                    if ("obdario://ranks".equals(tag)) {
                        tag += "?curShowName=" + rankDataBean.getName();
                    }
                    BeautyConfigLoader.handleUrl(tag, context);
                }
            }
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView          icon;
        public CustomViewFlipper  viewFlipper;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            viewFlipper = view.findViewById(R.id.viewFlipper);
        }
    }
}
