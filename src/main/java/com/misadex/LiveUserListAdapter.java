/*
 * Binds a list of live-room user entities to rows built from one recycled layout, and listType
 * decides which parts of each row are shown and how they behave. Type 1 is a ranked list that
 * masks users flagged as invisible. Type 2 adds a remove button, type 3 shows co-host request
 * states, type 5 lets one user be picked, and other values get only the shared parts. getView
 * decides each row from the item, the logged-in user id and ownerUserId, and reports clicks to the
 * CheckListener as numeric codes. The static selectedUserId is shared by every instance and drives
 * the pick markers.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.more.entity.VipImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LiveUserListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Avatar options: a circular displayer with the default header drawable while loading and on
     * failure, cached in memory and on disk.
     */
    public DisplayImageOptions headerOptions = null;
    /**
     * Badge options with exact scaling and no placeholder; also used to fetch the raw avatar that
     * is later blurred for masked users.
     */
    public DisplayImageOptions iconOptions = null;
    /**
     * Replaced in the constructor by the caller's list, so the adapter and its creator work on the
     * same LinkedList instance.
     */
    public LinkedList<LiveUsersEntity> users = new LinkedList<LiveUsersEntity>();
    public Map<String, VipImage> vipImages = null;
    /**
     * Static, so every adapter instance reads and writes the same selection; type-5 rows whose
     * user id equals it get the selected marker.
     */
    public static String selectedUserId = "1";
    public Map<String, Map<String, VipImage>> wealthImages = null;
    /**
     * Chooses the row variant in getView: 1 ranked, 2 removable, 3 co-host requests, 5 pick mode;
     * any other value shows only the common parts.
     */
    public int listType = 0;
    /**
     * Set to 11dp in pixels; ranked rows use it in full for positions 0 and 1, and 4/11 of it for
     * the rest.
     */
    public int headerTopMargin;// 对应上边距的像素值

    public WealthGrade wealthGrade;

    //判断是否主播
    public String ownerUserId;

    /**
     * 回调接口
     */
    public CheckListener actionListener;


    /**
     * Builds the image options and the badge lookup maps once per adapter, so getView only reads
     * them; the passed list is kept by reference, not copied.
     */
    public LiveUserListAdapter(Context context, LinkedList<LiveUsersEntity> mList, CheckListener actionListener, int type, String ownerUserId)

    {

        this.context = context;
        this.users = mList;
        this.listType = type;
        headerOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new CircleDisplayer()).build();
        iconOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ResponseParser parser = new ResponseParser();
        this.vipImages = parser.parseVipImages();
        parser.loadPrivilegeImages();
        this.actionListener = actionListener;
        parser.loadMedalIcons();
        wealthGrade = new WealthGrade();
        this.wealthImages = parser.loadPrivilegeImages();
        this.ownerUserId = ownerUserId;
        // With 11dp at density 3.0 this gives 33 px, and ranked rows from position 2 on get 33 * 4
        // / 11 = 12 px.
        headerTopMargin = DeviceUtils2.dpToPx(this.context, 11.0F);
    }

    /**
     * Null or empty input leaves the list alone; nothing notifies observers here, so the caller
     * must trigger the refresh.
     */
    public void appendItems(List<LiveUsersEntity> users) {
        if (users != null && users.size() > 0) {
            this.users.addAll(users);
        }
    }

    @Override
    public LiveUsersEntity getItem(int postion) {
        return users.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    /**
     * Clears and refills the shared list in place rather than swapping the reference, so the
     * creator's list changes too; null input is ignored, and observers are not notified.
     */
    public void setItems(List<LiveUsersEntity> users) {
        if (users != null) {
            this.users.clear();
            this.users.addAll(users);
        }
    }

    @Override
    public int getCount() {
        // Guards a null list so the widget sees zero rows instead of failing.
        return this.users == null ? 0 : this.users.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserViewHolder holder = null;
        // Standard holder pattern: inflate and look up the child views once, keep them in the tag,
        // and reuse them when a recycled view comes back.
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_live_userlist_haoqi_order_new, null);
            holder.iconLayout = (LinearLayout) convertView.findViewById(R.id.ll_icon);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.layout_root);
            holder.headerImage = (ImageView) convertView
                    .findViewById(R.id.live_user_header);
            holder.visitImage = (ImageView) convertView.findViewById(R.id.visitImageView);
            holder.pkSelectedImage = (ImageView) convertView.findViewById(R.id.iv_pk_selected);
            // This shared listener acts only on views with the id tv_applymic_ok, so clicks on the
            // pick marker do nothing through it.
            holder.pkSelectedImage.setOnClickListener(applyMicClickListener);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.sexLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_user_sex);
            holder.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
            holder.roleText = (TextView) convertView.findViewById(R.id.tv_user_role);
            holder.pkDescText = (TextView) convertView.findViewById(R.id.tv_pk_desc);
            holder.carImage = (ImageView) convertView.findViewById(R.id.img_car);
            holder.rankStateImage = (ImageView) convertView.findViewById(R.id.img_rankstate);
            holder.headTopImage = (ImageView) convertView.findViewById(R.id.img_head_top);
            holder.jifenImage = (ImageView) convertView.findViewById(R.id.img_jifen);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.img_level);
            holder.tuhaoImage = (ImageView) convertView.findViewById(R.id.img_tuhao);
            holder.goldImage = (ImageView) convertView.findViewById(R.id.img_glod);
            holder.nobleText = (TextView) convertView.findViewById(R.id.img_noble);
            holder.headMaskImage = (ImageView) convertView.findViewById(R.id.img_head_mask);
            holder.offerText = (TextView) convertView.findViewById(R.id.tv_offer_value);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_del);
            holder.applyMicText = (TextView) convertView.findViewById(R.id.tv_applymic_ok);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        //初始化默认显示
        holder.pkSelectedImage.setVisibility(View.GONE);
        // A recycled row still carries the last item's state, so every optional part is reset to
        // its default before this item is applied.
        holder.orderIdText.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.headMaskImage.setVisibility(View.GONE);
        holder.applyMicText.setVisibility(View.GONE);
        holder.pkDescText.setVisibility(View.GONE);
        holder.pkSelectedImage.setVisibility(View.GONE);
        holder.iconLayout.setVisibility(View.VISIBLE);
        final LiveUsersEntity item = this.getItem(position);
        // Marks which item this avatar view currently shows; the async callbacks below compare
        // against it to drop results meant for a row since reused.
        holder.headerImage.setTag(item);
        if (item != null) {
            //头像
            if (StringUtils.isNotBlankOrNull(item.getAvatar())) {
                // Only ranked lists honour the invisible flag; every other type loads the avatar
                // straight into the circular view.
                if (listType == 1) {
                    if (item.getRanking_invisible().equals("1")) {
                        // The viewer's own hidden entry keeps the real avatar under a stealth
                        // overlay; the viewer id is read from shared preferences under "userid".
                        if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())) {
                            holder.headMaskImage.setVisibility(View.VISIBLE);
                            holder.headMaskImage.setImageResource(R.drawable.stealth_icon);
                            ImageLoader.getInstance().displayImage(item.getAvatar(), holder.headerImage, headerOptions);
                        } else {
                            holder.headMaskImage.setVisibility(View.VISIBLE);
                            holder.headMaskImage.setImageResource(R.drawable.noble_mysterious_icon);
                            final UserViewHolder holderRef = holder;
                            // Other hidden users get the mystery overlay, and the avatar is loaded
                            // without a target view so it can be blurred and rounded by hand
                            // before display.
                            ImageLoader.getInstance().loadImage(item.getAvatar(), iconOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {

                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                    // Identity check: if the row was rebound to another item while
                                    // loading, leave it alone rather than overwrite the newer
                                    // avatar.
                                    if (holderRef.headerImage.getTag() != item) {
                                        return;
                                    }
                                    holderRef.headerImage.setImageResource(R.drawable.ms_common_def_header);
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                    if (holderRef.headerImage.getTag() != item) {
                                        return;
                                    }
                                    // Blurs the loaded bitmap with radius 70, then rounds it, so
                                    // the face cannot be recognised but the circular shape matches
                                    // the other rows.
                                    holderRef.headerImage.setImageBitmap(ImageUtils.toRoundBitmap2(ImageUtils.fastBlur(ApplicationBase.instance, arg2, 70)));
                                }

                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {
                                    if (holderRef.headerImage.getTag() != item) {
                                        return;
                                    }
                                    holderRef.headerImage.setImageResource(R.drawable.ms_common_def_header);
                                }
                            });
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(item.getAvatar(), holder.headerImage, headerOptions);
                    }

                } else {
                    ImageLoader.getInstance().displayImage(item.getAvatar(), holder.headerImage, headerOptions);
                }
            } else {
                holder.headerImage.setImageResource(R.drawable.ms_common_def_header);
            }

            // In ranked lists a non-blank status picks an icon: "up" and "down" get their own, and
            // any other value gets the stable icon; a blank status hides the icon.
            if (listType == 1) {
                if (StringUtils.isNotBlankOrNull(item.getRanking_status())) {
                    if ("up".equals(item.getRanking_status())) {
                        holder.rankStateImage.setBackgroundResource(R.drawable.live_list_up_icon);
                    } else if ("down".equals(item.getRanking_status())) {
                        holder.rankStateImage.setBackgroundResource(R.drawable.live_list_down_icon);
                    } else {
                        holder.rankStateImage.setBackgroundResource(R.drawable.live_list_stable_icon);
                    }
                    holder.rankStateImage.setVisibility(View.VISIBLE);
                } else {
                    holder.rankStateImage.setVisibility(View.GONE);
                }
            } else {
                if (holder.carImage != null) {
                    // Non-ranked rows show the car picture only when it has a non-blank pic URL;
                    // tapping it sends code 4 with the item.
                    if (item.getCar() != null && item.getCar() != null && StringUtils.isNotBlankOrNull(item.getCar().getPic())) {
                        ImageLoader.getInstance().displayImage(item.getCar().getPic(), holder.carImage, iconOptions);
                        holder.carImage.setVisibility(View.VISIBLE);
                        holder.carImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionListener != null) {
                                    actionListener.onItemChecked(4, item);
                                }
                            }
                        });
                    } else {
                        holder.carImage.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The row click is rebound on each getView, so it always captures the current item and
        // position.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose can_pk is not 1 ignore taps entirely, including in pick mode.
                if (1 != item.getCan_pk()) {
                    return;
                }
                // Type 2 never reports code 100. In ranked lists a hidden user reports only when
                // it is the viewer's own entry, so others' hidden profiles cannot be opened.
                if (actionListener != null && listType != 2) {
                    if (listType == 1) {
                        if (item.getRanking_invisible().equals("1")) {
                            if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())) {
                                actionListener.onItemChanged(100, item, position, 0);
                            }
                        } else {
                            actionListener.onItemChanged(100, item, position, 0);
                        }
                    } else {
                        actionListener.onItemChanged(100, item, position, 0);
                    }
                }
                //选择pk对象
                if (listType == 5) {
                    // Storing the pick in the static field and invalidating the data set redraws
                    // every row, so the old marker clears and the new one appears; the listener
                    // then gets code 3.
                    selectedUserId = item.getUserid();
                    notifyDataSetInvalidated();
                    if (actionListener != null) {
                        actionListener.onItemChecked(3, item);
                    }
                }
            }
        });
        // 昵称
        if (listType == 1) {
            // Ranked rows use white text, and hidden users other than the viewer get a fixed
            // placeholder name in purple with the icon row made invisible. Other types use black,
            // though type 5 turns it white again further down.
            if (item.getRanking_invisible().equals("1")) {
                if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())) {
                    holder.nameText.setText(item.getNickname());
                    holder.nameText.setTextColor(Color.WHITE);
                } else {
                    holder.iconLayout.setVisibility(View.INVISIBLE);
                    holder.nameText.setText("神秘人");
                    holder.nameText.setTextColor(Color.parseColor("#b785ea"));
                }
            } else {
                holder.nameText.setText(item.getNickname());
                holder.nameText.setTextColor(Color.WHITE);
            }
        } else {
            holder.nameText.setText(item.getNickname());
            holder.nameText.setTextColor(Color.BLACK);
        }
        // 用户年龄
        holder.ageText.setText(item.getAge());
        // 用户性别
        if (StringUtils.isNotBlankOrNull(item.getGender()) && !"0".equals(item.getGender())) {
            // The background is set only for the values "1", "2" and "3", with "3" clearing it; a
            // blank or "0" gender is skipped.
            if (item.getGender().equals("1")) {
                holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (item.getGender().equals("2")) {
                holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else if (item.getGender().equals("3")) {
                holder.sexLayout.setBackgroundDrawable(null);
            }
        }
        // 用户积分
        if (item.getXingguang() == null || !StringUtils.isNotBlankOrNull(item.getXingguang().getLevel())
                || "0".equals(item.getXingguang().getLevel())) {
            // Hidden when the entity is missing or its level is blank or "0"; otherwise the icon
            // URL is loaded with the badge options.
            holder.jifenImage.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(item.getXingguang().getIcon(), holder.jifenImage, iconOptions);
            holder.jifenImage.setVisibility(View.VISIBLE);
        }
        // 用户等级
        if (!StringUtils.isBlankOrNull(item.getViplevel()) && !item.getViplevel().equals("0") && vipImages != null
                && vipImages.get(item.getViplevel()) != null
                && !StringUtils.isBlankOrNull(vipImages.get(item.getViplevel()).getImg_list())) {
            // Both branches end with the level badge gone; the first branch is reached only when a
            // non-zero vip level maps to an entry with a non-blank image list.
            holder.levelImage.setVisibility(View.GONE);
        } else {
            holder.levelImage.setImageBitmap(null);
            holder.levelImage.setVisibility(View.GONE);
        }

        // 用户财富等级
        if (StringUtils.isBlankOrNull(item.getTuhao_honor()) || item.getTuhao_honor().equals("0")) {
            // A blank or "0" honour clears the bitmap as well as hiding it, so a recycled row
            // cannot flash the previous user's badge; otherwise the URL comes from wealthGrade and
            // is shown only if non-blank.
            holder.tuhaoImage.setImageBitmap(null);
            holder.tuhaoImage.setVisibility(View.GONE);
        } else if (StringUtils.isNotBlankOrNull(wealthGrade.getWealthUrl(item.getTuhao_honor()))) {
            holder.tuhaoImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(item.getTuhao_honor()), holder.tuhaoImage, AppConfig.RGB565_PLAIN_OPTIONS);
        } else {
            holder.tuhaoImage.setVisibility(View.GONE);
        }
        // 用户特权等级
        if (!StringUtils.isBlankOrNull(item.getGoldlevel()) && !item.getGoldlevel().equals("0")
                && wealthImages != null) {
            // As with the level badge, both branches hide this image; the second also clears its
            // bitmap.
            holder.goldImage.setVisibility(View.GONE);
        } else {
            holder.goldImage.setImageBitmap(null);
            holder.goldImage.setVisibility(View.GONE);
        }
        //贵族标识
        CommonUtils.loadBackgroundImage(context, holder.nobleText, item.getNobility_level());
        // Shows the gift-gold value verbatim when non-blank; the nobility background before it is
        // delegated to CommonUtils with the item's level.
        if (StringUtils.isNotBlankOrNull(item.getGiftgold())) {
            holder.offerText.setText(item.getGiftgold());
            holder.offerText.setVisibility(View.VISIBLE);
        } else {
            holder.offerText.setVisibility(View.GONE);
        }
        // 前三名显示嘉宾标识
        if (listType != 1) {
            // In non-ranked lists the guest badge appears only in the first three positions and
            // only when isvisitant is "1".
            if (holder.visitImage != null) {
                if (position < 3) {
                    if (StringUtils.isNotBlankOrNull(item.getIsvisitant()) && "1".equals(item.getIsvisitant())) {
                        holder.visitImage.setBackgroundResource(R.drawable.live_top_guests_head);
                        holder.visitImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.visitImage.setVisibility(View.GONE);
                    }
                } else {
                    holder.visitImage.setVisibility(View.GONE);
                }
            }
        }

        // 角色名称
        if (StringUtils.isNotBlankOrNull(item.getRolename())) {
            holder.roleText.setVisibility(View.VISIBLE);
            holder.roleText.setText(item.getRolename());
        } else {
            holder.roleText.setVisibility(View.GONE);
        }
        // Ranked rows: positions 0 and 1 get a top image with the full margin. Positions 2 to 8
        // show a label of position + 2, so position 2 reads "No.4", and from position 9 on the
        // label is hidden.
        if (listType == 1) {
            if (position < 2) {
                holder.headTopImage.setVisibility(View.VISIBLE);
                holder.orderIdText.setVisibility(View.GONE);
                if (position == 0) {
                    holder.headTopImage.setBackgroundResource(R.drawable.live_list_two_img);
                } else {
                    holder.headTopImage.setBackgroundResource(R.drawable.live_list_three_img);
                }
                // The header image sits in a FrameLayout, which is what makes this cast and the
                // top margin apply.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.headerImage.getLayoutParams();
                params.topMargin = headerTopMargin;
                holder.headerImage.setLayoutParams(params);
            } else {
                holder.headTopImage.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.headerImage.getLayoutParams();
                params.topMargin = headerTopMargin * 4 / 11;
                holder.headerImage.setLayoutParams(params);
                if (position < 9) {
                    holder.orderIdText.setVisibility(View.VISIBLE);
                    holder.orderIdText.setText("No." + (position + 2));
                } else {
                    holder.orderIdText.setVisibility(View.GONE);
                    holder.headTopImage.setVisibility(View.GONE);
                }
            }
        } else if (listType == 2) {
            //关闭
            holder.deleteButton.setVisibility(View.VISIBLE);
            // Type 2 shows the remove button, which sends code 101 with the item and its position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemChanged(101, item, position, 0);
                    }
                }
            });
        } else if (listType == 3) {
            // Type 3: can_pk 1 shows the action label; any other value shows the pk description
            // instead.
            if (1 == item.getCan_pk()) {
                holder.applyMicText.setVisibility(View.VISIBLE);
            } else {
                holder.pkDescText.setVisibility(View.VISIBLE);
            }
            // Status 0 is a pending request. The room owner sees the accept label, the requester
            // sees the cancel label, and anyone else sees a plain in-progress label with no
            // background.
            if (item.getStatus() == 0) {
                if (ownerUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    holder.applyMicText.setBackgroundResource(R.drawable.applymic_ok_bg);
                    holder.applyMicText.setText("同意");
                    holder.applyMicText.setTextColor(context.getResources().getColor(R.color.defaultcolor));
                } else {
                    if (item.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                        holder.applyMicText.setBackgroundResource(R.drawable.applymic_ok_bg);
                        holder.applyMicText.setText("取消");
                        holder.applyMicText.setTextColor(context.getResources().getColor(R.color.defaultcolor));
                    } else {
                        holder.applyMicText.setBackgroundResource(0);
                        holder.applyMicText.setText("申请中");
                        holder.applyMicText.setTextColor(context.getResources().getColor(R.color.defaultcolor));
                    }
                }
            } else {
                // Any non-zero status is drawn as an active link with a different text color and
                // no button background.
                holder.applyMicText.setBackgroundResource(0);
                holder.applyMicText.setText("连麦中");
                holder.applyMicText.setTextColor(context.getResources().getColor(R.color.default_textcolor));
            }
            // The item is stored on the label so the shared click listener can find out which
            // request was tapped.
            holder.applyMicText.setTag(item);
            holder.applyMicText.setOnClickListener(applyMicClickListener);
        } else if (listType == 4) {

        } else if (listType == 5) {
            // Type 5: selectable users show the round marker, and the rest show the pk
            // description; the marker image depends on whether the user id matches the static
            // selection.
            if (1 == item.getCan_pk()) {
                holder.pkSelectedImage.setVisibility(View.VISIBLE);
            } else {
                holder.pkDescText.setVisibility(View.VISIBLE);
            }
            if (selectedUserId.equals(item.getUserid())) {
                holder.pkSelectedImage.setImageResource(R.drawable.ms_round_xz);
            } else {
                holder.pkSelectedImage.setImageResource(R.drawable.ms_round_wx);
            }
            // Runs after the earlier name color, so pick-mode rows always end with white names.
            holder.nameText.setTextColor(context.getResources().getColor(com.kwad.sdk.R.color.white));
        }
        return convertView;
    }

    /**
     * Keeps the looked-up child views of one inflated row so recycled rows skip the findViewById
     * calls.
     */
    public class UserViewHolder {
        public LinearLayout iconLayout;
        public RelativeLayout rootLayout;
        public ImageView headerImage;
        public ImageView carImage;
        public ImageView visitImage;
        public ImageView pkSelectedImage;
        public TextView nameText, ageText, roleText, pkDescText;
        public ImageView headMaskImage;
        public ImageView headTopImage;
        public ImageView rankStateImage;
        public RelativeLayout sexLayout;
        public ImageView levelImage, tuhaoImage, goldImage, jifenImage;
        public TextView nobleText;
        public TextView offerText;
        public TextView orderIdText;
        public Button deleteButton;
        public TextView applyMicText;
    }

    /**
     * One listener shared by all rows; it reads the item from the clicked view's tag, which
     * getView sets only on type-3 labels.
     */
    public View.OnClickListener applyMicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_applymic_ok) {
                LiveUsersEntity item = (LiveUsersEntity) v.getTag();
                // The room owner may act only on pending requests, sending code 1 to accept.
                if (ownerUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    if (item.getStatus() == 0) {
                        if (actionListener != null) {
                            actionListener.onItemChecked(1, item); //同意连麦
                        }
                    }
                } else {
                    // A non-owner may act only on their own pending request, sending code 2 to
                    // cancel; other users' rows do nothing.
                    if (item.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                        //取消申请
                        if (item.getStatus() == 0) {
                            if (actionListener != null) {
                                actionListener.onItemChecked(2, item); //取消申请
                            }
                        }
                    }
                }
            }
        }
    };
}
