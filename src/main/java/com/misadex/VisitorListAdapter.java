/*
 * Feeds a list of visitors. Each row shows an avatar, verification badges, name, age, gender,
 * visit time, a remark label and an accost button. getView reuses rows through an ItemViewHolder
 * stored as the view's tag and rewrites the shown fields on each bind. Each accost view carries
 * its VisitorEntity as its tag, so onAccostClick can read it back and either report the accost to
 * accostListener with code 102 or open a chat with that user.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.model.entity.VisitorEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.AppTool;

import java.util.ArrayList;
import java.util.List;

public class VisitorListAdapter extends BaseAdapter implements AccostAnimView.AccostClickListener {
    public Context context;
    /**
     * The constructor replaces this with the caller's list, and the adapter reads that same list,
     * so count and items follow the caller's current contents.
     */
    public List<VisitorEntity> visitors = new ArrayList();
    public DisplayImageOptions displayOptions = null;
    public Boolean loading = false;
    /**
     * 28dp converted to pixels once, at class load, with the application context. It is the accost
     * button's top margin for show types other than "1".
     */
    public static final int ACCOST_TOP_MARGIN= AppTool.dip2px(ApplicationBase.instance,28);
    public String accostType = "visitorlist";
    /**
     * When null, the code-102 report in onAccostClick is skipped.
     */
    public CheckListener accostListener;

    /**
     * The avatar options built here show the square default header while loading and on failure,
     * and cache in memory and on disk.
     */
    public VisitorListAdapter(Context context, List<VisitorEntity> visitorLists,CheckListener accostListener) {
        this.context = context;
        this.visitors = visitorLists;

        //设置头像参数
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new CircleDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil3.dip2px(ApplicationBase.instance, 7)))
                .build();
        int pHeaderWidth = DensityUtil3.dip2px(context, 76);
        int pHeaderHeight = DensityUtil3.dip2px(context, 76);
        ImageSize imageSize = new ImageSize(pHeaderWidth, pHeaderHeight);
        loading = false;
        ResponseParser rp = new ResponseParser();
        rp.parseVipImages();
        rp.loadPrivilegeImages();
        this.accostListener = accostListener;
    }

    @Override
    public int getCount() {
        return visitors.size();
    }

    @Override
    public VisitorEntity getItem(int arg0) {
        return visitors.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        VisitorListAdapter.ItemViewHolder holder = null;

        // A null convertView means no recycled row is available, so one is inflated, its children
        // are looked up once, and they are stored in the tag. Otherwise the cached holder is
        // reused.
        if (convertView == null) {
            holder = new VisitorListAdapter.ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visitor_userinfo_new, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_icon_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
            holder.genderLayout = (RelativeLayout)convertView.findViewById(R.id.ll_user_sex);
            holder.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
            holder.signText = (TextView) convertView.findViewById(R.id.tv_signtext);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.middleLayout = (LinearLayout)convertView.findViewById(R.id.layout_middle_item);
            holder.bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
            holder.photoPointIcon = (ImageView)convertView.findViewById(R.id.yourself_photo_point);
            holder.realNameIcon = (ImageView)convertView.findViewById(R.id.ms_yourself_realname_sp_ok);
            holder.labelText = convertView.findViewById(R.id.tv_label);
            holder.accostView = convertView.findViewById(R.id.accostAnimView);
            convertView.setTag(holder);

        } else {

            holder = (VisitorListAdapter.ItemViewHolder) convertView.getTag();

        }

        // Clears the bitmap left from the previous row this view showed, so a stale avatar is not
        // visible while the new one loads.
        holder.avatar.setImageBitmap(null);

        VisitorEntity vistitor = getItem(pos);
        if (null != vistitor) {
            // Only "1" shows the photo-verified badge; "0" and any other value hide it.
            if(vistitor.getAvatar_verify().equals("0"))
            {
                holder.photoPointIcon.setVisibility(View.GONE);
            }else if(vistitor.getAvatar_verify().equals("1"))
            {
                holder.photoPointIcon.setVisibility(View.VISIBLE);
                holder.photoPointIcon.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            }else {
                holder.photoPointIcon.setVisibility(View.GONE);
            }

            // The real-name badge's image is chosen by the visitor's gender through RealNameIcons.
            if("1".equals(vistitor.getTruenameverify())){
                holder.realNameIcon.setVisibility(View.VISIBLE);
                holder.realNameIcon.setBackgroundResource(RealNameIcons.getRealNameIcon(vistitor.getGender()));
            }else {
                holder.realNameIcon.setVisibility(View.GONE);
            }

            holder.labelText.setText(StringUtils2.nullToEmpty(vistitor.getRemark()));
            // With no avatar URL, the default header is set as the background and the cleared
            // image stays empty. With a URL, ImageLoader shows the placeholder and then the loaded
            // image.
            if (!StringUtils.isEmpty(vistitor.getAvatar())) {

                ImageLoader.getInstance()
                        .displayImage(vistitor.getAvatar(), holder.avatar, displayOptions);

            } else {
                holder.avatar.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            if (!StringUtils.isEmpty(vistitor.getVisit_time())) {
                holder.signText.setText(vistitor.getVisit_time());
            } else {
                holder.signText.setText("");
            }

            // Resets to black before CommonUtils applies its nobility-level color, so a recycled
            // row starts from the same color.
            holder.nameText.setTextColor(Color.BLACK);
            CommonUtils.setTextColorByState("#000000", holder.nameText, vistitor.getNobility_level());
            if (!StringUtils.isEmpty(vistitor.getNickname())) {

                holder.nameText.setText(vistitor.getNickname());

            } else {
                holder.nameText.setText("");
            }

            if (!StringUtils.isEmpty(vistitor.getAge())) {

                holder.ageText.setText(vistitor.getAge());

            } else {
                holder.ageText.setText("");
            }

            // Gender "1" shows the male badge and "2" the female badge; "3" or an empty value
            // clears the background.
            if (!StringUtils.isEmpty(vistitor.getGender())) {
                if (vistitor.getGender().equals("3")) {
                    holder.genderLayout.setBackgroundDrawable(null);
                } else if (vistitor.getGender().equals("1")){
                    holder.genderLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (vistitor.getGender().equals("2")){
                    holder.genderLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }

            } else {
                holder.genderLayout.setBackgroundDrawable(null);
            }
            AccostAnimView accostAnimView = holder.accostView;
            accostAnimView.setCurPosition(pos);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) accostAnimView.getLayoutParams();
            // Show type "1" centers the button vertically with no top margin, and any other type
            // places it 28dp from the top. The params are reassigned only when the margin differs,
            // which avoids a new layout pass on each bind.
            if("1".equals(accostAnimView.getAccost_show_type())){
                if(layoutParams.topMargin!=0){
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.topMargin = 0;
                    accostAnimView.setLayoutParams(layoutParams);
                }
            }else {
                if(layoutParams.topMargin != ACCOST_TOP_MARGIN){
                    layoutParams.topMargin = ACCOST_TOP_MARGIN;
                    accostAnimView.setLayoutParams(layoutParams);
                }
            }
            accostAnimView.setVisibility(View.VISIBLE);
            // Set on each bind so that a recycled accost view always points at its current visitor
            // when onAccostClick reads it.
            accostAnimView.setTag(vistitor);
            accostAnimView.setAccost_type(accostType);
            accostAnimView.setUserId(StringUtils2.nullToEmpty(vistitor.getUserid()));
            accostAnimView.setOnAccostClickListener(this);
            // The stored accost time for this user is compared with an expiry read from prefs,
            // which defaults to 12 * 60 * 60 * 1000 = 43,200,000 ms. An accost 5 hours ago
            // (18,000,000 ms) is below that, so the button shows as accosted. A stored time of 0
            // gives a difference far beyond 12 hours, so the button shows as not accosted.
            long accostTime = UserCache.getInstance(AppConfig.getInstance().getLoginUserId()).getUserCount(vistitor.getUserid());
            long expired = PrefsUtils.getLong("accost_expired", 12 * 60 * 60 * 1000L);
            if (System.currentTimeMillis() - accostTime > expired) {
                accostAnimView.updateAccostState(false);
            } else {
                accostAnimView.updateAccostState(true);
            }

        }

        return convertView;
    }

    @Override
    public void onAccostClick(AccostAnimView accostAnimView, AccostInfo accostInfo) {
        if (accostAnimView == null || accostAnimView.getTag() == null) {
            return;
        }
        VisitorEntity userInfo = (VisitorEntity) accostAnimView.getTag();
        if (null != userInfo) {
            // If the user is not yet accosted, or the show type is not "1", code 102 is reported
            // with the user id and accost info, unless the listener or accostInfo is null. If the
            // user was already accosted with show type "1", NewChatActivity opens for that user id
            // instead.
            if (!accostAnimView.hasAccosted() || !"1".equals(accostAnimView.getAccost_show_type())) {
                if (accostListener != null&&accostInfo!=null) {
                    accostListener.onItemChanged(102, userInfo.getUserid(), accostInfo,null);
                }
            } else {
                Intent intent = new Intent(accostAnimView.getContext(), NewChatActivity.class);
                intent.putExtra("userid", userInfo.getUserid());
                accostAnimView.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Per-row cache of child views, created once for each inflated row and kept as its tag.
     */
    public class ItemViewHolder {
        public ImageView avatar;
        public TextView signText;
        public LinearLayout itemLayout;
        public LinearLayout middleLayout;
        public TextView bottomLine;
        public TextView nameText;
        public TextView ageText;
        public RelativeLayout genderLayout;
        public ImageView photoPointIcon;//头像认证认证
        public ImageView realNameIcon;//真人认证
        public TextView labelText;
        public AccostAnimView accostView;
    }
}
