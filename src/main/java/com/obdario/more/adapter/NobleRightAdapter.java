/*
 * Backs a list of NobleRight items, where each row shows an icon loaded from a URL, a name and an
 * HTML description. Rows whose is_start is "1" get a bold black name and a darker description, and
 * all others are greyed. Row views are reused through a ViewHolder kept in the view tag.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.more.entity.NobleRight;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NobleRightAdapter extends BaseAdapter{
    /**
     * setItems swaps this reference for the caller's list; the list is not copied, and the view
     * shows the change only after the caller notifies.
     */
    public List<NobleRight> items = new ArrayList<NobleRight>();
    public Context context;
    public DisplayImageOptions imageOptions;

    public NobleRightAdapter(Context context){
        this.context = context;
        // The default header image stands in while an icon loads and when loading fails; images
        // are cached in memory and on disk.
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public List<NobleRight> getItems() {
        return items;
    }

    public void setItems(List<NobleRight> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NobleRight getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up once; a recycled row reads its holder back from the
        // tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_noble_right,null);
            holder.setIcon((ImageView) convertView.findViewById(R.id.right_icon));
            holder.setName((TextView) convertView.findViewById(R.id.right_name));
            holder.setExplain((TextView) convertView.findViewById(R.id.right_explain));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        NobleRight right = getItem(position);
        if (right != null){
            holder.getName().setText(right.getName());

            // Only the exact string "1" picks the active look; any other value is greyed.
            if (right.getIs_start().equals("1")){
                holder.getName().getPaint().setFakeBoldText(true);
                holder.getName().setTextColor(Color.BLACK);
            }else {
                // Bold and colour are reset in this branch because a recycled row keeps the paint
                // of its last item.
                holder.getName().getPaint().setFakeBoldText(false);
                holder.getName().setTextColor(Color.parseColor("#b0b0b0"));
            }


            holder.getExplain().setText(Html.fromHtml(right.getDescription()));
            if (right.getIs_start().equals("1")) {
                holder.getExplain().setTextColor(Color.parseColor("#888888"));
            }else {
                holder.getExplain().setTextColor(Color.parseColor("#b0b0b0"));
            }
            // Loads asynchronously into the reused icon view with the placeholder options above.
            ImageLoader.getInstance().displayImage(right.getImg_url(),holder.getIcon(),imageOptions);
        }

        return convertView;
    }

    public class ViewHolder{
        public TextView name;
        public TextView explain;
        public ImageView icon;

        public TextView getName() {
            return name;
        }

        public void setName(TextView name) {
            this.name = name;
        }

        public TextView getExplain() {
            return explain;
        }

        public void setExplain(TextView explain) {
            this.explain = explain;
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }
    }
}
