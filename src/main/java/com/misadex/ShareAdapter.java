/*
 * Feeds a list of share targets to an AdapterView, showing an icon and a label for each item's
 * type string through a recycled ViewHolder. Types outside the seven listed cases set nothing.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.makx.liv.R;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    public Context           context;
    /**
     * 数据
     */
    public List<ShareEntity> shareItems;

    public ShareAdapter(Context context, List<ShareEntity> shareItems) {
        this.context = context;
        this.shareItems = shareItems;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are requested.
        return shareItems == null ? 0 : shareItems.size();
    }

    @Override
    public ShareEntity getItem(int position) {
        return shareItems == null ? null : shareItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder     holder;
        LayoutInflater inflater;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            // The row is inflated with no parent, so the parent's layout params are not applied to
            // the row root.
            convertView = inflater.inflate(R.layout.item_family_share, null);
            holder.icon = convertView.findViewById(R.id.iv_share);
            holder.label = convertView.findViewById(R.id.tv_share_name);
            // The holder is stored as the tag so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getItem, this reads shareItems without a null check; getCount returns 0 for a
        // null list, so rows are built only when the list exists.
        ShareEntity entity = shareItems.get(position);
        if (entity != null) {
            // A recycled row keeps its previous icon and label when the entity is null or its type
            // matches no case. Types are compared with String.equals, so the case must match
            // exactly.
            switch (entity.getType()) {
                case "weixin"://微信好友
                    holder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_wechat);
                    holder.label.setText("微信");
                    break;
                case "weixin_moments"://微信朋友圈
                    holder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_pyq);
                    holder.label.setText("朋友圈");
                    break;
                case "sina_weibo"://新浪微博
                    holder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_weibo);
                    holder.label.setText("微博");
                    break;
                case "qzone":
                    holder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_qqzone);
                    holder.label.setText("QQ空间");
                    break;
                case "qq":
                    holder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_qq);
                    holder.label.setText("QQ群");
                    break;
                case "obdario_friend":
                    holder.icon.setBackgroundResource(R.drawable.ms_family_friend_icon);
                    holder.label.setText("会会好友");
                    break;
                case "obdario_square":
                    holder.icon.setBackgroundResource(R.drawable.ms_family_square_icon);
                    holder.label.setText("聊天广场");
                    break;
            }
        }
        return convertView;
    }

    /**
     * Holds the two child views of one row.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView  label;
    }
}
