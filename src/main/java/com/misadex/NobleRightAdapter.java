/*
 * Lists nobility privileges, one row each, with a name, an HTML-formatted description and an icon
 * loaded by URL. An is_start value of "1" draws a row bold and dark, and any other value greys it.
 * setRights swaps the backing list, and getView reuses rows through a small holder.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.more.entity.NobleRight;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NobleRightAdapter extends BaseAdapter {
    public Context context;
    public DisplayImageOptions imageOptions = null;
    /**
     * Replaced wholesale by setRights; getCount reads its size directly, so it must not be null.
     */
    public List<NobleRight> rights = new ArrayList<NobleRight>();

    public NobleRightAdapter(Context context) {

        this.context = context;

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    public List<NobleRight> getRights() {
        return rights;
    }

    @Override
    public NobleRight getItem(int postion) {
        return rights.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    /**
     * Keeps the given list by reference without copying or notifying observers; the caller
     * refreshes the view.
     */
    public void setRights(List<NobleRight> rights) {
        this.rights = rights;
    }

    @Override
    public int getCount() {
        return rights.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NobleRightViewHolder holder = null;
        // Inflates and looks up the child views only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new NobleRightViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_noble_right, null);
            // The icon id comes from the com.kwad.sdk R class, while the name and explanation ids
            // come from the app's R.
            holder.setIcon((ImageView) convertView.findViewById(com.kwad.sdk.R.id.right_icon));
            holder.setName((TextView) convertView.findViewById(R.id.right_name));
            holder.setExplain((TextView) convertView.findViewById(R.id.right_explain));
            convertView.setTag(holder);
        } else {
            holder = (NobleRightViewHolder) convertView.getTag();
        }
        NobleRight item = this.getItem(position);
        // Each styling choice is made in both branches, so a recycled row never keeps the previous
        // item's bold or color. The description is rendered as HTML.
        if (item != null) {
            //权限名称
            holder.getName().setText(item.getName());
            if (item.getIs_start().equals("1")) {
                holder.getName().getPaint().setFakeBoldText(true);
                holder.getName().setTextColor(Color.BLACK);
            } else {
                holder.getName().getPaint().setFakeBoldText(false);
                holder.getName().setTextColor(Color.parseColor("#b0b0b0"));
            }
            //权限说明
            holder.getExplain().setText(Html.fromHtml(item.getDescription()));
            if (item.getIs_start().equals("1")) {
                holder.getExplain().setTextColor(Color.parseColor("#888888"));
            } else {
                holder.getExplain().setTextColor(Color.parseColor("#b0b0b0"));
            }
            // The default header drawable is shown while the icon loads and if it fails.
            ImageLoader.getInstance().displayImage(item.getImg_url(), holder.getIcon(), imageOptions);
        }
        return convertView;
    }

    /**
     * The accessors are private but still reachable from the enclosing adapter; each setter stores
     * the view and returns it.
     */
    public class NobleRightViewHolder {
        public ImageView iconImage;
        public TextView nameText;
        public TextView explainText;

        private ImageView getIcon() {
            return iconImage;
        }

        private ImageView setIcon(ImageView icon) {
            iconImage = icon;
            return iconImage;
        }

        private TextView getName() {
            return nameText;
        }

        private TextView setName(TextView name) {
            nameText = name;
            return nameText;
        }

        private TextView getExplain() {
            return explainText;
        }

        private TextView setExplain(TextView explain) {
            explainText = explain;
            return explainText;
        }
    }
}
