/*
 * Shows the personal-signature row of the user detail screen: a title, the signature text (or the
 * app's default text when it is empty) and, when CommonUtils.isSelfUserId accepts the bean's user
 * id, an arrow and a click that opens setInternalActivity for a result. onBindViewHolder stores
 * the bean as the root layout's tag and sets or clears the click listener on each bind, so a
 * recycled holder never keeps the editable behaviour for another user's row. onClick checks the
 * same condition again on the tagged bean before starting the editor through the host activity
 * with request code 1001.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.setInternalActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.misadex.StringUtils;
import com.misadex.CommonUtils;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

import java.io.Serializable;

/**
 * Desction:用户详情-个性签名视图
 */
public class UserinfoSignTextBinder3 extends ItemBinder<UserinfoSignTextBinder3.SignTextBean, UserinfoSignTextBinder3.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(UserinfoSignTextBinder3.ViewHolder holder, SignTextBean model) {
        holder.rootLayout.setTag(model);
        holder.titleView.setData(StringUtils.safeString(model.getTitle()));
        // Only the text depends on the branch: an empty signature shows the default from
        // ApplicationBase.getAfterBean(), turned into "" if null, and both branches use the same
        // colour.
        if (!TextUtils.isEmpty(model.getSigntext())) {
            holder.signTextView.setText(StringUtils.safeString(model.getSigntext()));
            holder.signTextView.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_666666));
        } else {
            holder.signTextView.setText(StringUtils2.nullToEmpty(ApplicationBase.getAfterBean().getSigntext_default()));
            holder.signTextView.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_666666));
        }

        // The listener has to be set or cleared on every bind, not once in the holder, because the
        // same holder may later show a row where the check gives the other answer.
        if (CommonUtils.isSelfUserId(model.getUserid())) {
            holder.enterIconView.setVisibility(View.VISIBLE);
            holder.rootLayout.setOnClickListener(UserinfoSignTextBinder3.this);
        }else {
            holder.enterIconView.setVisibility(View.GONE);
            holder.rootLayout.setOnClickListener(null);
        }
        holder.dividerView.setVisibility(model.isShowBottomLine() ? View.VISIBLE : View.GONE);

    }

    @NonNull
    @Override
    public UserinfoSignTextBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_signtext3, parent, false);
        return new UserinfoSignTextBinder3.ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // All three guards must pass: the view is the root layout, its context is
        // UserInfoDetailActivity, and its tag is a SignTextBean; otherwise the tap is ignored.
        if (v.getId() == R.id.rel_middle) {
            if (v.getContext() instanceof UserInfoDetailActivity) {
                Object tag = v.getTag();
                if (tag instanceof SignTextBean) {
                    SignTextBean model = (SignTextBean) tag;
                    if (CommonUtils.isSelfUserId(model.getUserid())) {
                        Intent intent = new Intent(v.getContext(), setInternalActivity.class);
                        // The current signature goes in the "interest" extra ("" when null), and
                        // the result comes back to UserInfoDetailActivity under request code 1001.
                        intent.putExtra("interest", StringUtils.safeString(model.getSigntext()));
                        ((UserInfoDetailActivity) v.getContext()).startMyActivityForResult(intent, 1001);
                    }
                }
            }
        }
    }

    /**
     * Row data: the signature and the id of the user whose profile is shown; it is Serializable so
     * it can be put in an Intent or Bundle.
     */
    public static class SignTextBean extends UserinfoBase implements Serializable {
        public static final String SIGN_TEXT = "个性签名";
        public String signtext; //个性签名
        public String userid;//用户Id

        public String getSigntext() {
            return signtext;
        }

        public String getUserid() {
            return userid;
        }

        public void setSigntext(String signtext) {
            this.signtext = signtext;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //个性签名
        public RelativeLayout rootLayout;
        //标题
        public UserinfoItemTitleView3 titleView;
        //个性签名
        public TextView signTextView;
        //箭头
        public ImageView enterIconView;
        //分割线
        public View dividerView;

        /**
         * The constructor only looks up views, because both the click listener and the arrow's
         * visibility depend on the bound item and are set in onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_middle);
            dividerView = itemView.findViewById(R.id.view_divider);
            enterIconView = itemView.findViewById(R.id.iv_enter_icon);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            signTextView = itemView.findViewById(R.id.tv_signtext);
        }
    }
}
