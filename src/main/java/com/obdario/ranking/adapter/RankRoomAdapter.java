/*
 * Binds a ranking list with two row types. Type 0 rows show one ranked user with badges for
 * gender, age, nobility, charm and wealth. Type 1 rows show a pair of users, with both avatars and
 * names. Both types follow the same rule based on adapter position: positions 0 and 1 get a header
 * image and a larger avatar top margin, positions 2 to 8 get a "No." label, and later rows get
 * neither. Users flagged as invisible in the ranking are masked for other viewers and their avatar
 * is blurred asynchronously; an entity tag on the avatar view stops a late image callback from
 * painting a row that has since been rebound.
 */
package com.obdario.ranking.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.ranking.entity.RankingUserEntity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AccostRepository;
import com.misadex.AppEnv;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoader2;
import com.misadex.ImageLoadingListener2;
import com.misadex.ImageUtils;
import com.misadex.StringUtils2;
import com.misadex.StringUtils;
import com.misadex.AppConfig;

import java.util.List;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * Row views are reused across positions, so every branch below sets each view's visibility, text
 * and image explicitly instead of relying on layout defaults.
 */
public class RankRoomAdapter extends BaseMultiItemQuickAdapter<RankingUserEntity, BaseViewHolder> {

    /**
     * Grade lookups shared by all rows of this adapter; they turn a charm or wealth level string
     * into a badge image URL.
     */
    public WealthGrade wealthGrade = new WealthGrade();
    public CharmGrade charmGrade = new CharmGrade();
    /**
     * Static, so it is computed once when the class is first loaded, and AppEnv.appContext must
     * already be set by then. It is the full avatar top margin for positions 0 and 1, and is
     * scaled by 4/11 for the rest.
     */
    public static int topMarginBase = DeviceUtils2.dp2px(AppEnv.appContext, 11.0f);

    /**
     * Item type 0 binds ms_item_ranking_rich and type 1 binds ms_item_ranking_love. Each entity's
     * getItemType must return one of these, because convert's switch binds nothing for any other
     * value.
     */
    public RankRoomAdapter(List<RankingUserEntity> list) {
        super(list);
        addItemType(0, R.layout.ms_item_ranking_rich);
        addItemType(1, R.layout.ms_item_ranking_love);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RankingUserEntity itemEntity) {
        // All rank styling is driven by the adapter position at bind time, not by a rank field on
        // the entity.
        int pos = helper.getAdapterPosition();
        switch (itemEntity.getItemType()) {
            case 0:
                ImageView live_user_header = helper.getView(R.id.live_user_header);//用户头像
                ImageView img_jifen = helper.getView(R.id.img_jifen); //魅力值图标
                ImageView img_tuhao = helper.getView(R.id.img_tuhao); //富豪等级
                ImageView img_head_top = helper.getView(R.id.img_head_top); //前三名头像
                ImageView img_head_mask = helper.getView(R.id.img_head_mask); //神秘人遮掩
                TextView img_noble = helper.getView(R.id.img_noble); //贵族勋章
                TextView tv_offer_value = helper.getView(R.id.tv_offer_value); //贡献值
                TextView tv_order_id = helper.getView(R.id.tv_order_id); //排名
                TextView tv_user_name = helper.getView(R.id.tv_user_name); //用户名称
                TextView tv_user_age = helper.getView(R.id.tv_user_age);//用户年龄
                RelativeLayout rl_user_sex = helper.getView(R.id.rl_user_sex); //用户性别
                LinearLayout ll_icon = helper.getView(R.id.ll_icon); //icon位置
                // Position 0 gets the "two" header image and position 1 the "three" one. Numbered
                // rows show pos + 2, so position 2 reads "No.4" and position 8 reads "No.10"; from
                // position 9 on no rank is shown.
                if (pos < 2) {
                    img_head_top.setVisibility(View.VISIBLE);
                    tv_order_id.setVisibility(View.GONE);
                    if (pos == 0) {
                        img_head_top.setBackgroundResource(R.drawable.live_list_two_img);
                    } else {
                        img_head_top.setBackgroundResource(R.drawable.live_list_three_img);
                    }
                    // The cast assumes the avatar's parent in ms_item_ranking_rich is a
                    // FrameLayout; any other parent makes it throw ClassCastException.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) live_user_header.getLayoutParams();
                    layoutParams.topMargin = topMarginBase;
                    live_user_header.setLayoutParams(layoutParams);
                } else {
                    img_head_top.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) live_user_header.getLayoutParams();
                    // Integer arithmetic with the multiply done first: a base of 33 px gives 132 /
                    // 11 = 12 px, and a base of 10 px gives 40 / 11 = 3 px. Dividing first would
                    // give 0 px for a base of 10.
                    layoutParams.topMargin = topMarginBase * 4 / 11;
                    live_user_header.setLayoutParams(layoutParams);
                    if (pos < 9) {
                        tv_order_id.setVisibility(View.VISIBLE);
                        tv_order_id.setText("No." + (pos + 2));
                    } else {
                        tv_order_id.setVisibility(View.GONE);
                        img_head_top.setVisibility(View.GONE);
                    }
                }

                // Gender, age and contribution text are only set when present, and cleared
                // otherwise so a recycled view does not keep the previous row's values.
                if (!StringUtils.isEmpty(itemEntity.getGender())) {
                    rl_user_sex.setBackgroundResource(UserInfo.MAN.equals(itemEntity.getGender()) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
                } else {
                    // Resource 0 removes the background, so a row without a gender shows no gender
                    // icon.
                    rl_user_sex.setBackgroundResource(0);
                }
                if (!StringUtils.isEmpty(itemEntity.getAge())) {
                    tv_user_age.setText(itemEntity.getAge());
                } else {
                    tv_user_age.setText("");
                }
                CommonUtils.loadBackgroundImage(mContext, img_noble, itemEntity.getNobility_level());

                // The charm badge shows only when both the level and the URL derived from it and
                // the gender are non-empty; a level with no matching URL hides the icon.
                if (StringUtils2.isNotEmpty(itemEntity.getCharm_level())) {
                    img_jifen.setVisibility(View.VISIBLE);
                    if (StringUtils2.isNotEmpty(charmGrade.getCharmUrl(itemEntity.getCharm_level(), itemEntity.getGender()))) {
                        ImageLoaderManager.getInstance().displayImage(mContext, charmGrade.getCharmUrl(itemEntity.getCharm_level(), itemEntity.getGender()), img_jifen);
                    } else {
                        img_jifen.setVisibility(View.GONE);
                    }
                } else {
                    img_jifen.setVisibility(View.GONE);
                }
                // A level of "0" counts as no wealth rank. The bitmap is cleared as well as
                // hidden, so a recycled row does not keep the previous user's badge image.
                if (StringUtils.isEmpty(itemEntity.getTuhao_level()) || "0".equals(itemEntity.getTuhao_level())) {
                    img_tuhao.setImageBitmap(null);
                    img_tuhao.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isNotEmpty(wealthGrade.getWealthUrl(itemEntity.getTuhao_level()))) {
                        img_tuhao.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(itemEntity.getTuhao_level()), img_tuhao, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    } else {
                        img_tuhao.setVisibility(View.GONE);
                    }
                }
                if (StringUtils.isNotEmpty(itemEntity.getDesc())) {
                    tv_offer_value.setText(itemEntity.getDesc());
                } else {
                    tv_offer_value.setText("");
                }

                // Resets the two views that the masked-user branch changes, so a row that last
                // showed a hidden user starts from the normal state.
                ll_icon.setVisibility(View.VISIBLE);
                img_head_mask.setVisibility(View.GONE);
                // The tag must be set before any async load starts, because the callbacks below
                // compare against it by reference to detect that the holder was rebound to another
                // entity.
                live_user_header.setTag(R.id.live_user_header, itemEntity);
                // Only the string "1" marks a user as invisible in the ranking. The current user
                // still sees their own avatar and name, with the stealth mask over them.
                if ("1".equals(itemEntity.getRanking_invisible())) {
                    if (ApplicationBase.isCurrentLoginUserId(itemEntity.getUserid())) {
                        img_head_mask.setVisibility(View.VISIBLE);
                        img_head_mask.setImageResource(R.drawable.stealth_icon);
                        ImageLoaderManager.getInstance().displayImageWithDefault(mContext, itemEntity.getAvatar(), live_user_header, R.drawable.common_def_image_header_circle);
                        tv_user_name.setText(itemEntity.getNickname());
                        tv_user_name.setTextColor(Color.WHITE);
                    } else {
                        img_head_mask.setVisibility(View.VISIBLE);
                        img_head_mask.setImageResource(R.drawable.noble_mysterious_icon);
                        // Other viewers get a blurred, circle-cropped avatar and a fixed pseudonym
                        // instead of the real name. The load is async, so the result is only
                        // applied if the view is still bound to this entry.
                        ImageLoaderManager.getInstance().loadBitmap(itemEntity.getAvatar(), new ImageLoadingListener2<Bitmap>() {
                            @Override
                            public void onLoadingComplete(String s, @NonNull Bitmap bitmap, View view) {
                                // A holder rebound to another entity carries a different tag
                                // object, so this stale bitmap is dropped.
                                if (live_user_header.getTag(R.id.live_user_header) != itemEntity) {
                                    return;
                                }
                                // Blur radius 70 is passed to the blur helper. A null result
                                // leaves whatever image the view already had.
                                Bitmap avatorBitmap = ImageUtils.blurBitmap(ApplicationBase.applicationContext, bitmap, 70);
                                if (avatorBitmap != null) {
                                    live_user_header.setImageBitmap(ImageUtils.toCircleBitmap(avatorBitmap));
                                }
                            }

                            @Override
                            public void onLoadingFailed(String s, View view) {
                                // On failure the default circular header is shown, again only
                                // while the row still belongs to this entity.
                                if (live_user_header.getTag(R.id.live_user_header) == itemEntity) {
                                    live_user_header.setImageResource(R.drawable.common_def_image_header_circle);
                                }
                            }
                        });
                        // INVISIBLE rather than GONE hides the badges but keeps their space in the
                        // layout.
                        ll_icon.setVisibility(View.INVISIBLE);
                        tv_user_name.setText("神秘人");
                        tv_user_name.setTextColor(Color.parseColor("#b785ea"));
                    }
                } else {
                    // Normal rows load the avatar with a circular placeholder, and show an empty
                    // name when the nickname is missing.
                    ImageLoaderManager.getInstance().displayImageWithDefault(mContext, itemEntity.getAvatar(), live_user_header, R.drawable.common_def_image_header_circle);
                    tv_user_name.setText(TextUtils.isEmpty(itemEntity.getNickname()) ? "" : itemEntity.getNickname());
                    tv_user_name.setTextColor(Color.WHITE);
                }
                break;
            // Pair rows show the from_ avatar and nickname on the left and the to_ ones on the
            // right.
            case 1:
                ImageView imgleft = helper.getView(R.id.imageLeft);//左边头像
                ImageView imgright = helper.getView(R.id.imageRight);//右边头像
                ImageView img_head_top_love = helper.getView(R.id.img_head_top);//前三名头像
                TextView tv_offer_value_love = helper.getView(R.id.tv_offer_value);//贡献值
                TextView tv_order_id_love = helper.getView(R.id.tv_order_id);//排名
                //用户名称
                TextView tv_user_name_left = helper.getView(R.id.tv_user_name);
                TextView tv_user_name_right = helper.getView(R.id.tv_user_name_second);
                RelativeLayout layoutImage = helper.getView(R.id.layoutImage);// imageLeft和imageRight的父容器

                //头像
                ImageLoaderManager.getInstance().displayImageWithDefault(mContext, itemEntity.getFrom_avatar(), imgleft, R.drawable.common_def_image_header_circle);
                ImageLoaderManager.getInstance().displayImageWithDefault(mContext, itemEntity.getTo_avatar(), imgright, R.drawable.common_def_image_header_circle);

                tv_user_name_left.setText(itemEntity.getFrom_nickname());
                tv_user_name_right.setText(itemEntity.getTo_nickname());

                // Both avatars are registered as child views, so taps on them go to the adapter's
                // item child click listener rather than to the row click.
                helper.addOnClickListener(R.id.imageLeft);//左边头像点击事件
                helper.addOnClickListener(R.id.imageRight);//右边头像点击事件
                // Same position rule as type 0 rows, but it uses the love-list header images and
                // moves the container that holds both avatars instead of a single avatar.
                if (pos < 2) {
                    img_head_top_love.setVisibility(View.VISIBLE);
                    tv_order_id_love.setVisibility(View.GONE);
                    if (pos == 0) {
                        img_head_top_love.setBackgroundResource(R.drawable.family_love_list_two);
                    } else {
                        img_head_top_love.setBackgroundResource(R.drawable.family_love_list_three);
                    }
                    // Assumes layoutImage's parent in ms_item_ranking_love is a LinearLayout;
                    // otherwise the cast throws.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImage.getLayoutParams();
                    layoutParams.topMargin = topMarginBase;
                    layoutImage.setLayoutParams(layoutParams);
                } else {
                    img_head_top_love.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImage.getLayoutParams();
                    layoutParams.topMargin = topMarginBase * 4 / 11;
                    layoutImage.setLayoutParams(layoutParams);
                    if (pos < 9) {
                        tv_order_id_love.setVisibility(View.VISIBLE);
                        tv_order_id_love.setText("No." + (pos + 2));
                    } else {
                        tv_order_id_love.setVisibility(View.GONE);
                        img_head_top_love.setVisibility(View.GONE);
                    }
                }
                // Cleared when empty so a recycled row does not keep the previous pair's
                // contribution text.
                if (StringUtils.isNotEmpty(itemEntity.getDesc())) {
                    tv_offer_value_love.setText(itemEntity.getDesc());
                } else {
                    tv_offer_value_love.setText("");
                }
                break;
        }

    }


}
