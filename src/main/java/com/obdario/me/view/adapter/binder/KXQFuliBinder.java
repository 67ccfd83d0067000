/*
 * Displays one reward-task row in a RecyclerView list. The ViewHolder looks up the row's views and
 * makes this binder the root's click listener. onBindViewHolder copies a KXQFuliDataBean into
 * texts and images and styles the status text by the finished code. It then calls applyLayoutMode,
 * which rewires ConstraintLayout constraints for compact or normal mode. The bean is kept as the
 * root's tag, so onClick can read it back and hand its tag string to the listener. compactLayout
 * and listener are shared by every row this binder serves.
 */
package com.obdario.me.view.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.KXQFuliDataBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.DensityUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.MessageTypeConstants;
import com.misadex.StringClickListener;
import com.misadex.StringUtils2;
import com.misadex.SvgaManager;

public class KXQFuliBinder extends ItemBinder<KXQFuliDataBean, KXQFuliBinder.ViewHolder> implements View.OnClickListener {

    /**
     * 视图持有类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView descText;
        public TextView completeText;
        public ImageView icon;
        public ImageView smallIcon;
        public TextView countDescText;
        public TextView descTitleText;
        public ConstraintLayout root;
        public View divider;
        public RensaVioSVGAImageView redSvga;

        public ViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view_divider);

            root = itemView.findViewById(R.id.cl_root);
            // Registered once per holder, but a holder is rebound to different beans, so the bean
            // to act on is read from the root's tag at click time.
            root.setOnClickListener(KXQFuliBinder.this);

            icon = itemView.findViewById(R.id.iv_icon);
            completeText = itemView.findViewById(R.id.tv_complete);
            descText = itemView.findViewById(R.id.tv_desc);
            nameText = itemView.findViewById(R.id.tv_name);
            countDescText = itemView.findViewById(R.id.tv_count_desc);
            smallIcon = itemView.findViewById(R.id.iv_small_icon);
            descTitleText = itemView.findViewById(R.id.tv_desc_title);
            redSvga = itemView.findViewById(R.id.svRed);
        }
    }

    /**
     * Receives the bean's tag string on a qualifying row click; while it is null, clicks do
     * nothing.
     */
    public StringClickListener listener;

    /**
     * Read on each bind and passed to applyLayoutMode. A change only takes effect when a row is
     * next bound; rows already on screen keep their constraints.
     */
    public boolean compactLayout = false;
    public int padding ;

    public KXQFuliBinder() {
        // 8 dp converted to pixels once, through the application instance; used as the status
        // text's left and right padding in compact mode only.
        padding = DensityUtils.dp2px(ApplicationBase.instance, 8);
    }

    /**
     * 很熟悉的绑定数据方法
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull KXQFuliDataBean item) {
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getIcon()), holder.icon, 0);
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getReward_icon()), holder.smallIcon, 0);
        holder.nameText.setText(StringUtils2.nullToEmpty(item.getTitle()));

        holder.descText.setText(StringUtils2.nullToEmpty(item.getSubtitle()));
        holder.countDescText.setText(StringUtils2.nullToEmpty(item.getReward_desc()));
        holder.completeText.setText(StringUtils2.nullToEmpty(item.getFinished_text()));

        holder.divider.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
        // The reward icon and reward text are each hidden when their source string is blank, so a
        // row without a reward shows neither.
        holder.smallIcon.setVisibility(StringUtils2.isBlank(item.getReward_icon()) ? View.GONE : View.VISIBLE);
        holder.countDescText.setVisibility(StringUtils2.isBlank(item.getReward_desc()) ? View.GONE : View.VISIBLE);

        // onClick reads this tag back; rewriting it on every bind keeps a recycled root from
        // pointing at an earlier bean.
        holder.root.setTag(item);

        // A recycled holder may still be animating from an earlier state-"3" bean. Stopping first
        // means only the "3" branch, with a non-empty svga_url, starts it again.
        holder.redSvga.stopAnimation(true);
        // "1" gives grey text on light grey, and "2" white on orange (onClick also ignores these
        // rows). "3" gives red on pink plus the optional animation, and any other value, null
        // included, gives white on red. Comparing from the literal keeps a null code from
        // throwing.
        if ("1".equals(item.getFinished())) {
            holder.completeText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_969ba7));
            holder.completeText.setBackgroundResource(R.drawable.kxq_shape_f2f3f5_radius_90);
        } else if ("2".equals(item.getFinished())) {
            holder.completeText.setTextColor(ApplicationBase.instance.getResources().getColor(com.makx.liv.R.color.white));
            holder.completeText.setBackgroundResource(R.drawable.kxq_shape_radius_ff8b20_bg);
        } else if ("3".equals(item.getFinished())) {
            holder.completeText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));
            holder.completeText.setBackgroundResource(R.drawable.kxq_shape_radius_ffe7ee_bg);
            if (!TextUtils.isEmpty(item.getSvga_url())) {
                holder.redSvga.setInterceptDetachedFromWindow(true);
                SvgaManager.getInstance().loadAndPlay(holder.redSvga.getContext(), item.getSvga_url(), holder.redSvga);
            }
        } else {
            holder.completeText.setTextColor(ApplicationBase.instance.getResources().getColor(com.makx.liv.R.color.white));
            holder.completeText.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
        }
        // For example, packettype "0" gives purple reward text, while "1" or null falls to red.
        if ("0".equals(item.getPackettype())) {
            holder.countDescText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_8a73ff));
        } else {
            holder.countDescText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));
        }

        // An empty or null desc hides the title and clears any text left by an earlier bind.
        if (StringUtils2.isNotEmpty(item.getDesc())) {
            holder.descTitleText.setVisibility(View.VISIBLE);
            holder.descTitleText.setText(item.getDesc());
        } else {
            holder.descTitleText.setText("");
            holder.descTitleText.setVisibility(View.GONE);
        }
        // Must run after every visibility above is final. Compact mode reads countDescText
        // visibility to choose the name's bottom constraint. Normal mode reads descTitleText
        // visibility to choose where the reward text ends.
        applyLayoutMode(holder, compactLayout);
        // A row that shows a divider gets a plain white background; a row without one gets the
        // white shape rounded at the bottom.
        if (item.isShowDivider()) {
            holder.root.setBackgroundColor(ApplicationBase.instance.getResources().getColor(com.makx.liv.R.color.white));
        } else {
            holder.root.setBackgroundResource(R.drawable.kxq_shape_white_radius_16_bottom);
        }
    }

    /**
     * 构建视图持有类方法
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_fuii, parent, false);
        return new ViewHolder(root);
    }

    public void setListener(StringClickListener listener) {
        this.listener = listener;
    }

    /**
     * isNearby receives compactLayout. Each branch edits the views' current LayoutParams in place
     * and sets them back so the row lays out again. Constraints a branch does not name keep
     * whatever the layout file or an earlier call left; for example, compact mode leaves
     * smallIcon's rightToLeft as normal mode set it.
     */
    public final void applyLayoutMode(ViewHolder holder, boolean isNearby) {
        // descText is emptied and made INVISIBLE rather than GONE, so it still takes space, and
        // the reward icon and text anchored to its top and bottom line up on it.
        if (isNearby) {
            holder.completeText.setPadding(padding, 0, padding, 0);
            holder.descText.setText("");
            holder.descText.setVisibility(View.INVISIBLE);
            // The reward icon moves to the start of the desc line, aligned with the name's left
            // edge and given no start margin.
            ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) holder.smallIcon.getLayoutParams();
            mLayoutParams.bottomToBottom = R.id.tv_desc;
            mLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            mLayoutParams.leftToLeft = R.id.tv_name;
            mLayoutParams.topToTop = R.id.tv_desc;
            mLayoutParams.horizontalBias = 0f;
            mLayoutParams.horizontalChainStyle = ConstraintSet.CHAIN_PACKED;
            mLayoutParams.setMarginStart(0);
            holder.smallIcon.setLayoutParams(mLayoutParams);

            ConstraintLayout.LayoutParams mLayoutParams2 = (ConstraintLayout.LayoutParams) holder.countDescText.getLayoutParams();
            mLayoutParams2.bottomToBottom = R.id.tv_desc;
            mLayoutParams2.topToTop = R.id.tv_desc;
            mLayoutParams2.leftMargin = 0;
            mLayoutParams2.horizontalBias = 0f;
            mLayoutParams2.leftToRight = R.id.iv_small_icon;
            mLayoutParams2.rightToLeft = R.id.tv_complete;
            holder.countDescText.setLayoutParams(mLayoutParams2);

            ConstraintLayout.LayoutParams mLayoutParams6 = (ConstraintLayout.LayoutParams) holder.nameText.getLayoutParams();
            mLayoutParams6.rightToLeft = R.id.tv_complete;
            mLayoutParams6.horizontalBias = 0f;
            // With reward text showing, the name sits above the desc line; otherwise the name's
            // bottom aligns with the large icon's bottom.
            if (holder.countDescText.getVisibility() == View.VISIBLE) {
                mLayoutParams6.bottomToTop = R.id.tv_desc;
                mLayoutParams6.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            } else {
                mLayoutParams6.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                mLayoutParams6.bottomToBottom = R.id.iv_icon;
            }
            holder.nameText.setLayoutParams(mLayoutParams6);

            ConstraintLayout.LayoutParams mLayoutParams7 = (ConstraintLayout.LayoutParams) holder.descTitleText.getLayoutParams();
            mLayoutParams7.rightToLeft = R.id.tv_complete;
            mLayoutParams7.horizontalBias = 0f;
            mLayoutParams7.leftToRight = R.id.tv_name;
            holder.descTitleText.setLayoutParams(mLayoutParams7);
        } else {
            // Undoes the compact padding and shows descText again; its text was already set by
            // onBindViewHolder before this call.
            holder.completeText.setPadding(0, 0, 0, 0);
            holder.descText.setVisibility(View.VISIBLE);
            // The reward icon returns to the right of the name, packed in a chain with the reward
            // text. Its start margin is the raw pixel value of MessageTypeConstants.TYPE_4.
            ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) holder.smallIcon.getLayoutParams();
            mLayoutParams.bottomToBottom = R.id.tv_name;
            mLayoutParams.leftToRight = R.id.tv_name;
            mLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            mLayoutParams.rightToLeft = R.id.tv_count_desc;
            mLayoutParams.topToTop = R.id.tv_name;
            mLayoutParams.horizontalBias = -1f;
            mLayoutParams.horizontalChainStyle = ConstraintSet.CHAIN_PACKED;
            mLayoutParams.setMarginStart(MessageTypeConstants.TYPE_4);
            holder.smallIcon.setLayoutParams(mLayoutParams);

            ConstraintLayout.LayoutParams mLayoutParams2 = (ConstraintLayout.LayoutParams) holder.countDescText.getLayoutParams();
            mLayoutParams2.bottomToBottom = R.id.tv_name;
            mLayoutParams2.leftToRight = R.id.iv_small_icon;
            mLayoutParams2.topToTop = R.id.tv_name;
            mLayoutParams2.leftMargin = MessageTypeConstants.TYPE_2;
            mLayoutParams2.horizontalBias = -1f;
            // The reward text ends at the desc title when that is visible, otherwise at the status
            // text.
            if (holder.descTitleText.getVisibility() == View.VISIBLE) {
                mLayoutParams2.rightToLeft = R.id.tv_desc_title;
            } else {
                mLayoutParams2.rightToLeft = R.id.tv_complete;
            }
            holder.countDescText.setLayoutParams(mLayoutParams2);

            ConstraintLayout.LayoutParams mLayoutParams6 = (ConstraintLayout.LayoutParams) holder.nameText.getLayoutParams();
            mLayoutParams6.rightToLeft = R.id.iv_small_icon;
            mLayoutParams6.bottomToTop = R.id.tv_desc;
            // Cleared because compact mode may have tied the name's bottom to the large icon.
            mLayoutParams6.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            holder.nameText.setLayoutParams(mLayoutParams6);

            ConstraintLayout.LayoutParams mLayoutParams7 = (ConstraintLayout.LayoutParams) holder.descTitleText.getLayoutParams();
            mLayoutParams7.rightToLeft = R.id.tv_complete;
            mLayoutParams7.horizontalBias = 0f;
            mLayoutParams7.leftToRight = R.id.tv_count_desc;
            holder.descTitleText.setLayoutParams(mLayoutParams7);
        }
    }


    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    @Override
    public void onClick(View v) {
        // Acts only when the root holds a bean with a non-empty tag, its finished code is not "2",
        // and a listener is set. For example, finished "3" with tag "sign" delivers "sign" to
        // listener.onClick.
        if (v.getId() == R.id.cl_root) {
            KXQFuliDataBean dataBean = (KXQFuliDataBean) v.getTag();
            if (dataBean != null && StringUtils2.isNotEmpty(dataBean.getTag())) {
                if ("2".equals(dataBean.getFinished())) {
                    return;
                }
                if (null != listener) {
                    listener.onClick(dataBean.getTag());
                }
            }
        }
    }
}
