/*
 * Binds each UserBaseInfoBean to a profile row that shows either a rounded avatar image or a text
 * value, plus verification badges, a read-only state and a rewards tip view. onBindViewHolder
 * first resets every view a recycled holder may carry, then applies the item's settings. setAvatar
 * loads the small avatar and, only if that fails, posts a message to mHandler, whose MyHandler
 * loads avatar_large into the same ImageView. Row taps reach onClick through the bean stored as
 * the row's tag and are forwarded to the listener given to setOnItemClickListener.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.util.DateUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.UserBaseInfoBean;
import com.obdario.me.view.view.kt.UserbaseInfoRewardsView;
import com.misadex.AppLog;
import com.misadex.ItemBinder;
import com.misadex.DeviceUtils2;
import com.misadex.FontScaleManager;
import com.misadex.ImageLoaderManager;
import com.misadex.LoadingListener;
import com.misadex.MessageTypeConstants;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

/**
 * 我的->编辑头像昵称性别页适配器
 */
public class UserBaseInfoBinder extends ItemBinder<UserBaseInfoBean, UserBaseInfoBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Receives the bean of a tapped row; while it is null, taps do nothing.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * Built with the no-argument Handler constructor when the binder is created, so its messages
     * run on the Looper of the thread that constructs the binder.
     */
    public MyHandler mHandler = new MyHandler();

    public UserBaseInfoBinder() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userbaseinfo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserBaseInfoBean item) {
        // Holders are recycled, so the steps up to setHeight(holder, 60) restore every view a
        // previous item may have changed before this item's settings apply.
        Context context = holder.itemView.getContext();
        holder.iv_next.setVisibility(View.VISIBLE);
        holder.view_divider.setVisibility(View.VISIBLE);
        // The bean is stored as the tag so the one shared onClick can tell which item was tapped.
        holder.rel_baseinfo.setTag(item);
        holder.rel_baseinfo.setOnClickListener(this);
        holder.rel_baseinfo.setEnabled(true);
        holder.realName_iv.setVisibility(View.GONE);
        holder.audit_tv.setVisibility(View.GONE);

        holder.tv_name.setText(item.getTitle());
        holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//默认属性复原
        holder.tv_name.getPaint().setFakeBoldText(false);
        setHeight(holder, 60);//默认控件高度复原

        holder.iv_image.setVisibility(View.GONE);
        holder.tv_value.setVisibility(View.VISIBLE);
        //头像
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // An avatar takes precedence over value and input: the row grows to 70 dp, the title
            // turns bold and the image replaces the text value.
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            setHeight(holder, 70);
            holder.tv_name.getPaint().setFakeBoldText(true);
            holder.iv_image.setVisibility(View.VISIBLE);
            holder.tv_value.setVisibility(View.GONE);
            setAvatar(holder, item, context);
        }
        else if (!TextUtils.isEmpty(item.getValue())) {
            // Birthday values become age and zodiac sign, both derived by DateUtil; if getAge gave
            // 25 and getConstellation gave X, the text reads "25岁 · X".
            if ("birthday".equals(item.getKey())) {
                String value = "";
                if (!TextUtils.isEmpty(item.getValue())) {
                    value = DateUtil.getAge(item.getValue()) + "岁 · " + DateUtil.getConstellation(item.getValue());
                }
                holder.tv_value.setText(value);
            } else {
                holder.tv_value.setText(item.getValue());
            }
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.common_c_1a1a1a));
        } else {
            // With no avatar and no value, the input text is shown in the lighter common_c_969ba7
            // color instead of the dark color used for real values.
            String input = StringUtils2.nullToEmpty(item.getInput());
            holder.tv_value.setText(input);
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.common_c_969ba7));
        }

        //签名单独设置左边距
        ViewGroup.LayoutParams layoutParams = holder.tv_value.getLayoutParams();
        // Margins change only when tv_value sits in a RelativeLayout; non-signtext rows get
        // TYPE_10, which also undoes a signtext margin left on a recycled holder.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            if ("signtext".equals(item.getKey())) {
                ((RelativeLayout.LayoutParams) layoutParams).leftMargin = MessageTypeConstants.TYPE_30;
            } else {
                ((RelativeLayout.LayoutParams) layoutParams).leftMargin = MessageTypeConstants.TYPE_10;
            }
        }
        holder.tv_value.setLayoutParams(layoutParams);


        //"0"= 可以修改; "1"= 不可修改信息;
        if ("1".equals(item.getOnly_read())) {
            // INVISIBLE rather than GONE keeps the arrow's space so the value does not shift, and
            // a disabled row does not fire its click listener.
            holder.iv_next.setVisibility(View.INVISIBLE);
            holder.rel_baseinfo.setEnabled(false);
        }
        //移除最后一个divider
        if ("my_avatar_".equals(item.getKey()) || (getPosition(holder) == getAdapter().getItemCount()-1)) {
            // Avatar rows and the row at the adapter's last position show no divider.
            holder.view_divider.setVisibility(View.GONE);
        }

        //新颜值tips
        holder.userbaseInfoRewardsView.setData(item.getAvatarTips());

        // Only one badge shows, in priority order: avatar_verify, then real_verify, then a pending
        // avatar_verify_status, each matched against "1".
        if (TextUtils.equals("1",item.getAvatar_verify())){//真人认证
            holder.realName_iv.setVisibility(View.VISIBLE);
            holder.realName_iv.setImageResource(R.drawable.icon_real_name);
        }else if (TextUtils.equals("1",item.getReal_verify())){//实名认证
            holder.realName_iv.setVisibility(View.VISIBLE);
            holder.realName_iv.setImageResource(R.drawable.icon_real_verify);
        }else if (TextUtils.equals("1",item.getAvatar_verify_status())){//正在审核
            holder.audit_tv.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) holder.ll_label.getLayoutParams();
        // The label moves below the title only when the rewards view is visible after setData and
        // the font scale is enlarged; otherwise it sits on the title's line between tv_name and
        // iv_next. Each branch removes the rules the other adds, because a recycled holder keeps
        // its previous rules.
        if (holder.userbaseInfoRewardsView.getVisibility() == View.VISIBLE && FontScaleManager.getInstance().isFontLarger()) {
            labelParams.removeRule(RelativeLayout.ALIGN_TOP);
            labelParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            labelParams.removeRule(RelativeLayout.RIGHT_OF);
            labelParams.removeRule(RelativeLayout.LEFT_OF);
            labelParams.setMargins(MessageTypeConstants.TYPE_16, MessageTypeConstants.TYPE_10, 0, 0);
            labelParams.addRule(RelativeLayout.BELOW, R.id.tv_name);
        } else {
            labelParams.removeRule(RelativeLayout.BELOW);
            labelParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_name);
            labelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_name);
            labelParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_next);
            labelParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_name);
            labelParams.setMargins(0, 0, MessageTypeConstants.TYPE_8, 0);
        }

        // Setting the params again makes the view lay out anew with the changed rules.
        holder.ll_label.setLayoutParams(labelParams);

    }

    /**
     * height is in dp and converted to pixels, so 60 gives 120 px at density 2; as a minimum,
     * taller content can still stretch the row.
     */
    private void setHeight(@NonNull ViewHolder holder, int height) {
        holder.rel_baseinfo.setMinimumHeight(DeviceUtils2.dpToPx(ApplicationBase.instance, height));
    }

    /**
     * Loads the avatar with 4 dp rounded corners; the listener acts only on failure, handing the
     * ImageView and avatar_large to mHandler.
     */
    private void setAvatar(ViewHolder holder, UserBaseInfoBean item, Context context) {
        ImageLoaderManager.getInstance().displayRoundedWithListener(context, StringUtils.formatImageUrl(item.getAvatar()), holder.iv_image
                , DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F), false, new LoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        //加载大图
                        AppLog.debugTag("TAG", "imageUri_onLoadingFailed==" + imageUri);
                        MyHandler.ObjBean objBean = new MyHandler.ObjBean();
                        objBean.setIv_image(holder.iv_image);
                        objBean.setAvatar_large(item.getAvatar_large());
                        Message message = new Message();
                        message.what = MyHandler.SHOW_AVATAR_LARGE;
                        message.obj = objBean;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        //加载小图成功
                        AppLog.debugTag("TAG", "imageUri_onLoadingComplete==" + imageUri);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Only clicks on rel_baseinfo are handled, and nothing is forwarded when the tag or the
        // listener is null.
        if (v.getId() == R.id.rel_baseinfo) {
            UserBaseInfoBean tag = (UserBaseInfoBean) v.getTag();
            if (null != tag) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.OnItemClick(tag);
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_baseinfo;
        public TextView tv_name;
        public ImageView iv_next;
        public ImageView realName_iv;
        public View view_divider;
        public TextView tv_value;
        public ImageView iv_image;
        public UserbaseInfoRewardsView userbaseInfoRewardsView;
        public LinearLayout ll_label;
        public TextView audit_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            rel_baseinfo = itemView.findViewById(R.id.rel_baseinfo);
            view_divider = itemView.findViewById(R.id.view_divider);
            userbaseInfoRewardsView = itemView.findViewById(R.id.userbaseInfoRewardsView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_next = itemView.findViewById(R.id.iv_next);
            audit_tv = itemView.findViewById(R.id.audit_tv);
            realName_iv = itemView.findViewById(R.id.realName_iv);
            ll_label = itemView.findViewById(R.id.ll_label);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(UserBaseInfoBean item);
    }

    /**
     * The private constructor leaves mHandler as the only instance made here; handleMessage acts
     * only on SHOW_AVATAR_LARGE messages whose obj is an ObjBean.
     */
    public static class MyHandler extends Handler {
        public static final int SHOW_AVATAR_LARGE = 0x1;

        private MyHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_AVATAR_LARGE) {
                if (msg.obj instanceof ObjBean) {
                    ObjBean objBean = (ObjBean) msg.obj;
                    // The large image goes into the ImageView carried by the message, with the
                    // same 4 dp rounding as the small avatar.
                    ImageLoaderManager.getInstance().displayRoundedAutoPlay(objBean.getIv_image().getContext(), StringUtils.formatImageUrl(objBean.getAvatar_large()), objBean.getIv_image(), DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F));
                }
            }
        }

        /**
         * Message payload pairing the target ImageView with the large-avatar URL, filled in by
         * setAvatar's failure callback.
         */
        public static class ObjBean {
            public ImageView iv_image;
            public String avatar_large;

            public String getAvatar_large() {
                return avatar_large;
            }

            public ImageView getIv_image() {
                return iv_image;
            }

            public void setAvatar_large(String avatar_large) {
                this.avatar_large = avatar_large;
            }

            public void setIv_image(ImageView iv_image) {
                this.iv_image = iv_image;
            }
        }
    }
}
