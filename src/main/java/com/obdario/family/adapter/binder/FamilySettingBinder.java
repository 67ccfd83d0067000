/*
 * Renders family and chat room settings rows and sends taps and check-box changes to the inherited
 * onItemClickListener. Each row shows the bean's name in its own color, an optional divider, check
 * box and next arrow, plus a count badge or red dot chosen by matching the name against
 * FamilySetBean's string constants. An APPLY row adds two per-user preference counters into the
 * badge. Three other names show a red dot until their preference flag becomes true. A row tap
 * reports the root layout with the bean. A check-box change first writes the new state into the
 * bean and then reports the check box with the bean.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.ItemBinder;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

/**
 * @Description 家族群设置
 */
public class FamilySettingBinder extends ItemBinder<FamilySettingBinder.FamilySetBean, FamilySettingBinder.ViewHolder> implements View.OnClickListener{

    /**
     * Optional. When set, it is attached to each row's check box, and the bean is stored as the
     * check box tag so the listener can tell rows apart.
     */
    public View.OnTouchListener touchListener;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder,FamilySetBean familySetBean) {
        // Rows are reused, so the red dot and the count badge are hidden first and turned on again
        // only by the name checks below.
        viewHolder.redDotView.setVisibility(View.GONE);
        viewHolder.rootLayout.setTag(familySetBean);
        // nameColor holds a color resource id, not a color value, and it is resolved here through
        // the row's resources.
        viewHolder.nameView.setTextColor(viewHolder.itemView.getResources().getColor(familySetBean.getNameColor()));
        viewHolder.nameView.setText(StringUtils.nullToEmpty(familySetBean.getName()));
        viewHolder.dividerView.setVisibility(familySetBean.showDivider ? View.VISIBLE : View.GONE);
        if (familySetBean.showCheck) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(familySetBean.checked);
            // A new listener replaces the one left from the row's previous item. The old listener
            // is cleared before setChecked above, so it cannot fire for the wrong bean.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean is updated before the listener runs, so the listener reads the new
                    // checked state from the bean.
                    familySetBean.setChecked(isChecked);
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(buttonView, familySetBean);
                    }
                }
            });
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // The arrow follows showNext on every bind, so a reused row never keeps the previous
        // item's arrow.
        viewHolder.nextIcon.setVisibility(familySetBean.isShowNext() ? View.VISIBLE : View.GONE);
        viewHolder.countView.setVisibility(View.GONE);
        if (FamilySetBean.APPLY.equals(familySetBean.getName())){
            // The counter keys are built from the logged-in user id. For user "42" the key is
            // "42_joinHandleFamilyNum". A missing key counts as 0.
            int joinNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid()+"_joinHandleFamilyNum", 0);
            int quitNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid()+"_quitHandleFamilyNum", 0);
            int num = joinNum + quitNum;
            // With 2 pending joins and 1 pending quit, num is 3 and the badge reads "3". With both
            // at 0 the badge stays hidden.
            if (num > 0) {
                viewHolder.countView.setVisibility(View.VISIBLE);
                viewHolder.countView.setText(String.valueOf(num));
            }
        }

        // Only one of these three branches can match a name. The dot shows while the matching
        // preference is false or absent.
        if (FamilySetBean.CHATROOM_OPEN_FAMILY.equals(familySetBean.getName())) {
            if (!PreferenceHelper2.getInstance().getBoolean("login_key_user_open_family", false))
                viewHolder.redDotView.setVisibility(View.VISIBLE);
        } else if (FamilySetBean.FAMILY_APPLY_LIMIT.equals(familySetBean.getName())) {
            if (!PreferenceHelper2.getInstance().getBoolean("login_key_user_join_family_limit", false))
                viewHolder.redDotView.setVisibility(View.VISIBLE);
        } else if (FamilySetBean.FAMILY_VISITOR_FORBIDDEN.equals(familySetBean.getName())) {
            if (!PreferenceHelper2.getInstance().getBoolean("login_key_user_family_forbidden", false))
                viewHolder.redDotView.setVisibility(View.VISIBLE);
        }

        // The tag on the check box is set only together with the touch listener, so without a
        // touchListener the check box carries no bean.
        if (touchListener != null) {
            viewHolder.checkBox.setOnTouchListener(touchListener);
            viewHolder.checkBox.setTag(familySetBean);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_familysetting,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:break;
            // Only the root layout is wired to this method. Its tag holds the bean set in
            // onBindViewHolder.
            case R.id.rel_root:
                FamilySetBean familySetBean = (FamilySetBean) view.getTag();
                if (onItemClickListener!=null) {
                    onItemClickListener.OnItemClick(view, familySetBean);
                }
                break;
        }
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rootLayout;
        public TextView nameView, countView;
        public ImageView nextIcon;
        public CheckBox checkBox;
        public View dividerView, redDotView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_root);
            // One binder instance serves as the click listener for all rows.
            rootLayout.setOnClickListener(FamilySettingBinder.this);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_new_count);
            nextIcon = itemView.findViewById(R.id.iv_next);
            checkBox = itemView.findViewById(R.id.checkBox);
            dividerView = itemView.findViewById(R.id.view_divider);
            redDotView = itemView.findViewById(R.id.red_oval_view);
        }
    }

    public static class FamilySetBean extends BaseBean {
        /**
         * These strings are both the text shown in nameView and the keys onBindViewHolder compares
         * against to decide on badges and red dots.
         */
        public static final String
                // 家族相关
                FAMILY_NAME = "家族名称",
                FAMILY_MEDAL = "家族图章",
                FAMILY_ANNOUNCE = "家族宣言",
                FAMILY_PUBLIC = "家族公告",
                FAMILY_TOP = "置顶聊天",
                FAMILY_APPLY_LIMIT = "家族加入条件",
                FAMILY_VISITOR_FORBIDDEN = "禁止游客发言",
                FAMILY_MSG_NOT_DISTURB = "消息免打扰",
                FAMILY_REPORT = "举报",
                FAMILY_TRANSFER = "转让族长",
                FAMILY_QUIT = "退出家族",
                FAMILY_DISMISS = "解散家族",

                APPLY = "申请审核",
                CHATROOM_OPEN_FAMILY = "公开家族",

                // 聊天室相关
                CHATROOM_NAME = "聊天室名称",
                CHATROOM_AVATAR = "聊天室头像",
                CHATROOM_MSG_NOT_DISTURB = "消息免打扰",
                CHATROOM_PUBLIC = "聊天室公告",
                CHATROOM_QUIT_MANAGER = "退出聊天室管理",
                CHATROOM_DISMISS = "解散聊天室";
        public String name;
        public boolean showNext = false;
        public boolean showCheck = false;
        /**
         * There is no constructor parameter for this flag, so it starts false and changes only
         * through setChecked, either from the caller or from the check-box listener.
         */
        public boolean checked;
        /**
         * A color resource id, by default the common_c_333333 color resource, turned into a color
         * only in onBindViewHolder.
         */
        public int nameColor = R.color.common_c_333333;
        public boolean showDivider = true;

        /**
         * Fields left out by the shorter constructors keep their defaults: showCheck false, the
         * default name color and the divider shown.
         */
        public FamilySetBean(String name, boolean showNext) {
            this.name = name;
            this.showNext = showNext;
        }

        public FamilySetBean(String name, boolean showNext, boolean showCheck) {
            this.name = name;
            this.showNext = showNext;
            this.showCheck = showCheck;
        }

        public FamilySetBean(String name, boolean showNext, boolean showCheck, int nameColor) {
            this.name = name;
            this.showNext = showNext;
            this.showCheck = showCheck;
            this.nameColor = nameColor;
        }

        public FamilySetBean(String name, boolean showNext, boolean showCheck, int nameColor, boolean showDivider) {
            this.name = name;
            this.showNext = showNext;
            this.showCheck = showCheck;
            this.nameColor = nameColor;
            this.showDivider = showDivider;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isShowNext() {
            return showNext;
        }

        public void setShowNext(boolean showNext) {
            this.showNext = showNext;
        }

        public boolean isShowCheck() {
            return showCheck;
        }

        public void setShowCheck(boolean showCheck) {
            this.showCheck = showCheck;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getNameColor() {
            return nameColor;
        }

        public void setNameColor(int nameColor) {
            this.nameColor = nameColor;
        }
    }
}
