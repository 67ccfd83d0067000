/*
 * Shows a list of remote images, one ImageView per IconEntity, inside the inflated container.
 * setData clears the container and rebuilds it in list order, sizing each image from the entity's
 * dp width and height and passing its URL to ImageLoaderManager to fill.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.nearby.entity.IconEntity;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ObjectUtils;

import java.util.List;

public class IconListView extends FrameLayout {

    public Context context;
    public LinearLayout container;
    public float itemMargin;

    public IconListView(@NonNull Context context) {
        this(context, null);
    }

    public IconListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public IconListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // With this as root the layout is attached here, so mRootView is looked up inside this
        // view.
        View view = View.inflate(context, R.layout.nearby_view_icon_list, this);
        container = (LinearLayout) view.findViewById(R.id.mRootView);
        // Starts as a dimension resource, but setData overwrites it with each icon's pixel width,
        // so afterwards it holds the last icon's width.
        itemMargin = context.getResources().getDimension(R.dimen.margin_left_icon);
    }


    public void addSubView(View view) {
        // A view that already has a parent cannot be added again, so it is detached from that
        // parent first.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        container.addView(view);
        AppLog.errorTag("IconListView", "add .");
    }

    public void setData(List<IconEntity> iconEntitys) {
        // Clearing first makes each call replace the previous icons; a list that fails the
        // isNotEmpty check leaves the container empty.
        container.removeAllViews();
        if (ObjectUtils.isNotEmpty(iconEntitys)) {
            AppLog.errorTag("IconListView","iconEntity,size:" + iconEntitys.size());
            for (int i = 0; i < iconEntitys.size(); i++) {
                IconEntity iconEntity = iconEntitys.get(i);
                AppLog.errorTag("IconListView", "iconEntity,url:" + iconEntity.getUrl());
                // The entity width and height are both converted from dp to px; a
                // 20x20 entry at density 2 comes out 40px wide and 40px tall.
                itemMargin = DensityUtils.dpToPx(context,iconEntity.getWidth());
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) itemMargin, DensityUtils.dpToPx(context, iconEntity.getHeight()));
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParams);
                // CENTER_CROP fills the fixed box and crops what overflows it, keeping the image's
                // aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderManager.getInstance().display(context, iconEntity.getUrl(), imageView);
                addSubView(imageView);
            }
        }
    }
}
