/*
 * Supplies one gallery cell per UserAlbumInfo, in list order. getView reuses cells through a
 * ViewHolder kept in each view's tag. It loads the album's network thumbnail with Universal Image
 * Loader and blurs it unless the status is "1". It shows a small lock for statuses "3", "4" and
 * "5".
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.model.entity.UserAlbumInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class AlbumGalleryAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's own list, held by reference; getCount reads its size directly, so it must be
     * non-null.
     */
    public ArrayList<UserAlbumInfo> albums;

    public AlbumGalleryAdapter(Context context, ArrayList<UserAlbumInfo> objects) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.albums = objects;
    }

    @Override
    public int getCount() {
        return this.albums.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty or the position is past its end; getView
        // then leaves the cell unbound.
        return this.albums != null && this.albums.size() > 0 && position < this.albums.size() ? this.albums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an album's id shifts when items before it are added or removed.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlbumGalleryAdapter.ViewHolder holder;
        View rootView;
        if (convertView == null) {
            holder = new ViewHolder();
            rootView = this.inflater.inflate(com.makx.liv.R.layout.activity_index_gallery_item, parent, false);
            holder.photoView = (RoundedImageView)rootView.findViewById(com.makx.liv.R.id.id_index_gallery_item_image);
            holder.statusIcon = (ImageView)rootView.findViewById(com.makx.liv.R.id.user_photot_gridviet_item_statue);
            rootView.setTag(holder);
        } else {
            holder = (AlbumGalleryAdapter.ViewHolder)convertView.getTag();
            rootView = convertView;
        }

        final UserAlbumInfo album = (UserAlbumInfo)this.getItem(position);
        if (album != null) {
            if (!StringUtils.isEmpty(album.m_icoNetWorkUrl)) {
                // Shows the default square header while loading and on failure, and caches in
                // memory and on disk. The post-processor closes over this album, so the blur
                // choice uses the status of the album the request was made for.
                ImageLoader.getInstance().displayImage(album.m_icoNetWorkUrl, holder.photoView, (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.ms_common_def_header_square).showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        if (bitmap != null) {
                            // Only approved photos are shown unblurred
                            return "1".equals(album.status) ? bitmap : BitmapUtil.fastBlur(AlbumGalleryAdapter.this.context, bitmap, 30);
                        } else {
                            return null;
                        }
                    }
                }).build());
            } else {
                // Cancels any load still running on a recycled cell, so the image of the album it
                // showed before cannot land here.
                ImageLoader.getInstance().cancelDisplayTask(holder.photoView);
                holder.photoView.setImageDrawable(null);
                holder.photoView.setBackgroundResource(com.makx.liv.R.drawable.add_picture_bg);
            }

            // Made visible first because a recycled cell may have hidden it. Only "3", "4" and "5"
            // keep it, with the lock; "4" shows the lock, while "2" or "1" hides it.
            holder.statusIcon.setVisibility(View.VISIBLE);
            if (album.status.equals("1")) {
                holder.statusIcon.setVisibility(View.GONE);
            } else if (!album.status.equals("3") && !album.status.equals("4") && !album.status.equals("5")) {
                holder.statusIcon.setVisibility(View.GONE);
            } else {
                holder.statusIcon.setBackgroundResource(com.makx.liv.R.drawable.ms_album_lock_small);
            }
        }

        return rootView;
    }

    public class ViewHolder {
        public ImageView statusIcon;
        public RoundedImageView photoView;

        public ViewHolder() {
        }
    }
}
