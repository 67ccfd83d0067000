/*
 * Records where views sit on screen (position, size and layout extras) as ImageViewInfo objects
 * and attaches them to a blog's pictures, either one shared view for every picture or each picture
 * matched to its own child view inside a MultiImageView.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.nearby.model.bean.ImageViewInfo;

import java.util.List;

public class ImageViewInfoUtil {

    public static int maxSize = 10000;

    public static ImageViewInfo getImageViewInfo(View view) {
        // Records location and size only, with an empty thumbnail URL and zero columns and
        // spacing.
        return buildImageViewInfo(view, "", 0, 0, 0);
    }

    public static ImageViewInfo buildImageViewInfo(View view, String url, int colNum, int vertical, int horizontal) {
        ImageViewInfo info = new ImageViewInfo();
        // getLocationOnScreen fills the two slots with the view's x and y in screen pixels.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        info.setPos(location);
        info.setWidth(view.getWidth());
        info.setHeight(view.getHeight());
        info.setThumb(url);
        info.setColNum(colNum);
        info.setVerticalWidth(vertical);
        info.setHorizontalWidth(horizontal);
        return info;
    }

    // 所有图片都使用同一个View的位置信息
    public static void setImageInfos(BlogEntity blogEntity, View view) {
        if (blogEntity != null && !ObjectUtils.isEmpty(blogEntity.getPictures())) {
            for (int i = 0; i < blogEntity.getPictures().size(); i++) {
                BlogImageEntity imageEntity = blogEntity.getPictures().get(i);
                if (imageEntity != null) {
                    // Each picture gets a fresh ImageViewInfo, although all of them describe the
                    // same view.
                    imageEntity.setImageViewInfo(getImageViewInfo(view));
                }
            }
        }
    }

    // 按子View的顺序为图片设置位置信息
    public static void bindImageInfos(MultiImageView multiImageView, List<BlogImageEntity> picList) {
        if (multiImageView != null && !ObjectUtils.isEmpty(picList) && multiImageView.getChildCount() > 0) {
            ImageView imageView;
            LinearLayout linearLayout;
            View childImageView;
            int allIndex = 0;
            // Direct ImageView children are matched to pictures by child index, while LinearLayout
            // rows use a running allIndex across rows. For example, two rows of three images map
            // to pictures 0 to 2 and 3 to 5.
            for (int index = 0; index < multiImageView.getChildCount(); index++) {
                View view = multiImageView.getChildAt(index);
                if (view instanceof ImageView) {
                    imageView = (ImageView) view;
                    if (picList.size() > index) {
                        BlogImageEntity imageEntity = picList.get(index);
                        imageEntity.setImageViewInfo(getImageViewInfo(imageView));
                    }
                } else if (view instanceof LinearLayout) {
                    linearLayout = (LinearLayout) view;
                    for (int rowIndex = 0; rowIndex < linearLayout.getChildCount(); rowIndex++) {
                        childImageView = linearLayout.getChildAt(rowIndex);
                        // Children beyond the number of pictures are skipped and do not advance
                        // allIndex.
                        if (picList.size() > allIndex) {
                            BlogImageEntity imageEntity = picList.get(allIndex);
                            imageEntity.setImageViewInfo(getImageViewInfo(childImageView));
                            allIndex++;
                        }
                    }
                }
            }
        }
    }

}
