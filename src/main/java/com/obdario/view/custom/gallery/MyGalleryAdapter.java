/*
 * Adapter over a list of album entries. Each row is a full-screen image whose network URL is
 * loaded by Universal Image Loader, and rows are reused through a tagged ViewHolder. Helper
 * methods build a zoomable gallery image sized by gallerySize and a padded thumbnail tile sized by
 * thumbSize. Both record their bitmaps and views in optional tracking lists so release can recycle
 * them. release sets the Destroyed flag, which turns the integer-keyed bitmap cache into a no-op.
 */
package com.obdario.view.custom.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.misadex.ScreenUtils;
import lib.core.imageloader.config.ImageOptions;
import com.misadex.ItemActionListener;
import com.misadex.BitmapUtils;
import lib.core.media.utils.ImageSize;
import com.misadex.StringUtils;
import com.obdario.R;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.entry.NetWorkImageInfoBase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 共用图片适配器
 */
public class MyGalleryAdapter extends BaseAdapter {

    /**
     * Used to fetch the inflater lazily and to construct the views built in code.
     */
    public Context             context            = null;
    public ArrayList<DragUserAlbumInfo> items              = null;
    public LayoutInflater      inflater           = null;

    public int                 currentIndex       = 0;
    /**
     * Overwritten on every getView call with the holder of the row just bound, so it only refers
     * to the most recent row.
     */
    public ViewHolder          currentHolder      = null;
    public boolean             isLoading          = false;
    /**
     * Stored in pixels: the default is 4dp, and setItemPadding converts its dp argument.
     */
    public int                 itemPadding        = ScreenUtils.dpToPx(4);
    /**
     * Thumbnail tile size in pixels, 94x120dp by default; createItemLayout uses it for the tile's
     * layout params.
     */
    public ImageSize           thumbSize          = new ImageSize(ScreenUtils.dpToPx(94),
                                                                  ScreenUtils.dpToPx(120));
    public int                 placeholderRes     = R.drawable.chating_img_down_false_show;
    /**
     * Set by release; afterwards cacheBitmap and getCachedBitmap do nothing and return null.
     */
    public boolean             Destroyed          = false;
    /**
     * Created in the constructor with initial capacity 10; release clears it and drops the
     * reference once it holds entries.
     */
    public HashMap<Integer, Bitmap> bitmapCache   = null;
    public ScaleType           scaleType          = ScaleType.CENTER_CROP;
    /**
     * Defaults to the full screen in pixels, while setGallerySize takes dp values.
     */
    public ImageSize           gallerySize        = new ImageSize(ScreenUtils.screenWidth,
                                                                  ScreenUtils.screenHeight);

    public ItemActionListener  callback           = null;
    /**
     * Starts as null, and trackBitmap only records bitmaps once a list has been assigned here.
     */
    public ArrayList<Bitmap>   bitmapList         = null;

    /**
     * Also starts as null, and views are only recorded once a list has been assigned.
     */
    public ArrayList<ImageView>    imageViewList      = null;
    public int                 reservedCount      = 0;

    public MyGalleryAdapter(Context context) {
        this.context = context;
        Destroyed = false;
        bitmapCache = new HashMap<Integer, Bitmap>(10);
    }

    /**
     * A null item list counts as empty.
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public DragUserAlbumInfo getItem(int position) {
        // Returns null for an empty list or a position outside 0..size-1 instead of throwing.
        return getCount() <= 0 || position < 0 || position >= items.size() ?
                null : items.get(position);
    }

    public void setItems(ArrayList<DragUserAlbumInfo> items) {
        this.items = items;
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public void setItemPadding(int dpVal) {
        this.itemPadding = ScreenUtils.dpToPx(dpVal);
    }

    /**
     * Marks the adapter destroyed first, so no cache writes happen during teardown. Then it
     * recycles tracked views and bitmaps, drops both tracking lists and requests garbage
     * collection.
     */
    public void release() {
        Destroyed = true;
        if (bitmapCache.size() > 0) {
            Iterator<Map.Entry<Integer, Bitmap>> iter = bitmapCache.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Bitmap> entry = iter.next();
                Bitmap bitmap = entry.getValue();
                BitmapUtils.isInvalid(bitmap);
            }
            bitmapCache.clear();
            bitmapCache = null;
        }
        recycleViews(true);
        System.gc();
    }

    public void cacheBitmap(int key, Bitmap bmp) {
        if (!Destroyed && bitmapCache != null) {
            BitmapUtils.isInvalid(bitmapCache.get(key));
            bitmapCache.put(key, bmp);
            bitmapCache.remove(key);
        }
    }

    /**
     * Returns null after release or once the cache reference is gone.
     */
    public Bitmap getCachedBitmap(int key) {
        if (!Destroyed && bitmapCache != null) {
            return bitmapCache.get(key);
        }
        return null;
    }

    /**
     * Arguments are in dp and are stored as pixels; at density 2, setThumbSize(94, 120) stores
     * 188x240.
     */
    public void setThumbSize(int width, int height) {
        thumbSize.width = ScreenUtils.dpToPx(width);
        thumbSize.height = ScreenUtils.dpToPx(height);
    }

    public void setGallerySize(int width, int height) {
        gallerySize.width = ScreenUtils.dpToPx(width);
        gallerySize.height = ScreenUtils.dpToPx(height);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public class ViewHolder {
        public ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NetWorkImageInfoBase curImage = getItem(position);
        if (convertView == null) {
            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            convertView = inflater.inflate(R.layout.public_view_imagelook_load,
                    null, false);
            // The row's main container is forced to full screen pixels, whatever the parent's
            // size.
            convertView.findViewById(R.id.public_view_imagelook_load_main)
                    .setLayoutParams(
                            new LinearLayout.LayoutParams(ScreenUtils.screenWidth,
                                    ScreenUtils.screenHeight));
            // 分配新的view持有器
            currentHolder = new ViewHolder();

            // imageview的分配工作
            currentHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.public_view_imagelook_load_img);
            convertView.setTag(currentHolder);
        } else {
            // 重用已存在的ViewHolder中
            currentHolder = (ViewHolder) convertView.getTag();
        }
        // No load is started for a blank URL.
        if (!StringUtils.isBlank(curImage.m_imageNetWorkUrl)) {
            ImageLoader.getInstance().displayImage(curImage.m_imageNetWorkUrl, currentHolder.imageView, ImageOptions.defaultOptions);
        }

        return convertView;
    }

    private MultiTouchImageView loadGalleryImage(final Bitmap bmp,
                                                 final String url, final int position) {
        if (!StringUtils.isEmpty(url)) {
            Bitmap image = getCachedBitmap(url.hashCode());
            if (image == null) {
                try {
                    image = BitmapUtils.decodeFile(gallerySize, url);
                } catch (OutOfMemoryError oom) {
                    System.gc();
                    image = BitmapUtils.decodeFile(gallerySize, url);
                } catch (Exception e) {
                }
                if (image != null) {
                    cacheBitmap(url.hashCode(), image);
                }
            }
            if (!BitmapUtils.isInvalid(image)) {
                return createGalleryImage(position, image);
            }
        }
        return null;
    }

    private LinearLayout createLayoutFromFile(final Bitmap bmp,
                                              final String thumbFile, final int position) {
        Bitmap image = null;
        if (!StringUtils.isEmpty(thumbFile)) {
            image = BitmapUtils.decodeFile(gallerySize, thumbFile);
            if (!BitmapUtils.isInvalid(image)) {
                return createItemLayout(position, image, false);
            }
        }
        return null;
    }

    /**
     * The index goes into the tag so a caller can map the view back to its position. The bitmap
     * and view are tracked so release can recycle them.
     */
    public MultiTouchImageView createGalleryImage(final int index,
                                                  Bitmap image) {
        MultiTouchImageView imageView = new MultiTouchImageView(context);

        imageView.setTag(Integer.valueOf(index));
        imageView.setLayoutParams(new Gallery.LayoutParams(gallerySize.width, gallerySize.height));
        imageView.setViewSize(gallerySize.width, gallerySize.height);
        imageView.setImageBitmap(image);
        trackBitmap(imageView, image, false);
        return imageView;
    }

    /**
     * The tile background is applied only when padding is positive. An invalid bitmap shows a
     * fallback drawable and is not tracked. fitFull uses CENTER_INSIDE so the whole image fits;
     * otherwise the configured scale type is used.
     */
    public LinearLayout createItemLayout(final int index, Bitmap image,
                                         boolean fitFull) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setTag(Integer.valueOf(index));
        if (itemPadding > 0) {
            linearLayout.setBackgroundResource(R.drawable.view_album_itembg);
        }
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(thumbSize.width, thumbSize.height));
        linearLayout.setPadding(itemPadding, itemPadding, itemPadding,
                itemPadding);

        ImageView imageView = new ImageView(context);
        if (!BitmapUtils.isInvalid(image)) {
            imageView.setImageBitmap(image);
            trackBitmap(imageView, image, false);
        } else {
            imageView.setImageResource(R.drawable.chating_img_down_false);
        }
        if (fitFull) {
            imageView.setScaleType(ScaleType.CENTER_INSIDE);
        } else {
            imageView.setScaleType(scaleType);
        }
        linearLayout.addView(imageView, ScreenUtils.itemLayoutParams);

        return linearLayout;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyCallback(int action, Object data) {
        if (callback != null) {
            callback.onAction(action, data);
        }
    }

    private void recycleViews(boolean all) {
        if (imageViewList != null) {
            for (int i = 0; i < imageViewList.size() - reservedCount; i++) {
                ImageView view = imageViewList.get(i);
                if (view != null) {
                    view.setImageResource(R.drawable.tx_chat_yes);
                }
                imageViewList.remove(i);
            }
        }
        if (bitmapList != null) {
            for (int i = 0; i < bitmapList.size() - reservedCount; i++) {
                Bitmap bitmap = bitmapList.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmapList.remove(i);
            }
        }
        // A full release also discards the lists, so later trackBitmap calls record nothing.
        if (all) {
            imageViewList = null;
            bitmapList = null;
        }
    }

    private void loadImageIntoView(ImageView view, String url) {
        if (!StringUtils.isEmpty(url)) {
            Bitmap image = BitmapUtils.decodeFile(gallerySize, url);
            if (!BitmapUtils.isInvalid(image)) {
                view.setImageBitmap(image);
                trackBitmap(view, image, false);
            }
        }
    }

    /**
     * With checkList false, any bitmap not yet listed is added without a validity check. With
     * checkList true, only a valid bitmap is added. The contains checks keep each bitmap and each
     * view listed at most once.
     */
    private void trackBitmap(ImageView view, Bitmap bmp, boolean checkList) {
        if (!checkList && bitmapList != null && !bitmapList.contains(bmp)) {
            bitmapList.add(bmp);
        } else if (!BitmapUtils.isInvalid(bmp)) {
            if (bitmapList != null) {
                if (!bitmapList.contains(bmp)) {
                    bitmapList.add(bmp);
                }
            }
        }

        if (view != null && imageViewList != null) {
            if (!imageViewList.contains(view)) {
                imageViewList.add(view);
            }
        }
    }

}
