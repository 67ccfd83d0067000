/*
 * Binds profile detail rows, each a key/value tag: the value text or a grey fill-in prompt, an
 * icon picked by key, and click behaviour. Icons come from a fixed drawable per known key,
 * replaced by a loaded image when the bean has a path. Rows keyed "id" copy their value on tap and
 * show a copy icon. Other rows with a type open the base-info editor, but only inside
 * UserInfoDetailActivity for a user id that CommonUtils.isSelfUserId accepts. Listeners and
 * clickability are set or cleared on every bind because views are reused across rows.
 */
package com.obdario.nearby.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.model.bean.KXQUserInfoTagBean;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.List;

public class KXQUserInfoTagAdapter extends BaseQuickAdapter<KXQUserInfoTagBean, BaseViewHolder> {

    public KXQUserInfoTagAdapter(int layoutResId, @Nullable List<KXQUserInfoTagBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, KXQUserInfoTagBean bean) {
        // An empty value shows a grey prompt to fill it in; a filled value is shown in near-black.
        if (TextUtils.isEmpty(bean.getVal())) {
            holder.setText(R.id.tag_tv, "去填写");
            holder.setTextColor(R.id.tag_tv, Color.parseColor("#969BA7"));
        } else {
            holder.setText(R.id.tag_tv, bean.getVal());
            holder.setTextColor(R.id.tag_tv, Color.parseColor("#1A1A1A"));
        }
        // The copy icon is hidden by default and shown again only in the "id" case, so a reused
        // view from an id row does not keep it.
        holder.setGone(R.id.copy_iv, false);
        // Each known key selects its own drawable, and unknown keys leave whatever image the view
        // already had. getKey must not return null, since a switch on a null String throws.
        switch (bean.getKey()) {
            case "height":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_shenggao);
                break;
            case "age":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_shengri);
                break;
            case "real_position":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_jaiixang);
                break;
            case "id":
                // This copy listener is kept, since the type check below skips "id" rows.
                holder.getView(R.id.ll_tag).setClickable(true);
                holder.getView(R.id.ll_tag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the value, with null turned into an empty string, and shows a
                        // toast.
                        DeviceUtils2.copyTextWithToast(ApplicationBase.instance, StringUtils.nullToEmpty(bean.getVal()));
                    }
                });
                holder.setGone(R.id.copy_iv, true);
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_id);
                break;
            case "education":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_xueli);
                break;
            case "job":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_zhiye);
                break;
            case "ext_income":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_shouru);
                break;
            case "ext_marital":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_hunying);
                break;
            case "ext_smoke":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_xiyan);
                break;
            case "ext_drink":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_hejiu);
                break;
            case "ext_children":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_ernv);
                break;
            case "ext_marriage":
                holder.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_xingyuan);
                break;
            default:
                break;
        }
        // A non-empty path overrides the key's drawable with a loaded image; -1 is passed as the
        // placeholder argument.
        if (StringUtils2.isNotEmpty(bean.getPath())) {
            ImageView tab_iv = holder.getView(R.id.tab_iv);
            ImageLoaderManager.getInstance().displayWithPlaceholder(tab_iv.getContext(), bean.getPath(), tab_iv, -1);
        }
        if ("id".equals(bean.getKey())) {
            // "id" rows keep the copy listener set above.
        } else if (StringUtils2.isEmpty(bean.getType())) {
            // Rows without a type are made inert. Clearing the listener explicitly matters because
            // the view may still carry one from a row it showed before.
            holder.getView(R.id.ll_tag).setOnClickListener(null);
            holder.getView(R.id.ll_tag).setClickable(false);
        } else {
            holder.getView(R.id.ll_tag).setClickable(true);
            holder.getView(R.id.ll_tag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does nothing unless the host is UserInfoDetailActivity, its userInfo
                    // has a non-empty user id, and CommonUtils.isSelfUserId accepts that id.
                    if (v.getContext() instanceof UserInfoDetailActivity) {
                        UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
                        if (activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getUserid())) {
                            if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
                                // The type string is turned into an int by StringUtils.parseInt
                                // with -1 as its second argument, and is passed along with an
                                // empty first argument.
                                activity.openUserBaseInfoWithType("", StringUtils.parseInt(bean.getType(),-1));
                            }
                        }
                    }

                }
            });
        }
    }
}
