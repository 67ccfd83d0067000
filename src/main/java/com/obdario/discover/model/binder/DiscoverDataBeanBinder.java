/*
 * Binds discover rows. Each row gets its title, an icon from a URL or a default resource by type,
 * an optional "matching" state with a rotating icon and cycling dots, per-type sub-view content, a
 * red point and a divider. The concernedInfo, descInfo, animator and context fields belong to the
 * binder and are shared by every row it binds. Tapping a row stores red_point_<type> = 1 in
 * preferences, which hides that red point on later binds. It then opens the row's tag through
 * BeautyConfigLoader.handleUrl.
 */
package com.obdario.discover.model.binder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.view.view.DiscoverSubView;
import com.obdario.view.activity.MainTabActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AppConfig;
import com.misadex.ItemBinder;
import com.misadex.BeautyConfigLoader;
import com.misadex.DeviceUtils2;
import com.misadex.PrefsUtils;
import com.misadex.RxEventBus;

/**
 * Describe 提取适配器
 */
public class DiscoverDataBeanBinder extends ItemBinder<DiscoverBean.DiscoverDataBean, DiscoverDataBeanBinder.ViewHolder> {

    /**
     * Holds no state of its own, so the counts read here are the current login user's stored
     * values.
     */
    public ConcernedDPInfoBean concernedInfo = new ConcernedDPInfoBean();

    /**
     * Filled from outside through getDescInfo. chat_room rows read it only at bind time, so a
     * change appears after the row is rebound.
     */
    public DescInfo descInfo = new DescInfo();

    /**
     * Frames are picked by the animator value modulo the frame count.
     */
    public String[] dotFrames = new String[]{". ", ".. ", "..."};

    /**
     * One animator shared by every matching row; only the text view from the latest
     * startDotAnimation call is updated.
     */
    public ValueAnimator animator;

    /**
     * Context of the most recently bound row; the click listener passes it to handleUrl.
     */
    public Context context;

    public DescInfo getDescInfo() {
        return descInfo;
    }

    /**
     * The animator is created once and reused; each call replaces its update listener with one
     * for the given text view.
     */
    public final void startDotAnimation(final TextView textView) {
        if (animator == null) {
            // ofInt(0, 3) yields 0 to 3 over 1.5 s. The value 3 wraps to the first frame, since 3
            // % 3 = 0.
            animator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                textView.setText(dotFrames[value % dotFrames.length]);
            }
        });
        animator.start();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_discover, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DiscoverBean.DiscoverDataBean item) {
        context = holder.itemView.getContext();
        holder.text.setText(TextUtils.isEmpty(item.getText())?"":item.getText());
        // A non-empty icon URL wins. Types without a default resource leave whatever image the
        // recycled ImageView already had.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.getInstance()
                       .displayImage(item.getIcon(), holder.icon, AppConfig.DEFAULT_IMAGE_OPTIONS);
        } else {
            bindDefaultIcon(holder, item);
        }
        if (item.isMatching()) {
            // Full turn about the view's own centre every 1.5 s. The linear interpolator keeps the
            // speed even, and the animation repeats without end.
            RotateAnimation rotateAnimation = new RotateAnimation(0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1500);
            rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimation.setFillAfter(true);
            holder.iconAnimation.startAnimation(rotateAnimation);
            holder.animationLayout.setVisibility(View.VISIBLE);
            // The title gets a suffix appended, so "X" becomes "X中". A null title gives "null中".
            holder.secondText.setText(item.getText() + "中");
            startDotAnimation(holder.animationText);

            holder.icon.setVisibility(View.GONE);
            holder.text.setVisibility(View.GONE);
        } else {
            holder.animationLayout.setVisibility(View.GONE);
            // Stops any rotation left from an earlier matching bind of this recycled holder.
            holder.iconAnimation.clearAnimation();
            holder.animationText.clearAnimation();

            holder.icon.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.VISIBLE);
        }

        // Badge, margin and sub-views are reset before the type switch so a recycled holder does
        // not keep another type's state.
        holder.newCountText.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.subView.getLayoutParams();
        layoutParams.rightMargin = 0;
        holder.subView.hideAll();
        // A null type is switched on as an empty string, which matches no case.
        switch (item.getType() == null ? "" : item.getType()) {
            case "friend_blog":
                // The 3 dp negative right margin is converted to pixels for the screen density.
                layoutParams.rightMargin = -DeviceUtils2.dpToPx(ApplicationBase.instance, 3.0F);
                holder.subView.setFl_avatarData(concernedInfo);
                int newCount = concernedInfo.getNewCount();

                // A zero or negative count hides the badge.
                if (newCount > 0) {
                    holder.newCountText.setVisibility(View.VISIBLE);
                    holder.newCountText.setText(String.valueOf(newCount));
                } else {
                    holder.newCountText.setVisibility(View.GONE);
                }

                // Background by size of the number: 5 uses ms_red_point, 42 uses ms_red_point_2,
                // 150 uses ms_red_point_3. The text always shows the full number.
                if (newCount > 99) {
                    holder.newCountText.setBackgroundResource(R.drawable.ms_red_point_3);
                } else if (newCount < 10) {
                    holder.newCountText.setBackgroundResource(R.drawable.ms_red_point);
                } else {
                    holder.newCountText.setBackgroundResource(R.drawable.ms_red_point_2);
                }
                break;
            // ranks rows keep the sub view as hideAll left it.
            case "ranks":
                break;
            case "family":
                holder.subView.updateFamilyInfo(item);
                break;
            case "chat_room":
                // A non-empty description wins. Otherwise the text wraps the count in a font tag,
                // for example 12 when count is 12, and shows 0 if count was never set.
                if (!TextUtils.isEmpty(descInfo.getDesc())) {
                    holder.subView.setTv_desc(descInfo.getDesc());
                }
                else {
                    holder.subView.setTv_desc("已有<font color='#fa614a'>" + descInfo.getCount() + "</font>人在这里嗨~");
                }
                break;
        }
        // Set back so the margin change made to the same params object takes effect.
        holder.subView.setLayoutParams(layoutParams);

        // With a null type the key becomes "red_point_null", since string concatenation turns null
        // into that text.
        if ("new".equals(item.getFlag()) && PrefsUtils.getInt("red_point_" + item.getType(), 0) <= 0) {
            holder.redPoint.setVisibility(View.VISIBLE);
        } else {
            holder.redPoint.setVisibility(View.GONE);
        }

        // The last row of a run has no divider under it.
        holder.divider.setVisibility(item.isLastItem() ? View.GONE : View.VISIBLE);
        // The row is stored in the tag so the single shared listener can find which item was
        // tapped.
        holder.discoverLayout.setOnClickListener(clickListener);
        holder.discoverLayout.setTag(item);
    }

    /**
     * Called only when the icon URL is empty. Empty or unknown types set nothing.
     */
    public final void bindDefaultIcon(@NonNull ViewHolder holder, @NonNull DiscoverBean.DiscoverDataBean item) {
        if (!TextUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "nobility":
                    holder.icon.setImageResource(R.drawable.my_list_vip_icon);
                    break;
                case "task":
                    holder.icon.setImageResource(R.drawable.my_list_task_icon);
                    break;
                case "visit":
                    holder.icon.setImageResource(R.drawable.my_list_records_icon);
                    break;
                case "share":
                    holder.icon.setImageResource(R.drawable.my_list_invitation_icon);
                    break;
                case "feedback":
                    holder.icon.setImageResource(R.drawable.my_list_feedback_icon);
                    break;
                case "settings":
                    holder.icon.setImageResource(R.drawable.my_list_set_icon);
                    break;
                case "car":
                    holder.icon.setImageResource(R.drawable.my_list_car_icon);
                    break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public DiscoverSubView subView;
        public ImageView icon;
        public ImageView iconAnimation;
        public TextView secondText;
        public TextView animationText;
        public View divider;
        public LinearLayout discoverLayout;
        public TextView newCountText;
        public ImageView redPoint;
        public LinearLayout animationLayout;

        public ViewHolder(View v) {
            super(v);
            text = v.findViewById(R.id.tv_text);
            subView = v.findViewById(R.id.discoverSubView);
            icon = v.findViewById(R.id.iv_icon);
            iconAnimation = v.findViewById(R.id.iv_icon_animation);
            secondText = v.findViewById(R.id.tv_text_second);
            animationText = v.findViewById(R.id.tv_text_animation);
            divider = v.findViewById(R.id.view_divider);
            discoverLayout = v.findViewById(R.id.ll_discover);
            newCountText = v.findViewById(R.id.tv_new_count);
            redPoint = v.findViewById(R.id.iv_red_point);
            animationLayout = v.findViewById(R.id.layoutAnimation);
        }
    }

    /**
     * One listener shared by every row. It reads the row from the tag set during bind, and a view
     * without a tag is ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_discover:
                    DiscoverBean.DiscoverDataBean item = (DiscoverBean.DiscoverDataBean) v.getTag();
                    if (item == null) {
                        return;
                    }

                    // Rows with an empty type do nothing on tap.
                    if (!TextUtils.isEmpty(item.getType())){
                        // Marked before navigating so the red point stays hidden on every later
                        // bind of this type.
                        PrefsUtils.putInt("red_point_" + item.getType(), 1);
                        switch (item.getType()) {
                            case "friend_blog":
                                // Clears the stored avatar and red-dot flag, rebinds every row,
                                // and posts event 1007 to MainTabActivity before opening the link.
                                concernedInfo.setAvatar("");
                                concernedInfo.setShowRedDot(false);
                                getAdapter().notifyDataSetChanged();
                                RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1007, null));

                                BeautyConfigLoader.handleUrl(item.getTag(),context);
                                break;
                            // The remaining branches all open the tag through handleUrl, using the
                            // context of the last bound row.
                            case "family":
                                BeautyConfigLoader.handleUrl(item.getTag(),context);
                                break;
                            case "chat_room":
                                BeautyConfigLoader.handleUrl(item.getTag(),context);
                                break;
                            default:
                                BeautyConfigLoader.handleUrl(item.getTag(),context);
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Data for the chat_room line. count defaults to 0 and desc to null until set from outside.
     */
    public static class DescInfo {
        public String desc;
        public int    count;

        public String getDesc() {
            return desc;
        }

        public int getCount() {
            return count;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

}
