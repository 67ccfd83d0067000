/*
 * Renders a family member list with two row kinds: type 1 rows show a group title, and type 2 rows
 * show a member's avatar, age and gender badge, honor and star icons, mute and self markers, VIP
 * styling and, for the viewer's own family, a contribution figure. The row kind comes from each
 * FamilyMember's getAdapterType, and convert dispatches on that value. The contribution label
 * depends on contributeType, which setContributeType must set before binding to get the total
 * form. The divider under a member depends on the type of the row that follows it.
 */
package com.obdario.family.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.AccostRepository;
import com.misadex.AppConfig;
import com.misadex.DeviceUtils2;
import com.misadex.StringUtils;

import java.util.List;
import com.misadex.CommonUtils;

public class MemberUserListAdapter extends BaseMultiItemQuickAdapter<FamilyMember, BaseViewHolder> {

    /**
     * Grade lookups that turn a member's charm or wealth honor value into an image URL, created
     * once per adapter.
     */
    public WealthGrade       wealthGrade;
    public CharmGrade        charmGrade;
    public String familyId;
    public String contributeType;

    /**
     * Type 1 maps to the title layout and type 2 to the member layout, and no other type gets a
     * layout here. familyId is compared with the viewer's family to decide whether contributions
     * are shown.
     */
    public MemberUserListAdapter(List<FamilyMember> data, String familyId) {
        super(data);
        addItemType(1, R.layout.item_member_user_title);
        addItemType(2, R.layout.item_member_user_child);
        wealthGrade = new WealthGrade();
        charmGrade = new CharmGrade();
        this.familyId=familyId;
    }

    public void setContributeType(String contributeType) {
        this.contributeType=contributeType;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FamilyMember familyMember) {
        if (familyMember.getAdapterType() == 1) {
            helper.setText(R.id.tv_member_group, familyMember.getAdapterTitleName());
        } else if (familyMember.getAdapterType() == 2) {
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageView ivVip = helper.getView(R.id.vip_img);//vip头像角标
            ImageView iv_gold = helper.getView(R.id.gold_img);
            ImageView iv_purple = helper.getView(R.id.purple_img);
            ImageView iv_red = helper.getView(R.id.red_img);
            ImageView vipNoble = helper.getView(R.id.vip_noble);
            TextView userName = helper.getView(R.id.tv_member_name);
            ImageView ivHonor = helper.getView(R.id.iv_tuhao);
            RelativeLayout userAge = helper.getView(R.id.ll_user_sex);
            ImageView iv_xingguang = helper.getView(R.id.iv_xingguang);
            TextView tvContribute=helper.getView(R.id.tv_contribute);
            ImageLoader.getInstance().displayImage(StringUtils.nullToEmpty(familyMember.getAvatar()), iv_avatar, new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(mContext, 10.0F)))
                    .showImageOnLoading(R.drawable.ms_common_def_header_square)
                    .showImageOnFail(R.drawable.ms_common_def_header_square)
                    .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build());
            // setGone shows the view when the flag is true and hides it otherwise. So the muted
            // tag appears only for a value of "1", and the me tag appears only when the member's
            // userid equals the logged-in user's.
            helper.setGone(R.id.tv_forbidden_words, "1".equals(familyMember.getIs_forbidden_words()));
            helper.setText(R.id.tv_user_age,String.valueOf(familyMember.getAge()));
            helper.setText(R.id.tv_member_name, familyMember.getNickname());
            helper.setGone(R.id.tv_me, ApplicationBase.getUserLoginInfo().getUserid().equals(familyMember.getUserid()));
            // Rows are recycled, so the three badge images are cleared and hidden on every bind
            // before anything else may show them.
            iv_gold.setImageBitmap(null);
            iv_gold.setVisibility(View.GONE);
            iv_purple.setImageBitmap(null);
            iv_purple.setVisibility(View.GONE);
            iv_red.setImageBitmap(null);
            iv_red.setVisibility(View.GONE);
            CommonUtils.loadAvatarImage(mContext, vipNoble, familyMember.getNobility_level());
            CommonUtils.setTextColorByState("#000000", userName, familyMember.getNobility_level());
            // Gender "2" uses the charm honor with the female badge, and any other gender uses the
            // wealth honor with the male badge. An empty or "0" honor hides the icon, and a wealth
            // honor also hides it when its URL lookup returns an empty string.
            if ("2".equals(familyMember.getGender())) {
                userAge.setBackgroundResource(R.drawable.ms_female_icon_small);
                if (StringUtils.isNotEmpty(familyMember.getCharm_honor()) && !"0".equals(familyMember.getCharm_honor())) {
                    ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(familyMember.getCharm_honor(), "2"), ivHonor, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    ivHonor.setVisibility(View.VISIBLE);
                } else {
                    ivHonor.setVisibility(View.GONE);
                }
            } else {
                userAge.setBackgroundResource(R.drawable.ms_male_icon_small);
                if (StringUtils.isNotEmpty(familyMember.getTuhao_honor()) && !"0".equals(familyMember.getTuhao_honor())) {
                    if (StringUtils.isNotEmpty(wealthGrade.getWealthUrl(familyMember.getTuhao_honor()))) {
                        ivHonor.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(familyMember.getTuhao_honor()), ivHonor, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    } else {

                        ivHonor.setVisibility(View.GONE);
                    }
                } else {

                    ivHonor.setVisibility(View.GONE);
                }
            }

            // The star icon needs both a level other than empty or "0" and a non-empty icon URL;
            // if either is missing, the icon is hidden.
            if (StringUtils.isNotEmpty(familyMember.getXingguang_level()) && !"0".equals(familyMember.getXingguang_level())) {
                if (StringUtils.isNotEmpty(familyMember.getXingguang_icon())) {
                    iv_xingguang.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(familyMember.getXingguang_icon(), iv_xingguang, new DisplayImageOptions.Builder()
                            .showImageOnFail(R.drawable.ms_common_def_header_square) //设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                            .build());
                } else {
                    iv_xingguang.setVisibility(View.GONE);
                }

            } else {
                iv_xingguang.setVisibility(View.GONE);
            }
            // Contributions show only when the viewer belongs to a family whose id equals this
            // list's familyId; a null familyId is turned into an empty string first. With
            // contributeType "sum" the text reads as a total, and any other value, null included,
            // gives the today label.
            if (ApplicationBase.getUserInfo().getFamily()!=null&&StringUtils.nullToEmpty(familyId).equals(ApplicationBase.getUserInfo().getFamily().getId())){
                tvContribute.setVisibility(View.VISIBLE);
                if ("sum".equals(contributeType)) {
                    tvContribute.setText("总贡献："+ familyMember.getDedicate());
                } else {
                    tvContribute.setText("今日贡献："+ familyMember.getDedicate());
                }
            }else{
                tvContribute.setVisibility(View.GONE);
            }
            // Hides the divider when the next row is a group title, so each group ends without a
            // line. The last row has no next row and is skipped.
            if (helper.getAdapterPosition() < mData.size() - 1) {
                helper.setGone(R.id.line, mData.get(helper.getAdapterPosition() + 1).getAdapterType()!=1);
            }
            ImageView view_vip = helper.getView(R.id.vip_img);
            // This name color is set after setTextColorByState, so the VIP color or the default
            // dark color always overrides the nobility-based color set above.
            if ("1".equals(familyMember.getVip())) {
                view_vip.setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_member_name, ContextCompat.getColor(mContext,R.color.common_vip_text));
            }else{
                view_vip.setVisibility(View.GONE);
                helper.setTextColor(R.id.tv_member_name, ContextCompat.getColor(mContext, R.color.common_c_1a1a1a));
            }
        }
    }
}
