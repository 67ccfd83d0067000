/*
 * Renders one selectable row per join-condition option and keeps a single selection across the
 * list. Each row shows a round check icon, a title and an optional arrow. A tap reads the bean
 * back from the root layout's tag, clears the previous selectedBean, toggles the tapped bean and
 * asks the adapter to rebind every row. That rebind is what updates selectedBean and calls
 * clickListener, because onBindViewHolder does both for whichever bean is marked selected.
 * ApplyLimit4FamilyBean carries the title and the selection and arrow flags, plus a status, a
 * no_check string and wealth and charm thresholds that start as UNSET.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.makx.liv.R;

/**
 * @Description 家族加入条件选项
 */
public class ApplyLimit4FamilyBinder extends ItemBinder<ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean, ApplyLimit4FamilyBinder.ViewHolder> implements View.OnClickListener{

    /**
     * Receives the selected bean from onBindViewHolder, not from onClick. It is called each time a
     * selected row is bound, so a plain rebind or scroll calls it again for the same bean.
     */
    public ApplyLimit4FamilyClickListener clickListener;
    /**
     * The last bean bound with selected set. onClick clears it before marking another bean, and
     * the next bind replaces it.
     */
    public ApplyLimit4FamilyBean selectedBean;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, ApplyLimit4FamilyBean applyLimit4FamilyBean) {
        // Selection is reported here, during binding, so the listener sees the bean only after
        // notifyDataSetChanged in onClick has rebound the rows.
        if (applyLimit4FamilyBean.isSelected()){
            selectedBean = applyLimit4FamilyBean;
            if (clickListener != null)
                clickListener.onApplyLimit4FamilyClick(applyLimit4FamilyBean);
        }
        // The bean is stored on the root layout because one binder instance handles clicks for
        // every row and needs the tag to know which item was tapped.
        viewHolder.rootLayout.setTag(applyLimit4FamilyBean);
        // The icon depends only on the bean's flag, so a rebound row shows the checked drawable
        // exactly when its bean is selected.
        viewHolder.checkIcon.setImageResource(applyLimit4FamilyBean.isSelected() ? R.drawable.ms_round_xz : R.drawable.ms_round_wx);
        viewHolder.titleView.setText(StringUtils.nullToEmpty(applyLimit4FamilyBean.getTitle()));
        viewHolder.moreIcon.setVisibility(applyLimit4FamilyBean.isMore() ? View.VISIBLE : View.GONE);
    }
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_applylimit4family,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:break;
            // Tapping the bean that is already selectedBean changes nothing, so a selected option
            // cannot be unselected by tapping it again.
            case R.id.ll_root:
                ApplyLimit4FamilyBean clickBean = (ApplyLimit4FamilyBean) view.getTag();
                if (clickBean != selectedBean){
                    if (selectedBean != null){
                        selectedBean.setSelected(false);
                    }
                    // The tapped bean differs from selectedBean here, so it is normally unselected
                    // and this toggle turns it on.
                    clickBean.setSelected(!clickBean.isSelected());
                    // A full rebind is needed both to redraw the old and new check icons and to
                    // let onBindViewHolder pick up the new selectedBean.
                    getAdapter().notifyDataSetChanged();
                }
                break;
        }
    }

    public void setOnApplyLimit4FamilyClickListener(ApplyLimit4FamilyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ConstraintLayout rootLayout;
        public TextView titleView;
        public ImageView checkIcon, moreIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            // Every row shares the binder as its click listener, and onClick tells rows apart by
            // view id and tag.
            rootLayout.setOnClickListener(ApplyLimit4FamilyBinder.this);
            titleView = itemView.findViewById(R.id.tv_title);
            checkIcon = itemView.findViewById(R.id.iv_check);
            moreIcon = itemView.findViewById(R.id.iv_more);
        }
    }

    public interface ApplyLimit4FamilyClickListener {
        void onApplyLimit4FamilyClick(ApplyLimit4FamilyBean applyLimit4FamilyBean);
    }

    /**
     * Holds one option's title and flags. When a status is not passed to the constructor it
     * defaults to "0", and the wealth and charm values default to UNSET.
     */
    public static class ApplyLimit4FamilyBean extends BaseBean{
        public static final String
                ALLOW_JOIN = "允许任何人申请加入",
                FORBIDDEN_NONE = "禁止全部游客发言",
                FORBIDDEN_ALL = "允许全部游客发言",
                CUSTOM = "自定义";
        /**
         * Marks wealthValue and charmValue as not given, since -1 is never set by the
         * constructors.
         */
        public static final int UNSET = -1;
        public boolean selected;
        public boolean more;
        public String title;
        public String status = "0";
        public String no_check = "";
        public int wealthValue = UNSET;
        public int charmValue = UNSET;

        public ApplyLimit4FamilyBean() {
        }

        /**
         * This constructor leaves no_check, wealthValue and charmValue at their defaults; they are
         * set only through the setters.
         */
        public ApplyLimit4FamilyBean(boolean selected, boolean more, String title, String status) {
            this.selected = selected;
            this.more = more;
            this.title = title;
            this.status = status;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNo_check() {
            return no_check;
        }

        public void setNo_check(String no_check) {
            this.no_check = no_check;
        }

        public int getWealthValue() {
            return wealthValue;
        }

        public void setWealthValue(int wealthValue) {
            this.wealthValue = wealthValue;
        }

        public int getCharmValue() {
            return charmValue;
        }

        public void setCharmValue(int charmValue) {
            this.charmValue = charmValue;
        }
    }
}
