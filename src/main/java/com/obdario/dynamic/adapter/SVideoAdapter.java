/*
 * Adapter that turns the public blogEntities list into short-video tiles for an AdapterView. Each
 * tile is sized from ApplicationBase.screenWidth. It shows the large URL of the entry's first
 * picture through the shared ImageLoader, or a default drawable when the entry has no pictures,
 * plus the entry's description. Callers fill blogEntities directly. getCount reports 0 for a null
 * list, while getItem and getView index the list as is.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misadex.AppConfig;
import com.misadex.StringUtils2;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：小视频列表</p>
 */
public class SVideoAdapter extends BaseAdapter {

    public Context context;
    /**
     * Backing data, read on every getCount/getView call; callers mutate it and then notify the
     * adapter themselves.
     */
    public List<BlogEntity> blogEntities = new ArrayList<>();

    public SVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return blogEntities == null ? 0 : blogEntities.size();
    }

    @Override
    public BlogEntity getItem(int position) {
        return blogEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard view recycling: a new row is inflated and its views cached in a ViewHolder tag
        // only when no recycled view is supplied.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.short_video_item, null);
            holder.layout = convertView.findViewById(R.id.rel_video);
            holder.image = convertView.findViewById(R.id.iv_video);
            holder.descriptionView = convertView.findViewById(com.makx.liv.R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BlogEntity blogEntity = blogEntities.get(position);
        // Tile size is recomputed on every bind: width is half the screen and height is 0.8 of it,
        // e.g. a 1080px screen gives 540 x 864.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
        layoutParams.width = ApplicationBase.screenWidth / 2;
        layoutParams.height =ApplicationBase.screenWidth * 8 / 10;
        holder.layout.setLayoutParams(layoutParams);
        List<BlogImageEntity> pictures = blogEntity.getPictures();
        if (pictures != null && pictures.size() > 0) {
            String url = pictures.get(0).getLarge();
            // A URL that StringUtils2 reports as empty is replaced with "" before being passed to
            // ImageLoader.
            if (StringUtils2.isEmpty(url)) {
                url="";
            }
            ImageLoader.getInstance().displayImage(url, holder.image, AppConfig.DEFAULT_IMAGE_OPTIONS);
        } else {
            // Recycled rows must get the placeholder here, otherwise a previous entry's image
            // would stay visible.
            holder.image.setImageResource(R.drawable.ms_common_def_square_rightangle);
        }
        holder.descriptionView.setText(blogEntity.getDescription());
        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout layout;
        public ImageView image;
        public TextView descriptionView;
    }
}
