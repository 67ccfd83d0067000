/*
 * Supplies grid cells for photos being uploaded, each built from a DragUserAlbumInfo item fetched
 * by position through the inherited getItem. getView inflates or recycles a cell through
 * ViewHolder, loads the picture from the item's m_saveName when it is non-empty, and uses the
 * item's flag to choose a status overlay: a plain loading background, a spinning progress icon, a
 * success icon, a tappable failure icon or a dimmed progress state. Taps on a failed cell go to
 * the VideoCallback with action 0 and the item.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.control.util.multiphotopicker.MultipicImageLoader;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

/**
 * 上传文件的适配器
 */

public class UploadPhotoAdapter extends DragAlbumAdapter {
    public ArrayList<DragUserAlbumInfo> albums;
    /** 图片加载动画 **/
    public Animation loadingAnimation = null;
    public LayoutInflater inflater;

    public VideoCallback actionListener;

    /**
     * The same list is handed to the superclass constructor, and getView reads items back through
     * the inherited getItem.
     */
    public UploadPhotoAdapter(Context context, ArrayList<DragUserAlbumInfo> albums, VideoCallback actionListener) {
        super(context, albums,false);
        inflater = LayoutInflater.from(context);
        if (albums != null) {
            this.albums = albums;
        } else {
            new ArrayList<DragUserAlbumInfo>();
        }
        // One Animation instance is shared by every cell that shows progress, so all spinners run
        // from the same object.
        loadingAnimation = AnimationUtils.loadAnimation(context,R.anim.wait_animation);
        this.actionListener = actionListener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when its position changes.
        return position;
    }

    public class ViewHolder {

        public ImageView image;
        public RelativeLayout statusLayout;
        public ImageView statusImage;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final DragUserAlbumInfo album = getItem(position);
        // Returns null when getItem has no item for this position.
        if(album == null){
            return null;
        }
        // A new cell is inflated without a parent and its child views are cached in a ViewHolder
        // stored as the tag; a recycled cell reuses that holder instead of looking the views up
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_user_photo_upload_item,
                    null, false);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.user_photot_gridview_item_image);
            holder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.user_photot_gridview_statue_layout);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.user_photot_gridview_statue_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A blank save name shows the default square drawable instead of starting a load.
        if(StringUtils.isNotEmpty(album.m_saveName)){
            MultipicImageLoader.getInstance(3,MultipicImageLoader.Type.LIFO).loadImage(album.m_saveName,holder.image);
        }else{
            holder.image.setBackgroundResource(R.drawable.ms_common_def_square_rightangle);
        }
        // flag 0 shows the loading background without an icon, 1 a progress icon with the shared
        // animation, 2 a success icon on a transparent background, 3 a failure icon, 4 a restarted
        // progress animation, and any other value hides the overlay.
        switch(album.flag){
            case 0:
                holder.statusImage.setVisibility(View.GONE);
                holder.statusLayout.setBackgroundColor(ColorUtil.getColorRes(R.color.photo_view_loading_bg_color));
                break;
            case 1:
                holder.statusImage.setBackgroundResource(R.drawable.public_toast_progress_icon);
                holder.statusImage.startAnimation(loadingAnimation);
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusLayout.setBackgroundColor(ColorUtil.getColorRes(R.color.photo_view_loading_bg_color));
                break;
            case 2:
                holder.statusImage.setBackgroundResource(R.drawable.ms_upload_photos_ok);
                holder.statusImage.clearAnimation();
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusLayout.setBackgroundColor(ColorUtil.getColorRes(R.color.fulltransparent));
                break;
            case 3:
                holder.statusImage.setBackgroundResource(R.drawable.ms_upload_photos_fail);
                holder.statusImage.clearAnimation();
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusLayout.setBackgroundColor(ColorUtil.getColorRes(R.color.fulltransparent));
                // Tapping the overlay of a failed upload reports action 0 with this item, and only
                // when a callback was supplied.
                holder.statusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(actionListener != null) {
                            actionListener.onAlbumAction(0, album);
                        }
                    }
                });
                break;
            case 4:
                if(loadingAnimation != null){
                    // reset rewinds the shared animation to its start before it is run on this
                    // cell.
                    loadingAnimation.reset();
                    holder.statusImage.startAnimation(loadingAnimation);
                }
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusLayout.setBackgroundColor(ColorUtil.getColorRes(R.color.photo_view_loading_bg_color));
                holder.statusLayout.setAlpha(80.0f);
                break;
            default:
                holder.statusLayout.setVisibility(View.GONE);
                break;

        }



        return convertView;
    }
}
