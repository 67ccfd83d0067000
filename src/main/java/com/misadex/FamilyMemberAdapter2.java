/*
 * Feeds an ExpandableListView with family members grouped under keys. groupKeys gives each group
 * position its key, memberMap maps that key to the group's members, and groups maps it to the
 * header title. Child rows are bound through a recycled view holder that resets the badge images
 * and then shows gender, charm or wealth badges, level icon, age, a muted flag, and a contribution
 * line only when the list belongs to the viewer's own family. Row taps go to the CheckListener.
 * setFamilyId and setSortType should be called before rows are bound, since binding reads them.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

/**
 * Ids are plain positions, so the list rebinds rows by position rather than by member identity.
 */
public class FamilyMemberAdapter2 extends BaseExpandableListAdapter {
    public DisplayImageOptions avatarOptions = null;

    public CharmGrade charmGrade;
    public Context context;

    public DisplayImageOptions xingguangOptions = null;
    public String familyId;
    /**
     * Orders the groups: position n reads the key at index n, which is then looked up in memberMap
     * and groups.
     */
    public List<String> groupKeys;
    public Map<String, String> groups;
    public CheckListener listener;
    /**
     * The map is held by reference and not copied, so changes made by the caller show up on the
     * next refresh.
     */
    public Map<String, List<FamilyMember>> memberMap;
    public String source;
    /**
     * "sum" switches the contribution label to the total; any other value, including null, shows
     * today's contribution.
     */
    public String sortType;

    public WealthGrade wealthGrade;

    public class ChildViewHolder {
        public ImageView avatarView;
        public ImageView goldImage;
        public TextView nameText;
        public ImageView purpleImage;
        public ImageView redImage;
        public TextView tv_contribute;
        public TextView tv_forbidden_words;
        public ImageView vipImage;
        public ImageView vipNobleImage;
        public ImageView xingguangImage;

        public ImageView tuhaoImage;

        public LinearLayout sexLayout;

        public TextView ageText;
        public TextView meText;
        public RelativeLayout memberLayout;
    }

    public class GroupViewHolder {
        public ImageView arrowImage;
        public TextView groupNameText;
    }

    /**
     * Builds the image options once per adapter: rounded, cached avatars with a square default,
     * and cached level icons. It also runs ResponseParser's VIP and privilege image loading and
     * creates the wealth and charm grade helpers used when binding rows.
     */
    public FamilyMemberAdapter2(Context context, Map<String, List<FamilyMember>> groupMembers, List<String> groupKeyList, Map<String, String> groupNames, CheckListener checkListener) {
        this.context = context;
        this.memberMap = groupMembers;
        this.groupKeys = groupKeyList;
        this.groups = groupNames;
        this.listener = checkListener;
        this.avatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this.context, 10.0f))).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).showImageForEmptyUri(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        this.xingguangOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisk(true).build();
        ResponseParser parser = new ResponseParser();
        parser.parseVipImages();
        parser.loadPrivilegeImages();
        this.wealthGrade = new WealthGrade();
        this.charmGrade = new CharmGrade();
    }

    /**
     * Static accessor used by the click listener in getChildView to read the current listener when
     * a row is tapped.
     */
    public static CheckListener getListener(FamilyMemberAdapter2 familyMemberAdapter) {
        return familyMemberAdapter.listener;
    }

    @Override // android.widget.ExpandableListAdapter
    public FamilyMember getChild(int groupPosition, int childPosition) {
        // Expects the group key to be present in memberMap; unlike getChildrenCount, this method
        // does not check for a missing list.
        return this.memberMap.get(this.groupKeys.get(groupPosition)).get(childPosition);
    }

    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int groupPosition) {
        // A key with no list in memberMap yields an empty group instead of an exception.
        if (this.memberMap.get(this.groupKeys.get(groupPosition)) == null) {
            return 0;
        }
        return this.memberMap.get(this.groupKeys.get(groupPosition)).size();
    }

    @Override // android.widget.ExpandableListAdapter
    public List<FamilyMember> getGroup(int groupPosition) {
        return this.memberMap.get(this.groupKeys.get(groupPosition));
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        // The group count comes from memberMap's size, so groupKeys needs at least that many
        // entries for getGroup and getGroupView to resolve each position.
        return this.memberMap == null ? 0 : this.memberMap.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public Map<String, List<FamilyMember>> getMemberMap() {
        return this.memberMap;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setFamilyId(String id) {
        this.familyId = id;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public void setSortType(String type) {
        this.sortType = type;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ChildViewHolder childViewHolder;
        // Inflates the row and caches its views in a holder the first time; recycled views reuse
        // the holder stored in their tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_family_member_child, (ViewGroup) null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.memberLayout = (RelativeLayout) view.findViewById(R.id.layout_family_member);
            childViewHolder.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            childViewHolder.goldImage = (ImageView) view.findViewById(R.id.gold_img);
            childViewHolder.purpleImage = (ImageView) view.findViewById(R.id.purple_img);
            childViewHolder.redImage = (ImageView) view.findViewById(R.id.red_img);
            childViewHolder.vipImage = (ImageView) view.findViewById(R.id.vip_img);
            childViewHolder.vipNobleImage = (ImageView) view.findViewById(R.id.vip_noble);
            childViewHolder.tuhaoImage = (ImageView) view.findViewById(R.id.iv_tuhao);
            childViewHolder.xingguangImage = (ImageView) view.findViewById(R.id.iv_xingguang);
            childViewHolder.sexLayout = (LinearLayout) view.findViewById(R.id.ll_user_sex);
            childViewHolder.ageText = (TextView) view.findViewById(R.id.tv_user_age);
            childViewHolder.nameText = (TextView) view.findViewById(R.id.tv_member_name);
            childViewHolder.tv_contribute = (TextView) view.findViewById(R.id.tv_contribute);
            childViewHolder.tv_forbidden_words = (TextView) view.findViewById(R.id.tv_forbidden_words);
            childViewHolder.meText = (TextView) view.findViewById(R.id.tv_me);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        final FamilyMember child = getChild(groupPosition, childPosition);
        if (child != null) {
            // Only the exact string "1" shows the muted label; any other value, including null,
            // hides it.
            if ("1".equals(child.getIs_forbidden_words())) {
                childViewHolder.tv_forbidden_words.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.tv_forbidden_words.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so the tap reports the member and positions
            // of the row shown now, with action code 100.
            childViewHolder.memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (FamilyMemberAdapter2.getListener(FamilyMemberAdapter2.this) != null) {
                        FamilyMemberAdapter2.getListener(FamilyMemberAdapter2.this).onItemChanged(100, child, groupPosition, childPosition);
                    }
                }
            });
            ImageLoader.getInstance().displayImage(StringUtils.nullToEmpty(child.getAvatar()), childViewHolder.avatarView, this.avatarOptions);
            // The four badge images are cleared and hidden first so a recycled row does not keep
            // the previous member's badges.
            childViewHolder.vipImage.setImageBitmap((Bitmap) null);
            childViewHolder.vipImage.setVisibility(View.GONE);
            childViewHolder.goldImage.setImageBitmap((Bitmap) null);
            childViewHolder.goldImage.setVisibility(View.GONE);
            childViewHolder.purpleImage.setImageBitmap((Bitmap) null);
            childViewHolder.purpleImage.setVisibility(View.GONE);
            childViewHolder.redImage.setImageBitmap((Bitmap) null);
            childViewHolder.redImage.setVisibility(View.GONE);
            CommonUtils.loadAvatarImage(this.context, childViewHolder.vipNobleImage, child.getNobility_level());
            CommonUtils.setTextColorByState("#000000", childViewHolder.nameText, child.getNobility_level());
            // Gender "2" gets the female icon and a charm badge; every other value gets the male
            // icon and a wealth badge. A rank of "0" or an empty rank hides the badge.
            if ("2".equals(child.getGender())) {
                childViewHolder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                if (StringUtils.isNotEmpty(child.getCharm_honor()) && !"0".equals(child.getCharm_honor())) {
                    ImageLoader.getInstance().displayImage(this.charmGrade.getCharmUrl(child.getCharm_honor(), "2"), childViewHolder.tuhaoImage, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    childViewHolder.tuhaoImage.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.tuhaoImage.setVisibility(View.GONE);
                }
            } else {
                childViewHolder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                if (StringUtils.isNotEmpty(child.getTuhao_honor()) && !"0".equals(child.getTuhao_honor())) {
                    // The wealth URL is looked up first, and an empty result hides the badge
                    // instead of loading an empty image.
                    if (!StringUtils.isNotEmpty(this.wealthGrade.getWealthUrl(child.getTuhao_honor()))) {
                        childViewHolder.tuhaoImage.setVisibility(View.GONE);
                    } else {
                        childViewHolder.tuhaoImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(this.wealthGrade.getWealthUrl(child.getTuhao_honor()), childViewHolder.tuhaoImage, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    }
                } else {
                    childViewHolder.tuhaoImage.setVisibility(View.GONE);
                }
            }
            childViewHolder.ageText.setText(child.getAge() + "");
            // The level icon shows only when the level is non-empty and not "0" and an icon URL is
            // present.
            if (!StringUtils.isNotEmpty(child.getXingguang_level()) || "0".equals(child.getXingguang_level()) || !StringUtils.isNotEmpty(child.getXingguang_icon())) {
                childViewHolder.xingguangImage.setVisibility(View.GONE);
            } else {
                childViewHolder.xingguangImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(child.getXingguang_icon(), childViewHolder.xingguangImage, this.xingguangOptions);
            }
            // Contribution is shown only when the viewer's family id equals this adapter's
            // familyId; a null familyId is compared as "" and a viewer with no family hides it.
            if (ApplicationBase.getUserInfo().getFamily() == null || !StringUtils.nullToEmpty(this.familyId).equals(ApplicationBase.getUserInfo().getFamily().getId())) {
                childViewHolder.tv_contribute.setVisibility(View.GONE);
            } else {
                childViewHolder.tv_contribute.setVisibility(View.VISIBLE);
                if ("sum".equals(this.sortType)) {
                    childViewHolder.tv_contribute.setText("总贡献：" + child.getDedicate());
                } else {
                    childViewHolder.tv_contribute.setText("今日贡献：" + child.getDedicate());
                }
            }
            childViewHolder.nameText.setText(child.getNickname());
            // Marks the viewer's own row by comparing the logged-in user id with the member's id.
            childViewHolder.meText.setVisibility(ApplicationBase.getUserLoginInfo().getUserid().equals(child.getUserid()) ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getGroupView(int gropPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_family_member, (ViewGroup) null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupNameText = (TextView) convertView.findViewById(R.id.tv_member_group);
            groupViewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_member);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The lookup is wrapped because the position can fall outside groupKeys; groupKey then
        // stays "" and the header text is left unchanged.
        String groupKey = "";
        try {
            groupKey = this.groupKeys.get(gropPosition);
        } catch (Exception e) {
        }
        // Groups never show the arrow, whether expanded or not.
        groupViewHolder.arrowImage.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(groupKey)) {
            groupViewHolder.groupNameText.setText(this.groups.get(this.groupKeys.get(gropPosition)));
        }
        return convertView;
    }
}
