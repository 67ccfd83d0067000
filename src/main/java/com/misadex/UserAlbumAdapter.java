/*
 * Grid adapter for a user's photo album, built on DragAlbumAdapter. getView inflates or reuses a
 * cell through a ViewHolder, then fills it from the DragUserAlbumInfo at that position. When not
 * locked, it shows a rounded thumbnail plus a status badge chosen by the status string. When
 * locked, it loads the image blurred for statuses 3–5 and hides the badge. Add entries get a
 * placeholder drawable, and a spacer view is shown on the last row of three-column rows.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

/**
 * 个人相册
 *
 */
public class UserAlbumAdapter extends DragAlbumAdapter {
    /**
     * The adapter's own list reference, never null: a null argument becomes an empty list. getView
     * uses it only for the row arithmetic.
     */
    public ArrayList<DragUserAlbumInfo> albums;

    public LayoutInflater inflater;

    public boolean selectable = false;

    public UserAlbumAdapter(Context context, ArrayList<DragUserAlbumInfo> albums,
                            boolean selectable) {
        super(context, albums, selectable);
        inflater = LayoutInflater.from(context);

        if (albums != null) {
            this.albums = albums;
        } else {
            this.albums = new ArrayList<DragUserAlbumInfo>();
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    /**
     * Re-renders the grid after the list has been changed in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        final DragUserAlbumInfo drag = getItem(position);
        if (drag == null) {
            return null;
        }
        ViewHolder viewHolder = null;
        if (convertview == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the cell root's layout params are not resolved against
            // the grid.
            convertview = inflater.inflate(
                    R.layout.view_user_photo_gridview_item, null, false);
            viewHolder.setHeaderImage(viewHolder,(ImageView) convertview
                    .findViewById(R.id.user_photot_gridviet_item_image));
            viewHolder.setPhotoImage(viewHolder,(ImageView) convertview
                    .findViewById(R.id.user_photot_gridviet_item));
            viewHolder.setStatusImage(viewHolder,(ImageView) convertview
                    .findViewById(R.id.user_photot_gridviet_item_statue));
            viewHolder.setImageContainer(viewHolder,(RelativeLayout) convertview
                    .findViewById(R.id.user_photo_gridview_item_image_relative));
            viewHolder.setPlaceView(viewHolder,convertview.findViewById(R.id.place_view));
            // The holder is stored as the tag, so recycled cells reuse the looked-up views in the
            // branch below.
            convertview.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        if (!locked) {
            // With a URL, the image is shown with 8dp rounded corners, converted to pixels, and
            // the background is cleared so the default header does not show behind it. Without a
            // URL, the image is cleared and the default header background is shown.
            if (!TextUtils.isEmpty(drag.m_icoNetWorkUrl)) {
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(context, drag.m_icoNetWorkUrl, viewHolder.getHeaderImage(viewHolder),  DeviceUtils2.dpToPx(ApplicationBase.instance , 8.0F));
                viewHolder.getHeaderImage(viewHolder).setBackgroundResource(0);
            } else {
                viewHolder.getHeaderImage(viewHolder).setImageDrawable(null);
                viewHolder.getHeaderImage(viewHolder).setBackgroundResource(R.drawable.ms_common_def_header);
            }
            // The badge starts visible and is then adjusted: "1" hides it, "3" shows the auditing
            // badge, and "4" or "5" show the lock badge. Any other status leaves the badge visible
            // with whatever background the recycled view already had.
            viewHolder.getStatusImage(viewHolder).setVisibility(View.VISIBLE);
            if (drag.status.equals("1")) {
                viewHolder.getStatusImage(viewHolder).setVisibility(View.GONE);
            } else if (drag.status.equals("3")) {
                viewHolder.getStatusImage(viewHolder).setBackgroundResource(R.drawable.ms_album_auditing);
            } else if (drag.status.equals("4") || drag.status.equals("5")) {
                viewHolder.getStatusImage(viewHolder).setBackgroundResource(R.drawable.ms_album_lock);
            }
        } else {
            viewHolder.getStatusImage(viewHolder).setVisibility(View.GONE);
            if (drag.m_icoNetWorkUrl != null) {
                // The locked path uses ImageLoader directly with memory and disk caching, exact
                // scaling, and RoundedBitmapDisplayer(8), whose radius is in pixels rather than
                // dp.
                ImageLoader.getInstance().displayImage(drag.m_icoNetWorkUrl, viewHolder.getHeaderImage(viewHolder), new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .displayer(new RoundedBitmapDisplayer(8))
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .postProcessor(new BitmapProcessor() {        // 对位图进行处理的接口
                            @Override
                            public Bitmap process(Bitmap bitmap) {
                                if (bitmap == null) {
                                    return null;
                                }
                                if (drag.status.equals("3") || drag.status.equals("4") || drag.status.equals("5")) {
                                    return BitmapUtil.fastBlur(context, bitmap, 30);
                                }
                                return bitmap; // 原样返回
                            }
                        })
                        .build());
                // photoImage is shown for any status other than "1", and only when a URL was
                // present.
                if (drag.status.equals("1")) {
                    viewHolder.getPhotoImage(viewHolder).setVisibility(View.GONE);
                } else {
                    viewHolder.getPhotoImage(viewHolder).setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.getHeaderImage(viewHolder).setBackgroundResource(R.drawable.ms_common_def_header);
            }

            viewHolder.getStatusImage(viewHolder).setVisibility(View.GONE);
        }

        // Runs after both branches, so an add entry always ends with the placeholder drawable as
        // image and background, and with no container background.
        if (drag.m_IsAdd) {
            ImageLoaderManager.getInstance().displayResource(context, R.drawable.kxq_wode_bianjizhiliao_fabukongbai, viewHolder.getHeaderImage(viewHolder));
            viewHolder.getHeaderImage(viewHolder).setBackgroundResource(R.drawable.kxq_wode_bianjizhiliao_fabukongbai);
            viewHolder.getImageContainer(viewHolder).setBackgroundDrawable(null);
        }

        // Shows the spacer on the last row of three. With 7 items, 7 % 3 = 1 and (7/3)*3 = 6, so
        // only position 6 gets it. With 9 items, (9/3 - 1)*3 = 6, so positions 6–8 get it.
        if (albums.size() % 3 != 0) {
            if ((albums.size() / 3) * 3 <= position) {
                viewHolder.getPlaceView(viewHolder).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getPlaceView(viewHolder).setVisibility(View.GONE);
            }
        } else {
            if ((albums.size() / 3 - 1) * 3 <= position) {
                viewHolder.getPlaceView(viewHolder).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getPlaceView(viewHolder).setVisibility(View.GONE);
            }
        }
        return convertview;
    }

    /**
     * Holds the five views found in one cell. The static accessors take the holder explicitly, and
     * each setter returns the view it stored.
     */
    public static class ViewHolder {
        public ImageView headerImage;
        public ImageView photoImage;
        public ImageView statusImage;
        public RelativeLayout imageContainer;
        public View placeView;

        public static ImageView getHeaderImage(ViewHolder viewHolder) {
            return viewHolder.headerImage;
        }

        public static ImageView setHeaderImage(ViewHolder viewHolder,ImageView headerImage) {
            viewHolder.headerImage = headerImage;
            return headerImage;
        }

        public static ImageView getPhotoImage(ViewHolder viewHolder) {
            return viewHolder.photoImage;
        }

        public static ImageView setPhotoImage(ViewHolder viewHolder,ImageView photoImage) {
            viewHolder.photoImage = photoImage;
            return photoImage;
        }

        public static ImageView getStatusImage(ViewHolder viewHolder) {
            return viewHolder.statusImage;
        }

        public static ImageView setStatusImage(ViewHolder viewHolder,ImageView statusImage) {
            viewHolder.statusImage = statusImage;
            return statusImage;
        }

        public static RelativeLayout getImageContainer(ViewHolder viewHolder) {
            return viewHolder.imageContainer;
        }

        public static RelativeLayout setImageContainer(ViewHolder viewHolder,RelativeLayout imageContainer) {
            viewHolder.imageContainer = imageContainer;
            return imageContainer;
        }

        public static View getPlaceView(ViewHolder viewHolder) {
            return viewHolder.placeView;
        }

        public static View setPlaceView(ViewHolder viewHolder,View placeView) {
            viewHolder.placeView = placeView;
            return placeView;
        }
    }
}
