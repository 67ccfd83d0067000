/*
 * Binds each honor cell of the profile header grid: an icon, a value and a title, with the honor
 * stored as the tag of its layout. One click listener, the binder itself, serves every cell and
 * reads the tapped honor back from that tag. Two title strings are recognised, and on the viewer's
 * own profile only, with a network connection, they open SetHelpActivity with helpName "tuhao" or
 * "charm".
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.http.NetState;
import com.misadex.ItemBinder;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils;
import com.misadex.ToastUtil;

/**
 * 资料页 -> 土豪值 魅力值
 */
public class UserinfoHeaderHonorBinder extends ItemBinder<UserHonor, UserinfoHeaderHonorBinder.ViewHolder>
    implements View.OnClickListener {

    /**
     * Only read when the page style is "2"; it defaults to false, and UserinfoHeaderBinder
     * registers its instance without setting it.
     */
    public boolean hideIcons;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserHonor item) {
        // The tag is reset on each bind because holders are reused, so a click always sees the
        // honor now shown in that cell.
        holder.honorLayout.setTag(item);
        // In page style "2" with hideIcons set, the icon view is hidden; in every other case the
        // icon URL is loaded, with null turned into an empty string.
        if ("2".equals(ApplicationBase.getAfterBean().getUserinfo_page_style())) {
            if (hideIcons) {
                holder.iconImage.setVisibility(View.GONE);
            } else {
                ImageLoaderManager.getInstance().displayUrl(holder.itemView.getContext(),
                        StringUtils.nullToEmpty(item.getIcon()), holder.iconImage, 0, null);

            }
        } else {
            ImageLoaderManager.getInstance().displayUrl(holder.itemView.getContext(),
                    StringUtils.nullToEmpty(item.getIcon()), holder.iconImage, 0, null);

        }
        // Null value or title shows as empty text.
        holder.valueText.setText(StringUtils.nullToEmpty(item.getValue()));
        holder.titleText.setText(StringUtils.nullToEmpty(item.getTitle()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View layout = inflater.inflate(R.layout.item_userinfoheader_honor, parent, false);
        return new ViewHolder(layout);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout honorLayout;
        public ImageView iconImage;
        public TextView valueText;
        public TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            honorLayout = itemView.findViewById(R.id.ll_userinfoheader_honor);
            // The binder itself is the shared listener for every cell.
            honorLayout.setOnClickListener(UserinfoHeaderHonorBinder.this);
            iconImage = itemView.findViewById(R.id.iv_icon);
            valueText = itemView.findViewById(R.id.tv_value);
            titleText = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_userinfoheader_honor) {
            if (view.getContext() instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) view.getContext();
                MsUserInfoBean userInfo = userInfoDetailActivity.userInfo;
                // Returns when the profile has no user or user id, before the tag is read.
                if (userInfo == null || StringUtils.isEmpty(userInfo.getUserid())) {
                    return;
                }
                UserHonor userHonor = (UserHonor) view.getTag();
                // Titles other than the two literals do nothing, and neither do clicks on another
                // user's profile.
                if ("土豪值".equals(userHonor.getTitle())) {
                    //跳转到帮助中心的土豪值说明页
                    if (CommonUtils.isSelfUserId(userInfoDetailActivity.userInfo.getUserid())) {
                        // Without a network connection, a long toast is shown instead of opening
                        // the help page.
                        if (!NetState.checkNetConnection()) {
                            ToastUtil.show(view.getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                            return;
                        }
                        Intent intent = new Intent(view.getContext(), SetHelpActivity.class);
                        intent.putExtra("helpName", "tuhao");
                        userInfoDetailActivity.startMyActivity(intent);
                    }
                } else if ("魅力值".equals(userHonor.getTitle())) {
                    //跳转到帮助中心的魅力值说明页
                    if (CommonUtils.isSelfUserId(userInfoDetailActivity.userInfo.getUserid())) {
                        if (!NetState.checkNetConnection()) {
                            ToastUtil.show(view.getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                            return;
                        }
                        Intent intent = new Intent(view.getContext(), SetHelpActivity.class);
                        intent.putExtra("helpName", "charm");
                        userInfoDetailActivity.startMyActivity(intent);
                    }
                }
            }
        }
    }
}
